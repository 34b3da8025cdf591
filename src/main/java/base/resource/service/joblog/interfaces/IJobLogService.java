/*
 * Adds to the base service contract a lookup of job-log entries by their TASK_LOG value.
 */
package base.resource.service.joblog.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;
import base.task.monitor.log.vo.JobLogVO;

import java.util.List;

public interface IJobLogService extends IBaseService{
	public List findByTASK_LOG(JobLogVO searchVO)throws BaseException;
}
