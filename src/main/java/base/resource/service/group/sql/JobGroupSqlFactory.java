/*
 * Singleton that creates the SQL builder for the configured database. It appends
 * SystemConfig.DBTYPE to a fixed class-name prefix, loads that class and instantiates it.
 */
package base.resource.service.group.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.group.sql.interfaces.IJobGroupSql;
import base.resource.service.job.sql.JobSqlFactory;
import base.task.base.conf.SystemConfig;

/**
 * @描述：作业组配置SQL工厂
 */
public class JobGroupSqlFactory {
	
	private static Log log = LogFactory.getLog(JobSqlFactory.class);
	
	public static final JobGroupSqlFactory factory = new JobGroupSqlFactory();
	
	private JobGroupSqlFactory(){};
	
	public static JobGroupSqlFactory getInstance(){
		return factory;
	}
	
	public IJobGroupSql getSql(){
		// For example DBTYPE DB2 resolves to JobGroupSqlDB2; a new builder is created on every
		// call.
		Class classzz = ClassUtils.loadClass(new StringBuffer("base.resource.service.group.sql.JobGroupSql").append(SystemConfig.DBTYPE).toString());
		try {
			IJobGroupSql sql = (IJobGroupSql)classzz.newInstance();
			return sql;
		} catch (InstantiationException e) {
			if(log.isErrorEnabled()){
				log.error("动态加载类时异常：",e);
			}
			throw new BaseException();
		} catch (IllegalAccessException e) {
			if(log.isErrorEnabled()){
				log.error("动态加载类时异常：",e);
			}
		}
		// Reached after an access failure, so both instantiation failures end in a BaseException.
		throw new BaseException();
	}
	
}
