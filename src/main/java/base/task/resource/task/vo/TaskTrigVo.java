/*
 * Serializable bean for one trigger link from a task to the task it triggers, with trigger type,
 * sequence number, constraint and time; TrigTaskListSeqNumComparator sorts these by seq_num
 * ascending.
 */
package base.task.resource.task.vo;

import java.io.Serializable;

/**
 * 描述：used to map the table of task_trig_task
 */
public class TaskTrigVo implements Serializable {
	//任务ID
	private String task_id;
	//被触发任务ID
	private String trig_task_id;
	//任务触发类型(TASKTRIGTYPE)：1成功触发，0失败触发，2完成触发
	private String trig_type;
	//触发顺序号，大于等于1，并且触发顺序号不能相同
	private int seq_num; 
	//触发约束，N:无约束。T:触发时间约束。C:条件约束，目前默认为N
	private String trig_constraint;
	//触发时间
	private String trig_time;
	/**
	 * This is the key TrigTaskListSeqNumComparator compares and is 0 until set; the setter takes
	 * any int, so keeping values at least 1 and distinct is left to callers.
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
	/**
	 * trig_type, trig_constraint and trig_time are stored as plain strings with no parsing or
	 * checks here.
	 */
	public String getTrig_constraint() {
		return trig_constraint;
	}
	public void setTrig_constraint(String trig_constraint) {
		this.trig_constraint = trig_constraint;
	}
	public String getTrig_task_id() {
		return trig_task_id;
	}
	public void setTrig_task_id(String trig_task_id) {
		this.trig_task_id = trig_task_id;
	}
	public String getTrig_time() {
		return trig_time;
	}
	public void setTrig_time(String trig_time) {
		this.trig_time = trig_time;
	}
	public String getTrig_type() {
		return trig_type;
	}
	public void setTrig_type(String trig_type) {
		this.trig_type = trig_type;
	}
}
