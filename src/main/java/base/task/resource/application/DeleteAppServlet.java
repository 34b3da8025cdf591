/*
 * Deletes every application whose ID was submitted in a single batchDel call, then redirects the
 * browser back to AppListServlet so the updated list is shown.
 */
package base.task.resource.application;

import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.application.interfaces.IApplicationService;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteAppServlet extends BaseServlet {

	private static final Log log = LogFactory.getLog(DeleteAppServlet.class);
	
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// getParameterValues gathers every value of the repeated ID field into one array, so
		// several checked rows are deleted together.
		String[] Ids = this.getParameterValues(request, "ID", true, true, true, null);
		IApplicationService ias = ApplicationServiceFactory.getInstance(SystemConfig.DBTYPE);
		ias.batchDel(Ids);
		response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath()))
	               .append("/base/task/resource/application/AppListServlet").toString());
	}
}
