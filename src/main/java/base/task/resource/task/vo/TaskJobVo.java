/*
 * Serializable bean for one job-to-task link, holding the job id, task id, seq_num and
 * continue_flag; TaskJobListSeqNumComparator sorts lists of these by seq_num.
 */
package base.task.resource.task.vo;

import java.io.Serializable;

/**
 * 描述：used to map the table of JOB_TASK_REL
 */
public class TaskJobVo implements Serializable{
	//作业ID
	private String job_id;
	//任务ID
	private String task_id;
	//顺序号
	private int seq_num;
	//前继作业执行完毕后，其后继作业是否接继续执行1接继续执行0不接继续执行（默认1）
	private String continue_flag;
	

	public String getContinue_flag() {
		return continue_flag;
	}
	public void setContinue_flag(String continue_flag) {
		this.continue_flag = continue_flag;
	}
	public String getJob_id() {
		return job_id;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	/**
	 * seq_num is the sort key used by TaskJobListSeqNumComparator; it stays 0 until set.
	 */
	public int getSeq_num() {
		return seq_num;
	}
	public void setSeq_num(int seq_num) {
		this.seq_num = seq_num;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	

}
