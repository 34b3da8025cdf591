/*
 * Extends the base service contract with a trigger-time list query and a seq-number-only update.
 */
package base.resource.service.tasktrig.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;
import base.task.resource.task.vo.TaskTrigVo;

import java.util.List;

public interface ITaskTrigService extends IBaseService {
	/**
	 * 查询列表
	 */
	public List findList(TaskTrigVo vo)throws BaseException;
	
	/**
	 * 保存修改Seqnum
	*/
	public void saveSeqNum(TaskTrigVo finalUpVo)throws BaseException;
}
