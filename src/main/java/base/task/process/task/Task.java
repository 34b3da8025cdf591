/*
 * Holds one task row's fields and loads the task's related data on demand. setProperties copies a
 * TaskVo into the fields and turns its four time values into java.sql.Date. getForcedPreTasks and
 * getPostTasks query the task and trigger services with this task's id, and getInnerJobMap asks
 * JobManager for the task's jobs; each keeps its result in a field once a load succeeds.
 * getSortedInnerJobList and getTaskJobGroupList work on copies of that job map's values. equals
 * and hashCode dereference the id, so it must be set before a Task is compared or hashed.
 */
package base.task.process.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasktrig.interfaces.ITaskTrigService;
import base.resource.service.tasktrig.interfaces.TaskTrigServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.process.job.Job;
import base.task.process.job.JobInTask;
import base.task.process.job.JobManager;
import base.task.resource.task.vo.TaskTrigVo;
import base.task.resource.task.vo.TaskVo;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TI_TASK -维护
 *
 */
public class Task {

	/**
	 * Key of the task: equals, hashCode and all three loaders in this class go through it.
	 */
	private String TI_TASK_ID;

	private String TI_TASK_NAME;

	private String TI_USE_TYPE;

	private String TI_RUN_TYPE;

	private String TI_CONTINUE_FLAG;

	private String TI_RUN_STATE;

	private String TI_TASK_PRIORITY;

	private String TI_TIME_OUT;

	private Date TI_START_TIME;

	private Date TI_END_TIME;

	private String TI_SCHEDULE_TYPE;

	private String TI_SCHEDULE_FLAG;

	private String TI_SCHEDULE_DETAIL;

	private String TI_TASK_REMARK;

	private String TI_FORCAST_TIME;

	private String TI_MAX_TIME;

	private String TI_BUILD_MAN;

	private Date TI_BUILD_TIME;

	private String TI_MODIFY_MAN;

	private Date TI_MODIFY_TIME;

	/**
	 * Cache for getInnerJobMap; null means it is not loaded yet, and setInnerJobMap can replace
	 * it.
	 */
	private Map innerJobMap=null;

	private static Log log = LogFactory.getLog(Task.class);

	/**
	 * Copied from the TaskVo by setProperties; unlike the TI_ fields, its accessors are not
	 * synchronized.
	 */
	private String taskCatalog = null;

	// 指定任务的强制执行前置任务表
	private ArrayList forcedPreTasks = null;
	// 指定任务的所有后续任务表
	private List postTaskIDs = null;

	// 取得指定任务的强制执行前置任务集
	public ArrayList getForcedPreTasks()
	{
		// Loaded once per instance and then cached, even when empty; a BaseException is printed
		// and whatever was added before it is returned but not cached. Not synchronized, unlike the field
		// accessors.
		if(forcedPreTasks == null)
		{
			forcedPreTasks = new ArrayList();
			try {
				// Two reads: all tasks with status "1", then the trigger rows that name this task
				// as trig_task_id with constraint "1". Each matching row's task_id is then looked
				// up in the first list.
				List taskList = new ArrayList();
				TaskVo vo = new TaskVo();
				vo.setStatus("1");
				ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
				taskList = its.findListByStatus(vo);
				List task_trig_List = new ArrayList();
				TaskTrigVo ttvo = new TaskTrigVo();
				ttvo.setTrig_task_id(getTI_TASK_ID());
				ttvo.setTrig_constraint("1");
				ITaskTrigService itts = TaskTrigServiceFactory.getInstance(SystemConfig.DBTYPE);
				task_trig_List = itts.find(ttvo);
				for (int j = 0; j < task_trig_List.size(); j++) {
					TaskTrigVo ttrig = (TaskTrigVo) task_trig_List.get(j);
					// Re-checks each row against this task, so a row the service returns for
					// another trigger task adds nothing.
					if (ttrig.getTrig_task_id().equals(this.getTI_TASK_ID())) {
						TaskVo taskVO = null;
						// Linear search. When nothing matches, taskVO is left at the last element,
						// or null for an empty list, and the test below catches both cases.
						for (int i = 0; i < taskList.size(); i++) {
							taskVO = (TaskVo) taskList.get(i);
							if (taskVO.getId().equals(ttrig.getTask_id())) {
								break;
							}
						}
						// A predecessor that is not in production is not in the list and is skipped.
						if (taskVO == null || !taskVO.getId().equals(ttrig.getTask_id())) continue;
						// Each predecessor becomes a fresh Task whose own caches start empty.
						// Example: rows pointing to P1 and P2, with only P1 in the status list,
						// give a one-element list holding P1.
						Task theTask = new Task();
						theTask.setProperties(taskVO);
						forcedPreTasks.add(theTask);
					}
				}

			} catch (BaseException e1) {
				e1.printStackTrace();
				ArrayList partial = forcedPreTasks;
				forcedPreTasks = null;
				return partial;
			}
		}
		return forcedPreTasks;
	}

