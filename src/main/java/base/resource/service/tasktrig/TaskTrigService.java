/*
 * Keeps task-trigger records in one XML file whose path comes from GlobalConfig. Each method
 * parses the whole file again on every call and walks the TaskTrig element's record array. Methods
 * that change records write the full document back with GlobalConfig.getOpts(). Nothing is kept in
 * memory between calls, so each call sees what the previous one saved. createXmlFile writes the
 * empty root that the other methods expect to parse. Parse failures are logged and rethrown as
 * BaseException with E020001, and read or write failures with E020002.
 */
package base.resource.service.tasktrig;

import base.resource.console.tasktrig.model.TaskTrigDocument;
import base.resource.console.tasktrig.model.TaskTrigType;
import base.resource.service.tasktrig.interfaces.ITaskTrigService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.task.vo.TaskTrigVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

/**
 * 
 * 类名称：TaskTrigService
 * 
 */
public class TaskTrigService implements ITaskTrigService {

	/**
	 * Every method reads and writes this one path, so all lookups and changes go to the same file.
	 */
	private String filename = GlobalConfig.XML_TASK_JOB_TRIG_FILE_PATH;
	// 日志记录器
	private static Log log = LogFactory.getLog(TaskTrigService.class.getName());
	/**
	 * 查询xml文件中的task_trig记录
	 * 
	 * @return 取实体向list
	 */
	public List find(Object obj) throws BaseException {
		// The argument must be a TaskTrigVo, or the cast throws ClassCastException before any file
		// access.
		TaskTrigVo taskTrigVo = (TaskTrigVo) obj;
		// 查询条件
		String task_id = taskTrigVo.getTask_id();
		String trig_con = taskTrigVo.getTrig_constraint();
		// A null task ID becomes the empty string, and indexOf("") returns 0, so the substring
		// test below then accepts every record that has a non-null task ID.
		if (task_id == null) {
			task_id = "";
		}
		// 条件匹配的list
		List list = null;
		File xmlFile = new File(filename);
		try {
			TaskTrigDocument doc = TaskTrigDocument.Factory.parse(xmlFile);
			// The list is created only after the parse succeeds, so a failure never returns part
			// of a result; when nothing matches, an empty list is returned, not null.
			list = new ArrayList();
			TaskTrigType[] taskTrig = doc.getTaskTrig().getTaskTrigArray();
			for (int i = 0; i < taskTrig.length; i++) {
				TaskTrigType trigType = taskTrig[i];
				TaskTrigVo trigVo = new TaskTrigVo();
				String tid = trigType.getTaskId();
				String trig_cont = trigType.getTrigConstraint();
				// A non-null, non-empty constraint also requires the stored constraint to be
				// exactly equal; otherwise only the task ID is tested.
				if (trig_con != null && !"".equals(trig_con)) {
					// Task IDs match by substring: a query of "T1" accepts stored IDs "T1", "T10"
					// and "XT1".
					if (tid != null && tid.indexOf(task_id) != -1
							&& trig_cont.equals(trig_con)) {
						trigVo.setSeq_num(trigType.getSeqNum());
						trigVo.setTask_id(trigType.getTaskId());
						trigVo.setTrig_constraint(trigType.getTrigConstraint());

						trigVo.setTrig_task_id(trigType.getTrigTaskId());

						trigVo.setTrig_time(trigType.getTrigTime());

						trigVo.setTrig_type(trigType.getTrigType());
						list.add(trigVo);
					}
				} else {
					// Both branches copy the same six fields, so a record found either way looks
					// the same to the caller.
					if (tid != null && tid.indexOf(task_id) != -1) {
						trigVo.setSeq_num(trigType.getSeqNum());
						trigVo.setTask_id(trigType.getTaskId());
						trigVo.setTrig_constraint(trigType.getTrigConstraint());

						trigVo.setTrig_task_id(trigType.getTrigTaskId());

						trigVo.setTrig_time(trigType.getTrigTime());

						trigVo.setTrig_type(trigType.getTrigType());
						list.add(trigVo);
					}
				}
			}

		} catch (XmlException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
		return list;
	}

	/**
	 * 查询条件下的单条record，根据任务ID和序号
	 * 
	 * @param obj 查询VO
	 * @return 匹配的记录，未找到时返回空VO
	 */
	public Object findVo(Object obj) throws BaseException {
		// Returned unfilled when nothing matches. Read and parse errors throw BaseException.
		TaskTrigVo returnVO = new TaskTrigVo();
		TaskTrigVo vo = (TaskTrigVo) obj;
		// taskId must be non-null, because equals is called on it for every record.
		String taskId = vo.getTask_id();
		int seqNum = vo.getSeq_num();
		File xmlFile = new File(filename);
		try {
			TaskTrigDocument doc = TaskTrigDocument.Factory.parse(xmlFile);
			TaskTrigType[] taskTrigTypes = doc.getTaskTrig().getTaskTrigArray();
			TaskTrigType taskTrigType;
			for (int i = 0; i < taskTrigTypes.length; i++) {
				taskTrigType = taskTrigTypes[i];
				String tempTaskId = taskTrigType.getTaskId();
				int tempSeqNum = taskTrigType.getSeqNum();
				// Unlike find, the task ID must match exactly and the seq number must also be
				// equal; only the first matching record is copied, because the loop breaks.
				if (taskId.equals(tempTaskId) && seqNum == tempSeqNum) {
					returnVO.setSeq_num(taskTrigType.getSeqNum());
					returnVO.setTask_id(taskTrigType.getTaskId());
					returnVO.setTrig_constraint(taskTrigType.getTrigConstraint());
					returnVO.setTrig_task_id(taskTrigType.getTrigTaskId());
					returnVO.setTrig_time(taskTrigType.getTrigTime());
					returnVO.setTrig_type(taskTrigType.getTrigType());
					break;
				}

			}

		} catch (XmlException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
		return returnVO;
	}

	/**
	 * 修改已存在的记录 根据任务ID和触发任务ID
	 * 
	 * @param obj
	 *            VO
	 * @throws BaseException
	 */
	public void save(Object obj) throws BaseException {
		TaskTrigVo vo = (TaskTrigVo) obj;
		// Both IDs must be non-null, because equals is called on them for each record.
		String task_id = vo.getTask_id();
		String trig_task_id = vo.getTrig_task_id();
		File xmlFile = new File(filename);
		try {
			TaskTrigDocument doc = TaskTrigDocument.Factory.parse(xmlFile);
			TaskTrigType[] taskTrigs = doc.getTaskTrig().getTaskTrigArray();
			TaskTrigType ttt;
			String taskID;
			String trigTaskID;
			for (int i = 0; i < taskTrigs.length; i++) {
				ttt = taskTrigs[i];
				taskID = ttt.getTaskId();
				trigTaskID = ttt.getTrigTaskId();
				// Records are keyed by the pair of task ID and trigger task ID. Only the first
				// match has its constraint, time and type replaced; the seq number is left
				// unchanged and is set through saveSeqNum.
				if (task_id.equals(taskID) && trig_task_id.equals(trigTaskID)) {
					ttt.setTrigConstraint(vo.getTrig_constraint());
					ttt.setTrigTime(vo.getTrig_time());
					ttt.setTrigType(vo.getTrig_type());
					break;
				}
			}
			// Saved even when nothing matched. Parse and write errors throw BaseException.
			doc.save(xmlFile, GlobalConfig.getOpts());

		} catch (XmlException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}

	}

	/**
	 * 添加单条记录
	 * 
	 * @param obj
	 *            VO
	 * @throws BaseException
	 */
	public void add(Object obj) throws BaseException {
		TaskTrigVo vo = (TaskTrigVo) obj;
		TaskTrigType ttt;
		File xmlFile = new File(filename);
		try {
			TaskTrigDocument doc = TaskTrigDocument.Factory.parse(xmlFile);
			// The new element is appended after all existing records. There is no check for an
			// existing record with the same IDs, so duplicates can be added, and save, del and
			// saveSeqNum then act only on the first of them.
			ttt = doc.getTaskTrig().addNewTaskTrig();
			ttt.setTaskId(vo.getTask_id());
			ttt.setTrigTaskId(vo.getTrig_task_id());
			ttt.setTrigConstraint(vo.getTrig_constraint());
			ttt.setSeqNum(vo.getSeq_num());
			ttt.setTrigTime(vo.getTrig_time());
			ttt.setTrigType(vo.getTrig_type());
			// The whole document is rewritten, so the new record exists only once this save
			// succeeds.
			doc.save(xmlFile, GlobalConfig.getOpts());
			
		} catch (XmlException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}

	}

	/**
	 * 删除单条记录 根据VO的实体删除
	 * 
	 * @param obj
	 *            请求VO
	 * @return boolean
	 * @throws BaseException
	 */
	public boolean del(Object obj) throws BaseException {
		boolean isDel = false;
		TaskTrigVo vo = (TaskTrigVo) obj;
		String taskId = vo.getTask_id();
		String trigTaskId = vo.getTrig_task_id();
		File xmlFile = new File(filename);
		try {
			TaskTrigDocument doc = TaskTrigDocument.Factory.parse(xmlFile);
			TaskTrigType[] taskTrigTypes = doc.getTaskTrig().getTaskTrigArray();
			TaskTrigType taskTrigType;
			String tempTaskId;
			String tempTrigTaskId;
			for (int i = 0; i < taskTrigTypes.length; i++) {
				taskTrigType = taskTrigTypes[i];
				tempTaskId = taskTrigType.getTaskId();
				tempTrigTaskId = taskTrigType.getTrigTaskId();
				// Both the task ID and the trigger task ID must match exactly before a record is
				// removed.
				if (taskId.equals(tempTaskId)) {
					if (trigTaskId.equals(tempTrigTaskId)) {
						// Removing by index i is valid because nothing has been removed before
						// this point and the loop breaks immediately, so the snapshot array and
						// the live list still line up.
						doc.getTaskTrig().removeTaskTrig(i);
						isDel = true;
						break;
					}
				}
			}
			// The file is rewritten even when no record was removed.
			doc.save(xmlFile, GlobalConfig.getOpts());

		} catch (XmlException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
		// True only if a record was removed. Read, parse and write errors throw BaseException.
		return isDel;
	}

	/**
	 * 批量删除，未实现
	 * 
	 * @param key
	 *            String[]
	 * @return 始终为false
	 * @throws BaseException
	 */
	public boolean batchDel(String[] key) throws BaseException {
		// The key array is never read, so nothing in the file changes.
		return false;
	}

	/*
	 * 创建Xml文件
	 */
	public void createXmlFile() throws BaseException {
		// Builds a document that holds only an empty TaskTrig root, so later parses find a record
		// array of length zero.
		TaskTrigDocument doc = TaskTrigDocument.Factory.newInstance();
		doc.addNewTaskTrig();
		File xmlFile = new File(filename);
		try {
			// Any existing file at this path is overwritten, and its records are lost.
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002,e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);
		}
	}
	
	/**
	 * Works like find, but the extra filter is the trigger time instead of the constraint, and
	 * this filter is always applied. A null query time matches no record, because equals(null)
	 * returns false.
	 */
	public List findList(TaskTrigVo ttvo) throws BaseException {
		  // 查询条件
		  String task_id = ttvo.getTask_id();
		 
		  String trig_time = ttvo.getTrig_time();
		  
		  if (task_id == null) {
		   task_id = "";
		  }
		  // 条件匹配的list
		  List list = null;
		  File xmlFile = new File(filename);
		  try {
		   TaskTrigDocument doc = TaskTrigDocument.Factory.parse(xmlFile);
		   list = new ArrayList();
		   TaskTrigType[] taskTrig = doc.getTaskTrig().getTaskTrigArray();
		   for (int i = 0; i < taskTrig.length; i++) {
		    TaskTrigType trigType = taskTrig[i];
		    TaskTrigVo trigVo = new TaskTrigVo();
		    
		    String tid = trigType.getTaskId();
		    
		    String trig_timed = trigType.getTrigTime();
		    
		    // The task ID is matched as a substring, as in find. The stored trigger time must
		    // equal the query time exactly, so a query time of "08:00" does not match a stored
		    // "8:00".
		    if (tid != null && tid.indexOf(task_id) != -1 && trig_timed.equals(trig_time)) {
		     trigVo.setSeq_num(trigType.getSeqNum());
		     trigVo.setTask_id(trigType.getTaskId());
		     trigVo.setTrig_constraint(trigType
		       .getTrigConstraint());

		     trigVo.setTrig_task_id(trigType.getTrigTaskId());

		     trigVo.setTrig_time(trigType.getTrigTime());

		     trigVo.setTrig_type(trigType.getTrigType());
		     list.add(trigVo);
		    }
		  }

		  } catch (XmlException e) {
		   if (log.isErrorEnabled()) {
		    log.error(ErrorCodeConfig.E020001, e);
		   }
		   throw new BaseException(ErrorCodeConfig.E020001, e);
		  } catch (IOException e) {
		   if (log.isErrorEnabled()) {
		    log.error(ErrorCodeConfig.E020002, e);
		   }
		   throw new BaseException(ErrorCodeConfig.E020002, e);
		  }
		  return list;
		 }

	/**
	 * Uses the same first-match lookup on task ID and trigger task ID as save, but replaces only
	 * the seq number; the file is rewritten even when no record matched.
	 */
	public void saveSeqNum(TaskTrigVo finalUpVo) throws BaseException {
		String task_id = finalUpVo.getTask_id();
		String trig_task_id = finalUpVo.getTrig_task_id();
		File xmlFile = new File(filename);
		try {
			TaskTrigDocument doc = TaskTrigDocument.Factory.parse(xmlFile);
			TaskTrigType[] taskTrigs = doc.getTaskTrig().getTaskTrigArray();
			TaskTrigType ttt;
			String taskID;
			String trigTaskID;
			for (int i = 0; i < taskTrigs.length; i++) {
				ttt = taskTrigs[i];
				taskID = ttt.getTaskId();
				trigTaskID = ttt.getTrigTaskId();
				if (task_id.equals(taskID) && trig_task_id.equals(trigTaskID)) {
					ttt.setSeqNum(finalUpVo.getSeq_num());
					break;
				}
			}
			doc.save(xmlFile, GlobalConfig.getOpts());

		} catch (XmlException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020001, e);
			}
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
		
	}
}
