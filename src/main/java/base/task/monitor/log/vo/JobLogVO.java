/*
 * Holds one job-run log record as plain strings, each null until set, with getters and setters
 * only and no checks or conversions.
 */
package base.task.monitor.log.vo;

public class JobLogVO {
	private String ID=null;
	/**
	 * RateOfJobChartResServlet.countJobRuns sets this to a task log's ID and then looks up job
	 * logs with findByTASK_LOG, so it is the link from the job runs to the one task run they
	 * belong to.
	 */
	private String TASK_LOG=null;
	private String JOB_ID=null;
	private String START_TIME=null;
	private String END_TIME=null;
	/**
	 * countJobRuns counts a job run as successful only when this is exactly the string "1". Any
	 * other value, null included, is counted as a run but not as a success.
	 */
	private String RUN_STATE=null;
	private String RESUME_KEYLIST=null;
	private String RUN_MSG=null;
	private String jobtype=null;
	private String taskname=null;
	private String jobname=null;
	
	public String getJobname() {
		return jobname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	public String getRUN_MSG() {
		return RUN_MSG;
	}
	public void setRUN_MSG(String run_msg) {
		RUN_MSG = run_msg;
	}
	public String getEND_TIME() {
		return END_TIME;
	}
	public void setEND_TIME(String end_time) {
		END_TIME = end_time;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getJOB_ID() {
		return JOB_ID;
	}
	public void setJOB_ID(String job_id) {
		JOB_ID = job_id;
	}
	public String getRESUME_KEYLIST() {
		return RESUME_KEYLIST;
	}
	public void setRESUME_KEYLIST(String resume_keylist) {
		RESUME_KEYLIST = resume_keylist;
	}
	public String getRUN_STATE() {
		return RUN_STATE;
	}
	public void setRUN_STATE(String run_state) {
		RUN_STATE = run_state;
	}
	public String getSTART_TIME() {
		return START_TIME;
	}
	public void setSTART_TIME(String start_time) {
		START_TIME = start_time;
	}
	public String getTASK_LOG() {
		return TASK_LOG;
	}
	public void setTASK_LOG(String task_log) {
		TASK_LOG = task_log;
	}
	public String getJobtype() {
		return jobtype;
	}
	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
}
