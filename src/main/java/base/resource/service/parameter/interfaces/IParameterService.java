package base.resource.service.parameter.interfaces;

import base.task.base.exception.BaseException;
import base.task.base.service.interfaces.IBaseService;

import java.util.List;

/**
 *<br><br>描述：参数配置接口
 */
@SuppressWarnings("unchecked")
public interface IParameterService extends IBaseService{
	
	/**
	 * 描述：批量添加参数
	 */
	public void addList(Object obj) throws BaseException;

	/**
	 * 描述：根据关联ID查询参数列表
	 * @param list
	 */
	public List findList(List list) throws BaseException;
	/**
	 * 描述：根据参数关联ID删除参数
	 * @param refId
	 */
	public boolean delByRefId(String refId)throws BaseException;
}
