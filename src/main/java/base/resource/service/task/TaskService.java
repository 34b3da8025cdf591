/*
 * Keeps task definitions in one XML file, read and written through the XMLBeans types
 * TasksDocument and TaskType, and copies fields between those elements and TaskVo objects. Every
 * method parses the file at the configured path again, works on that in-memory document, and write
 * methods save the whole document back with GlobalConfig.getOpts(); nothing is cached between
 * calls. The other methods need an existing file with a tasks root, which createXmlFile writes.
 * Each XmlException is logged and rethrown as BaseException E020001, and each IOException as
 * E020002.
 */
package base.resource.service.task;

import base.resource.console.task.model.TaskType;
import base.resource.console.task.model.TasksDocument;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.task.vo.TaskVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class TaskService implements ITaskService

{
	/**
	 * Read once per instance from GlobalConfig, so a path change only affects instances created
	 * afterwards.
	 */
	private String filename = GlobalConfig.XML_TASK_TASK_FILE_PATH;
	private static Log log;
	/**
	 * Holds the last object given to add; save and findVo declare locals of the same name that
	 * hide this field.
	 */
	private TaskVo taskVo = null;
	/**
	 * Written only by batchDel, so two batchDel calls running at once on one instance would share
	 * this counter.
	 */
	private int current_i = 0;
	
	 /**
	  * The static block loads this class by name and uses its name as the logger category; a
	  * failed lookup becomes NoClassDefFoundError, which stops the class from loading.
	  */
	 static Class taskServiceClass;
	 static{Class cls = taskServiceClass;
	 if (cls == null) {
	 try {
	 cls = Class.forName("base.resource.service.task.TaskService");
	 } catch (ClassNotFoundException e) {
	 throw new NoClassDefFoundError(e.getMessage());
	 }
	 taskServiceClass = cls;
	 }
	 log = LogFactory.getLog(cls.getName());
	 }

	/**
	 * Appends a new task at the end of the tasks root and copies every TaskVo field into it,
	 * including id and createtime; no existing task is checked for the same id, so duplicates can
	 * be stored.
	 */
	public void add(Object obj) throws BaseException {
		File xmlFile = new File(this.filename);
		// A non-TaskVo argument fails here with ClassCastException before the file is opened.
		taskVo = (TaskVo) obj;
		try {
			TasksDocument doc =  TasksDocument.Factory.parse(xmlFile);
			TaskType taskType =  doc.getTasks().addNewTask();
			taskType.setId(taskVo.getId());
			taskType.setTaskName(taskVo.getTask_name());
			taskType.setDescription(taskVo.getDescription());
			taskType.setRunType(taskVo.getRun_type());
			taskType.setContinueFlag(taskVo.getContinue_flag());
			taskType.setRunState(taskVo.getRun_state());
			taskType.setPriority(taskVo.getPriority());
			taskType.setTimeOut(taskVo.getTime_out());
			taskType.setStartTime(taskVo.getStart_time());
			taskType.setEndTime(taskVo.getEnd_time());
			taskType.setScheduleType(taskVo.getSchedule_type());
			taskType.setScheduleFlag(taskVo.getSchedule_flag());
			taskType.setScheduleDetail(taskVo.getSchedule_detail());
			taskType.setForcastTime(taskVo.getForcast_time());
			taskType.setMaxTime(taskVo.getMax_time());
			taskType.setStatus(taskVo.getStatus());
			taskType.setCreatetime(taskVo.getCreatetime());
			doc.save(xmlFile,GlobalConfig.getOpts());
		}catch(XmlException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		}catch(IOException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
	}

	/**
	 * Deletes each task whose id exactly equals one of the keys; a key list with no matches still
	 * returns true.
	 */
	public boolean batchDel(String[] key) throws BaseException {
		boolean deltag= false;
		ArrayList list= new ArrayList();
		for (int y=0;y<key.length;y++) {
			list.add(key[y]);
		};
		// current_i is the task's index in the live document, shifted back after each removal
		current_i = 0;
		try {
			File xmlFile = new File(filename);
		    TasksDocument doc = TasksDocument.Factory.parse(xmlFile);
		    // This array is fixed when taken, while removeTask shrinks the live list, so i walks
		    // the array and current_i tracks the live position. Example with tasks A, B, C where B
		    // is deleted: at A current_i goes 0 to 1; at B removeTask(1) is called, current_i
		    // drops to 0 and then rises to 1; at C, live index 1 is C.
		    TaskType[] taskType =  doc.getTasks().getTaskArray();
		    for (int i=0;i<taskType.length;i++) {
			TaskType task = taskType[i];
			// Tasks without an id are never removed, but current_i still advances for them below,
			// so later positions stay aligned.
			if(task.getId()!=null){
				if(list.contains(task.getId())){//在批量删除的ID里存在匹配任务
					doc.getTasks().removeTask(current_i);
					current_i--;
				}
			    // Runs after each task that has an id, removed or not, so the file is rewritten
			    // once per such task; an empty task list leaves the file untouched.
			    doc.save(xmlFile,GlobalConfig.getOpts()); 
			}
			current_i++;
		    }
		}catch(XmlException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		}catch(IOException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
		// Reached only when no exception was thrown, so true means the run finished, not that
		// something was deleted.
		deltag = true;
		return deltag;
	}

	/**
	 * Writes a document holding only an empty tasks root to the configured path, replacing
	 * whatever file is there.
	 */
	public void createXmlFile() throws BaseException{		
		/************************创建一个TaskDocument文档************************************/
		TasksDocument doc = TasksDocument.Factory.newInstance();
		doc.addNewTasks();
		File xmlFile = new File(this.filename);
		try {
			doc.save(xmlFile,GlobalConfig.getOpts());
		}catch(IOException e){
			if(log.isErrorEnabled()){
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
	}

	/**
	 * Removes nothing and always reports false; deletion goes through batchDel.
	 */
	public boolean del(Object obj) throws BaseException {
		return false;
	}

	/**
	 * Returns new TaskVo copies of every task whose name, status and run type each contain the
	 * given value as a substring; editing the copies does not change the file.
	 */
	public List find(Object obj) throws BaseException {
		TaskVo vo = (TaskVo)obj;
		// A null criterion becomes "", and indexOf("") is 0 for any string, so a null or empty
		// criterion matches every task. For example, name "ab" matches a stored "xaby".
		String task_name = vo.getTask_name()==null?"":vo.getTask_name(); 
		String status = vo.getStatus()==null?"":vo.getStatus();
		String run_type = vo.getRun_type()==null?"":vo.getRun_type();
		List list = null;
		File xmlFile = new File(this.filename);
		try {
			TasksDocument doc = TasksDocument.Factory.parse(xmlFile);
			TaskType[] taskType =  doc.getTasks().getTaskArray();
			// Created only after a successful parse, so a normal return is never null and is empty
			// when nothing matches.
			list = new ArrayList();
			for (int i=0;i<taskType.length;i++) {
				TaskType task = taskType[i];
				if(task.getTaskName().indexOf(task_name)!=-1&&task.getStatus().indexOf(status)!=-1&&task.getRunType().indexOf(run_type)!=-1){
					TaskVo returnVo = new TaskVo();
					returnVo.setId(task.getId());
					returnVo.setTask_name(task.getTaskName());
					returnVo.setDescription(task.getDescription());
					returnVo.setRun_type(task.getRunType());
					returnVo.setContinue_flag(task.getContinueFlag());
					returnVo.setRun_state(task.getRunState());
					returnVo.setPriority(task.getPriority());
					returnVo.setTime_out(task.getTimeOut());
					returnVo.setStart_time(task.getStartTime());
					returnVo.setEnd_time(task.getEndTime());
					returnVo.setSchedule_type(task.getScheduleType());
					returnVo.setSchedule_flag(task.getScheduleFlag());
					returnVo.setSchedule_detail(task.getScheduleDetail());
					returnVo.setForcast_time(task.getForcastTime());
					returnVo.setMax_time(task.getMaxTime());
					returnVo.setStatus(task.getStatus());
					returnVo.setCreatetime(task.getCreatetime());
					list.add(returnVo);
				}
			}
		}catch(XmlException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		}catch(IOException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
		return list;
	}

	/**
	 * Returns a copy of the task whose id equals the given id, or null if there is none.
	 */
	public Object findVo(Object obj) throws BaseException {
		TaskVo taskVo = (TaskVo)obj;
		TaskVo returnVo = null;
		File xmlFile = new File(this.filename);
		try {
			TasksDocument doc = TasksDocument.Factory.parse(xmlFile);
			TaskType[] taskType =  doc.getTasks().getTaskArray();
			// The loop does not stop at a match, so if several tasks share an id the last one is
			// returned.
			for (int i=0;i<taskType.length;i++) {
				TaskType task = taskType[i];
				// The caller's id is dereferenced, so a null id in the argument throws
				// NullPointerException.
				if(taskVo.getId().equals(task.getId())){
					returnVo = new TaskVo();
					returnVo.setId(task.getId());
					returnVo.setTask_name(task.getTaskName());
					returnVo.setDescription(task.getDescription());
					returnVo.setRun_type(task.getRunType());
					returnVo.setContinue_flag(task.getContinueFlag());
					returnVo.setRun_state(task.getRunState());
					returnVo.setPriority(task.getPriority());
					returnVo.setTime_out(task.getTimeOut());
					returnVo.setStart_time(task.getStartTime());
					returnVo.setEnd_time(task.getEndTime());
					returnVo.setSchedule_type(task.getScheduleType());
					returnVo.setSchedule_flag(task.getScheduleFlag());
					returnVo.setSchedule_detail(task.getScheduleDetail());
					returnVo.setForcast_time(task.getForcastTime());
					returnVo.setMax_time(task.getMaxTime());
					returnVo.setStatus(task.getStatus());
					returnVo.setCreatetime(task.getCreatetime());	
				}
			}
		}catch(XmlException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		}catch(IOException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
		return returnVo;
	}

	/**
	 * Overwrites the editable fields of every task whose id matches; id and createtime are kept as
	 * stored.
	 */
	public void save(Object obj) throws BaseException {
		File xmlFile = new File(filename);
		TaskVo taskVo = (TaskVo) obj;
		try {
			TasksDocument doc =  TasksDocument.Factory.parse(xmlFile);
			TaskType[] taskType =  doc.getTasks().getTaskArray();
			for (int i=0;i<taskType.length;i++) {
				TaskType task = taskType[i];
				// There is no break, so every task with this id is updated.
				if(task.getId().equals(taskVo.getId())){
					task.setTaskName(taskVo.getTask_name());
					task.setDescription(taskVo.getDescription());
					task.setRunType(taskVo.getRun_type());
					task.setContinueFlag(taskVo.getContinue_flag());
					// A null or empty run state in the argument keeps the stored value, so callers
					// can edit a task without knowing its run state.
					if(taskVo.getRun_state()!=null&&!"".equals(taskVo.getRun_state())){
						task.setRunState(taskVo.getRun_state());
					}
					task.setPriority(taskVo.getPriority());
					task.setTimeOut(taskVo.getTime_out());
					task.setStartTime(taskVo.getStart_time());
					task.setEndTime(taskVo.getEnd_time());
					task.setScheduleType(taskVo.getSchedule_type());
					task.setScheduleFlag(taskVo.getSchedule_flag());
					task.setScheduleDetail(taskVo.getSchedule_detail());
					task.setForcastTime(taskVo.getForcast_time());
					task.setMaxTime(taskVo.getMax_time());
					task.setStatus(taskVo.getStatus());
				}
			}
			// Saves even when no id matched, so the file is rewritten on every call.
			doc.save(xmlFile,GlobalConfig.getOpts());
		}catch(XmlException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		}catch(IOException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
	}
	
	//检查任务名称是否已被其他ID的任务使用
	public boolean checkExists(Object obj) throws BaseException{
		// Both the id and the task name of the argument must be non-null, because equals is called
		// on them.
		TaskVo vo = (TaskVo)obj;
		File xmlFile = new File(this.filename);
		try {
			TasksDocument doc = TasksDocument.Factory.parse(xmlFile);
			TaskType[] taskType =  doc.getTasks().getTaskArray();
			for (int i=0;i<taskType.length;i++) {
				TaskType task = taskType[i];
				// The task with the caller's own id is skipped, so keeping a task's current name
				// is not a conflict. With stored tasks 1 named "x" and 2 named "y": id 1 with name
				// "y" gives true, and id 1 with name "x" gives false.
				if(!vo.getId().equals(task.getId())){
					if(vo.getTask_name().equals(task.getTaskName())) return true;	
				}

			}
		}catch(XmlException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		}catch(IOException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
		return false;
	}

	/**
	 * 根据任务状态返回集合
	 */
	public ArrayList findListByStatus(TaskVo vo) throws BaseException {
		// As in find, a null status becomes "" and matches every task; any other value matches by
		// substring, so "1" also matches a stored "10".
		String status = vo.getStatus()==null?"":vo.getStatus();
		ArrayList list = null;
		File xmlFile = new File(this.filename);
		try {
			TasksDocument doc = TasksDocument.Factory.parse(xmlFile);
			TaskType[] taskType =  doc.getTasks().getTaskArray();
			list = new ArrayList();
			for (int i=0;i<taskType.length;i++) {
				TaskType task = taskType[i];
				if(task.getStatus().indexOf(status)!=-1){
					TaskVo returnVo = new TaskVo();
					returnVo.setId(task.getId());
					returnVo.setTask_name(task.getTaskName());
					returnVo.setDescription(task.getDescription());
					returnVo.setRun_type(task.getRunType());
					returnVo.setContinue_flag(task.getContinueFlag());
					returnVo.setRun_state(task.getRunState());
					returnVo.setPriority(task.getPriority());
					returnVo.setTime_out(task.getTimeOut());
					returnVo.setStart_time(task.getStartTime());
					returnVo.setEnd_time(task.getEndTime());
					returnVo.setSchedule_type(task.getScheduleType());
					returnVo.setSchedule_flag(task.getScheduleFlag());
					returnVo.setSchedule_detail(task.getScheduleDetail());
					returnVo.setForcast_time(task.getForcastTime());
					returnVo.setMax_time(task.getMaxTime());
					returnVo.setStatus(task.getStatus());
					returnVo.setCreatetime(task.getCreatetime());
					list.add(returnVo);
				}
			}
		}catch(XmlException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		}catch(IOException e){
			if(log.isErrorEnabled()){
			log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
		return list;
	}

	/**
	 * 根据任务ID查找任务
	 */
	public List findByID(TaskVo vo) throws BaseException {
		// Unlike findVo, this returns every task with the id in a list, and an empty list when
		// none match.
		String id = vo.getId();
		ArrayList list = null;
		File xmlFile = new File(filename);
		try {
			TasksDocument doc = TasksDocument.Factory.parse(xmlFile);
			TaskType[] taskType =  doc.getTasks().getTaskArray();
			list = new ArrayList();
			for(int i=0;i<taskType.length;i++) {
				TaskType task = taskType[i];
				String idt = task.getId();
				// Equals is called on the stored id, so a null id in the argument matches nothing.
				if(idt.equals(id)) {
					TaskVo returnVo = new TaskVo();
					returnVo.setId(task.getId());
					returnVo.setTask_name(task.getTaskName());
					returnVo.setDescription(task.getDescription());
					returnVo.setRun_type(task.getRunType());
					returnVo.setContinue_flag(task.getContinueFlag());
					returnVo.setRun_state(task.getRunState());
					returnVo.setPriority(task.getPriority());
					returnVo.setTime_out(task.getTimeOut());
					returnVo.setStart_time(task.getStartTime());
					returnVo.setEnd_time(task.getEndTime());
					returnVo.setSchedule_type(task.getScheduleType());
					returnVo.setSchedule_flag(task.getScheduleFlag());
					returnVo.setSchedule_detail(task.getScheduleDetail());
					returnVo.setForcast_time(task.getForcastTime());
					returnVo.setMax_time(task.getMaxTime());
					returnVo.setStatus(task.getStatus());
					returnVo.setCreatetime(task.getCreatetime());
					list.add(returnVo);
				}
			}
		} catch(XmlException e) {
			if(log.isErrorEnabled()){
				log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001,e);	
		} catch(IOException e) {
			if(log.isErrorEnabled()){
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);	
		}
		return list;
	}
}
