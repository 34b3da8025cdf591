package base.task.monitor.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskBean
{
    
    private static Log log = LogFactory
    .getLog(TaskBean.class);
    
    /**
     * 按计划类型查询任务，类型为"aa"时查询全部任务
     */
    public static List findTaskByScheduleType(String type)
    {
        // A thrown lookup is printed and logged, and then rethrown unchecked rather than
        // returning an empty list. Callers can tell a failure from having no matches.
        List taskList = new ArrayList();
        List useTaskResult = null;
        try
        {
            if (log.isDebugEnabled())
                log.debug("Enter into TaskBean");
            TaskVo taskVo = new TaskVo();
            // With "aa" the schedule type stays unset on the search object. A null type throws
            // here and also reaches the caller.
            if (!type.equals("aa"))
            {
                taskVo.setSchedule_type(type);
            }
            ITaskService taskService = TaskServiceFactory
            .getInstance(SystemConfig.DBTYPE);
            useTaskResult = taskService.find(taskVo);
            TaskVo task;
            for (int i = 0; i < useTaskResult.size(); i++)
            {
                task = (TaskVo) useTaskResult.get(i);
                // the services do not filter by schedule type: it is done here
                if (type.equals("aa") || type.equals(task.getSchedule_type()))
                    taskList.add(task);
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            log.error(ex.toString());
            throw new RuntimeException(ex);
        }
        return taskList;
    }
    
    public static void main(String[] args)
    {
    }
}