	/**
	 * Copies every field except TI_TASK_REMARK, which keeps its old value. The caches innerJobMap,
	 * forcedPreTasks and postTaskIDs are not cleared, so after a call with a different id they
	 * still hold what was loaded for the earlier id.
	 */
	public void setProperties(TaskVo taskVO) {
		setTI_TASK_ID(taskVO.getId());
		setTI_TASK_NAME(taskVO.getTask_name());
		// The VO's status goes into TI_USE_TYPE.
		setTI_USE_TYPE(taskVO.getStatus());
		setTI_RUN_TYPE(taskVO.getRun_type());
		setTI_CONTINUE_FLAG(taskVO.getContinue_flag());
		setTI_RUN_STATE(taskVO.getRun_state());
		// Priority and timeout are stored as their String.valueOf text, so callers must parse them
		// back.
		setTI_TASK_PRIORITY(String.valueOf(taskVO.getPriority()));
		setTI_TIME_OUT(String.valueOf(taskVO.getTime_out()));
		this.setTaskCatalog(taskVO.getTask_catalog());
		// Each time value is normalised the same way. Null stays null, and a Timestamp or Calendar
		// is rebuilt from its millisecond value: a Timestamp with getTime() 1000 becomes
		// Date(1000), dropping any nanoseconds. Anything else is cast, so a type other than
		// java.sql.Date throws ClassCastException.
		java.lang.Object obj = taskVO.getStart_time();
		if (obj == null) {
			setTI_START_TIME(null);
		} else if (obj instanceof java.sql.Timestamp) {
			setTI_START_TIME(new java.sql.Date(((java.sql.Timestamp) obj).getTime()));
		} else if (obj instanceof java.util.Calendar) {
			setTI_START_TIME(new java.sql.Date(((Calendar) obj).getTimeInMillis()));
		} else {
			setTI_START_TIME((java.sql.Date) obj);
		}

		obj = null;
		obj = taskVO.getEnd_time();
		if (obj == null) {
			setTI_END_TIME(null);
		} else {
			// Logs the runtime class of the end time at debug level, which shows which branch
			// below is taken.
			if (this.log.isDebugEnabled())
				this.log.debug(obj.getClass().getName());
			if (obj instanceof java.sql.Timestamp) {
				setTI_END_TIME(new java.sql.Date(((java.sql.Timestamp) obj).getTime()));
			} else if (obj instanceof java.util.Calendar) {
				setTI_END_TIME(new java.sql.Date(((Calendar) obj).getTimeInMillis()));
			} else {
				setTI_END_TIME((java.sql.Date) obj);
			}
		}

		setTI_SCHEDULE_TYPE(taskVO.getSchedule_type());
		setTI_SCHEDULE_FLAG(taskVO.getSchedule_flag());
		setTI_SCHEDULE_DETAIL(taskVO.getSchedule_detail());
		// Forecast and maximum times are also kept as String.valueOf text.
		setTI_FORCAST_TIME(String.valueOf(taskVO.getForcast_time()));
		setTI_MAX_TIME(String.valueOf(taskVO.getMax_time()));
		setTI_BUILD_MAN(taskVO.getCreator());

		obj = null;
		obj = taskVO.getCreatetime();
		if (obj == null) {
			setTI_BUILD_TIME(null);
		} else if (obj instanceof java.sql.Timestamp) {
			setTI_BUILD_TIME(new java.sql.Date(((java.sql.Timestamp) obj).getTime()));
		} else if (obj instanceof java.util.Calendar) {
			setTI_BUILD_TIME(new java.sql.Date(((Calendar) obj).getTimeInMillis()));
		} else {
			setTI_BUILD_TIME((java.sql.Date) obj);
		}

		setTI_MODIFY_MAN(taskVO.getModifier());

		obj = null;
		obj = taskVO.getModifytime();
		if (obj == null) {
			setTI_MODIFY_TIME(null);
		} else if (obj instanceof java.sql.Timestamp) {
			setTI_MODIFY_TIME(new java.sql.Date(((java.sql.Timestamp) obj).getTime()));
		} else if (obj instanceof java.util.Calendar) {
			setTI_MODIFY_TIME(new java.sql.Date(((Calendar) obj).getTimeInMillis()));
		} else {
			setTI_MODIFY_TIME((java.sql.Date) obj);
		}
	}

