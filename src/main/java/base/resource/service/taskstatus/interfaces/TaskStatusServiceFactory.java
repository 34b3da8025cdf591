package base.resource.service.taskstatus.interfaces;

import base.resource.service.taskstatus.TaskStatusDB2Service;

public class TaskStatusServiceFactory
{
	/**
	 * The status table exists only in the database store (in XML mode the status pages read the
	 * engine's memory and never call this), so every type gets the DB2 service, on the current
	 * thread's connection.
	 */
	public static ITaskStatusService getInstance(String dbtype)
	{
		return new TaskStatusDB2Service();
	}
}
