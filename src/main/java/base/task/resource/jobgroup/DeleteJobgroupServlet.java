/*
 * Deletes one or more job groups whose ids arrive as repeated ID request parameters, then
 * redirects to JobgroupListServlet. The whole id array goes to batchDel in a single call. A
 * BaseException is logged by message only, without the stack trace, and shown on
 * /error/CustomErr.jsp; other exceptions propagate out of performTask.
 */
package base.task.resource.jobgroup;

import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteJobgroupServlet extends BaseServlet {

	private static Log log = LogFactory.getLog(DeleteJobgroupServlet.class);

	public DeleteJobgroupServlet() {
		super();
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String[] Ids = getParameterValues(request, "ID", true, true,
				true, null);

		try {
			IJobGroupService jobService = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
			jobService.batchDel(Ids);
		} catch (BaseException e) {
			if(log.isErrorEnabled()){
				log.error(e.getMessage());
			}
			
			request.setAttribute("CustomErr", e.getMessage());
			this.getServletContext().getRequestDispatcher(
					"/error/CustomErr.jsp").forward(request, response);
			return;
		}
		
		// The redirect is sent only after batchDel returns, so the list page is loaded by a fresh
		// request and reflects the state after the delete.
		response.sendRedirect(new StringBuffer().append(
				request.getContextPath()).append("/base/task/resource/jobgroup/JobgroupListServlet").toString());
	}

}
