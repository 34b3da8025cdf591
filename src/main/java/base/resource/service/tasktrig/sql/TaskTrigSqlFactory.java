/*
 * Singleton factory that picks the ITaskTrigSql implementation for the configured database by
 * class name and returns a new instance of it on each call.
 */
package base.resource.service.tasktrig.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.tasktrig.sql.interfaces.ITaskTrigSql;
import base.task.base.conf.SystemConfig;

/**
 * <p>Title: TaskTrigSqlFactory</p> <p>Description: 任务触发信息处理SQL工厂类</p>
 */

public class TaskTrigSqlFactory {
	private static Log log = LogFactory
			.getLog(TaskTrigSqlFactory.class);

	public static final TaskTrigSqlFactory factory = new TaskTrigSqlFactory();

	private TaskTrigSqlFactory() {
	}

	public static TaskTrigSqlFactory getInstance() {
		return factory;
	}

	/**
	 * 产生针对不同数据库的任务触发信息ENTITY操作实例 工厂定义
	 * 
	 * 该处使用了工具类ClassUtils
	 * 
	 * @return ITaskTrigSql操作接口
	 */

	public ITaskTrigSql getSql() {
		Class classzz = null;
		// The class name is the fixed prefix plus SystemConfig.DBTYPE, so a DBTYPE of DB2 loads
		// TaskTrigSqlDB2. The loaded class needs a public no-argument constructor for newInstance
		// to succeed.
		classzz = ClassUtils.loadClass(new StringBuffer().append(
				"base.resource.service.tasktrig.sql.TaskTrigSql").append(
				SystemConfig.DBTYPE).toString());
		try {
			// Both reflective failures are logged with their cause before a BaseException is
			// thrown.
			return (ITaskTrigSql) classzz.newInstance();
		} catch (InstantiationException e) {
			if (log.isErrorEnabled())
				log.error("动态加载类时异常：", e);
			throw new BaseException();
		} catch (IllegalAccessException e) {
			if (log.isErrorEnabled())
				log.error("动态加载类时异常：", e);
			throw new BaseException();
		}
	}

}
