/*
 * Keeps one task run's log record in memory and writes it through the TaskLogService that
 * TaskLogServiceFactory returns for SystemConfig.DBTYPE. getTaskLog makes an instance with a fresh
 * unique ID. Setting the start time at once adds a row through insertToDB, and saveToDb later
 * saves the finished record through writeToDB. Both paths turn the fields into a TaskLogVO,
 * writing dates as Timestamp strings. Fields meant to appear in the inserted row, such as the task
 * ID, must therefore be set before setTL_START_TIME, and service errors are only logged, never
 * thrown to the caller.
 */
package base.task.process.task;

import base.resource.service.tasklog.TaskLogService;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.util.StringUtil;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskLog {
    
    private String TL_LOG_ID;
    private String TL_TASK_ID;
    /**
     * A java.sql.Date that keeps the full millisecond value, which is written out through
     * Timestamp, so the time of day reaches the record.
     */
    private Date    TL_START_TIME;
    private Date    TL_END_TIME;
    private String TL_RUN_STATE;
    private String TL_CURR_JOB_ID;
    /**
     * Grows by appending; see setTL_RUN_MSG.
     */
    private String TL_RUN_MSG;
    private static Log log = LogFactory.getLog(TaskLog.class);

    /**
     * 将更新的log记录插入数据库
     */
    public void saveToDb() {
        if (log.isDebugEnabled()){
            log.debug( "任务结束，更新log记录" + this.toString() );
        }
        // Goes through getUpdateSql, so a record with no end time set is saved with the current
        // time as its end.
        writeToDB(this.getUpdateSql());
    }

    /**
     * 将日志记录新增到数据库
     * 
     * @param vo 要新增的日志记录
     */
    private void insertToDB(TaskLogVO vo) {
        try{
            // The service is fetched from the factory on each call; any exception, including one
            // from the factory, is logged and dropped.
            TaskLogService itls = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE); 
            itls.add(vo);
        }catch(Exception e){
            log.error(e);
        } 
    }

    /**
     * 将日志记录保存到数据库
     * 
     * @param vo 要保存的日志记录
     */
    private void writeToDB(TaskLogVO vo) {
        // Same handling as insertToDB, but calls save instead of add for the row with this log ID.
        try{
            TaskLogService itls = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE); 
            itls.save(vo);
        }catch(Exception e){
            log.error(e);
        } 
    }

    /**
     * Builds the row for the first insert: a null run state, job ID or message becomes an empty
     * string, while null times stay null.
     */
    private TaskLogVO getInsertSql() {
        TaskLogVO tlvo = new TaskLogVO();
        tlvo.setID(TL_LOG_ID);
        tlvo.setTASK_ID(TL_TASK_ID);
        tlvo.setSTART_TIME(TL_START_TIME == null ? null : new Timestamp(TL_START_TIME.getTime()).toString());
        tlvo.setEND_TIME(TL_END_TIME == null ? null : new Timestamp(TL_END_TIME.getTime()).toString());
        tlvo.setRUN_STATE(TL_RUN_STATE == null ? "" : TL_RUN_STATE);
        tlvo.setCURR_JOB_ID(TL_CURR_JOB_ID == null ? "" : TL_CURR_JOB_ID);
        tlvo.setRUN_MSG(TL_RUN_MSG == null ? "" : TL_RUN_MSG);
        return tlvo;
    }

    /*
     * 生成更新到数据库的日志记录
     * 
     */
    private TaskLogVO getUpdateSql() {
        // Unlike getInsertSql, run state, job ID and message pass through unchanged and may be
        // null.
        TaskLogVO tlvo = new TaskLogVO();
        tlvo.setID(TL_LOG_ID);
        tlvo.setTASK_ID(TL_TASK_ID);
        tlvo.setSTART_TIME(TL_START_TIME == null ? null : new Timestamp(TL_START_TIME.getTime()).toString());
        // With no end time set, the current time is used, in the same Timestamp form used
        // otherwise.
        tlvo.setEND_TIME(TL_END_TIME == null ? new Timestamp(System.currentTimeMillis()).toString() : new Timestamp(TL_END_TIME.getTime()).toString());
        tlvo.setRUN_STATE(TL_RUN_STATE);
        tlvo.setCURR_JOB_ID(TL_CURR_JOB_ID);
        tlvo.setRUN_MSG(TL_RUN_MSG);
        return tlvo;
    }
    /**
     * 私有的构造函数，防止在外部使用new方法构造。
     *
     */
    private TaskLog(){
    }
    /**
     * 获取本类的实例。
     * @return TaskLog
     */
    public static TaskLog getTaskLog(){
        // The ID set here is the row ID used by both the insert and the later save, so it must not
        // change between them.
        TaskLog newTaskLog = new TaskLog();
        newTaskLog.setTL_LOG_ID(StringUtil.getUniqueID());

        return newTaskLog;
    }

