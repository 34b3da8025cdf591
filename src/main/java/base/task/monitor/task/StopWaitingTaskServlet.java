/*
 * Cancels a task that is waiting for its scheduled run, then redirects to the task status list.
 * With the XML configuration TaskEngine.stopScheduledTask is called with the pool runnable id.
 * With DB2 a task status record with operation "3" is saved for the task id. Unlike the
 * running-task stop, a failure here goes to the error page and skips the redirect.
 */
package base.task.monitor.task;

import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.interfaces.TaskStatusServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.process.task.TaskEngine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StopWaitingTaskServlet extends BaseServlet {
    private static Log log = LogFactory.getLog(StopWaitingTaskServlet.class);

    public void performTask(HttpServletRequest request,
                            HttpServletResponse response) throws Exception {

        //取出传递过来的参数threadPoolRunnableId。
        String threadPoolRunnableId = getParameter(request, "threadPoolRunnableId", true, true, false, "");

        if (log.isDebugEnabled())
            log.debug("threadPoolRunnableId = " + threadPoolRunnableId);
        //取出传递过来的参数CATALOG。
        String inputCatalog = getParameter(request, "CATALOG", true, true, false, "");

        // An empty CATALOG falls back to the session value, and a non-empty one is saved to the
        // session.
        if (inputCatalog == null || inputCatalog.equals("")) {
            inputCatalog = (String) request.getSession().getAttribute("inputCatalog");
        }
        else {
            //session保存inputCatalog
            HttpSession session = request.getSession(true);
            session.setAttribute("inputCatalog", inputCatalog);
        }

        try {
            if ("XML".equals(SystemConfig.DBTYPE)) {
                // The pool runnable id, not taskId, identifies the scheduled task to cancel.
                TaskEngine.stopScheduledTask(threadPoolRunnableId);
            }
            else if ("DB2".equals(SystemConfig.DBTYPE)) {
                //停止任务
                stopWaitingTaskDB2(request);
            }
        }
        catch (Exception e) {
            log.error("不能停止正在等待的任务！", e);
            request.setAttribute("CustomErr", "不能停止正在等待的任务！" + e.getMessage());
            forward(request, response, "/error/CustomErr.jsp");
            // Returning here keeps the redirect below from running after the error forward.
            return;
        }

        // A null catalog is sent as an empty CATALOG parameter.
        response.sendRedirect(request.getContextPath() + "/base/task/monitor/task/TaskStatusListServlet?CATALOG=" + (inputCatalog == null ? "" : inputCatalog));
    }

    /**
     * 停止任务
     */
    private void stopWaitingTaskDB2(HttpServletRequest request) throws Exception {
        //获取任务ID
        String taskID = getParameter(request, "taskId", true, true, false, "");

        //创建service
        ITaskStatusService service = TaskStatusServiceFactory.getInstance(SystemConfig.DBTYPE);

        //创建VO
        TaskStatusObject updateVO = new TaskStatusObject();

        //设置TaskID
        updateVO.setTaskId(taskID);

        //设置操作：3-停止等待中的任务
        updateVO.setOperation("3");

        //调用保存
        service.save(updateVO);
    }
}
