/*
 * Builds SQL text for the task log table TBL_TS_TASK_LOG from a TaskLogVO or from plain strings.
 * It covers a filtered search, a lookup by id, an insert, an update by id, and a list joined with
 * TBL_TS_TASK to get task names. Values are inlined as quoted literals after escape doubles their
 * single quotes. Optional filters are added only for non-null, non-empty values.
 */
package base.resource.service.tasklog.sql;

import base.resource.service.tasklog.sql.interfaces.ITaskLogSql;
import base.task.monitor.log.vo.TaskLogVO;

public class TaskLogSqlDB2 implements ITaskLogSql {

    /**
     * 转义字符串中的单引号，null原样返回
     */
    private static String escape(String value) {
        // Doubling keeps a quote inside the literal: a'b becomes a''b. A null result appended to a
        // StringBuffer becomes the text null, so a null field in a quoted slot yields the string
        // 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    public String getSearchSql(Object obj) {
        TaskLogVO vo = (TaskLogVO) obj;
        StringBuffer sql = new StringBuffer("SELECT ID,TASK_ID,").append(
                "START_TIME,END_TIME,RUN_STATE,CURR_JOB_ID,").append(
                "RUN_MSG FROM TBL_TS_TASK_LOG WHERE ID=ID");
        if (!"".equals(vo.getSTART_TIME()) && vo.getSTART_TIME() != null) {
            // Times are compared as given: START_TIME must be strictly greater and END_TIME
            // strictly less.
            sql.append(" AND START_TIME > '").append(escape(vo.getSTART_TIME())).append(
                    "'");
        }
        if (vo.getEND_TIME() != null && !"".equals(vo.getEND_TIME())) {
            sql.append(" AND END_TIME <'").append(escape(vo.getEND_TIME())).append(
                    "'");
        }
        if (!"".equals(vo.getRUN_STATE()) && vo.getRUN_STATE() != null) {
            sql.append(" AND RUN_STATE='").append(escape(vo.getRUN_STATE())).append(
                    "'");
        }
        sql.append(" ORDER BY TASK_ID,START_TIME DESC,END_TIME DESC");
        return sql.toString();
    }

    public String getTaskLogDetail(Object obj) {
        TaskLogVO vo = (TaskLogVO) obj;
        StringBuffer sql = new StringBuffer("SELECT ID,TASK_ID,").append(
                "START_TIME,END_TIME,RUN_STATE,CURR_JOB_ID,").append(
                "RUN_MSG FROM TBL_TS_TASK_LOG ");
        // Without an id, no WHERE clause is added and every row is selected.
        if (!"".equals(vo.getID()) && vo.getID() != null) {
            sql.append(" WHERE ID='").append(escape(vo.getID())).append("'");
        }
        return sql.toString();
    }

	public String getInsertLog(Object obj) {
        TaskLogVO vo = (TaskLogVO) obj;
        StringBuffer sql = new StringBuffer("INSERT INTO "+
        		"TBL_TS_TASK_LOG(ID,TASK_ID,")
        		.append("START_TIME,END_TIME,RUN_STATE,CURR_JOB_ID,")
        		.append("RUN_MSG)")
        		.append(" VALUES('").append(escape(vo.getID()))
        		.append("','").append(escape(vo.getTASK_ID()))  
        		.append("','").append(escape(vo.getSTART_TIME()))
        		.append("',").append(vo.getEND_TIME() == null ? "null" : "'" + escape(vo.getEND_TIME()) + "'")
        		.append(",'").append(escape(vo.getRUN_STATE()))
        		.append("','").append(escape(vo.getCURR_JOB_ID()))
        		.append("','").append(escape(vo.getRUN_MSG())).append("')");
        return sql.toString();
	}

	public String getUpdateSql(Object obj) {
        TaskLogVO vo = (TaskLogVO) obj;
        StringBuffer sql = new StringBuffer("UPDATE "+
        		"TBL_TS_TASK_LOG SET ")
        		.append("TASK_ID='").append(escape(vo.getTASK_ID()))
        		.append("',START_TIME='").append(escape(vo.getSTART_TIME()))
        		.append("',END_TIME='").append(escape(vo.getEND_TIME() == null ? "" : vo.getEND_TIME()))
        		.append("',RUN_STATE='").append(escape(vo.getRUN_STATE()))
        		.append("',CURR_JOB_ID='").append(escape(vo.getCURR_JOB_ID()))
        		.append("',RUN_MSG='").append(escape(vo.getRUN_MSG()))
        		.append("' WHERE ID='").append(escape(vo.getID())).append("'");
        return sql.toString();
	}

	public String getTaskLogList(String taskname, String time1, String time2, String runstate) {
		
		StringBuffer sql = new StringBuffer("SELECT B.ID,A.TASK_NAME,"+
				"B.START_TIME,B.END_TIME,B.RUN_STATE,")
		.append("B.RUN_MSG FROM TBL_TS_TASK A ,TBL_TS_TASK_LOG B"+
				"\tWHERE A.ID=B.TASK_ID");
		
		if (taskname != null && !"".equals(taskname)){
		    // Matches task names that contain taskname. escape only doubles quotes, so % or _ in
		    // the input still act as LIKE wildcards.
		    sql.append(" AND A.TASK_NAME LIKE '%").append(escape(taskname)).append("%'");
		}
		if (time1 != null && !"".equals(time1)){
		    sql.append(" AND B.START_TIME >'").append(escape(time1)).append("'");
		}
		if (time2 != null && !"".equals(time2)){
		    sql.append(" AND B.END_TIME<'").append(escape(time2)).append("'");
		}
		if (runstate != null && !"".equals(runstate)){
		    sql.append(" AND B.RUN_STATE='").append(escape(runstate)).append("'");
		}
        
        return sql.toString();
	}

}
