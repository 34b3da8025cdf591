/*
 * Contract for database-specific builders of SQL text on task trigger records. Each method takes
 * the record object, or task ids for batch delete, and returns a statement string.
 */
package base.resource.service.tasktrig.sql.interfaces;

/**
 *
 * <p>Title: ITaskTrigSql</p> <p>Description: 任务触发信息SQL操作接口</p>
 *
 */

public interface ITaskTrigSql {
	public String getInsertSql(Object obj);

	public String getUpdateSql(Object obj);

	public String getDeleteSql(Object obj);

	public String getDetailSql(Object obj);

	public String getChangeSeaNumSql(Object obj);

	public String getSearchSql(Object obj);

	public String getBatchDelSql(String[] key);

	public String getSearchListSql(Object obj);

}
