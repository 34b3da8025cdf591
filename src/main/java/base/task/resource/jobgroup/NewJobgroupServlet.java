/*
 * Shows the form for a new job group by forwarding straight to /rwgl/jobgroup/NewJobgroup.jsp,
 * with no parameters read and no service called, so nothing is checked or stored here.
 */
package base.task.resource.jobgroup;

import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewJobgroupServlet extends BaseServlet {

	private static Log log =LogFactory.getLog(NewJobgroupServlet.class);

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		this.getServletContext().getRequestDispatcher("/rwgl/jobgroup/NewJobgroup.jsp")
		.forward(request, response);
		
	}

}