	// 取得指定任务的所有后续任务集
	public List getPostTasks() {
		// Loaded once and cached; on BaseException an empty list is returned but not cached. Only trig rows with
		// this task as task_id and trig time "0" are returned.
		if (postTaskIDs == null) {
			// The empty list set here is replaced by the service result below; if that result is
			// null, the next call queries again.
			postTaskIDs = new ArrayList();
			try {
				TaskTrigVo ttvo = new TaskTrigVo();
				ttvo.setTask_id(getTI_TASK_ID());				
				ttvo.setTrig_time("0");
				ITaskTrigService itts = TaskTrigServiceFactory.getInstance(SystemConfig.DBTYPE);
				this.postTaskIDs = itts.findList(ttvo);
			} catch (BaseException e) {
				e.printStackTrace();
				this.postTaskIDs = null;
				return new ArrayList();
			}
		}
		return this.postTaskIDs;
	}

	/**
	 * The TI_ accessors lock this Task, so each single read or write is ordered against the
	 * others. A sequence of them, such as setProperties, is not one atomic update.
	 */
	public synchronized void setTI_BUILD_MAN(String TI_BUILD_MAN) {
		this.TI_BUILD_MAN = TI_BUILD_MAN;
	}

	public synchronized String getTI_BUILD_MAN() {
		return this.TI_BUILD_MAN;
	}

	public synchronized Date getTI_BUILD_TIME() {
		return TI_BUILD_TIME;
	}

	public synchronized void setTI_BUILD_TIME(Date TI_BUILD_TIME) {
		this.TI_BUILD_TIME = TI_BUILD_TIME;
	}

	public synchronized void setTI_CONTINUE_FLAG(String TI_CONTINUE_FLAG) {
		this.TI_CONTINUE_FLAG = TI_CONTINUE_FLAG;
	}

	public synchronized String getTI_CONTINUE_FLAG() {
		return this.TI_CONTINUE_FLAG;
	}

	public synchronized void setTI_END_TIME(Date TI_END_TIME) {
		this.TI_END_TIME = TI_END_TIME;
	}

	public synchronized Date getTI_END_TIME() {
		return this.TI_END_TIME;
	}

	public synchronized String getTI_FORCAST_TIME() {
		return this.TI_FORCAST_TIME;
	}

	public synchronized void setTI_FORCAST_TIME(String TI_FORCAST_TIME) {
		this.TI_FORCAST_TIME = TI_FORCAST_TIME;
	}

	public synchronized void setTI_MAX_TIME(String TI_MAX_TIME) {
		this.TI_MAX_TIME = TI_MAX_TIME;
	}

	public synchronized String getTI_MAX_TIME() {
		return this.TI_MAX_TIME;
	}

	public synchronized String getTI_USE_TYPE() {
		return this.TI_USE_TYPE;
	}

	public synchronized void setTI_USE_TYPE(String TI_USE_TYPE) {
		this.TI_USE_TYPE = TI_USE_TYPE;
	}

	public synchronized void setTI_TIME_OUT(String TI_TIME_OUT) {
		this.TI_TIME_OUT = TI_TIME_OUT;
	}

	public synchronized String getTI_TIME_OUT() {
		return this.TI_TIME_OUT;
	}

	public synchronized String getTI_TASK_REMARK() {
		return TI_TASK_REMARK;
	}

	public synchronized void setTI_TASK_REMARK(String TI_TASK_REMARK) {
		this.TI_TASK_REMARK = TI_TASK_REMARK;
	}

	public synchronized void setTI_TASK_PRIORITY(String TI_TASK_PRIORITY) {
		this.TI_TASK_PRIORITY = TI_TASK_PRIORITY;
	}

	public synchronized String getTI_TASK_NAME() {
		return this.TI_TASK_NAME;
	}

	public synchronized String getTI_TASK_ID() {
		return this.TI_TASK_ID;
	}

