/*
 * Singleton that builds the SQL object for the configured database type: it loads the class named
 * by the fixed prefix with SystemConfig.DBTYPE appended and creates it through its no-argument
 * constructor. A class that can't be instantiated or accessed is logged and turned into a
 * BaseException.
 */
package base.resource.service.datasourcetype.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.datasourcetype.sql.interfaces.IDataSourceTypeSql;
import base.task.base.conf.SystemConfig;

public class DataSourceTypeSqlFactory
{
	private static Log log = LogFactory.getLog(DataSourceTypeSqlFactory.class);

	//定义一个自己的实例
	public static final DataSourceTypeSqlFactory factory = new DataSourceTypeSqlFactory();

	private DataSourceTypeSqlFactory()
	{
	}

	//利用单态模式获取该类的唯一实例
	public static DataSourceTypeSqlFactory getInstance()
	{
		return factory;
	}

	public IDataSourceTypeSql getSql()
	{
		// DBTYPE "DB2" loads DataSourceTypeSqlDB2.
		Class classzz = ClassUtils
				.loadClass(new StringBuffer(
						"base.resource.service.datasourcetype.sql.DataSourceTypeSql")
						.append(SystemConfig.DBTYPE).toString());
		try
		{
			// The cast fails with ClassCastException if the loaded class doesn't implement
			// IDataSourceTypeSql.
			return (IDataSourceTypeSql) classzz.newInstance();
		}
		catch (InstantiationException e)
		{
			if (log.isErrorEnabled())
			{
				log.error("动态加载类时异常：", e);
			}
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
