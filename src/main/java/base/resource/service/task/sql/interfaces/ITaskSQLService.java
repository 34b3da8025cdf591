/*
 * Constants naming the task table TBL_TS_TASK and its ID, TASK_NAME, RUN_TYPE and STATUS columns.
 */
package base.resource.service.task.sql.interfaces;

public interface ITaskSQLService {
   //任务表名及字段名
   public static final String TASK_TABLE="TBL_TS_TASK";
   public static final String TASK_ID="ID";
   public static final String TASK_NAME="TASK_NAME";
   public static final String RUN_TYPE="RUN_TYPE";
   public static final String STATUS="STATUS";
}
