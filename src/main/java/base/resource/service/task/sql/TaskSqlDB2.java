/*
 * Builds DB2 SQL text for the TBL_TS_TASK table from a TaskVo: status, filter and id queries, a
 * duplicate-name check, insert, update and batch delete. Each method casts its Object argument to
 * TaskVo, so any other type throws ClassCastException. String values are placed inside quoted
 * literals after esc doubles their single quotes. Numeric fields are appended unquoted, and dates
 * are formatted by DateUtils.getDate. The class keeps no state, so one instance can serve any
 * number of calls.
 */
package base.resource.service.task.sql;

import base.common.util.DateUtils;
import base.resource.service.task.sql.interfaces.ITaskSql;
import base.task.resource.task.vo.TaskVo;

/**
 * <p>Description: 定义数据库表结构（字段）操作SQL类</p>
 */

public class TaskSqlDB2 implements ITaskSql {
  public TaskSqlDB2() {
  }

  /**
   * 转义SQL字符串常量中的单引号
   *
   * @param value 值
   * @return 转义后的字符串
   */
  private static String esc(Object value) {
    // Doubling each quote keeps the value inside its literal, so O'Brien becomes O''Brien.
    // String.valueOf turns null into the text null, so a null field is written as the literal
    // 'null' and not as SQL NULL.
    return String.valueOf(value).replaceAll("'", "''");
  }

  /**
   * 获得根据状态查询的SQL
   *
   * @param obj 任务 VO对象（TaskVo）
   * @return SQL
   */
  public String getSearchSqlByStatusSql(Object obj) {
    TaskVo vo = (TaskVo) obj;
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT ID,TASK_NAME,DESCRIPTION,")
      .append("RUN_TYPE,CONTINUE_FLAG,RUN_STATE,")
      .append("PRIORITY,TIME_OUT,START_TIME,")
      .append("END_TIME,SCHEDULE_TYPE,")
      .append("SCHEDULE_FLAG,SCHEDULE_DETAIL,")
      .append("FORCAST_TIME,MAX_TIME,")
      .append("STATUS,CREATETIME,CREATOR,")
      .append("MODIFYTIME,MODIFIER,")
      .append("TASK_CATALOG FROM TBL_TS_TASK ");
    // An empty or null status adds no WHERE clause, so the query returns every task row.
    if (!"".equals(vo.getStatus()) && vo.getStatus() != null) {
      sql.append(" WHERE STATUS='").append(esc(vo.getStatus())).append("'");
    }
    return sql.toString();
  }

  /**
   * 获得查询SQL
   *
   * @param obj 任务 VO对象（TaskVo）
   * @return SQL
   */
  public String getSearchSql(Object obj) {
    TaskVo vo = (TaskVo) obj;
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT ID,TASK_NAME,DESCRIPTION,")
      .append("RUN_TYPE,CONTINUE_FLAG,RUN_STATE,")
      .append("PRIORITY,TIME_OUT,START_TIME,")
      .append("END_TIME,SCHEDULE_TYPE,")
      .append("SCHEDULE_FLAG,SCHEDULE_DETAIL,")
      .append("FORCAST_TIME,MAX_TIME,")
      .append("STATUS,CREATETIME,CREATOR,")
      .append("MODIFYTIME,MODIFIER,")
      .append("TASK_CATALOG FROM TBL_TS_TASK ")
      .append("WHERE ID=ID ");
    // The WHERE ID=ID written above is true for any row with a non-null ID. This lets every
    // optional filter below begin with AND, whichever of them are present. The name filter is a
    // substring match, so abc gives LIKE '%abc%'. Because esc only doubles quotes, a % or _ in the
    // name still acts as a LIKE wildcard.
    if (!"".equals(vo.getTask_name()) && vo.getTask_name() != null) {
      sql.append(" AND TASK_NAME LIKE '%").append(esc(vo.getTask_name())).append("%'");
    }
    if (!"".equals(vo.getStatus()) && vo.getStatus() != null) {
      sql.append(" AND STATUS='").append(esc(vo.getStatus())).append("'");
    }

    // Status and run type must match exactly, and all supplied filters are joined with AND.
    if (!"".equals(vo.getRun_type()) && vo.getRun_type() != null) {
      sql.append(" AND RUN_TYPE='").append(esc(vo.getRun_type())).append("'");
    }
    return sql.toString();
  }

