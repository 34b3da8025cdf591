/*
 * Serializable bean holding one task's definition and state: name, description, run type and state
 * codes, priority, time limits, scheduling fields, a validity status and audit fields. Every field
 * is set and read only through plain accessors, with no checks or conversions, so code codes such
 * as run_state and schedule_type are kept as strings exactly as given. Date fields are Calendar
 * references shared with callers.
 */
package base.task.resource.task.vo;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 描述：used to map the table of Task
 */
public class TaskVo implements Serializable {
	
	//任务ID（系统生成）	
	private String id;
	//任务名称
	private String task_name;
	//描述
	private String description;
	//运行类型:TaskExecType:1手工执行,2自动执行
	private String run_type;
	//前面任务不成功时是否继续
	private String continue_flag;
	//任务运行状态TaskRunState:1调度0未调度2运行3成功4失败
	private String run_state;
	//任务优先级
	private int priority;
	//超时时间
	private int time_out;
	//作业开始日期
	private Calendar start_time;
	//	作业结束日期
	private Calendar end_time;
	//运行类型(TASKSCHTYPE)：D-日，W-周，M-月，Y-年，C条件触发，T指定时间
	private String schedule_type;
	//是否重复 0不重复，1重复
	private String schedule_flag;
	//运行日期(根据schedule_type可存放日?周?月?年)
	private String schedule_detail;
	//预估执行耗时
	private int forcast_time;
	//最大运行时间
	private int max_time;
	
	//任务状态字段:0为有效,1为无效
	private String status;
	
	
	//创建时间
	private Calendar createtime;
	//创建人员：存放员工ID
	private String creator;
	//修改时间
	private Calendar modifytime;
	//修改人员:存放员工ID
	private String modifier;
	//任务目录（系统生成）只读
	private String task_catalog;
	
	
	/**
	 * continue_flag is a string code with no checks; any value is stored as given.
	 */
	public String getContinue_flag() {
		return continue_flag;
	}
	public void setContinue_flag(String continue_flag) {
		this.continue_flag = continue_flag;
	}
	/**
	 * The Calendar returned is the same object held in the field, so changing it changes this
	 * bean.
	 */
	public Calendar getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Calendar createtime) {
		this.createtime = createtime;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * end_time is returned as the stored reference, with no check that it comes after start_time.
	 */
	public Calendar getEnd_time() {
		return end_time;
	}
	public void setEnd_time(Calendar end_time) {
		this.end_time = end_time;
	}
	/**
	 * forcast_time, max_time and time_out are plain ints that default to 0 when never set.
	 */
	public int getForcast_time() {
		return forcast_time;
	}
	public void setForcast_time(int forcast_time) {
		this.forcast_time = forcast_time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getMax_time() {
		return max_time;
	}
	public void setMax_time(int max_time) {
		this.max_time = max_time;
	}
	public String getModifier() {
		return modifier;
	}
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}
	public Calendar getModifytime() {
		return modifytime;
	}
	public void setModifytime(Calendar modifytime) {
		this.modifytime = modifytime;
	}
	/**
	 * priority is stored without range checks and defaults to 0.
	 */
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	/**
	 * run_state holds the state code as a string; nothing here validates it against the codes
	 * listed for the field.
	 */
	public String getRun_state() {
		return run_state;
	}
	public void setRun_state(String run_state) {
		this.run_state = run_state;
	}
	public String getRun_type() {
		return run_type;
	}
	public void setRun_type(String run_type) {
		this.run_type = run_type;
	}
	/**
	 * How schedule_detail is read depends on schedule_type, but this getter returns the raw
	 * string.
	 */
	public String getSchedule_detail() {
		return schedule_detail;
	}
	public void setSchedule_detail(String schedule_detail) {
		this.schedule_detail = schedule_detail;
	}
	public String getSchedule_flag() {
		return schedule_flag;
	}
	public void setSchedule_flag(String schedule_flag) {
		this.schedule_flag = schedule_flag;
	}
	public String getSchedule_type() {
		return schedule_type;
	}
	public void setSchedule_type(String schedule_type) {
		this.schedule_type = schedule_type;
	}
	/**
	 * The setter stores the caller's Calendar itself, so later changes by the caller show up here.
	 */
	public Calendar getStart_time() {
		return start_time;
	}
	public void setStart_time(Calendar start_time) {
		this.start_time = start_time;
	}
	/**
	 * task_catalog has a public setter despite the field comment, so nothing in this class keeps
	 * it read-only.
	 */
	public String getTask_catalog() {
		return task_catalog;
	}
	public void setTask_catalog(String task_catalog) {
		this.task_catalog = task_catalog;
	}
	public String getTask_name() {
		return task_name;
	}
	public void setTask_name(String task_name) {
		this.task_name = task_name;
		
	}
	public int getTime_out() {
		return time_out;
	}
	public void setTime_out(int time_out) {
		this.time_out = time_out;
	}
	/**
	 * status is a string code; the bean itself does not map it to a boolean.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	

}
