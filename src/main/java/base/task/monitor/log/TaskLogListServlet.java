/*
 * Lists task runs filtered by task name, date range and run state, choosing one of two paths from
 * SystemConfig.DBTYPE. For the XML store it loads matching task logs and matching tasks
 * separately. It then keeps only the logs whose task is in the task map, sorts them by time in
 * memory and forwards the list with the ID-to-name map. For any other store, TaskLogDB2Service
 * returns a Page for the requested page number, and that Page is forwarded to a different JSP.
 * Checked failures are rethrown unchecked because performTask declares no exceptions.
 */
package base.task.monitor.log;

import base.common.page.Page;
import base.common.servlet.AbstractHttpServlet;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasklog.TaskLogDB2Service;
import base.resource.service.tasklog.TaskLogService;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.monitor.log.comparators.TaskLogTaskBeginTimeComparator;
import base.task.monitor.log.comparators.TaskLogTaskEndTimeComparator;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.task.vo.TaskVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Description:任务执行情况查询 </p>
 */
public class TaskLogListServlet extends AbstractHttpServlet {

    private static Log log = LogFactory.getLog(TaskLogListServlet.class);
    public TaskLogListServlet() {
        super();

    }

    public void performTask( HttpServletRequest request ,
                            HttpServletResponse response) {

        String taskName = "" ;  //界面查询条件:任务名称
        String TIME1 = "";      //界面查询条件:判断 ? : 开始时间
        String TIME2 = "";      //界面查询条件:判断 ? : 结束时间
        String RUN_STATE = "";  //界面查询条件:运行状态

        // Missing parameters become empty strings, so the checks and service calls below never
        // receive null. Only taskName is trimmed.
        taskName = request.getParameter("taskName")== null?"":request.getParameter("taskName").trim();
        TIME1 = request.getParameter("TIME1")== null?"":request.getParameter("TIME1");
        TIME2 = request.getParameter("TIME2")== null?"":request.getParameter("TIME2");
        RUN_STATE = request.getParameter("RUN_STATE")== null?"":request.getParameter("RUN_STATE");

          // Date filters are widened to whole days. A start day D becomes "D 00:00:00" and an end
          // day E becomes "E 23:59:59", so both boundary days are fully included. An empty value
          // stays empty.
          if(!TIME1.equals("")){
             TIME1 += " 00:00:00";

          }
          if (!TIME2.equals("")){
             TIME2 += " 23:59:59";
          }

        // With the XML store, the task-name filter and the sorting are done here in memory. Other
        // store types hand filtering and paging to TaskLogDB2Service in the else branch.
        if ( SystemConfig.DBTYPE.equals("XML")){//XML类型数据库访问初始化
            //**作业记录信息查询
            List TaskLogList = new ArrayList();
            TaskLogVO tlvo = new TaskLogVO();
            tlvo.setSTART_TIME(TIME1);
            tlvo.setEND_TIME(TIME2);
            tlvo.setRUN_STATE(RUN_STATE);
            TaskLogService itjs = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE);
            try {
                // The checked BaseException is wrapped in an unchecked exception because
                // performTask declares none.
                TaskLogList = itjs.find(tlvo);
            } catch (BaseException e) {
                e.printStackTrace();
                throw new IllegalStateException("Task log lookup failed", e);
            }

            //**取得任务表内容
            List TaskList = new ArrayList();
            TaskVo tvo = new TaskVo();
            tvo.setTask_name(taskName);
            ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
            try {
                TaskList = its.find(tvo);
            } catch (BaseException e) {
                e.printStackTrace();
                throw new IllegalStateException("Task lookup failed", e);
            }
            Hashtable taskHT = new Hashtable();
            for (int i = 0; i < TaskList.size(); i++) {
                TaskVo obj = (TaskVo) TaskList.get(i);
                String resourceId = obj.getId();
                String resourceName = obj.getTask_name();
                       log.debug(new StringBuffer().append("resourceId: ").append(resourceId).toString());
                       log.debug(new StringBuffer().append("resourceName: ").append(resourceName).toString());
                // Tasks with a null ID are skipped because Hashtable refuses null keys. The task
                // name stored as the value must still be non-null.
                if(resourceId!=null)
                    taskHT.put(resourceId,resourceName);
            }

            //只保留属于查询到的任务的日志
            List pageDBBean = new ArrayList();
            // A log is kept only if its TASK_ID is a key of taskHT. This means the task-name
            // filter applied to the tasks above also restricts the logs.
            for(int i = 0;i < TaskLogList.size(); i++){
                TaskLogVO tklvotmp =(TaskLogVO) TaskLogList.get(i);
                String task_id = tklvotmp.getTASK_ID();
                if (taskHT.get(task_id) != null)
                    pageDBBean.add(tklvotmp);
            }

            //按任务的开始和结束时间排序
            TaskLogTaskBeginTimeComparator beginTimeComparator = new TaskLogTaskBeginTimeComparator();
            // Collections.sort is stable, so the end-time sort that runs second sets the final
            // order. The begin-time order survives only among logs whose end times compare equal.
            // Both comparators put later times first and empty times last.
            Collections.sort(pageDBBean, beginTimeComparator);

            TaskLogTaskEndTimeComparator endTimeComparator = new TaskLogTaskEndTimeComparator();
            Collections.sort(pageDBBean, endTimeComparator);

            // The filters are put back on the request so the JSP can show them. TIME1 and TIME2
            // carry the appended clock times.
            request.setAttribute("taskName",taskName);
            request.setAttribute("TIME1",TIME1);
            request.setAttribute("TIME2",TIME2);
            request.setAttribute("RUN_STATE",RUN_STATE);
            request.setAttribute("pageDBBean",pageDBBean);
            request.setAttribute("taskHT",taskHT);

            try {

                getServletContext().getRequestDispatcher("/rwgl/tasklog/TaskLogXMLList.jsp").forward(request, response);
            } catch (ServletException ex) {
                ex.printStackTrace();
                // The dispatcher's checked exceptions are wrapped for the same reason as the
                // lookups above.
                throw new RuntimeException(ex);
            } catch (IOException ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }

       }else{ //分页
          TaskLogDB2Service service = new TaskLogDB2Service();

          // getCurrentPageNo is inherited from AbstractHttpServlet. In this branch the Page
          // replaces pageDBBean and taskHT as the JSP's data.
          Page page = service.getTaskLogList(taskName,TIME1,TIME2,RUN_STATE,getCurrentPageNo(request));

          request.setAttribute("taskName",taskName);
          request.setAttribute("TIME1",TIME1);
          request.setAttribute("TIME2",TIME2);
          request.setAttribute("RUN_STATE",RUN_STATE);
          request.setAttribute("page",page);

          try {

              getServletContext().getRequestDispatcher("/rwgl/tasklog/TaskLogList.jsp").forward(request, response);
          } catch (ServletException ex) {
              ex.printStackTrace();
              throw new RuntimeException(ex);
          } catch (IOException ex) {
              ex.printStackTrace();
              throw new RuntimeException(ex);
          }
       }

    }
}
