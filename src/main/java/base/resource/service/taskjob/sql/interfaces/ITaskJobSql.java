/*
 * Contract for database-specific builders of task-job SQL. Callers pass the value object as a
 * plain Object and get back complete statement text, so implementations cast it and embed its
 * values directly instead of binding parameters.
 */
package base.resource.service.taskjob.sql.interfaces;

public interface ITaskJobSql {

	/**
     * 获取查询sql
     *
     */
	public String getSearchSql(Object obj);

	/**
     * 获取插入sql
     *
     */
	public String getInsertSql(Object obj);

	/**
     * 获取删除sql
     *
     */
	public String getDeleteSql(Object obj);

	/**
     * 获取查询详细信息sql
     *
     */
	public String getDetailSql(Object obj);

	/**
     * 获取修改顺序号sql
     *
     */
	public String getChangeSegNumSql(Object obj);
	/**
     * 获取保存sql
     *
     */
	public String getUpdateSql(Object obj);
}
