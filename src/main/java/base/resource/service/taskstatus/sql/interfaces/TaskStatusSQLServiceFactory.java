package base.resource.service.taskstatus.sql.interfaces;

import base.resource.service.taskstatus.sql.TaskStatusSqlDB2;

public class TaskStatusSQLServiceFactory
{
	/**
	 * DB2 is the only dialect of the status table, so every type gets its SQL.
	 */
	public static ITaskStatusSQLService getInstance(String dbtype)
	{
		return new TaskStatusSqlDB2();
	}
}
