/*
 * Singleton that supplies the adapter SQL builder for the configured database type. getSql builds
 * a class name by appending SystemConfig.DBTYPE to base.resource.service.adapter.sql.AdapterSql,
 * so DBTYPE "DB2" resolves to AdapterSqlDB2. It creates a fresh builder on every call.
 */
package base.resource.service.adapter.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.adapter.sql.interfaces.IAdapterSql;
import base.task.base.conf.SystemConfig;

public class AdapterSqlFactory {
	/** The Constant factory. */
	public final static AdapterSqlFactory factory = new AdapterSqlFactory();

	/** The log. */
	private static Log log = LogFactory.getLog(AdapterSqlFactory.class);

	/**
	 * Instantiates a new adapter sql factory.
	 */
	private AdapterSqlFactory() {
	}

	/**
	 * Gets the instance.
	 * 
	 * @return the instance
	 */
	public static AdapterSqlFactory getInstance() {
		return factory;
	}

	/**
	 * Gets the sql.
	 * 
	 * @return the sql
	 */
	@SuppressWarnings("unchecked")
	public IAdapterSql getSql() {
		Class classzz = ClassUtils.loadClass(new StringBuffer().append("base.resource.service.adapter.sql.AdapterSql").append(SystemConfig.DBTYPE).toString());
		IAdapterSql sql = null;
		try {
			// The loaded class needs an accessible no-argument constructor. Instantiation or
			// access failures are logged at error level and rethrown as an unchecked
			// BaseException.
			sql = (IAdapterSql) classzz.newInstance();
		} catch (InstantiationException e) {
			if (log.isErrorEnabled()) {
				log.error("动态加载类时异常：", e);
			}
			throw new BaseException();
		} catch (IllegalAccessException e) {
			if (log.isErrorEnabled()) {
				log.error("动态加载类时异常：", e);
			}
			throw new BaseException();
		}
		return sql;
	}
}
