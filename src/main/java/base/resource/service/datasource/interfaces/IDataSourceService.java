/*
 * Adds two name checks to the IBaseService operations for data source services.
 */
package base.resource.service.datasource.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;

public interface IDataSourceService extends IBaseService
{

	public boolean isExits(String dsName) throws BaseException;

	/**
	 * Returns true when another record with a different ID already uses the name.
	 */
	public boolean isExits2(Object obj) throws BaseException; // 应用于编辑

}
