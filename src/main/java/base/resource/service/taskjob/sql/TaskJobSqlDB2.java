/*
 * Builds DB2 SQL text for TBL_TS_TASK_JOB, the table that links jobs to tasks with a sequence
 * number and a continue flag. Each method casts its argument to TaskJobVo and joins the values
 * straight into the statement. String values pass through literal for quote escaping, while the
 * sequence number goes in as a bare number. Delete and both updates address a row by TASK_ID plus
 * JOB_ID; the detail lookup uses TASK_ID plus SEQ_NUM.
 */
package base.resource.service.taskjob.sql;

import base.resource.service.taskjob.sql.interfaces.ITaskJobSql;
import base.task.resource.task.vo.TaskJobVo;

public class TaskJobSqlDB2 implements ITaskJobSql{

	/**
	 * Doubles each single quote so the value stays inside its quoted SQL literal, so O'Brien
	 * becomes O''Brien; String.valueOf turns a null into the four-character text null.
	 */
	private static String literal(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	/**
     *  获取查询sql
     *
     */
	public String getSearchSql(Object obj){
		TaskJobVo vo = (TaskJobVo) obj;

		StringBuffer sql = new StringBuffer();
		// TASK_ID=TASK_ID is a condition that needs no input, so each optional filter below can
		// simply start with AND.
		sql.append("SELECT TASK_ID,JOB_ID,SEQ_NUM,CONTINUE_FLAG ")
		   .append(" FROM TBL_TS_TASK_JOB WHERE TASK_ID=TASK_ID");

		// A null or empty task id adds no filter, so the query is then not narrowed by task; the
		// job id check below works the same way.
		if(!"".equals(vo.getTask_id()) && vo.getTask_id() != null){
			sql.append(" AND TASK_ID='").append(literal(vo.getTask_id())).append("'");
		}
		if(!"".equals(vo.getJob_id()) && vo.getJob_id() != null){
			sql.append(" AND JOB_ID='").append(literal(vo.getJob_id())).append("'");
		}
		return sql.toString();
	}

	/**
     * 获取插入sql
     *
     */
	public String getInsertSql(Object obj){
		TaskJobVo vo = (TaskJobVo) obj;

		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO TBL_TS_TASK_JOB(TASK_ID,JOB_ID,")
		   .append("SEQ_NUM,CONTINUE_FLAG ) VALUES('")
		   .append(literal(vo.getTask_id())).append("','")
		   .append(literal(vo.getJob_id())).append("',")
		   .append(vo.getSeq_num()).append(",'")
		   .append(literal(vo.getContinue_flag())).append("')");

		return sql.toString();
	}

	/**
     * 获取删除sql
     *
     */
	public String getDeleteSql(Object obj){
		TaskJobVo vo = (TaskJobVo) obj;

		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM TBL_TS_TASK_JOB WHERE TASK_ID='")
		   .append(literal(vo.getTask_id())).append("' AND JOB_ID='")
		   .append(literal(vo.getJob_id())).append("'");

		return sql.toString();
	}

	/**
     * 获取查询详细信息sql
     *
     */
	public String getDetailSql(Object obj){
		TaskJobVo vo = (TaskJobVo) obj;

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT TASK_ID,JOB_ID,SEQ_NUM,CONTINUE_FLAG ")
		   .append(" FROM TBL_TS_TASK_JOB WHERE TASK_ID=TASK_ID ");

		if(!"".equals(vo.getTask_id()) && vo.getTask_id() != null){
			sql.append(" AND TASK_ID='").append(literal(vo.getTask_id())).append("'");
		}
		// SEQ_NUM is always added, even when the task id filter was skipped, so a blank task id
		// matches that sequence number in every task.
		sql.append(" AND SEQ_NUM=").append(vo.getSeq_num());

		return sql.toString();
	}

	/**
     * 获取修改顺序号sql
     *
     */
	public String getChangeSegNumSql(Object obj){
		TaskJobVo vo = (TaskJobVo) obj;

		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE TBL_TS_TASK_JOB SET SEQ_NUM= ")
		   .append(vo.getSeq_num())
		   .append(" WHERE TASK_ID='")
		   .append(literal(vo.getTask_id())).append("' AND JOB_ID='")
		   .append(literal(vo.getJob_id())).append("'");

		return sql.toString();
	}

	/**
	 * Changes only CONTINUE_FLAG, for the single task and job pair named by the value object.
	 */
	public String getUpdateSql(Object obj){
		TaskJobVo vo = (TaskJobVo) obj;

		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE TBL_TS_TASK_JOB SET CONTINUE_FLAG='")
		   .append(literal(vo.getContinue_flag()))
		   .append("' WHERE TASK_ID='")
		   .append(literal(vo.getTask_id())).append("' AND JOB_ID='")
		   .append(literal(vo.getJob_id())).append("'");

		return sql.toString();
	}
}
