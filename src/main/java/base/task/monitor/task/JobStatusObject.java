/*
 * Holds one job's ID, name and running state as strings for the task status detail page. Each
 * field starts as an empty string, so every getter returns "" rather than null until it is set.
 */
package base.task.monitor.task;

/**
 * <p>Title: 任务中一个工作的运行状态（任务状态明细页用）</p>
 */
public class JobStatusObject {

	/** 工作ID */
	private String jobId = "";

	/** 工作名称 */
	private String jobName = "";

	/** 运行状态，如 0 运行中、4 未执行 */
	private String runningState = "";

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getRunningState() {
		return runningState;
	}

	public void setRunningState(String runningState) {
		this.runningState = runningState;
	}
}
