/*
 * Lists tasks for the management page. It reads the TASK_NAME, STATUS and RUN_TYPE filters and
 * loads the task-job list and the filtered task list from services chosen by SystemConfig.DBTYPE.
 * Both lists are forwarded to /rwgl/task/TaskList.jsp, and a BaseException from either lookup
 * sends its message to /error/CustomErr.jsp instead.
 */
package base.task.resource.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.resource.task.vo.TaskJobVo;
import base.task.resource.task.vo.TaskVo;

import com.hx.log.Log;
import com.hx.log.LogFactory;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Description: 进入任务管理页面</p>
 */

public class TaskListServlet extends BaseServlet {
	//define logger
	private static Log log = LogFactory.getLog(TaskListServlet.class);
	public TaskListServlet() {
	}

	public void performTask(HttpServletRequest httpServletRequest
											 , HttpServletResponse httpServletResponse) throws Exception {

		//get parameters
	    String TASK_NAME = getParameter(httpServletRequest,"TASK_NAME",true,true,false,"");
		String STATUS = getParameter(httpServletRequest,"STATUS",true,true,false,"") ;
		log.debug(STATUS);
		String RUN_TYPE = getParameter(httpServletRequest,"RUN_TYPE",true,true,false,"");
	
		List selectedTasks= new ArrayList();//展示的是已经选中的Task
	    List taskList=new ArrayList();//展示全部Task
	 
		//接收参数
	    //存储当前页号
		int nCurrentPage = 1;
	    String qStr = "";
	    String strPage = getParameter(httpServletRequest,"currentPage",true,true,false,"1");
	    
	    try { 
			nCurrentPage = (strPage == null ? 1 : Integer.parseInt(strPage));
		}
	     catch (Exception e){    
			nCurrentPage = 1;
		}

		try  {
			ITaskService taskService = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			ITaskJobService taskJobService = TaskJobServiceFactory.getInstance(SystemConfig.DBTYPE);
			TaskJobVo taskjobVo=new TaskJobVo();
			// An empty TaskJobVo is passed as the filter, so this lookup does not depend on the
			// request parameters.
			selectedTasks=taskJobService.find(taskjobVo);//根据业务条件查找的展示的是已经选中的Task
			TaskVo taskvo=new TaskVo();
			taskvo.setTask_name(TASK_NAME);
			taskvo.setStatus(STATUS);
			taskvo.setRun_type(RUN_TYPE);
			// The three request filters go into the TaskVo given to find, and the service decides
			// how they select tasks.
			taskList=taskService.find(taskvo);//查找所有的Task
		} catch (BaseException ex) {
			if (log.isDebugEnabled()) {
				  log.debug(ex.toString());
				}
			httpServletRequest.setAttribute("CustomErr", ex.getMessage() );
			forward(httpServletRequest , httpServletResponse ,"/error/CustomErr.jsp" );
			return;
		}
	   	// The filter values are echoed back so the page can show the criteria that produced
	   	// taskList.
	   	httpServletRequest.setAttribute("TASK_NAME", TASK_NAME );
	    httpServletRequest.setAttribute("STATUS", STATUS );
	    log.debug("status:"+STATUS);
	    httpServletRequest.setAttribute("RUN_TYPE", RUN_TYPE);
	    httpServletRequest.setAttribute("selectedTasks", selectedTasks);
		httpServletRequest.setAttribute("taskList", taskList);
		this.getServletContext().getRequestDispatcher("/rwgl/task/TaskList.jsp").forward(httpServletRequest , httpServletResponse);
				
	}
}
