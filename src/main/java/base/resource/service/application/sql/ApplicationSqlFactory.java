/*
 * Singleton that picks the IApplicationSql implementation at run time by appending
 * SystemConfig.DBTYPE to the ApplicationSql class-name prefix, loading that class through
 * ClassUtils and instantiating it.
 */
package base.resource.service.application.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.application.sql.interfaces.IApplicationSql;
import base.task.base.conf.SystemConfig;

/**
 * 动态类的具体实现工厂
 */
public class ApplicationSqlFactory {
	private static Log log = LogFactory.getLog(ApplicationSqlFactory.class);

	public static final ApplicationSqlFactory factory = new ApplicationSqlFactory();

	private ApplicationSqlFactory() {
		super();
	}

	public static ApplicationSqlFactory getInstance() {
		return factory;
	}

	/**
	 * 返回跟数据库的实际的类
	 * 
	 */
	public IApplicationSql getSql() {
		StringBuffer cn = new StringBuffer(
				"base.resource.service.application.sql.ApplicationSql");
		// With DBTYPE set to DB2 the name becomes ApplicationSqlDB2, the builder above.
		Class objClass = ClassUtils.loadClass(cn.append(SystemConfig.DBTYPE)
				.toString());
		try {
			// newInstance needs an accessible no-argument constructor and creates a new object on
			// every call. Both reflection failures are logged and rethrown as BaseException, which
			// must be unchecked because getSql declares no throws; the cause is only logged.
			Object obj = objClass.newInstance();
			return (IApplicationSql) obj;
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
	}

}
