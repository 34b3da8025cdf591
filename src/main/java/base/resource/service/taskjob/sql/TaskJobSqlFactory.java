/*
 * Singleton that chooses the ITaskJobSql implementation at run time by appending
 * SystemConfig.DBTYPE to the TaskJobSql class name, so a DBTYPE of DB2 loads TaskJobSqlDB2. Each
 * getSql call creates a fresh builder through its no-argument constructor.
 */
package base.resource.service.taskjob.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.taskjob.sql.interfaces.ITaskJobSql;
import base.task.base.conf.SystemConfig;

public class TaskJobSqlFactory {
	private static Log log = LogFactory.getLog(TaskJobSqlFactory.class);

	public final static TaskJobSqlFactory factory = new TaskJobSqlFactory();

	private TaskJobSqlFactory(){

	}

	public static TaskJobSqlFactory getInstance(){
		return factory;
	}

	public ITaskJobSql getSql(){
		  Class sqlclass = ClassUtils.loadClass(new StringBuffer(
					"base.resource.service.taskjob.sql.TaskJobSql").
					append(SystemConfig.DBTYPE)
					.toString());

	     try {
			ITaskJobSql sql = (ITaskJobSql)sqlclass.newInstance();
			return sql;
		} catch (InstantiationException e) {
			if(log.isErrorEnabled()){
				log.error("动态加载类时异常：",e);
			}
			// getSql declares no checked exceptions, so this BaseException is unchecked; callers
			// get it without the original cause, which is only logged.
			throw new BaseException();
		} catch (IllegalAccessException e) {
			if(log.isErrorEnabled()){
				log.error("动态加载类时异常：",e);
			}
			throw new BaseException();
		}
	}
}
