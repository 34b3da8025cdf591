/*
 * Stops a running task, then redirects to the task status list. The catalog is taken from the
 * request or the session. With the XML configuration the task pool stops the runnable by its pool
 * id. With DB2 a task status record with operation "2" is saved for the task id. Failures are only
 * logged, and the redirect still happens.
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

public class StopRunningTaskServlet extends BaseServlet {
    private static Log log = LogFactory.getLog(StopRunningTaskServlet.class);
    public void performTask(HttpServletRequest request,
                            HttpServletResponse response) throws Exception {

        String inputCatalog = getParameter(request, "CATALOG", true, true, false, "");

        // An empty CATALOG falls back to the session value, and a non-empty one replaces it in the
        // session.
        if (inputCatalog == null || inputCatalog.equals("")) {
            inputCatalog = (String) request.getSession().getAttribute("inputCatalog");
        }
        else {
            //session保存inputCatalog
            HttpSession session = request.getSession(true);
            session.setAttribute("inputCatalog", inputCatalog);
        }

        //取出传递过来的参数threadPoolRunnableId。
        String threadPoolRunnableId = getParameter(request, "threadPoolRunnableId", true, true, false, "");

        if (log.isDebugEnabled())
            log.debug("threadPoolRunnableId = " + threadPoolRunnableId);

        // Any exception here is logged and swallowed, because a task that finishes at this moment
        // can throw while being stopped.
        try {
            if ("XML".equals(SystemConfig.DBTYPE)) {
                TaskEngine.getTaskPool().stopIt(threadPoolRunnableId);
            }
            else if ("DB2".equals(SystemConfig.DBTYPE)) {
                //停止任务
                stopRunningTaskDB2(request);
            }
        }
        catch (Exception e) {
            //当任务执行完毕时，可能马上会遇到一个异常
            log.error("停止任务出错！可能任务已经执行完毕。", e);
        }

        // Reached even after a failed stop, so the user always returns to the status list.
        response.sendRedirect(request.getContextPath() + "/base/task/monitor/task/TaskStatusListServlet?CATALOG=" + (inputCatalog == null ? "" : inputCatalog));

    }

    /**
     * 停止任务
     */
    private void stopRunningTaskDB2(HttpServletRequest request) throws Exception {
        //获取任务ID
        String taskID = getParameter(request, "taskId", true, true, false, "");

        //创建service
        ITaskStatusService service = TaskStatusServiceFactory.getInstance(SystemConfig.DBTYPE);

        //创建VO
        TaskStatusObject updateVO = new TaskStatusObject();

        //设置TaskID
        updateVO.setTaskId(taskID);

        //设置操作：2-停止
        updateVO.setOperation("2");

        //调用保存
        service.save(updateVO);
    }
}
