package base.task.monitor.task;

/**
 * <p>Title: 任务的运行状态（任务状态列表、状态表用）</p>
 * Every field is "" until set; as a search condition "" means any value (see findCache).
 */
public class TaskStatusObject {

	/** 任务ID */
	private String taskId = "";

	/** 线程池中调度对象的ID */
	private String threadPoolRunnableId = "";

	/** 任务名称 */
	private String taskName = "";

	/** 运行方式 */
	private String runType = "";

	/** 状态：1 运行中，2 等待中，3 挂起 */
	private String status = "";

	/** 已用时间 */
	private String usedTime = "";

	/** 下次执行时间（运行中时为本次开始时间） */
	private String nextExecTime = "";

	/** 待执行的操作：0 无，1 立即执行，2 停止运行，3 停止等待，4 校验状态，5 未登记 */
	private String operation = "";

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getThreadPoolRunnableId() {
		return threadPoolRunnableId;
	}

	public void setThreadPoolRunnableId(String threadPoolRunnableId) {
		this.threadPoolRunnableId = threadPoolRunnableId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getRunType() {
		return runType;
	}

	public void setRunType(String runType) {
		this.runType = runType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(String usedTime) {
		this.usedTime = usedTime;
	}

	public String getNextExecTime() {
		return nextExecTime;
	}

	public void setNextExecTime(String nextExecTime) {
		this.nextExecTime = nextExecTime;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
}
