/*
 * Builds the SQL text for adapter records in TBL_TS_ADAPTER. The search and detail queries put
 * their filter values into the text as quoted literals. The insert, update, existence and
 * batch-delete statements use ? placeholders that callers bind in the order given on IAdapterSql.
 */
package base.resource.service.adapter.sql;

import base.resource.service.adapter.sql.interfaces.IAdapterSql;
import base.task.resource.adapter.vo.AdapterVO;

public class AdapterSqlDB2 implements IAdapterSql {

	@Override
	public String getSearchSql(Object obj) {
		AdapterVO vo=(AdapterVO)obj;
		// "ID=ID" holds for every row with a non-null ID, so each optional filter below can be
		// appended with a leading AND whether or not any other filter is present.
		StringBuffer sql=new StringBuffer()
		.append("SELECT ID,ADAPTER_NAME,DESCRIPTION,DS_TYPE,")
		.append("IMPL_CLASS,CREATETIME,CREATOR,MODIFYTIME,MODIFIER")
		.append(" FROM TBL_TS_ADAPTER WHERE ID=ID")
		;
		// 单引号转义,防止SQL注入
		if (!"".equals(vo.getAdapterName()) && vo.getAdapterName() != null)
			sql.append(" AND ADAPTER_NAME LIKE '%").append(vo.getAdapterName().replace("'", "''")).append("%'");
		// An empty or null DS_TYPE adds no filter; otherwise the type must match exactly, unlike
		// the adapter name's substring LIKE.
		if (!"".equals(vo.getDsType()) && vo.getDsType() != null)
			sql.append(" AND DS_TYPE ='").append(vo.getDsType().replace("'", "''")).append("'");
		return sql.toString();
	}

	@Override
	public String getDetailSql(Object obj) {
		AdapterVO vo=(AdapterVO)obj;
		StringBuffer sql=new StringBuffer()
		.append("SELECT ID,ADAPTER_NAME,DESCRIPTION,DS_TYPE,")
		.append("IMPL_CLASS,CREATETIME,CREATOR,MODIFYTIME,MODIFIER")
		.append(" FROM TBL_TS_ADAPTER ")
		;
		// Without an ID no WHERE clause is added, so the query returns every adapter row.
		if (!"".equals(vo.getID()) && vo.getID() != null)
			sql.append(" WHERE ID='").append(vo.getID().replace("'", "''")).append("'");
		return sql.toString();
	}

	public String getCheckExistSql() {
		return "SELECT ID FROM TBL_TS_ADAPTER WHERE ADAPTER_NAME=?";
	}

	public String getInsertSql() {
		return "INSERT INTO TBL_TS_ADAPTER(ID,ADAPTER_NAME,DESCRIPTION,DS_TYPE,IMPL_CLASS) VALUES(?,?,?,?,?)";
	}

	public String getUpdateSql() {
		return "UPDATE TBL_TS_ADAPTER SET ADAPTER_NAME=?,DESCRIPTION=?,DS_TYPE=?,IMPL_CLASS=? WHERE ID=?";
	}

	public String getBatchDelSql(int count) {
		StringBuffer sql = new StringBuffer("DELETE FROM TBL_TS_ADAPTER WHERE ID IN(");
		// For count 3 the loop yields "DELETE FROM TBL_TS_ADAPTER WHERE ID IN(?,?,?)", which
		// callers fill with three IDs in order.
		for (int i = 0; i < count; i++)
			sql.append(i == 0 ? "?" : ",?");
		return sql.append(")").toString();
	}

}
