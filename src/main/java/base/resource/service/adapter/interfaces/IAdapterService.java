/*
 * Adds a name-existence check, which may throw BaseException, to the base service operations.
 */
package base.resource.service.adapter.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;

public interface IAdapterService extends IBaseService {
	public boolean isExits(String name)throws BaseException;
}
