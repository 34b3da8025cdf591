/*
 * Builds SQL text for the TBL_TS_DATASOURCE table as plain strings. Each value goes into a
 * single-quoted literal after quote doubles its single quotes. Queries with optional filters start
 * from WHERE ID=ID so that each filter can be appended with AND.
 */
package base.resource.service.datasource.sql;

import base.resource.service.datasource.sql.interfaces.IDataSourceSql;
import base.task.resource.datasource.vo.DataSourceVO;

public class DataSourceSqlDB2 implements IDataSourceSql
{
	// 转义SQL字符串字面量中的单引号
	private static String quote(Object value)
	{
		// Example: a'b becomes a''b. String.valueOf turns null into the text null.
		return String.valueOf(value).replace("'", "''");
	}

	// 获取数据源信息列表
	public String getSearchSql(Object obj)
	{
		DataSourceVO dsvo = (DataSourceVO) obj;
		
		//数据源名称
		String DS_NAME = dsvo.getDS_NAME();
		
		//数据源类型
		String DS_TYPE = dsvo.getDS_TYPE();

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID,DS_NAME,DESCRIPTION,DS_TYPE,");
		sql.append("SYSTEMID,DEF_ADAPTER,CREATETIME,CREATOR,");
		sql.append("MODIFYTIME,MODIFIER FROM TBL_TS_DATASOURCE WHERE ID=ID ");
		// A filter is added only for a non-null, non-empty value, so with both empty the query
		// returns every row. DS_NAME uses a contains match and DS_TYPE an exact one.
		if (!"".equals(DS_NAME) && DS_NAME != null)
			sql.append(" AND DS_NAME LIKE '%").append(quote(DS_NAME)).append("%'"); //数据源名称
		if (!"".equals(DS_TYPE) && DS_TYPE != null)
			sql.append("  AND DS_TYPE='").append(quote(DS_TYPE)).append("'"); //数据源类型
		return sql.toString();
	}

	// 检查是否存在相同数据源名称
	public String getCheckExistForInsert(String DS_NAME)
	{
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID,DS_NAME,DESCRIPTION,DS_TYPE,");
		sql.append("SYSTEMID,DEF_ADAPTER,CREATETIME,CREATOR,");
		sql.append("MODIFYTIME,MODIFIER FROM TBL_TS_DATASOURCE");
		// With an empty or null name there is no WHERE, so every row is selected.
		if (!"".equals(DS_NAME) && DS_NAME != null)
			sql.append(" WHERE DS_NAME='").append(quote(DS_NAME)).append("'");
		return sql.toString();
	}

	// 获取插入数据源信息的TaskSql
	public String getInsertSql(Object obj)
	{
		DataSourceVO vo = (DataSourceVO) obj;
		StringBuffer sql = new StringBuffer();
		sql
				.append("INSERT INTO TBL_TS_DATASOURCE(ID,DS_NAME,DESCRIPTION,DS_TYPE,");
		// Every value is quoted as a string literal in the column order listed above. Columns not
		// listed are not set by this statement.
		sql.append("SYSTEMID,DEF_ADAPTER) VALUES('").append(quote(vo.getID())) //数据源ID
				.append("','").append(quote(vo.getDS_NAME())) //数据源名称
				.append("','").append(quote(vo.getDESCRIPTION())) //描述
				.append("','").append(quote(vo.getDS_TYPE())) //数据源类型
				.append("','").append(quote(vo.getSYSTEMID())) //所属系统
				.append("','").append(quote(vo.getDEF_ADAPTER())) //默认适配器
				.append("')");
		return sql.toString();
	}

	// 获取数据源详细信息
	public String getDetailSql(Object obj)
	{
		// 入口参数对象
		DataSourceVO vo = (DataSourceVO) obj;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID,DS_NAME,DESCRIPTION,DS_TYPE,");
		sql.append("SYSTEMID,DEF_ADAPTER,CREATETIME,CREATOR,");
		sql.append("MODIFYTIME,MODIFIER FROM TBL_TS_DATASOURCE");
		// Without an ID the query has no WHERE and selects all rows.
		if (!"".equals(vo.getID()) && vo.getID() != null)
			sql.append(" WHERE ID='").append(quote(vo.getID())).append("'"); //数据源ID

		return sql.toString();
	}

	// 检查是否存在相同数据源名称
	public String getCheckExistForUpdate(Object obj)
	{
		DataSourceVO vo = (DataSourceVO) obj;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID,DS_NAME,DESCRIPTION,DS_TYPE,");
		sql.append("SYSTEMID,DEF_ADAPTER,CREATETIME,CREATOR,");
		sql.append("MODIFYTIME,MODIFIER FROM TBL_TS_DATASOURCE");
		// Any row returned is another ID with the same name, which means a duplicate on edit.
		sql.append(" WHERE ID=ID ");
		if (!"".equals(vo.getID()) && vo.getID() != null)
			sql.append(" AND ID!='").append(quote(vo.getID())).append("'"); //数据源ID
		if (!"".equals(vo.getDS_NAME()) && vo.getDS_NAME() != null)
			sql.append(" AND DS_NAME='").append(quote(vo.getDS_NAME())).append("'"); //数据源名称
		return sql.toString();
	}

	// 更新数据源信息
	public String getUpdateSql(Object obj)
	{
		DataSourceVO vo = (DataSourceVO) obj;
		StringBuffer sql = new StringBuffer();
		// Sets all the editable columns at once, keyed by ID, and leaves CREATETIME, MODIFYTIME,
		// CREATOR and MODIFIER untouched.
		sql.append("UPDATE TBL_TS_DATASOURCE SET ").append("DS_NAME='").append(
				quote(vo.getDS_NAME())) //数据源名称
				.append("',DESCRIPTION='").append(quote(vo.getDESCRIPTION())) //描述
				.append("',DS_TYPE='").append(quote(vo.getDS_TYPE())) //数据源类型
				.append("',SYSTEMID='").append(quote(vo.getSYSTEMID())) //所属系统
				.append("',DEF_ADAPTER='").append(quote(vo.getDEF_ADAPTER())) //默认适配器
				.append("' ").append(" WHERE ID='").append(quote(vo.getID())) //数据源ID
				.append("'");
		return sql.toString();
	}

	// 批量删除数据源的sql
	public String getBatchDelSql(String[] keys)
	{
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM TBL_TS_DATASOURCE ").append("WHERE ID IN('");
		// Example: keys {a,b} gives WHERE ID IN('a','b'). An empty array gives IN(''), which
		// matches only an empty ID.
		for (int i = 0; i < keys.length; i++)
		{
			if (i != (keys.length - 1))
			{
				sql.append(quote(keys[i])).append("','");
			}
			else
			{
				sql.append(quote(keys[i]));
			}
		}

		sql.append("')");
		return sql.toString();
	}

}
