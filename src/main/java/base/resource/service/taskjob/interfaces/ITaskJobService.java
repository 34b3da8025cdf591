/*
 * Declares the task-job service contract, which adds saving a job's sequence number within a task
 * to the base service operations.
 */
package base.resource.service.taskjob.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;
import base.task.resource.task.vo.TaskJobVo;

public interface ITaskJobService extends IBaseService {
	/**
	 * 保存任务中作业的顺序号
	 *
	 */
	public void saveSeqNum(TaskJobVo vo)throws BaseException;
}
