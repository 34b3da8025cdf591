/*
 * Hands out the IJobSql for the configured database. One eagerly created singleton serves all
 * callers. getSql builds the class name "base.resource.service.job.sql.JobSql" plus
 * SystemConfig.DBTYPE, so DBTYPE "DB2" selects JobSqlDB2, and it creates a new instance through
 * the no-argument constructor on every call. Instantiation or access failures are logged and
 * turned into BaseException, which is unchecked because getSql declares no throws clause.
 */
package base.resource.service.job.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.job.sql.interfaces.IJobSql;
import base.task.base.conf.SystemConfig;

public class JobSqlFactory
{
    private static Log log = LogFactory.getLog(JobSqlFactory.class);
    
    public final static JobSqlFactory factory = new JobSqlFactory();
    
    private JobSqlFactory() 
    {
        
    }
    
    public static JobSqlFactory getInstance()
    {
        return factory;
    }
    
    public IJobSql getSql()
    {
        Class c = ClassUtils.loadClass("base.resource.service.job.sql.JobSql" +
                       SystemConfig.DBTYPE);
        try
        {
            return (IJobSql) c.newInstance();
        }
        catch (InstantiationException e)
        {
		    if (log.isErrorEnabled()) {
		        log.error("动态加载类时异常：", e);
		    }            
            throw new BaseException();
        }
        catch (IllegalAccessException e)
        {
		    if (log.isErrorEnabled()) {
		        log.error("动态加载类时异常：", e);
		    }
            throw new BaseException();
        }
    }    
}
