/*
 * Chooses the task-trigger service by storage type: "DB2" selects TaskTrigDB2Service; "XML", null
 * and any other value give the XML-file service.
 */
package base.resource.service.tasktrig.interfaces;

import base.resource.service.tasktrig.TaskTrigDB2Service;
import base.resource.service.tasktrig.TaskTrigService;

public class TaskTrigServiceFactory {
	public static ITaskTrigService getInstance(String dbtype){
		if("XML".equals(dbtype)){
			return new TaskTrigService();
		}
		if("DB2".equals(dbtype)){
			return new TaskTrigDB2Service();
		}
		return new TaskTrigService();
	}
}
