/*
 * Supplies the IDataSourceSql for the configured database. It loads the class named by the prefix
 * base.resource.service.datasource.sql.DataSourceSql plus SystemConfig.DBTYPE and creates it by
 * reflection. The factory is one eagerly created instance, reached through getInstance or the
 * public factory field.
 */
package base.resource.service.datasource.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.datasource.sql.interfaces.IDataSourceSql;
import base.task.base.conf.SystemConfig;

public class DataSourceSqlFactory
{
	private static Log log = LogFactory.getLog(DataSourceSqlFactory.class);

	//定义一个自己的实例
	public static final DataSourceSqlFactory factory = new DataSourceSqlFactory();

	//定义private的构造器，不允许编写代码的地方利用new关键字生成对象
	private DataSourceSqlFactory()
	{
	}

	//利用单态模式获取该类的唯一实例
	public static DataSourceSqlFactory getInstance()
	{
		return factory;
	}

	public IDataSourceSql getSql()
	{
		// Example: a DBTYPE of DB2 loads DataSourceSqlDB2. A new object is made on each call,
		// which requires a public no-argument constructor.
		Class classzz = ClassUtils
				.loadClass(new StringBuffer(
						"base.resource.service.datasource.sql.DataSourceSql")
						.append(SystemConfig.DBTYPE).toString());
		try
		{
			return (IDataSourceSql) classzz.newInstance();
		}
		catch (InstantiationException e)
		{
			if (log.isErrorEnabled())
			{
				log.error("动态加载类时异常：", e);
			}
			// Thrown with no cause or message, so the log entry above is the only record of the
			// underlying error. It must be unchecked, since getSql declares no throws.
			throw new BaseException();
		}
		catch (IllegalAccessException e)
		{
			if (log.isErrorEnabled())
			{
				log.error("动态加载类时异常：", e);
			}
			throw new BaseException();
		}
	}
}
