/*
 * Builds the SQL text for searching data source types and for fetching one by its ID.
 */
package base.resource.service.datasourcetype.sql.interfaces;

/**
 * 数据源类型查询SQL
 */
public interface IDataSourceTypeSql {

	public String getSearchSql(Object obj);

	public String getDetailSql(Object obj);
}
