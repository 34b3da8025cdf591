/*
 * Common contract for the resource services: add, save, delete one object or a batch of ids, find
 * a list or one value, and createXmlFile, each able to throw BaseException.
 */
package base.task.base.service.interfaces;

import base.task.base.exception.BaseException;

import java.util.List;

public interface IBaseService {
	public void add(Object object) throws BaseException;
	public void save(Object object) throws BaseException;
	public boolean del(Object object) throws BaseException;
	public boolean batchDel(String[] ids) throws BaseException;
	public List find(Object object) throws BaseException;
	public Object findVo(Object object) throws BaseException;
	
	public void createXmlFile()  throws BaseException;
}
