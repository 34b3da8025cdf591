/*
 * Builds DB2 SQL text for the TBL_TS_TASK_TRIG table, which links a task to the tasks it triggers,
 * with a type, sequence number, constraint and time. Each method casts its argument to TaskTrigVo
 * and splices field values into a statement as quoted literals. Every quoted value passes through
 * literal, so embedded single quotes are doubled. The methods only return strings and leave
 * running them to their callers.
 */
package base.resource.service.tasktrig.sql;

import base.resource.service.tasktrig.sql.interfaces.ITaskTrigSql;
import base.task.resource.task.vo.TaskTrigVo;

/**
 * <p>Title: TaskTrigSqlDB2</p> <p>Description: 任务触发信息ENTITY表操作SQL类</p>
 */

public class TaskTrigSqlDB2 implements ITaskTrigSql {
	public TaskTrigSqlDB2() {
		super();
	}

	/**
	 * insert
	 */
	public String getInsertSql(Object obj) {
		TaskTrigVo vo = (TaskTrigVo) obj;
		StringBuffer sql = new StringBuffer()
				.append("INSERT INTO TBL_TS_TASK_TRIG(TASK_ID,")
				.append("TRIG_TASK_ID,TRIG_TYPE,SEQ_NUM,")
				.append("TRIG_CONSTRAINT,TRIG_TIME) VALUES('")
				.append(literal(vo.getTask_id()))
				.append("','")
				.append(literal(vo.getTrig_task_id()))
				.append("','")
				.append(literal(vo.getTrig_type()))
				.append("',")
				.append(vo.getSeq_num())
				.append(",'")
				.append(literal(vo.getTrig_constraint()))
				.append("','")
				.append(literal(vo.getTrig_time()))
				.append("')");
		return sql.toString();
	}

	/**
	 * Renders any value as the body of an SQL string: String.valueOf turns null into the text
	 * null, and each ' becomes '', so it's yields it''s inside the surrounding quotes.
	 */
	private static String literal(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Rows are matched on the pair TASK_ID and TRIG_TASK_ID; only type, constraint and time change
	 * here, while SEQ_NUM is set by getChangeSeaNumSql.
	 */
	public String getUpdateSql(Object obj) {
		TaskTrigVo vo = (TaskTrigVo) obj;
		StringBuffer sql = new StringBuffer()
				.append("UPDATE TBL_TS_TASK_TRIG SET TRIG_TYPE='")
				.append(literal(vo.getTrig_type()))
				.append("',TRIG_CONSTRAINT='")
				.append(literal(vo.getTrig_constraint()))
				.append("',TRIG_TIME='")
				.append(literal(vo.getTrig_time()))
				.append("' WHERE TASK_ID='")
				.append(literal(vo.getTask_id()))
				.append("' AND TRIG_TASK_ID='")
				.append(literal(vo.getTrig_task_id())).append("'");

		return sql.toString();
	}

	public String getDeleteSql(Object obj) {
		TaskTrigVo vo = (TaskTrigVo) obj;
		StringBuffer sql = new StringBuffer()
				.append("DELETE FROM TBL_TS_TASK_TRIG WHERE TASK_ID='")
				.append(literal(vo.getTask_id())).append("' AND TRIG_TASK_ID='")
				.append(literal(vo.getTrig_task_id())).append("'");
		return sql.toString();
	}

	/**
	 * 通过 任务主键 获取任务触发信息(多条触发信息)
	 */
	public String getDetailSql(Object obj) {
		TaskTrigVo vo = (TaskTrigVo) obj;
		StringBuffer sql = new StringBuffer()
				.append("SELECT TASK_ID,TRIG_TASK_ID,TRIG_TYPE,SEQ_NUM,")
				.append("TRIG_CONSTRAINT,TRIG_TIME FROM TBL_TS_TASK_TRIG ")
				.append(" WHERE TASK_ID='").append(literal(vo.getTask_id())).append("'");

		return sql.toString();
	}

	public String getChangeSeaNumSql(Object obj) {
		TaskTrigVo vo = (TaskTrigVo) obj;
		StringBuffer sql = new StringBuffer()
				.append("UPDATE TBL_TS_TASK_TRIG SET SEQ_NUM=")
				.append(vo.getSeq_num()).append(" WHERE TASK_ID='")
				.append(literal(vo.getTask_id())).append("' AND TRIG_TASK_ID='")
				.append(literal(vo.getTrig_task_id())).append("'");
		return sql.toString();
	}

	/**
	 * WHERE TASK_ID=TASK_ID holds for any row with a non-null TASK_ID, which lets each optional
	 * filter start with AND whether or not another filter came first.
	 */
	public String getSearchSql(Object obj) {
		TaskTrigVo vo = (TaskTrigVo) obj;
		StringBuffer sql = new StringBuffer()
				.append("SELECT TASK_ID,TRIG_TASK_ID,TRIG_TYPE,SEQ_NUM,")
				.append("TRIG_CONSTRAINT,TRIG_TIME FROM TBL_TS_TASK_TRIG")
				.append(" WHERE TASK_ID=TASK_ID");
		// A filter is added only when its field is neither null nor empty; with both fields absent
		// the query is left unfiltered.
		if (!"".equals(vo.getTask_id()) && vo.getTask_id() != null) {
			sql.append(" AND TASK_ID='").append(literal(vo.getTask_id())).append("'");
		}
		if (!"".equals(vo.getTrig_constraint())
				&& vo.getTrig_constraint() != null) {
			sql.append("  AND TRIG_CONSTRAINT='").append(
					literal(vo.getTrig_constraint())).append("'");
		}
		return sql.toString();
	}

	/**
	 * The first key opens the WHERE clause and each later key adds an OR term, so keys {"a","b"}
	 * give WHERE TASK_ID='a' OR TASK_ID='b'.
	 */
	public String getBatchDelSql(String[] key) {
		StringBuffer sql = new StringBuffer()
				.append("DELETE FROM TBL_TS_TASK_TRIG ");

		for (int i = 0; i < key.length; i++) {
			if (i == 0) {
				sql.append(" WHERE TASK_ID='").append(literal(key[i])).append("'");
			} else {
				sql.append(" OR TASK_ID='").append(literal(key[i])).append("'");
			}
		}
		return sql.toString();
	}

	/**
	 * Follows the same pattern as getSearchSql, but its optional second filter is TRIG_TIME rather
	 * than TRIG_CONSTRAINT.
	 */
	public String getSearchListSql(Object obj) {
		TaskTrigVo vo = (TaskTrigVo) obj;
		StringBuffer sql = new StringBuffer()
				.append("SELECT TASK_ID,TRIG_TASK_ID,TRIG_TYPE,SEQ_NUM,")
				.append("TRIG_CONSTRAINT,TRIG_TIME FROM TBL_TS_TASK_TRIG")
				.append(" WHERE TASK_ID=TASK_ID");
		if (!"".equals(vo.getTask_id()) && vo.getTask_id() != null) {
			sql.append(" AND TASK_ID='").append(literal(vo.getTask_id())).append("'");
		}
		if (!"".equals(vo.getTrig_time()) && vo.getTrig_time() != null) {
			sql.append("  AND TRIG_TIME='").append(literal(vo.getTrig_time())).append(
					"'");
		}
		return sql.toString();
	}

}
