/*
 * Calls createXmlFile once from the command line on the task-trigger service for
 * SystemConfig.DBTYPE, without the file-existence check that BaseInitServlet applies.
 */
package base.task.base.servlet;

import base.resource.service.tasktrig.interfaces.ITaskTrigService;
import base.resource.service.tasktrig.interfaces.TaskTrigServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;

public class Test {

	public static void main(String[] args) throws BaseException {
		ITaskTrigService taskTrigService = TaskTrigServiceFactory.getInstance(SystemConfig.DBTYPE);
		taskTrigService.createXmlFile();
	}
}
