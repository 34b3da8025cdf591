/*
 * Declares the application-service contract: the IBaseService operations plus two system-name
 * existence checks, one taking a value object and one taking the name string directly.
 */
package base.resource.service.application.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;

public interface IApplicationService extends IBaseService
{
    /**
     * 判断系统名是否存在
     * @param vo
     * @return
     */
    public boolean isExists(Object vo)throws BaseException;; 
    public boolean isExists2(String systemName)throws BaseException;; 
}
