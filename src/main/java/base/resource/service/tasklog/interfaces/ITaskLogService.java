package base.resource.service.tasklog.interfaces;

import base.task.base.service.interfaces.IBaseService;

/** 
 * <p>Description:提供对历史任务日志的逻辑操作接口</p> 
 */
public interface ITaskLogService extends IBaseService{

}
