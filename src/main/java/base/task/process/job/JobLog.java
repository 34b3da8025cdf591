/*
 * Holds one job run's log record in memory and persists it as a new row. getJobLog creates an
 * instance that already has a fresh unique ID. Callers then fill the fields through the setters.
 * saveToDb copies the fields into a JobLogVO via getInsertSql and passes it to the job-log service
 * chosen by SystemConfig.DBTYPE. JobRunner uses this class both for the "running" row written
 * before a job starts and for the single row written when a job is skipped because its tokens were
 * refused.
 */
package base.task.process.job;

import base.resource.service.joblog.JobLogService;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.monitor.log.vo.JobLogVO;
import base.task.util.StringUtil;

import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作的日志，记录工作运行的信息
 */
public class JobLog {
	/**
	 * Set by getJobLog to a unique ID; JobRunner later reuses this value as the ID of its
	 * final-state save, so that save refers to the row inserted here.
	 */
	private String JL_LOG_ID;//工作日志主键

	private String JL_TASK_LOG_ID;//任务日志主键

	private String JL_JOB_ID; //工作编号
	
	/**工作开始时间*/
	private Timestamp JL_START_TIME;
	
	/**工作结束时间*/
	private Timestamp JL_END_TIME;
	
	/*工作运行状态（0，正在执行；1，成功完成；2，没有完成；3，在工作执行期间发生异常）*/
	private String JL_RUN_STATE;

	//每个工作运行的输入内容
	private String JL_RESUME_KEYLIST;
	
	//每个工作运行的运行状态信息
	private String JL_RUN_MSG;

	private static Log log = LogFactory.getLog(JobLog.class);
	
