package base.resource.service.datasourcetype.sql;

import base.resource.service.datasourcetype.sql.interfaces.IDataSourceTypeSql;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;

/**
 * 数据源类型表TBL_TS_DS_TYPE的SQL。DataSourceTypeDB2Service runs the text as it is, with no
 * bound parameters, so values go in as literals with their single quotes doubled.
 */
public class DataSourceTypeSqlDB2 implements IDataSourceTypeSql
{
	private static String quote(String value)
	{
		return value.replace("'", "''");
	}

	// 按类型名称查询（名称包含给定值；空或null不过滤）
	public String getSearchSql(Object obj)
	{
		String name = ((DataSourceTypeVO) obj).getDsTypeName();
		StringBuffer sql = new StringBuffer(
				"SELECT ID,DS_TYPE_NAME,DESCRIPTION FROM TBL_TS_DS_TYPE");
		if (name != null && !"".equals(name))
			sql.append(" WHERE DS_TYPE_NAME LIKE '%").append(quote(name)).append("%'");
		return sql.toString();
	}

	// 按ID查询一个类型
	public String getDetailSql(Object obj)
	{
		return new StringBuffer(
				"SELECT ID,DS_TYPE_NAME,DESCRIPTION FROM TBL_TS_DS_TYPE WHERE ID='")
				.append(quote(String.valueOf(((DataSourceTypeVO) obj).getID())))
				.append("'").toString();
	}
}
