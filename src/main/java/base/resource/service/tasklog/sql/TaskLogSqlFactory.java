/*
 * Singleton that picks the SQL builder for the configured database. getSql loads the class named
 * base.resource.service.tasklog.sql.TaskLogSql followed by SystemConfig.DBTYPE, so a DBTYPE of DB2
 * selects TaskLogSqlDB2. Each call creates a new instance through that class's no-argument
 * constructor.
 */
package base.resource.service.tasklog.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.tasklog.sql.interfaces.ITaskLogSql;
import base.task.base.conf.SystemConfig;

public class TaskLogSqlFactory {
    private static Log log;
    static Class serviceClass;

    static {
        // serviceClass is still null here, so the class looks itself up by name to name its
        // logger.
        Class localclass = serviceClass;
        if (localclass == null) {
            try{
                localclass = Class.forName("base.resource.service.tasklog.sql.TaskLogSqlFactory");
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
            serviceClass = localclass;
        }
        log = LogFactory.getLog(localclass);
    }
    
    
    /**
     * The constructor is private, so factory is the only instance.
     */
    private TaskLogSqlFactory(){        
    }
    
    public static final TaskLogSqlFactory factory = new TaskLogSqlFactory();
    
    
    /**
     * 取得任务日志静态SQL语句的工厂实例
     * @return 静态SQL语句的工厂实例
     */
    public static TaskLogSqlFactory getInstance(){
        return factory;
    }
    
    
    /**
     * 返回适合当前数据库类型的实例 
     * @return 静态SQL语句的实例
     */
    public ITaskLogSql getSql() {
        
        Class classzz = ClassUtils.
                  loadClass(new StringBuffer(
                  "base.resource.service.tasklog.sql.TaskLogSql")
                  .append(SystemConfig.DBTYPE).toString());
        try {
            return (ITaskLogSql)classzz.newInstance();
        } catch (InstantiationException e) {
            // Both instantiation failures are logged and end in a BaseException that carries no
            // cause. IllegalAccessException gets there by falling through to the throw after the
            // try.
            if(log.isErrorEnabled()){
                log.error("动态加载类时异常：", e);
            }
            throw new BaseException();
        } catch (IllegalAccessException e) {
            if(log.isErrorEnabled()){
                log.error("动态加载类时异常：", e);
            }
        }
        throw new BaseException();
    }
}