	/**
	 * Inserts the record. A BaseException from the service is printed and the method returns
	 * normally, so the caller cannot tell that the row was not written.
	 */
	public void saveToDb(){
		JobLogVO vo = getInsertSql();
		log.debug("*********job save to db***************");
		// The service implementation is looked up on every call from SystemConfig.DBTYPE.
		JobLogService ijls = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE);
		try {
			ijls.add(vo);
		} catch (BaseException e) {
			if(log.isDebugEnabled()){
				log.debug("写入工作日志时发生异常！");
			}
			e.printStackTrace();
			return;
		}		
	}
	
	/**
	 * 创建一个带有唯一编号的工作日志
	 * @return 新的工作日志
	 */
	public static JobLog getJobLog() {
		// The constructor is private, so from outside the class this is the only way to get an
		// instance, and every instance obtained here starts with an ID.
		JobLog jobLog = new JobLog();
		jobLog.setJL_LOG_ID(StringUtil.getUniqueID());
		return jobLog;
		
	}

	private JobLog() {
		
	}
	
	/**
	 * 获得用于插入的日志记录对象
	 * @return
	 */
	private  JobLogVO getInsertSql(){
		// Copies the fields one to one into the value object; nothing is validated or defaulted
		// here.
		JobLogVO jobLogVO = new JobLogVO();
		jobLogVO.setID(JL_LOG_ID);
		jobLogVO.setTASK_LOG(JL_TASK_LOG_ID);
		jobLogVO.setJOB_ID(JL_JOB_ID);
		if(JL_START_TIME !=null){
			// Timestamps are passed as text in Timestamp.toString form (yyyy-mm-dd
			// hh:mm:ss.fffffffff). A null time stays null rather than becoming the text "null".
			jobLogVO.setSTART_TIME(JL_START_TIME.toString());
		}else{
			jobLogVO.setSTART_TIME(null);
		}
		if(JL_END_TIME!=null){
			jobLogVO.setEND_TIME(JL_END_TIME.toString());
		}else{
			jobLogVO.setEND_TIME(null);
		}

		// The run state is copied as is, so an unset state reaches the service as null.
		jobLogVO.setRUN_STATE(JL_RUN_STATE);
		if(JL_RESUME_KEYLIST!=null){
			jobLogVO.setRESUME_KEYLIST(JL_RESUME_KEYLIST);
		}else{
			jobLogVO.setRESUME_KEYLIST(null);
		}
		
		if(JL_RUN_MSG!=null){
			jobLogVO.setRUN_MSG(JL_RUN_MSG);
		}else{
			jobLogVO.setRUN_MSG(null);
		}
				
		return jobLogVO;
		
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Builds one "NAME = value" line per field, each ending in a newline. Null fields print as
		// "null", because StringBuffer.append(Object) renders null that way.
		StringBuffer sb = new StringBuffer();
		sb.append(
			new StringBuffer()
				.append("JL_LOG_ID         = ")
				.append(this.JL_LOG_ID)
				.append("\n")
				.toString());
		sb.append(
			new StringBuffer()
				.append("JL_TASK_LOG_ID    = ")
				.append(this.JL_TASK_LOG_ID)
				.append("\n")
				.toString());
		sb.append(
			new StringBuffer()
				.append("JL_JOB_ID         = ")
				.append(this.JL_JOB_ID)
				.append("\n")
				.toString());
		sb.append(
			new StringBuffer()
				.append("JL_START_TIME     = ")
				.append(this.JL_START_TIME)
				.append("\n")
				.toString());
		sb.append(
			new StringBuffer()
				.append("JL_END_TIME       = ")
				.append(this.JL_END_TIME)
				.append("\n")
				.toString());
		sb.append(
			new StringBuffer()
				.append("JL_RUN_STATE      = ")
				.append(this.JL_RUN_STATE)
				.append("\n")
				.toString());
		sb.append(
			new StringBuffer()
				.append("JL_RESUME_KEYLIST = ")
				.append(this.JL_RESUME_KEYLIST)
				.append("\n")
				.toString());
		sb.append(
			new StringBuffer()
				.append("JL_RUN_MSG        = ")
				.append(this.JL_RUN_MSG)
				.append("\n")
				.toString());
		return sb.toString();

	}
	
	public static void main(String[] args) {

	}

	/**
	 * @return 返回 JL_END_TIME。
	 */
	public Timestamp getJL_END_TIME() {
		return JL_END_TIME;
	}
	/**
	 * @param jl_end_time 要设置的 JL_END_TIME。
	 */
	public synchronized void setJL_END_TIME(Timestamp jl_end_time) {
		JL_END_TIME = jl_end_time;
	}
	/**
	 * @return 返回 JL_JOB_ID。
	 */
	public synchronized String getJL_JOB_ID() {
		return JL_JOB_ID;
	}
	/**
	 * @param jl_job_id 要设置的 JL_JOB_ID。
	 */
	public synchronized void setJL_JOB_ID(String jl_job_id) {
		JL_JOB_ID = jl_job_id;
	}
	/**
	 * @return 返回 JL_LOG_ID。
	 */
	public synchronized String getJL_LOG_ID() {
		return JL_LOG_ID;
	}
	/**
	 * @param jl_log_id 要设置的 JL_LOG_ID。
	 */
	public synchronized void setJL_LOG_ID(String jl_log_id) {
		JL_LOG_ID = jl_log_id;
	}
	/**
	 * @return 返回 JL_RESUME_KEYLIST。
	 */
	public synchronized String getJL_RESUME_KEYLIST() {
		return JL_RESUME_KEYLIST;
	}
	/**
	 * @param jl_resume_keylist 要设置的 JL_RESUME_KEYLIST。
	 */
	public synchronized void setJL_RESUME_KEYLIST(String jl_resume_keylist) {
		JL_RESUME_KEYLIST = jl_resume_keylist;
	}
	/**
	 * @return 返回 JL_RUN_MSG。
	 */
	public synchronized String getJL_RUN_MSG() {
		return JL_RUN_MSG;
	}
	/**
	 * @param jl_run_msg 要设置的 JL_RUN_MSG。
	 */
	public synchronized void setJL_RUN_MSG(String jl_run_msg) {
		JL_RUN_MSG = jl_run_msg;
	}
	/**
	 * @return 返回 JL_RUN_STATE。
	 */
	public synchronized String getJL_RUN_STATE() {
		return JL_RUN_STATE;
	}
	/**
	 * @param jl_run_state 要设置的 JL_RUN_STATE。
	 */
	public synchronized void setJL_RUN_STATE(String jl_run_state) {
		JL_RUN_STATE = jl_run_state;
	}
	/**
	 * @return 返回 JL_START_TIME。
	 */
	public Timestamp getJL_START_TIME() {
		return JL_START_TIME;
	}
	/**
	 * @param jl_start_time 要设置的 JL_START_TIME。
	 */
	public synchronized void setJL_START_TIME(Timestamp jl_start_time) {
		JL_START_TIME = jl_start_time;
	}
	/**
	 * @return 返回 JL_TASK_LOG_ID。
	 */
	public synchronized String getJL_TASK_LOG_ID() {
		return JL_TASK_LOG_ID;
	}
	/**
	 * @param jl_task_log_id 要设置的 JL_TASK_LOG_ID。
	 */
	public synchronized void setJL_TASK_LOG_ID(String jl_task_log_id) {
		JL_TASK_LOG_ID = jl_task_log_id;
	}
}
