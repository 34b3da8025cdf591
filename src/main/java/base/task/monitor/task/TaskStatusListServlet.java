/*
 * Serves the task-status list page: it resolves the CATALOG value from the request or the session,
 * fills request attributes with filtered task status rows and forwards to TaskStatusList.jsp.
 * SystemConfig.DBTYPE picks the source: "XML" builds rows in memory from the live engine through
 * TaskStatusCollector, and any other value queries the ITaskStatusService for that type. Both
 * paths sort rows with TaskStartTimeSeq, store taskName, taskStatus and taskStatusList as request
 * attributes, and on failure forward to the error page and rethrow.
 */
package base.task.monitor.task;

import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.interfaces.TaskStatusServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.process.task.Task;
import base.task.process.task.TaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: 任务状态列表服务</p>
 * <p>
 * <p>功能描述：显示需要的任务运行状态信息</p>
 * <p>
 */
public class TaskStatusListServlet extends BaseServlet {

    /*
     * 日志
     */
    private static Log log = LogFactory.getLog(TaskStatusListServlet.class);

    public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String CATALOG = getParameter(request, "CATALOG", true, true, false, "");
        // An empty or missing parameter falls back to the value remembered in the session, which
        // is null on a first visit; a non-empty one replaces the session value.
        if (CATALOG == null || CATALOG.equals("")) {
            CATALOG = (String) request.getSession().getAttribute("inputCatalog");
        } else {
            request.getSession(true).setAttribute(
                    "inputCatalog", CATALOG);
        }

        if ("XML".equals(SystemConfig.DBTYPE)) {// 如果是XML方式获取
            findTaskStatusList(request, response);
        } else {//如果从DB获取
            findTaskStatusListFromDB(request, response);
        }

        // CATALOG is exposed to the JSP on both branches, after the list has been built.
        request.setAttribute("CATALOG", CATALOG);
        getServletContext().getRequestDispatcher("/rwgl/taskstatus/TaskStatusList.jsp")
                .forward(request, response);
    }

    private void findTaskStatusList(HttpServletRequest request, HttpServletResponse response) throws Exception {
        List taskStatusList = new ArrayList();

        String taskName = getParameter(request, "taskName", true, true, false, "");
        String taskStatus = getParameter(request, "taskStatus", true, true, false, "");
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer("taskName = ").append(taskName).toString());
        }
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer("taskStatus = ").append(taskStatus).toString());
        }

        ArrayList runningTaskStatusList = null;
        ArrayList waitingTaskStatusList = null;
        ArrayList quiescingTaskStatusList = null;
        // A new collector per request keeps its taskIdList dedup state from carrying over between
        // requests; the workgroup list is passed as null.
        TaskStatusCollector collector = new TaskStatusCollector(log, null, taskName, taskStatus);
        try {
            // The order running, waiting, suspended matters: the collector skips ids it has
            // already recorded, so each task appears once, under its running state first.
            runningTaskStatusList = collector.getRunningTasks();
            if (runningTaskStatusList != null) {
                if (log.isDebugEnabled()) {
                    log.debug(new StringBuffer("runningTaskStatusList.size() = ").append(runningTaskStatusList.size()).toString());
                }
                taskStatusList.addAll(runningTaskStatusList);
            }

            waitingTaskStatusList = collector.getWaitingTasks();
            if (waitingTaskStatusList != null) {
                if (log.isDebugEnabled()) {
                    log.debug(new StringBuffer("waitingTaskStatusList.size() = ").append(waitingTaskStatusList.size()).toString());
                }
                taskStatusList.addAll(waitingTaskStatusList);
            }

            quiescingTaskStatusList = collector.getQuiescingTasks();
            // getQuiescingTasks returns null on internal errors, so this check drops that part
            // instead of failing the page.
            if (quiescingTaskStatusList != null) {
                if (log.isDebugEnabled()) {
                    log.debug(new StringBuffer("quiescingTaskStatusList.size() = ").append(quiescingTaskStatusList.size()).toString());
                }
                taskStatusList.addAll(quiescingTaskStatusList);
            }
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer("taskStatusList.size() = ").append(taskStatusList.size()).toString());
            }
        } catch (Exception e) {
            log.error(e);
            request.setAttribute("CustomErr", new StringBuffer("获取任务执行状态列表出错。").append(e.getMessage()).toString());
            forward(request, response, "/error/CustomErr.jsp");
            // After forwarding to the error page, the exception is rethrown, so performTask does
            // not reach its own forward.
            throw e;
        }

        request.setAttribute("taskName", taskName);
        request.setAttribute("taskStatus", taskStatus);

        // 过滤掉不在产品任务表中的任务
        ArrayList arrayList = new ArrayList();
        // Only rows whose task id is a key of the product task map are kept; for example three
        // collected rows where one id is absent from the map leave two.
        Map task_map = TaskManager.getProductTaskMap();
        for (int i = 0; i < taskStatusList.size(); i++) {
            TaskStatusObject tStatus = (TaskStatusObject) taskStatusList.get(i);
            String taskId = tStatus.getTaskId();
            Task task = (Task) task_map.get(taskId);
            if (task == null) continue;
            arrayList.add(tStatus);
        }

        // 按照开始时间排序返回的集合
        Collections.sort(arrayList, new TaskStartTimeSeq());

        request.setAttribute("taskStatusList", arrayList);
    }

    private void findTaskStatusListFromDB(HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {
        String taskName = getParameter(request, "taskName", true, true, false, "");
        String taskStatus = getParameter(request, "taskStatus", true, true, false, "");

        // The search object carries both filters to the service, which decides how an empty name
        // or status is matched.
        TaskStatusObject searchVO = new TaskStatusObject();
        searchVO.setTaskName(taskName);
        searchVO.setStatus(taskStatus);
        ITaskStatusService service = TaskStatusServiceFactory.getInstance(SystemConfig.DBTYPE);
        try {
            List taskStatusList = service.find(searchVO);
            // Collections.sort sorts in place, so the list returned by service.find has to be
            // modifiable.
            Collections.sort(taskStatusList, new TaskStartTimeSeq());
            request.setAttribute("taskName", taskName);
            request.setAttribute("taskStatus", taskStatus);
            request.setAttribute("taskStatusList", taskStatusList);
        } catch (BaseException e) {
            if (log.isErrorEnabled()) {
                log.error("查询任务状态失败", e);
            }
            request.setAttribute("CustomErr", "查询任务状态失败");
            forward(request, response, "/error/CustomErr.jsp");
            throw e;
        }
    }
}
