/*
 * Builds the SQL text for the task status table, with one method for each operation of
 * ITaskStatusSQLService. Each method returns a complete statement with its values written in as
 * quoted literals. Reads join the status rows to the task table on the task ID to get the task
 * name, while writes touch only the status table. A blank field in the TaskStatusObject means no
 * filter in find and no change in save.
 */
package base.resource.service.taskstatus.sql;

import base.resource.service.task.sql.interfaces.ITaskSQLService;
import base.resource.service.taskstatus.sql.interfaces.ITaskStatusSQLService;
import base.task.monitor.task.TaskStatusObject;

/**
 * 任务运行状态表TBL_TS_TASK_STATUS的SQL，一个任务一行（TASK_ID）。任务名称取自任务表。
 * TaskStatusDB2Service runs the text as it is, with no bound parameters, so values go in as
 * literals with their single quotes doubled.
 */
public class TaskStatusSqlDB2 implements ITaskStatusSQLService
{
	private static final String TABLE = "TBL_TS_TASK_STATUS";

	/**
	 * Shared head of the status queries. It already ends in the join condition, so callers add
	 * more conditions starting with AND.
	 */
	private static final String SELECT = new StringBuffer(
			"SELECT S.TASK_ID,S.RUNNABLE_ID,T.").append(ITaskSQLService.TASK_NAME)
			.append(",S.RUN_TYPE,S.RUN_STATUS,S.USED_TIME,S.NEXT_RUN_TIME,S.OPERATION FROM ")
			.append(TABLE).append(" S,").append(ITaskSQLService.TASK_TABLE)
			.append(" T WHERE S.TASK_ID=T.").append(ITaskSQLService.TASK_ID).toString();

	/**
	 * Doubles single quotes so that a value stays inside its literal, e.g. O'Neil becomes O''Neil.
	 * A null value becomes an empty literal.
	 */
	private static String quote(String value)
	{
		return value == null ? "" : value.replace("'", "''");
	}

	// 按任务名称（包含）和运行状态查询，空值不过滤
	public String find(Object obj)
	{
		TaskStatusObject vo = (TaskStatusObject) obj;
		// With name "job" and status "2" this gives ... AND T.name LIKE '%job%' AND
		// S.RUN_STATUS='2'. With both blank it lists every joined row.
		StringBuffer sql = new StringBuffer(SELECT);
		if (vo.getTaskName() != null && !"".equals(vo.getTaskName()))
			sql.append(" AND T.").append(ITaskSQLService.TASK_NAME).append(" LIKE '%")
					.append(quote(vo.getTaskName())).append("%'");
		if (vo.getStatus() != null && !"".equals(vo.getStatus()))
			sql.append(" AND S.RUN_STATUS='").append(quote(vo.getStatus())).append("'");
		return sql.toString();
	}

	// 有待执行操作的任务，以及正在运行（状态1）需要刷新的任务
	public String findOperationChange()
	{
		// Under SQL comparison rules a NULL OPERATION fails <>'0', so such a row comes back only
		// while it is running.
		return SELECT + " AND (S.OPERATION<>'0' OR S.RUN_STATUS='1')";
	}

	// 已投入生产（STATUS=1）但状态表中还没有的任务
	public String findStatusChange()
	{
		// Reads only the task table and returns just the ID and name. The NOT IN subquery drops
		// every task that already has a status row.
		return new StringBuffer("SELECT ").append(ITaskSQLService.TASK_ID).append(",")
				.append(ITaskSQLService.TASK_NAME).append(" FROM ")
				.append(ITaskSQLService.TASK_TABLE).append(" WHERE ")
				.append(ITaskSQLService.STATUS).append("='1' AND ")
				.append(ITaskSQLService.TASK_ID).append(" NOT IN (SELECT TASK_ID FROM ")
				.append(TABLE).append(")").toString();
	}

	/**
	 * A count query that succeeds whenever the table exists and can be read.
	 */
	public String testTable()
	{
		return "SELECT COUNT(*) FROM " + TABLE;
	}

	public String add(Object obj)
	{
		TaskStatusObject vo = (TaskStatusObject) obj;
		// Every column is written, blanks included, because quote turns null into an empty
		// literal.
		return new StringBuffer("INSERT INTO ").append(TABLE)
				.append("(TASK_ID,RUNNABLE_ID,RUN_TYPE,RUN_STATUS,USED_TIME,NEXT_RUN_TIME,OPERATION) VALUES('")
				.append(quote(vo.getTaskId())).append("','")
				.append(quote(vo.getThreadPoolRunnableId())).append("','")
				.append(quote(vo.getRunType())).append("','")
				.append(quote(vo.getStatus())).append("','")
				.append(quote(vo.getUsedTime())).append("','")
				.append(quote(vo.getNextExecTime())).append("','")
				.append(quote(vo.getOperation())).append("')").toString();
	}

	// 只更新非空的字段（""表示不变），按TASK_ID
	public String save(Object obj)
	{
		TaskStatusObject vo = (TaskStatusObject) obj;
		String[] columns = { "RUNNABLE_ID", "RUN_TYPE", "RUN_STATUS", "USED_TIME",
				"NEXT_RUN_TIME", "OPERATION" };
		String[] values = { vo.getThreadPoolRunnableId(), vo.getRunType(), vo.getStatus(),
				vo.getUsedTime(), vo.getNextExecTime(), vo.getOperation() };
		StringBuffer set = new StringBuffer();
		// Example: with only status "1" and operation "0" set, this builds SET
		// RUN_STATUS='1',OPERATION='0'. The comma is added only once the SET list is no longer
		// empty.
		for (int i = 0; i < columns.length; i++)
		{
			if (values[i] != null && !"".equals(values[i]))
				set.append(set.length() == 0 ? "" : ",").append(columns[i]).append("='")
						.append(quote(values[i])).append("'");
		}
		return new StringBuffer("UPDATE ").append(TABLE).append(" SET ").append(set)
				.append(" WHERE TASK_ID='").append(quote(vo.getTaskId())).append("'").toString();
	}

	public String del(Object obj)
	{
		// Matches on TASK_ID alone, so at most the one row of that task is removed.
		return new StringBuffer("DELETE FROM ").append(TABLE).append(" WHERE TASK_ID='")
				.append(quote(((TaskStatusObject) obj).getTaskId())).append("'").toString();
	}

	public String delAll()
	{
		// Has no WHERE clause, so every status row goes.
		return "DELETE FROM " + TABLE;
	}
}