  /**
   * 根据任务Id,返回任务明细Sql
   *
   * @param obj 任务 VO对象（TaskVo）
   * @return SQL
   */
  public String getTaskDetailSql(Object obj) {
    TaskVo vo = (TaskVo) obj;
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT ID,TASK_NAME,DESCRIPTION,")
      .append("RUN_TYPE,CONTINUE_FLAG,RUN_STATE,")
      .append("PRIORITY,TIME_OUT,START_TIME,")
      .append("END_TIME,SCHEDULE_TYPE,")
      .append("SCHEDULE_FLAG,SCHEDULE_DETAIL,")
      .append("FORCAST_TIME,MAX_TIME,")
      .append("STATUS,CREATETIME,CREATOR,")
      .append("MODIFYTIME,MODIFIER,")
      .append("TASK_CATALOG FROM TBL_TS_TASK ");
    // Without an id no WHERE clause is added, and the statement returns the whole table rather
    // than one task.
    if (!"".equals(vo.getId()) && vo.getId() != null) {
      sql.append(" WHERE ID='").append(esc(vo.getId())).append("'");
    }
    return sql.toString();
  }

  /**
   * 获得检查任务是否存在SQL
   *
   * @param obj 任务 VO对象（TaskVo）
   * @return SQL
   */
  public String getCheckExistSql(Object obj) {
    TaskVo vo = (TaskVo) obj;
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT ID,TASK_NAME FROM TBL_TS_TASK WHERE ID=ID");
    // Looks for other tasks with the same name. ID!= leaves out the task itself, so an update that
    // keeps its own name is not counted as a duplicate. For example, id 7 and name A give WHERE
    // ID=ID AND ID!='7' AND TASK_NAME='A'.
    if (!"".equals(vo.getId()) && vo.getId() != null) {
      sql.append(" AND ID!='").append(esc(vo.getId())).append("'");
    }
    if (!"".equals(vo.getTask_name()) && vo.getTask_name() != null) {
      sql.append(" AND TASK_NAME='").append(esc(vo.getTask_name())).append("'");
    }
    return sql.toString();
  }

  /**
   * 获得插入数据的SQL
   *
   * @param obj 任务 VO对象（TaskVo）
   * @return SQL
   */
  public String getInsertSql(Object obj) {
    TaskVo vo = (TaskVo) obj;
    StringBuffer sql = new StringBuffer();

    // The column list and the VALUES list must stay in the same order. Priority, time-out,
    // forecast time and max time are written as bare numbers. A null end time becomes the empty
    // literal '', and a null status or catalog also falls back to ''. Other null strings become
    // 'null' through esc.
    sql.append("INSERT INTO TBL_TS_TASK(ID,TASK_NAME,DESCRIPTION,")
      .append("RUN_TYPE,CONTINUE_FLAG,RUN_STATE,")
      .append("PRIORITY,TIME_OUT,START_TIME,")
      .append("END_TIME,SCHEDULE_TYPE,")
      .append("SCHEDULE_FLAG,SCHEDULE_DETAIL,")
      .append("FORCAST_TIME,MAX_TIME,")
      .append("STATUS,CREATETIME,CREATOR,")
      .append("MODIFYTIME,MODIFIER,TASK_CATALOG)")
      .append(" VALUES('").append(esc(vo.getId())).append("','")
      .append(esc(vo.getTask_name())).append("','")
      .append(esc(vo.getDescription())).append("','")
      .append(esc(vo.getRun_type())).append("','")
      .append(esc(vo.getContinue_flag())).append("','")
      .append(esc(vo.getRun_state())).append("',")
      .append(vo.getPriority()).append(",")
      .append(vo.getTime_out()).append(",'")
      .append(DateUtils.getDate(vo.getStart_time())).append("','")
      .append(vo.getEnd_time() == null ? "" : DateUtils.getDate(vo.getEnd_time())).append("','")
      .append(esc(vo.getSchedule_type())).append("','")
      .append(esc(vo.getSchedule_flag())).append("','")
      .append(esc(vo.getSchedule_detail())).append("',")
      .append(vo.getForcast_time()).append(",")
      .append(vo.getMax_time()).append(",'")
      .append(esc(vo.getStatus() == null ? "" : vo.getStatus())).append("','")
      .append(DateUtils.getDate(vo.getCreatetime())).append("','")
      .append(esc(vo.getCreator())).append("','")
      .append(DateUtils.getDate(vo.getModifytime())).append("','")
      .append(esc(vo.getModifier())).append("','")
      .append(esc(vo.getTask_catalog() == null ? "" : vo.getTask_catalog())).append("')");
    return sql.toString();
  }

