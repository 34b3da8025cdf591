/*
 * Handles a request to verify a task and switch it to development state, then redirects to the
 * task status list for the current catalog. With DBTYPE "XML" the check runs directly through
 * TaskInit. With "DB2" it only saves an operation "4" record, which TaskStatusMonitorThread picks
 * up on a later poll. Any other DBTYPE only redirects.
 */
package base.task.monitor.task;

import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.interfaces.TaskStatusServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.process.task.TaskInit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：该类对任务进行校验，并切换任务到开发状态进行编辑
 * 
 */
public class VerifyTaskStateServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(VerifyTaskStateServlet.class);

	/**
	 * 该方法是对父类方法的重写，完成对任务的校验与切换动作
	 * 
	 * @param request
	 *            HttpServletRequest 对象
	 * @param response
	 *            HttpServletResponse 对象
	 */
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = getParameter(request, "taskId", true, true, false, "");
		// 取目录参数
		String inputCatalog = getParameter(request, "CATALOG", true, true,
				false, "");
		// An empty CATALOG falls back to the one kept in the session, and a non-empty one is
		// stored there for later requests.
		if (inputCatalog == null || inputCatalog.equals("")) {
			inputCatalog = (String) request.getSession().getAttribute(
					"inputCatalog");
		} else {
			request.getSession(true).setAttribute("inputCatalog", inputCatalog);
		}

		if ("XML".equals(SystemConfig.DBTYPE)) {
			TaskInit.verifyTaskStatus(taskId, log);
		} else if ("DB2".equals(SystemConfig.DBTYPE)) {
			verifyTaskStatusDB2(request);
		}

		// A null catalog is sent as an empty CATALOG value.
		response.sendRedirect(new StringBuffer(String.valueOf(request
				.getContextPath())).append(
				"/base/task/monitor/task/TaskStatusListServlet?CATALOG=")
				.append(inputCatalog == null ? "" : inputCatalog).toString());
	}

	/**
	 * 提交对任务的校验操作，由状态监听线程执行校验
	 * 
	 * @throws Exception
	 */
	public void verifyTaskStatusDB2(HttpServletRequest request)
			throws Exception {

		// taskId is read again from the request rather than passed in from performTask.
		String taskID = getParameter(request, "taskId", true, true, false, "");

		ITaskStatusService service = TaskStatusServiceFactory
				.getInstance(SystemConfig.DBTYPE);
		// 将其操作状态置为校验
		TaskStatusObject updateVO = new TaskStatusObject();
		updateVO.setTaskId(taskID);
		// The monitor thread sends operation "4" to verifyTaskStatus, so the check happens
		// asynchronously after this request returns.
		updateVO.setOperation("4");
		service.save(updateVO);

	}
}
