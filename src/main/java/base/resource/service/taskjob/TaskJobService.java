/*
 * Keeps task-to-job relations in one XML file, read and written through the XMLBeans
 * TaskJobsDocument. Every operation parses the whole file and scans the TaskJob entries in
 * document order; the writing ones save the whole document back with GlobalConfig.getOpts(). The
 * file must exist before the other methods run, and createXmlFile writes one holding only an empty
 * root. XmlException becomes BaseException E020001 and IOException becomes E020002. del, save,
 * saveSeqNum and findVo act only on the first matching entry, while the fields taskJobVo and
 * iCurrent are instance state overwritten by add and del.
 */
package base.resource.service.taskjob;

import base.resource.console.taskjob.model.TaskJobType;
import base.resource.console.taskjob.model.TaskJobsDocument;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.task.vo.TaskJobVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

/**
 * <p>
 * TITLE: 任务与工作关系的xml文件实现
 * </p>
 */

public class TaskJobService implements ITaskJobService {
	// 定义xml文件名
	private String filename = GlobalConfig.XML_TASK_TASK_JOB_FILE_PATH;
	private static Log log = LogFactory.getLog(TaskJobService.class.getName());
	private TaskJobVo taskJobVo;
	/**
	 * Index of the entry del is examining; del resets it to 0 at the start of each call.
	 */
	private int iCurrent = 0;

