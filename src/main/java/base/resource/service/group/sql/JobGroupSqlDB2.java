/*
 * Builds DB2 SQL text for the TBL_TS_JOBGROUP table by string concatenation, one statement per
 * job-group operation, with every value passed through escape before it goes inside single quotes.
 * The JobGroupVo fields id, group name and description map onto the ID, GROUP_NAME and DESCRIPTION
 * columns.
 */
package base.resource.service.group.sql;

import base.resource.service.group.sql.interfaces.IJobGroupSql;
import base.task.resource.jobgroup.vo.JobGroupVo;

public class JobGroupSqlDB2 implements IJobGroupSql{

	/** 转义单引号，防止拼接SQL时被注入 */
	private static String escape(String value) {
		// Doubling each single quote keeps it inside the SQL literal, so a'b is written as 'a''b'.
		// A null stays null, and StringBuffer.append then writes the four letters null.
		return value == null ? null : value.replace("'", "''");
	}

	/** 检索语句 */
	public String getSearchSql(String groupName, boolean ifqb) {
		if (groupName == null) {
			groupName = "";
		}
		StringBuffer sql = new StringBuffer();
    	sql.append("SELECT ID,GROUP_NAME,DESCRIPTION FROM TBL_TS_JOBGROUP");
    	if (ifqb) {
    		// ifqb switches the filter on; an empty or null name then gives LIKE '%%', which
    		// matches every non-null name.
    		sql.append(" WHERE GROUP_NAME LIKE '%").append(escape(groupName)).append("%'");
        }
		return sql.toString();
	}
	
	/** 检查组名是否存在 */
	public String getCheckExistSql(Object obj) {
		JobGroupVo vo = (JobGroupVo)obj;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID,GROUP_NAME,DESCRIPTION FROM TBL_TS_JOBGROUP");
		sql.append("  WHERE  GROUP_NAME='").append(escape(vo.getGroup_name())).append("'");
		// A non-empty id means an existing group is being edited, so its own row is excluded from
		// the clash.
		if(!"".equals(vo.getId()) && vo.getId() != null){
			sql.append("  AND ID!='").append(escape(vo.getId())).append("'");
		}
		return sql.toString();
	}
	
	/** 插入语句 */
	public String getInsertSql(Object obj) {

		JobGroupVo vo = (JobGroupVo)obj;
		StringBuffer sql = new StringBuffer();
    	sql.append("INSERT INTO TBL_TS_JOBGROUP(ID,GROUP_NAME,DESCRIPTION) ");
    	sql.append(" VALUES('")
		.append(escape(vo.getId())).append("','")
		.append(escape(vo.getGroup_name())).append("','")
		.append(escape(vo.getDescription())).append("')");
		return sql.toString();

	}
	
	/** 明细取得语句 */
	public String getDetailSql(Object obj) {
		JobGroupVo vo = (JobGroupVo)obj;
		StringBuffer sql = new StringBuffer();
    	sql.append("SELECT ID,GROUP_NAME,DESCRIPTION FROM TBL_TS_JOBGROUP")
    	   .append(" WHERE ID='").append(escape(vo.getId())).append("'");
		return sql.toString();
	}

	/** 更新语句 */
	public String getUpdateSql(Object obj) {
		JobGroupVo vo = (JobGroupVo)obj;
		StringBuffer sql = new StringBuffer();
    	sql.append("UPDATE TBL_TS_JOBGROUP SET GROUP_NAME='")
    	   .append(escape(vo.getGroup_name())).append("',DESCRIPTION='").append(escape(vo.getDescription()))
    	   .append("' WHERE ID='").append(escape(vo.getId())).append("'");
		return sql.toString();
	}

	/** 删除语句 */
	public String getBatchDelSql(String[] keys) {
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM TBL_TS_JOBGROUP WHERE ID IN('");
		// Quotes are closed and reopened between keys, so {a, b} gives ID IN('a','b'); an empty
		// array gives ID IN('').
		for(int i=0;i<keys.length;i++){
			if(i!=keys.length-1){
				sql.append(escape(keys[i])).append("','");
			}else{
				sql.append(escape(keys[i]));
			}
		}
		sql.append("')");
		return sql.toString();
	}

	/** 检索语句 */
	public String getSearchSql(Object obj) {
		JobGroupVo vo = (JobGroupVo)obj;
		StringBuffer sql = new StringBuffer();
    	sql.append("SELECT ID,GROUP_NAME,DESCRIPTION FROM TBL_TS_JOBGROUP");
    	// Unlike the string overload, the filter here is applied only when the name is non-empty.
    	if(!"".equals(vo.getGroup_name()) && null != vo.getGroup_name()){
    		sql.append(" WHERE GROUP_NAME LIKE '%").append(escape(vo.getGroup_name())).append("%'");
    	}
		return sql.toString();
	}

}
