/*
 * Builds SQL text for TBL_TS_JOB_LOG by splicing values into the statement, except getDetailSql,
 * which leaves the ID as a ? parameter. Every value passes through escape, which doubles single
 * quotes, so it's becomes 'it''s'. literal also turns null into the keyword NULL. The search
 * builders add a condition only for values that are neither null nor empty.
 */
package base.resource.service.joblog.sql;

import base.resource.service.joblog.sql.interfaces.IJobLogSql;
import base.task.monitor.log.vo.JobLogVO;

public class JobLogSqlDB2 implements IJobLogSql {

	/**
	 * Doubles single quotes so a value can sit inside a SQL string literal.
	 */
	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * Quotes a value as a SQL string literal, or gives NULL when the value is null.
	 */
	private static String literal(String value) {
		return value == null ? "NULL" : "'" + escape(value) + "'";
	}

	public String getSearchSql(Object obj) {
		JobLogVO vo = (JobLogVO) obj;
		// ID=ID is true for every row with a non-null ID, so each optional filter can be appended
		// uniformly with AND.
		StringBuffer sql = new StringBuffer("SELECT ID,TASK_LOG,JOB_ID,")
				.append("START_TIME,END_TIME,RUN_STATE,RESUME_KEYLIST,")
				.append("RUN_MSG FROM TBL_TS_JOB_LOG WHERE ID=ID");

		// Times are compared as quoted strings with strict > and <, so a row exactly on a bound is
		// excluded.
		if (!"".equals(vo.getSTART_TIME()) && vo.getSTART_TIME() != null) {
			sql.append(" AND START_TIME > '")
					.append(escape(vo.getSTART_TIME())).append(
							"'");
		}

		if (!"".equals(vo.getEND_TIME()) && vo.getEND_TIME() != null) {
			sql.append(" AND END_TIME <'").append(
					escape(vo.getEND_TIME())).append("'");
		}

		if (!"".equals(vo.getRUN_STATE()) && vo.getRUN_STATE() != null) {
			sql.append(" AND RUN_STATE='").append(escape(vo.getRUN_STATE()))
					.append("'");
		}
		return sql.toString();
	}

	public String getSearchByTaskLogSql(Object obj) {
		JobLogVO vo = (JobLogVO) obj;
		StringBuffer sql = new StringBuffer("SELECT ID,TASK_LOG,JOB_ID,")
				.append("START_TIME,END_TIME,RUN_STATE,RESUME_KEYLIST,")
				.append(
						"RUN_MSG FROM TBL_TS_JOB_LOG ");

		// An empty or null TASK_LOG adds no WHERE clause, so every row is selected.
		if (!"".equals(vo.getTASK_LOG()) && vo.getTASK_LOG() != null) {
			sql.append(" WHERE TASK_LOG='").append(
					escape(vo.getTASK_LOG())).append("'");
		}
		return sql.toString();
	}


	/**
	 * Null fields become the NULL keyword. For example, a null RUN_MSG ends the statement with
	 * ",NULL)".
	 */
	public String getInsertSql(Object obj) {
		JobLogVO vo = (JobLogVO) obj;
		StringBuffer sql = new StringBuffer()
			.append("INSERT INTO TBL_TS_JOB_LOG(ID,TASK_LOG,JOB_ID,")
			.append("START_TIME,END_TIME,RUN_STATE,")
			.append("RESUME_KEYLIST,RUN_MSG) VALUES(")
			.append(literal(vo.getID())).append(",")
			.append(literal(vo.getTASK_LOG())).append(",")
			.append(literal(vo.getJOB_ID()))
			.append(",")
			.append(literal(vo.getSTART_TIME()))
			.append(",")
			.append(literal(vo.getEND_TIME()))
			.append(",")
			.append(literal(vo.getRUN_STATE())).append(",")
			.append(literal(vo.getRESUME_KEYLIST()))
			.append(",").append(literal(vo.getRUN_MSG())).append(")");
		return sql.toString();
	}

	public String getUpdateSql(Object obj) {
		// escape returns null for a null input, and StringBuffer appends that as the text "null".
		// A null END_TIME is therefore written as the string 'null', not SQL NULL.
		JobLogVO vo = (JobLogVO) obj;
		// RUN_STATE, END_TIME and RUN_MSG change, as in the XML store. The other columns keep
		// their inserted values.
		StringBuffer sql = new StringBuffer().append(
		"UPDATE TBL_TS_JOB_LOG SET RUN_STATE='")
			.append(escape(vo.getRUN_STATE())).append("',END_TIME='")
			.append(escape(vo.getEND_TIME())).append("',RUN_MSG='")
			.append(escape(vo.getRUN_MSG())).append("' WHERE ID='").append(
					escape(vo.getID())).append("'");
		return sql.toString();
	}

	public String getDetailSql() {
		return "SELECT ID,TASK_LOG,JOB_ID,START_TIME,END_TIME,RUN_STATE,RESUME_KEYLIST,RUN_MSG FROM TBL_TS_JOB_LOG WHERE ID=?";
	}

	/**
	 * Joins each log row A to its task-log row D through TASK_LOG, D to task B through TASK_ID,
	 * and A to job C through JOB_ID. Name and type are substring matches with LIKE, and any % or _
	 * in them is not escaped, so it acts as a wildcard.
	 */
	public String getJobListSql(String jobName,String jobType,String TIME1,String TIME2,String RUN_STATE){
        StringBuffer sql = new StringBuffer().append(
        "SELECT A.ID,A.START_TIME,A.END_TIME,A.RUN_STATE,A.RUN_STATE,B.TASK_NAME")
        .append(",C.JOB_NAME,C.JOB_TYPE FROM TBL_TS_JOB_LOG A,TBL_TS_TASK ")
        .append("B,TBL_TS_JOB C,TBL_TS_TASK_LOG D  WHERE  A.TASK_LOG=D.ID")
        .append(" AND B.ID=D.TASK_ID AND C.ID=A.JOB_ID");
        if(jobName!=null&&!"".equals(jobName)){
            sql.append(" AND C.JOB_NAME LIKE '%").append(escape(jobName)).append("%'");
        }
        if(jobType!=null&&!"".equals(jobType)){
            sql.append(" AND C.JOB_TYPE LIKE '%").append(escape(jobType)).append("%'");
        }
        if(TIME1!=null&&!"".equals(TIME1)){
            sql.append(" AND A.START_TIME >'").append(escape(TIME1)).append("'");
        }
        if(TIME2!=null&&!"".equals(TIME2)){
        	sql.append(" AND A.END_TIME <'").append(escape(TIME2)).append("'");
        }
        if(RUN_STATE!=null&&!"".equals(RUN_STATE)){
        	sql.append(" AND A.RUN_STATE='").append(escape(RUN_STATE)).append("'");
        }
        return sql.toString();
	}	
}
