/*
 * Maps a database type string to an ITaskService: "DB2" gives TaskDB2Service, while "XML", null or
 * any other value gives TaskService, so the result is never null.
 */
package base.resource.service.task.interfaces;

import base.resource.service.task.TaskDB2Service;
import base.resource.service.task.TaskService;

public class TaskServiceFactory {
  /**
   * 根据数据库类型返回任务服务实现，未知类型时使用XML实现
   * @param dbtype 数据库类型
   * @return ITaskService
   */
  public static ITaskService getInstance(String dbtype) {
    ITaskService service=null;
    if("XML".equals(dbtype)){
      service = new TaskService();
    }else  if("DB2".equals(dbtype)){
      service = new TaskDB2Service();
    }else{
      service = new TaskService();
    }
    return service;
  }
}
