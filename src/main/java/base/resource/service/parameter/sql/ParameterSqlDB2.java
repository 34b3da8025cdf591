/*
 * Builds SQL statement strings for the TBL_TS_PARAMETER table. Each method takes a ParameterVO or
 * an array of REF_ID keys and returns text for a caller to execute. Every value is spliced in as a
 * single-quoted literal whose quotes are doubled by escape, and literal also turns null into SQL
 * NULL.
 */
package base.resource.service.parameter.sql;

import base.resource.service.parameter.sql.interfaces.IParameterSql;
import base.task.resource.parameter.vo.ParameterVO;

/**
 *<br><br>描述：参数配置SQL
 */
public class ParameterSqlDB2 implements IParameterSql {

	/**
	 * 描述：SEARCH SQL
	 * @param obj
	 */
	public String getSearchSql(Object obj){
		
		ParameterVO vo = (ParameterVO)obj;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID,REF_ID,PARANAME,CNNAME,PARAVALUE,OPTIONVALUE,OPTIONTEXT")
		.append(" FROM TBL_TS_PARAMETER ");
		// The WHERE clause is added only for a non-null, non-empty REF_ID; otherwise every row in
		// the table is selected.
		if(!"".equals(vo.getRefId())&&vo.getRefId()!=null){
		    sql.append(" WHERE REF_ID='").append(escape(vo.getRefId())).append("'");
		}
		return sql.toString();
	}
	
	public String getSearchListSql(String[] key) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID,REF_ID,PARANAME,CNNAME,PARAVALUE,OPTIONVALUE,OPTIONTEXT")
		.append(" FROM TBL_TS_PARAMETER WHERE REF_ID IN('");
		// Keys are joined with ',' between the opening and closing quotes, so {"a","b'c"} yields
		// IN('a','b''c'), and an empty array yields IN('').
		int count = key.length;
		if(count>0){
			for(int i=0;i<count;i++){
			    if(i!=count-1){
			    	sql.append(escape(key[i])).append("','");
			    }else{
			        sql.append(escape(key[i]));
			    }
			}
		}
		sql.append("')");
		return sql.toString();
	}


	/**
	 * 描述：INSERT SQL
	 * @param obj
	 */
	public String getInsertSql(Object obj) {

		// The VALUES order must follow the column list; a null field becomes SQL NULL (as an unset
		// element of the XML store), not the text null.
		ParameterVO vo = (ParameterVO)obj;
		StringBuffer sql = new StringBuffer();
		// OPTIONTEXT receives getOptionName and OPTIONVALUE receives getOptionValue.
		sql.append("INSERT INTO TBL_TS_PARAMETER(ID,CNNAME,")
		.append("REF_ID,PARANAME,PARAVALUE,OPTIONTEXT,OPTIONVALUE)").append(" VALUES(")
		.append(literal(vo.getId())).append(",").append(literal(vo.getCnname()))
		.append(",").append(literal(vo.getRefId())).append(",")
		.append(literal(vo.getParaname())).append(",").append(literal(vo.getParavalue()))
		.append(",").append(literal(vo.getOptionName())).append(",")
		.append(literal(vo.getOptionValue())).append(")");
		
		return sql.toString();
	}
	
	/**
	 * 描述：UPDATE SQL
	 * @param obj
	 */
	public String getUpdateSql(Object obj) {
		ParameterVO vo = (ParameterVO)obj;
		StringBuffer sql = new StringBuffer();
		// Only PARAVALUE is changed, and the row is matched by its ID.
		sql.append("UPDATE TBL_TS_PARAMETER")
		   .append(" SET PARAVALUE=").append(literal(vo.getParavalue()))
		   .append(" WHERE ID=").append("'").append(escape(vo.getId())).append("'");
		return sql.toString();
	}
	
	/**
	 * 描述：DELETE SQL
	 */
	public String getBatchDelSql(String[] keys){
		
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM TBL_TS_PARAMETER")
		   .append(" WHERE REF_ID IN(").append("'");
		// Uses the same joining as getSearchListSql, so {"a","b"} gives DELETE FROM
		// TBL_TS_PARAMETER WHERE REF_ID IN('a','b').
		for(int i=0;i<keys.length;i++){
			if(i!=keys.length-1){
				sql.append(escape(keys[i])).append("',").append("'");
			}else{
				sql.append(escape(keys[i]));
			}
		}
		sql.append("')");
		return sql.toString();
	}

	/**
	 * 描述：值的SQL字面量：null 为 NULL，否则为单引号括起、单引号转义的字符串
	 */
	private static String literal(Object value){
		// For example the value it's becomes 'it''s', while null becomes unquoted NULL.
		return value == null ? "NULL" : "'" + escape(value) + "'";
	}

	/**
	 * 描述：转义SQL字符串字面量中的单引号，null 原样保留
	 */
	private static String escape(Object value){
		return value == null ? null : value.toString().replace("'", "''");
	}
}