	/****************************************************************************
	 * 实现ITaskJobService的接口
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#createXmlFile()
	 */
	public void createXmlFile() throws BaseException {
		// Writes a document with only an empty root over the file, discarding any relations
		// already stored there.
		TaskJobsDocument doc = TaskJobsDocument.Factory.newInstance();
		doc.addNewTaskJobs();
		File xmlFile = new File(filename);
		try {
			doc.save(xmlFile, GlobalConfig.getOpts());

		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);

		}

	}

	/**
	 * 在任务中添加任务工作关系
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#add(java.lang.Object)
	 */
	public void add(Object obj) throws BaseException {
		File xmlFile = new File(filename);
		// Kept in a field, so the last added relation stays on the instance after the call.
		this.taskJobVo = (TaskJobVo) obj;
		try {
			TaskJobsDocument doc = TaskJobsDocument.Factory.parse(xmlFile);
			// Appended after all existing entries with no duplicate check, so adding the same task
			// and job pair twice stores two entries.
			TaskJobType taskType = doc.getTaskJobs().addNewTaskJob();
			taskType.setTaskId(taskJobVo.getTask_id());
			taskType.setJobId(taskJobVo.getJob_id());
			taskType.setContinueFlag(taskJobVo.getContinue_flag());
			taskType.setSeqNum(taskJobVo.getSeq_num());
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

	public boolean batchDel(String[] key) throws BaseException {
		return false;

	}

	/**
	 * 在任务中删除工作
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#del(java.lang.Object)
	 */
	public boolean del(Object obj) throws BaseException {
		boolean isDel = false;
		TaskJobVo tempTaskJobVO = (TaskJobVo) obj;
		// Both ids are compared with equals below, so neither may be null.
		String taskId = tempTaskJobVO.getTask_id();
		String jobId = tempTaskJobVO.getJob_id();
		File xmlFile = new File(filename);
		TaskJobsDocument doc;
		try {
			doc = TaskJobsDocument.Factory.parse(xmlFile);
			TaskJobType[] taskJobTypes = doc.getTaskJobs().getTaskJobArray();
			// iCurrent advances in step with i, so it equals the index being compared. Example:
			// with entries (T1,J1) and (T1,J2) and a request for (T1,J2), i=0 does not match and
			// iCurrent becomes 1, then i=1 matches and entry 1 is removed.
			iCurrent = 0;
			for (int i = 0; i < taskJobTypes.length; i++) {
				TaskJobType tempTaskJobType = taskJobTypes[i];
				String tempTaskId = tempTaskJobType.getTaskId();
				String tempJobId = tempTaskJobType.getJobId();
				if (taskId.equals(tempTaskId) && jobId.equals(tempJobId)) {
					doc.getTaskJobs().removeTaskJob(iCurrent);
					iCurrent--;
					isDel = true;
					break;
				}
				iCurrent++;

			}
			// The file is rewritten even when no entry matched, and isDel then stays false.
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (XmlException e) {
			// Parse and IO errors are rethrown as BaseException, so the caller can tell them from
			// no match.
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
		return isDel;
	}

	/**
	 * 获取任务工作关系列表
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#find(java.lang.Object)
	 */
	public List find(Object obj) throws BaseException {
		List list = new ArrayList();
		TaskJobVo tjvo = (TaskJobVo) obj;
		String job_id = tjvo.getJob_id();
		String task_id = tjvo.getTask_id();
		File xmlFile = new File(filename);
		TaskJobsDocument doc;
		try {
			doc = TaskJobsDocument.Factory.parse(xmlFile);
			TaskJobType[] tjts = doc.getTaskJobs().getTaskJobArray();
			for (int i = 0; i < tjts.length; i++) {
				TaskJobType tjt = tjts[i];

				// 先按工作id过滤，工作id为空时按任务id过滤，都为空时返回全部
				String jobid = tjt.getJobId();
				String taskid = tjt.getTaskId();
				TaskJobVo vo = new TaskJobVo();
				vo.setJob_id(tjt.getJobId());
				vo.setContinue_flag(tjt.getContinueFlag());
				vo.setSeq_num(tjt.getSeqNum());
				vo.setTask_id(tjt.getTaskId());
				// Example: a query with job id J1 and task id T9 returns every entry whose job id
				// is J1, whatever its task id, because the task id is read only when the job id is
				// null.
				if (job_id != null) {
					if (job_id.equals(jobid)) {
						list.add(vo);
					}
				} else {
					if (task_id != null) {
						if (task_id.equals(taskid)) {
							list.add(vo);
						}
					} else
						list.add(vo);
				}
			}
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
		// If parsing fails, a BaseException is thrown.
		return list;
	}

	/**
	 * 按任务id和工作编号查找任务工作关系，结果写回传入的对象
	 */
	public Object findVo(Object obj) throws BaseException {
		TaskJobVo returnVO = (TaskJobVo) obj;
		// Both variables refer to the argument itself, so when no entry matches, the caller gets
		// back its own object unchanged.
		TaskJobVo vo = (TaskJobVo) obj;
		String taskId = vo.getTask_id();
		int seqNum = vo.getSeq_num();
		File xmlFile = new File(filename);
		TaskJobsDocument doc;
		try {
			doc = TaskJobsDocument.Factory.parse(xmlFile);
			TaskJobType[] taskJobTypes = doc.getTaskJobs().getTaskJobArray();
			for (int i = 0; i < taskJobTypes.length; i++) {
				TaskJobType taskJobType = taskJobTypes[i];
				String taskIdTemp = taskJobType.getTaskId();
				int seqNumTemp = taskJobType.getSeqNum();
				// Matches on task id and sequence number, not job id; taskId must be non-null, and
				// the first entry where both are equal wins.
				if (seqNum == seqNumTemp && taskId.equals(taskIdTemp)) {
					returnVO.setContinue_flag(taskJobType.getContinueFlag());
					returnVO.setJob_id(taskJobType.getJobId());
					returnVO.setTask_id(taskJobType.getTaskId());
					returnVO.setSeq_num(taskJobType.getSeqNum());
					break;
				}
			}
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
		return returnVO;
	}

	/**
	 * 修改任务前提
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#save(java.lang.Object)
	 */
	public void save(Object obj) throws BaseException {

		TaskJobVo tempTaskJobVO = (TaskJobVo) obj;
		String taskId = tempTaskJobVO.getTask_id();
		String jobId = tempTaskJobVO.getJob_id();
		String continueFlag = tempTaskJobVO.getContinue_flag();
		File xmlFile = new File(filename);
		TaskJobsDocument doc;
		try {
			doc = TaskJobsDocument.Factory.parse(xmlFile);
			TaskJobType[] taskJobTypes = doc.getTaskJobs().getTaskJobArray();
			for (int i = 0; i < taskJobTypes.length; i++) {
				TaskJobType tempTaskJobType = taskJobTypes[i];
				String tempTaskId = tempTaskJobType.getTaskId();
				String tempJobId = tempTaskJobType.getJobId();
				// Changes only the continue flag of the first entry with this task and job id; the
				// sequence number is left to saveSeqNum.
				if (taskId.equals(tempTaskId) && jobId.equals(tempJobId)) {
					tempTaskJobType.setContinueFlag(continueFlag);
					break;
				}
			}
			// Saved even when nothing matched, so an unknown task and job pair raises no error.
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (XmlException e) {

			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {

			throw new BaseException(ErrorCodeConfig.E020002, e);
		}

	}

	/****************************************************************************
	 * 函数名称: saveSeqNum(TaskJobVo tempTaskJobVO) 函数功能:更新xml文件中的工作编号
	 * 输入参数:包含任务id、工作id和工作编号的任务工作关系
	 ****************************************************************************/
	public void saveSeqNum(TaskJobVo tempTaskJobVO) throws BaseException {
		String taskId = tempTaskJobVO.getTask_id();
		String jobId = tempTaskJobVO.getJob_id();
		int seqNum = tempTaskJobVO.getSeq_num();
		File xmlFile = new File(filename);
		TaskJobsDocument doc;
		try {
			doc = TaskJobsDocument.Factory.parse(xmlFile);
			TaskJobType[] taskJobTypes = doc.getTaskJobs().getTaskJobArray();
			for (int i = 0; i < taskJobTypes.length; i++) {
				TaskJobType tempTaskJobType = taskJobTypes[i];
				String tempTaskId = tempTaskJobType.getTaskId();
				String tempJobId = tempTaskJobType.getJobId();
				// Uses the same task and job match as save but changes only the sequence number;
				// the file is written after the loop whether or not an entry matched.
				if (taskId.equals(tempTaskId) && jobId.equals(tempJobId)) {
					tempTaskJobType.setSeqNum(seqNum);
					break;
				}
			}
			// On failure a BaseException is thrown to the caller.
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E020001, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
	}
}
