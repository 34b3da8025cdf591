/*
 * Adds to the base service contract a job-group listing by name and a check for groups already
 * using a name.
 */
package base.resource.service.group.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;

import java.util.List;

public interface IJobGroupService extends IBaseService{
	
	/** 查询 */
	public List jobGroupReader(String groupName, boolean ifqb) throws BaseException;

	/** 检查组名是否已经存在 */
	public List checkExists(Object obj) throws BaseException;
	
}
