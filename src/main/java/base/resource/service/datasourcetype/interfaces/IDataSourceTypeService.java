package base.resource.service.datasourcetype.interfaces;

import base.task.base.service.interfaces.IBaseService;

/**
 * 数据源类型服务：XML文件方式与数据库方式共用的接口
 */
public interface IDataSourceTypeService extends IBaseService
{
}
