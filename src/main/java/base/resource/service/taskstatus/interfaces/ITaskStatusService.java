package base.resource.service.taskstatus.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;

import java.util.List;

/**
 * 任务运行状态表的存取接口：状态表由监控线程维护，控制操作（立即运行、停止、校验）写入表中后由
 * 状态监控线程执行
 */
public interface ITaskStatusService extends IBaseService
{
	/** 查询有待执行操作的任务状态 */
	public List findOperationChange() throws BaseException;

	/** 查询已投入生产但还不在状态表中的任务（TaskVo） */
	public List findStatusChange() throws BaseException;

	/** 测试状态表是否可以访问 */
	public boolean testTable();

	/** 清空状态表 */
	public void delAll() throws BaseException;

	/** 从任务引擎内存中取所有生产任务的状态 */
	public List findAllCache();

	/** 按条件从任务引擎内存中取任务状态 */
	public List findCache(Object obj);

	/** 用任务引擎内存中的状态重建状态表 */
	public void updateAll() throws BaseException;

	/** 用任务引擎内存中的状态刷新一个任务的状态 */
	public void refreshTaskStatus(String taskID) throws BaseException;
}
