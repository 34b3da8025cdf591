/*
 * Starts tasks on demand, then redirects to the task status list for the current catalog. The
 * catalog comes from the request or, when that is empty, from the session. With the XML
 * configuration it calls TaskInit.runTaskAtOnce in one of three modes: a batch of selected tasks,
 * the pool runnable id for status "2", or the task id for status "3". With DB2 it only saves a
 * task status record carrying operation "1". With any other DBTYPE it just redirects.
 */
package base.task.monitor.task;

import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.interfaces.TaskStatusServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.process.task.TaskInit;
import base.task.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StartTaskServlet extends BaseServlet {
  private static Log log = LogFactory.getLog(StartTaskServlet.class);

  public void performTask(HttpServletRequest request,
                          HttpServletResponse response) throws Exception {
    //取出传递过来的参数taskId。
    String taskId = getParameter(request, "taskId", true, true, false, "");
    //取出传递过来的参数threadPoolRunnableId。
    String threadPoolRunnableId = getParameter(request, "threadPoolRunnableId", true, true, false, "");
    //取出传递过来的参数status。
    String status = getParameter(request, "status", true, true, false, "");
//取出传递过来的参数runSelects。
    String runSelects = getParameter(request, "runSelects", true, true, false, "");
//取出传递过来的参数runTasks。
    String runTasks = getParameter(request, "runTasks", true, true, false, "");
    //取出传递过来的参数CATALOG。
    String inputCatalog = getParameter(request, "CATALOG", true, true, false, "");

    // An empty CATALOG falls back to the session value, which may itself be null. A non-empty one
    // is stored in the session for later requests.
    if (inputCatalog == null || inputCatalog.equals("")) {
      inputCatalog = (String) request.getSession().getAttribute("inputCatalog");
    }
    else {
      //session保存inputCatalog
      HttpSession session = request.getSession(true);
      session.setAttribute("inputCatalog", inputCatalog);
    }

    // The batch mode is checked first, so status is ignored when catalog "2" comes with runSelects
    // "true" and a non-empty runTasks.
    if ("XML".equals(SystemConfig.DBTYPE)) {
      //启动选中的多个任务
      if ("2".equals(inputCatalog) && runSelects.equalsIgnoreCase("true")
          && runTasks.length() > 0) {

          // 分割从前台传来的参数
          runTasks = runTasks.substring(0, runTasks.length() - 1);
          // runTasks holds "id,status" entries, each ended by ';', and the final character is cut
          // before splitting. Example: "T1,2;T2,3;" becomes "T1,2;T2,3" and splits into "T1,2" and
          // "T2,3".
          String[] tasks = StringUtil.convertToArray(runTasks, ";");
          // 循环运行所有的Task
          for (int i = 0; i < tasks.length; i++) {
              // The id is the text before the first comma; the status is the rest of the entry
              // after it.
              String idTemp = tasks[i].substring(0, tasks[i].indexOf(','));

              // status取得
              String statusTemp = tasks[i].substring(tasks[i].indexOf(',')+ 1);

              // The first failure stops the loop and goes to the error page, while tasks started
              // before it keep running.
              try {
                  log.info("status = " + statusTemp + ", 启动任务。TaskId[" + i
                          + "] = " + idTemp );
                  TaskInit.runTaskAtOnce(idTemp, statusTemp, log);
              }
              catch (Exception e) {
                  log.error("不能启动任务！", e);
                  request.setAttribute("CustomErr", "不能启动任务！" + e.getMessage());
                  forward(request, response, "/error/CustomErr.jsp");
                  return;
              }
          }
      } else if (status.equals("2")) {
          try {
              log.info("status = 2" + ", 启动任务。TaskId = " + threadPoolRunnableId);
              // In status "2" the pool runnable id, not taskId, is passed as the id to start.
              TaskInit.runTaskAtOnce(threadPoolRunnableId, status, log);
          }
          catch (Exception e) {
              log.error("不能启动任务！", e);
              request.setAttribute("CustomErr", "不能启动任务！" + e.getMessage());
              forward(request, response, "/error/CustomErr.jsp");
              return;
          }
      } else if (status.equals("3")) {
          //启动单个任务
          try {
              log.info("status = 3" + ", 启动任务。TaskId = " + taskId);
              // In status "3" the task is started by its task id.
              TaskInit.runTaskAtOnce(taskId, status, log);
          }
          catch (Exception e) {
              log.error("不能启动任务！", e);
              request.setAttribute("CustomErr", "不能启动任务！" + e.getMessage());
              forward(request, response, "/error/CustomErr.jsp");
              return;
          }
      }
    }
    else if ("DB2".equals(SystemConfig.DBTYPE)) {
        //启动单个任务
        runTaskAtOnceDB2(request);
    }

    // A null catalog is sent as an empty CATALOG parameter.
    response.sendRedirect(request.getContextPath()
            + "/base/task/monitor/task/TaskStatusListServlet?CATALOG="
            + (inputCatalog == null ? "" : inputCatalog));
  }

  /**
   * The task is not run here. A TaskStatusObject with operation "1" is saved for the task id, and
   * exceptions propagate out of performTask rather than reaching the error page.
   */
  public void runTaskAtOnceDB2(HttpServletRequest request) throws Exception {
      //获取任务ID
      String taskID = getParameter(request, "taskId", true, true, false, "");

      //创建service
      ITaskStatusService service = TaskStatusServiceFactory.getInstance(SystemConfig.DBTYPE);

      //创建VO
      TaskStatusObject updateVO = new TaskStatusObject();

      //设置TaskID
      updateVO.setTaskId(taskID);

      //设置操作：1-执行
      updateVO.setOperation("1");

      //调用保存
      service.save(updateVO);

  }
}
