/*
 * Chooses the job-log store by type: "DB2" gives JobLogDB2Service; "XML", null or any other value
 * gives the XML file store.
 */
package base.resource.service.joblog.interfaces;

import base.resource.service.joblog.JobLogDB2Service;
import base.resource.service.joblog.JobLogService;

public class JobLogServiceFactory {
	public static JobLogService getInstance(String dbtype){
		if("XML".equals(dbtype)){
			return new JobLogService();
		}else if("DB2".equals(dbtype)){
			return new JobLogDB2Service();
		}else{
			return new JobLogService();
		}
	}
}
