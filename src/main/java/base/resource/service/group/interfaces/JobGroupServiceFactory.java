/*
 * Chooses the job group service by storage type: "DB2" gives the database-backed service, while
 * "XML" or any other value, null included, gives the XML-file service.
 */
package base.resource.service.group.interfaces;

import base.resource.service.group.JobGroupDb2Service;
import base.resource.service.group.JobGroupService;

public class JobGroupServiceFactory {

	public static IJobGroupService getInstance(String dbtype){
		
		if("XML".equals(dbtype)){
			return new JobGroupService();
		}else if("DB2".equals(dbtype)){
			return new JobGroupDb2Service();			
		}else{
			return new JobGroupService();
		}
		
	}
	
}
