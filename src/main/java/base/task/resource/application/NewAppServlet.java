/*
 * Shows the blank form for a new application by forwarding to NewApp.jsp; it reads no parameters
 * and calls no service.
 */
package base.task.resource.application;

import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewAppServlet extends BaseServlet{
	private static final Log log = LogFactory.getLog(NewAppServlet.class);
	
	public void performTask(HttpServletRequest request, HttpServletResponse response)
	throws Exception{
        getServletContext().getRequestDispatcher("/rwgl/application/NewApp.jsp").forward(request, response);
	}
}