  /**
   * 获得更新数据的SQL
   *
   * @param obj 任务 VO对象（TaskVo）
   * @return SQL
   */
  public String getUpdateSql(Object obj) {
    TaskVo vo = (TaskVo) obj;
    StringBuffer sql = new StringBuffer();

    // Rewrites every column except ID, including CREATETIME and CREATOR, so the VO must carry the
    // stored creation values or they are overwritten. A null run state is written as '0', and the
    // row is chosen by the VO's id.
    sql.append("UPDATE TBL_TS_TASK SET ")
      .append("TASK_NAME='").append(esc(vo.getTask_name())).append("',")
      .append("DESCRIPTION='").append(esc(vo.getDescription())).append("',")
      .append("RUN_TYPE='").append(esc(vo.getRun_type())).append("',")
      .append("CONTINUE_FLAG='").append(esc(vo.getContinue_flag())).append("',")
      .append("RUN_STATE='").append(esc(vo.getRun_state() == null ? "0" : vo.getRun_state())).append("',")
      .append("PRIORITY=").append(vo.getPriority()).append(",")
      .append("TIME_OUT=").append(vo.getTime_out()).append(",")
      .append("START_TIME='").append(DateUtils.getDate(vo.getStart_time())).append("',")
      .append("END_TIME='").append(vo.getEnd_time() == null ? "" : DateUtils.getDate(vo.getEnd_time())).append("',")
      .append("SCHEDULE_TYPE='").append(esc(vo.getSchedule_type())).append("',")
      .append("SCHEDULE_FLAG='").append(esc(vo.getSchedule_flag())).append("',")
      .append("SCHEDULE_DETAIL='").append(esc(vo.getSchedule_detail())).append("',")
      .append("FORCAST_TIME=").append(vo.getForcast_time()).append(",")
      .append("MAX_TIME=").append(vo.getMax_time()).append(",")
      .append("STATUS='").append(esc(vo.getStatus() == null ? "" : vo.getStatus())).append("',")
      .append("CREATETIME='").append(DateUtils.getDate(vo.getCreatetime())).append("',")
      .append("CREATOR='").append(esc(vo.getCreator())).append("',")
      .append("MODIFYTIME='").append(DateUtils.getDate(vo.getModifytime())).append("',")
      .append("MODIFIER='").append(esc(vo.getModifier())).append("',")
      .append("TASK_CATALOG='").append(esc(vo.getTask_catalog() == null ? "" : vo.getTask_catalog())).append("'")
      .append(" WHERE ID='").append(esc(vo.getId())).append("'");

    return sql.toString();
  }

  /**
   * 获得批量删除SQL
   *
   * @param keys 主键值
   * @return SQL
   */
  public String getBatchDelSql(String[] keys) {
    StringBuffer sql = new StringBuffer();
    sql.append("DELETE FROM TBL_TS_TASK ");
    // The first key opens the WHERE clause and each later key adds OR. For example, keys {a, b}
    // give DELETE FROM TBL_TS_TASK WHERE ID = 'a' OR ID='b'. An empty array adds no WHERE, so the
    // statement deletes every row, and a null array throws NullPointerException.
    for (int i = 0; i < keys.length; i++) {
      if (i == 0) {
        sql.append("WHERE ID = '").append(esc(keys[i])).append("'");
      }
      else {
        sql.append(" OR ID='").append(esc(keys[i])).append("'");
      }
    }
    return sql.toString();
  }

  /**
   * 根据主键查询对象
   *
   * @param obj 任务VO对象
   * @return SQL
   */
  public String getFindByIdSql(Object obj) {
    TaskVo vo = (TaskVo) obj;
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT ID,TASK_NAME,DESCRIPTION,")
      .append("RUN_TYPE,CONTINUE_FLAG,RUN_STATE,")
      .append("PRIORITY,TIME_OUT,START_TIME,")
      .append("END_TIME,SCHEDULE_TYPE,")
      .append("SCHEDULE_FLAG,SCHEDULE_DETAIL,")
      .append("FORCAST_TIME,MAX_TIME,")
      .append("STATUS,CREATETIME,CREATOR,")
      .append("MODIFYTIME,MODIFIER,")
      .append("TASK_CATALOG FROM TBL_TS_TASK ");
    // This WHERE has no leading space and depends on the trailing space after TBL_TS_TASK. As in
    // the detail query, a missing id returns all rows.
    if (!"".equals(vo.getId()) && vo.getId() != null) {
      sql.append("WHERE ID='").append(esc(vo.getId())).append("'");
    }

    return sql.toString();

  }
}
