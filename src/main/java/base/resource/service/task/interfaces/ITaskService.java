package base.resource.service.task.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.List;

// 资源处理接口,（例如:增、删、改、根据条件查询、合并数据）
public interface ITaskService extends IBaseService {
	/**
	 * 判断任务是否存在
	 * @param obj 任务 VO对象（TaskVo）
	 * @return 是否存在
	 */
	public boolean checkExists(Object obj) throws BaseException;

	/**
	 * 查询状态所对应的任务列表
	 *
	 * @param obj 任务 VO对象（TaskVo）
	 * @return 定义对象数组
	 */
	public ArrayList findListByStatus(TaskVo obj) throws BaseException;


	/**
	 * 根据主键查询对象
	 *
	 * @param obj 任务 VO对象（TaskVo）
	 * @return 任务 VO对象
	 */
	public List findByID(TaskVo obj) throws BaseException;

}
