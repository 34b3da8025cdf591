/*
 * Keeps one shared factory that picks the SQL builder by class name. It appends
 * SystemConfig.DBTYPE to "base.resource.service.joblog.sql.JobLogSql", so a DBTYPE of "DB2" loads
 * JobLogSqlDB2. Each getSql call creates a new builder. Instantiation failures are logged and
 * rethrown as a BaseException that carries no cause.
 */
package base.resource.service.joblog.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.joblog.sql.interfaces.IJobLogSql;
import base.task.base.conf.SystemConfig;

public class JobLogSqlFactory {
	private static Log log = LogFactory.getLog(JobLogSqlFactory.class);

	public static final JobLogSqlFactory factory = new JobLogSqlFactory();

	private JobLogSqlFactory() {
	}

	public static JobLogSqlFactory getInstance() {
		return factory;
	}

	/**
	 * Loads the SQL builder class named after the configured database type.
	 */
	public IJobLogSql getSql() {
		Class sqlClass = ClassUtils.loadClass(new StringBuffer(
				"base.resource.service.joblog.sql.JobLogSql").append(
				SystemConfig.DBTYPE).toString());
		try {
			// The loaded class needs an accessible no-argument constructor and must implement
			// IJobLogSql; otherwise the cast throws ClassCastException.
			return (IJobLogSql) sqlClass.newInstance();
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
