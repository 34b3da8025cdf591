/*
 * Picks the task-log service by storage type: "DB2" gives TaskLogDB2Service, while "XML" and any
 * other value, null included, give the XML-file TaskLogService.
 */
package base.resource.service.tasklog.interfaces;

import base.resource.service.tasklog.TaskLogDB2Service;
import base.resource.service.tasklog.TaskLogService;

public class TaskLogServiceFactory {
    /**
     * 获取一个日志的服务实例
     * @param dbtype 数据库类型
     * @return 日志的服务实例
     */
    public static TaskLogService getInstance(String dbtype){
        if("XML".equals(dbtype)){   
            return new TaskLogService();
        }else if("DB2".equals(dbtype)){
            return new TaskLogDB2Service();
        }
        return new TaskLogService();
    }
}
