/*
 * Picks a task-job service by storage type: "DB2" gives the DB2-backed service, while "XML", null
 * or any other value falls back to the default service.
 */
package base.resource.service.taskjob.interfaces;

import base.resource.service.taskjob.TaskJobDB2Service;
import base.resource.service.taskjob.TaskJobService;

public class TaskJobServiceFactory{
	public static ITaskJobService getInstance(String type){
		if ("XML".equals(type)) {
			return new TaskJobService();
		}else if ("DB2".equals(type)) {
			return new TaskJobDB2Service();
		}
		return new TaskJobService();
	}
}