/**
 * Times print to the second, for example "2020-01-02 03:04:05"; null fields print as "null".
 */
public String toString() {
    // -- 日志格式化信息
    StringBuffer sb = new StringBuffer();
    sb.append(new StringBuffer("TL_LOG_ID      =").append(this.TL_LOG_ID).append("\n").toString());
    sb.append(new StringBuffer("TL_TASK_ID     =").append(this.TL_TASK_ID).append("\n").toString());
    sb.append(
        new StringBuffer("TL_START_TIME  =").append((this.TL_START_TIME == null) ? "null" : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(this.TL_START_TIME)).append("\n").toString());
    sb.append(
        new StringBuffer("TL_END_TIME    =").append((this.TL_END_TIME == null) ? "null" : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(this.TL_END_TIME)).append("\n").toString());
    sb.append(new StringBuffer("TL_RUN_STATE   =").append(this.TL_RUN_STATE).append("\n").toString());
    sb.append(new StringBuffer("TL_CURR_JOB_ID =").append(this.TL_CURR_JOB_ID).append("\n").toString());
    sb.append(new StringBuffer("TL_RUN_MSG     =").append(this.TL_RUN_MSG).append("\n").toString());
    return sb.toString();
}
	public static void main(String[] args){

	}
public synchronized String getTL_CURR_JOB_ID() {
	return TL_CURR_JOB_ID;
}

public synchronized void setTL_CURR_JOB_ID(String tl_curr_job_id) {
	TL_CURR_JOB_ID = tl_curr_job_id;
}

public Date getTL_END_TIME() {
	return TL_END_TIME;
}

public synchronized void setTL_END_TIME(Date tl_end_time) {
	TL_END_TIME = tl_end_time;
}

public synchronized String getTL_LOG_ID() {
	return TL_LOG_ID;
}

public synchronized void setTL_LOG_ID(String tl_log_id) {
	TL_LOG_ID = tl_log_id;
}

public synchronized String getTL_RUN_MSG() {
	return TL_RUN_MSG;
}

/**
 * Appends to the message instead of replacing it: the first call starts from an empty string, so
 * "a" then "b" gives "ab", and a null argument adds the text "null".
 */
public synchronized void setTL_RUN_MSG(String tl_run_msg) {
    if (this.TL_RUN_MSG == null) {
        TL_RUN_MSG = "";
    }
    TL_RUN_MSG = new StringBuffer(this.TL_RUN_MSG).append(tl_run_msg).toString();
}

public synchronized String getTL_RUN_STATE() {
	return TL_RUN_STATE;
}

public synchronized void setTL_RUN_STATE(String tl_run_state) {
    TL_RUN_STATE = tl_run_state;
}

public Date getTL_START_TIME() {
	return TL_START_TIME;
}

/**
 * Every call inserts a row for the current field values under the same log ID, and it does so
 * while holding this object's lock.
 */
public synchronized void setTL_START_TIME(Date tl_start_time) {
    TL_START_TIME = tl_start_time;
    
   
    insertToDB(this.getInsertSql());
}

public synchronized String getTL_TASK_ID() {
	return TL_TASK_ID;
}

public synchronized void setTL_TASK_ID(String tl_task_id) {
	TL_TASK_ID = tl_task_id;
}
}
