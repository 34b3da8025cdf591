/*
 * Declares the job service: a job-list query filtered by catalog, name, group and type, and two
 * checks taking either a job name or a JobVo.
 */
package base.resource.service.job.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;
import base.task.resource.job.vo.JobVo;

import java.util.List;

public interface IJobService extends IBaseService
{
	List findJobList(String cat_id, String job_name, String group_id, String job_type)
	        throws BaseException;

	boolean isExits(String job_name) throws BaseException;

	boolean isExits2(JobVo vo) throws BaseException;
}