	public synchronized void setTI_TASK_ID(String TI_TASK_ID) {
		this.TI_TASK_ID = TI_TASK_ID;
	}

	public synchronized void setTI_START_TIME(Date TI_START_TIME) {
		this.TI_START_TIME = TI_START_TIME;
	}

	public synchronized Date getTI_START_TIME() {
		return this.TI_START_TIME;
	}

	public synchronized void setTI_SCHEDULE_TYPE(String TI_SCHEDULE_TYPE) {
		this.TI_SCHEDULE_TYPE = TI_SCHEDULE_TYPE;
	}

	/**
	 * Returns "" instead of null and stores it, so later reads and toString see "" too. Only
	 * getTI_SCHEDULE_FLAG does the same.
	 */
	public synchronized String getTI_SCHEDULE_TYPE() {
		if (TI_SCHEDULE_TYPE == null)
			TI_SCHEDULE_TYPE = "";
		return TI_SCHEDULE_TYPE;
	}

	public synchronized void setTI_SCHEDULE_DETAIL(String TI_SCHEDULE_DETAIL) {
		this.TI_SCHEDULE_DETAIL = TI_SCHEDULE_DETAIL;
	}

	public synchronized String getTI_SCHEDULE_DETAIL() {
		return this.TI_SCHEDULE_DETAIL;
	}

	public synchronized String getTI_RUN_TYPE() {
		return TI_RUN_TYPE;
	}

	public synchronized void setTI_RUN_TYPE(String TI_RUN_TYPE) {
		this.TI_RUN_TYPE = TI_RUN_TYPE;
	}

	public synchronized void setTI_RUN_STATE(String TI_RUN_STATE) {
		this.TI_RUN_STATE = TI_RUN_STATE;
	}

	public synchronized String getTI_RUN_STATE() {
		return TI_RUN_STATE;
	}

	public synchronized Date getTI_MODIFY_TIME() {
		return TI_MODIFY_TIME;
	}

	public synchronized void setTI_MODIFY_TIME(Date TI_MODIFY_TIME) {
		this.TI_MODIFY_TIME = TI_MODIFY_TIME;
	}

	public synchronized void setTI_MODIFY_MAN(String TI_MODIFY_MAN) {
		this.TI_MODIFY_MAN = TI_MODIFY_MAN;
	}

	public synchronized String getTI_MODIFY_MAN() {
		return this.TI_MODIFY_MAN;
	}

	public synchronized String getTI_TASK_PRIORITY() {
		return TI_TASK_PRIORITY;
	}

	public synchronized void setTI_TASK_NAME(String TI_TASK_NAME) {
		this.TI_TASK_NAME = TI_TASK_NAME;
	}

	/**
	 * Loaded from JobManager under this Task's lock. If the call throws, the field stays null and
	 * the next call retries. getTaskJobGroupList casts the map's values to JobInTask.
	 */
	public synchronized Map getInnerJobMap() throws Exception{
		if (innerJobMap==null){
			innerJobMap=JobManager.getJobsInTask(getTI_TASK_ID());
		}
		return innerJobMap;
	}

	/** 获取通过TaskJobSeq排序后的List */
	public List getSortedInnerJobList() throws Exception
	{
		// Sorts a new list built from the map's values, leaving the cached map as it is; the order
		// comes from TaskJobSeq.
		List innerJoblist=new ArrayList(getInnerJobMap().values());
		Collections.sort(innerJoblist,new TaskJobSeq());
		return innerJoblist;
	}

	// 获取任务中各job所属的组名,保证每个组只取一次
	public List getTaskJobGroupList() throws Exception{
		// Keeps group codes in the order they are first seen among the map's values: jobs in
		// groups A, B, A give [A, B]. contains uses equals, so a null code is added only once.
		ArrayList innerJoblist=new ArrayList(getInnerJobMap().values());
		Iterator it = innerJoblist.iterator();
		List taskJobGroupList = new ArrayList();
		String jobGroupCode = null;
		while (it.hasNext()) {
			Job jobkinTaskJob = ((JobInTask)it.next()).getJob();
			jobGroupCode = jobkinTaskJob.getJI_OWN_GROUP_CODE();
			if( !taskJobGroupList.contains(jobGroupCode) ){
				taskJobGroupList.add(jobGroupCode);
			}
		}
		return taskJobGroupList;
	}
	/**
	 * Replaces the cached job map; passing null makes the next getInnerJobMap reload.
	 */
	public synchronized void setInnerJobMap(Map jobMap){
		innerJobMap = jobMap;
	}

