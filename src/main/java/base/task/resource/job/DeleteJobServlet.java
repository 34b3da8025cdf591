/*
 * Deletes all the jobs whose IDs arrive in the repeated "ID" request parameter, using one batch
 * call to the job service. It then redirects to the job list for the same CATALOG. Any exception
 * is logged, and its message is shown on the shared error page.
 */
package base.task.resource.job;

import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 删除选中的工作
 * <p>Title: 数据交换（抽取、转换、加载）</p>
 * 
 */
public class DeleteJobServlet extends BaseServlet {

	private static Log log = LogFactory.getLog(DeleteJobServlet.class);
	public void performTask(HttpServletRequest request, 
			HttpServletResponse response)throws Exception {
		try {
			String CATALOG = getParameter(request, "CATALOG", true, true, false, "");
			String[] ids = getParameterValues(request, "ID", true, true, true, null);
			IJobService ijb = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
			ijb.batchDel(ids);
			// The redirect is sent only after batchDel returns. A failure there skips the redirect
			// and goes to the catch block instead.
			response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath()))
			.append("/base/task/resource/job/JobListServlet?CATALOG=")
			.append(CATALOG).toString());
		} catch (Exception e) {
			log.error(e);
			request.setAttribute("CustomErr",e.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}
		
	}

}
