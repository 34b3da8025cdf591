/*
 * Each method returns SQL text for the status table. TaskStatusSqlDB2 casts its Object arguments
 * to TaskStatusObject.
 */
package base.resource.service.taskstatus.sql.interfaces;

/**
 * 任务运行状态表的SQL
 */
public interface ITaskStatusSQLService
{
	public String find(Object obj);

	public String findOperationChange();

	public String findStatusChange();

	public String testTable();

	public String add(Object obj);

	public String save(Object obj);

	public String del(Object obj);

	public String delAll();
}
