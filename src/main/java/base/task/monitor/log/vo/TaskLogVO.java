/*
 * Carries one task-run log record as strings. The chart servlets also use an instance as a query
 * filter, setting START_TIME, END_TIME and an empty RUN_STATE before passing it to the task log
 * service's find.
 */
package base.task.monitor.log.vo;

public class TaskLogVO {
	
	private String taskname = null;
	private String ID=null;
	/**
	 * The chart servlets compare this with String.equals against a TaskVo id or a requested task
	 * id, so both must use the same text form.
	 */
	private String TASK_ID=null;
	/**
	 * The charts parse START_TIME and END_TIME with DateUtil.stringToDate and subtract them to get
	 * a run's seconds.
	 */
	private String START_TIME=null;
	private String END_TIME=null;
	private String RUN_STATE=null;
	private String CURR_JOB_ID=null;
	private String RUN_MSG=null;
	
	public String getCURR_JOB_ID() {
		return CURR_JOB_ID;
	}
	public void setCURR_JOB_ID(String curr_job_id) {
		CURR_JOB_ID = curr_job_id;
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
	public String getRUN_MSG() {
		return RUN_MSG;
	}
	public void setRUN_MSG(String run_msg) {
		RUN_MSG = run_msg;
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
	public String getTASK_ID() {
		return TASK_ID;
	}
	public void setTASK_ID(String task_id) {
		TASK_ID = task_id;
	}
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
}
