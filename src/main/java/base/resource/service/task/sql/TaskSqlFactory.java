/*
 * Holds one eagerly created factory that chooses the SQL builder class by name. It loads
 * base.resource.service.task.sql.TaskSql followed by SystemConfig.DBTYPE, so DB2 gives TaskSqlDB2,
 * and creates a new instance on each getSql call. Instantiation and access failures are logged at
 * error level and end in a BaseException.
 */
package base.resource.service.task.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.task.sql.interfaces.ITaskSql;
import base.task.base.conf.SystemConfig;

public class TaskSqlFactory {
  private static Log log = LogFactory.getLog( TaskSqlFactory.class);
  public static final TaskSqlFactory factory;
  static {
    factory = new TaskSqlFactory();
  }
    private TaskSqlFactory(){}
  /**
   * 获得对象的唯一实例
   *
   * @return 唯一实例
   */
    public static TaskSqlFactory getInstance(){
      return factory;
    }
    /**
     * 获取任务Sql对象
     * @return ITaskSql 任务处理接口
     */
    public ITaskSql getSql(){
      // The loaded class needs an accessible no-argument constructor and must implement ITaskSql,
      // otherwise the cast below throws ClassCastException.
      Class clazz =ClassUtils.loadClass( new StringBuffer("base.resource.service.task.sql.TaskSql")
                           .append(SystemConfig.DBTYPE).toString());
      ITaskSql sql ;
      try{
        sql = (ITaskSql) clazz.newInstance();
        return sql;
      } catch (InstantiationException e) {
        if (log.isErrorEnabled())
          log.error("动态加载类时异常：", e);
        throw new BaseException();
      } catch (IllegalAccessException e) {
        if (log.isErrorEnabled())
          log.error("动态加载类时异常：", e);
      }
      throw new BaseException();
    }
}