	/**
	 * overrided toString method.
	 * @return content of this task
	 */
	public String toString(){
		// Reads the fields directly rather than through the getters, so schedule type and flag
		// print null until their getters have stored "". taskCatalog is not printed.
		StringBuffer sb=new StringBuffer("the content of this task:\n");
		sb.append(new StringBuffer("TI_TASK_ID\t   =").append(this.TI_TASK_ID).append("\n").toString());
		sb.append(new StringBuffer("TI_TASK_NAME       =").append(this.TI_TASK_NAME   ).append("\n").toString());
		sb.append(new StringBuffer("TI_USE_TYPE        =").append(this.TI_USE_TYPE    ).append("\n").toString());
		sb.append(new StringBuffer("TI_RUN_TYPE        =").append(this.TI_RUN_TYPE    ).append("\n").toString());
		sb.append(new StringBuffer("TI_CONTINUE_FLAG   =").append(this.TI_CONTINUE_FLAG  ).append("\n").toString());
		sb.append(new StringBuffer("TI_RUN_STATE       =").append(this.TI_RUN_STATE    ).append("\n").toString());
		sb.append(new StringBuffer("TI_TASK_PRIORITY   =").append(this.TI_TASK_PRIORITY).append("\n").toString());
		sb.append(new StringBuffer("TI_TIME_OUT        =").append(this.TI_TIME_OUT    ).append("\n").toString());
		sb.append(new StringBuffer("TI_START_TIME      =").append(this.TI_START_TIME).append("\n").toString());
		sb.append(new StringBuffer("TI_END_TIME        =").append(this.TI_END_TIME).append("\n").toString());
		sb.append(new StringBuffer("TI_SCHEDULE_TYPE   =").append(this.TI_SCHEDULE_TYPE).append("\n").toString());
		sb.append(new StringBuffer("TI_SCHEDULE_FLAG   =").append(this.TI_SCHEDULE_FLAG).append("\n").toString());
		sb.append(new StringBuffer("TI_SCHEDULE_DETAIL =").append(this.TI_SCHEDULE_DETAIL).append("\n").toString());
		sb.append(new StringBuffer("TI_TASK_REMARK     =").append(this.TI_TASK_REMARK).append("\n").toString());
		sb.append(new StringBuffer("TI_FORCAST_TIME    =").append(this.TI_FORCAST_TIME).append("\n").toString());
		sb.append(new StringBuffer("TI_MAX_TIME        =").append(this.TI_MAX_TIME).append("\n").toString());
		sb.append(new StringBuffer("TI_BUILD_MAN       =").append(this.TI_BUILD_MAN   ).append("\n").toString());
		sb.append(new StringBuffer("TI_BUILD_TIME      =").append(this.TI_BUILD_TIME  ).append("\n").toString());
		sb.append(new StringBuffer("TI_MODIFY_MAN      =").append(this.TI_MODIFY_MAN  ).append("\n").toString());
		sb.append(new StringBuffer("TI_MODIFY_TIME     =").append(this.TI_MODIFY_TIME ).append("\n").toString());

		return sb.toString();
	}

	public boolean equals(Object obj){
		if (obj instanceof Task){
			// Tasks are equal when their ids are, and all other fields are ignored. The other
			// task's id must be non-null, because equals is called on it.
			return ((Task)obj).getTI_TASK_ID().equals(getTI_TASK_ID());
		}
		return false;
	}

	public int hashCode(){
		// Uses the same id as equals, so equal tasks hash alike; a null id throws
		// NullPointerException.
		return TI_TASK_ID.hashCode();
	}

	/**
	 * Applies the same null-to-"" normalisation as getTI_SCHEDULE_TYPE.
	 */
	public synchronized String getTI_SCHEDULE_FLAG() {
		if(TI_SCHEDULE_FLAG ==null)
			TI_SCHEDULE_FLAG="";
		return TI_SCHEDULE_FLAG;
	}

	public synchronized void setTI_SCHEDULE_FLAG(String ti_schedule_flag) {
		TI_SCHEDULE_FLAG = ti_schedule_flag;
	}

	public String getTaskCatalog() {
		return taskCatalog;
	}

	public void setTaskCatalog(String taskCatalog) {
		this.taskCatalog = taskCatalog;
	}

}
