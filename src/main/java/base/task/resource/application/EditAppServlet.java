/*
 * Loads one application by ID and forwards it to EditApp.jsp as the system attribute. It also
 * passes a message, which is non-empty only when the error parameter equals 1; in that case the
 * message says the application name already exists.
 */
package base.task.resource.application;

import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.application.interfaces.IApplicationService;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.application.vo.ApplicationVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditAppServlet extends BaseServlet{
	private static final Log log = LogFactory.getLog(EditAppServlet.class);
	
	public void performTask(HttpServletRequest request, HttpServletResponse response)
	throws Exception{
		String ID=this.getParameter(request, "ID", true, true, false, "");
		String error=this.getParameter(request, "error", true, true, false, "");
		String message = "";
		// Any error value other than "1", including the empty string, leaves message empty, so the
		// page shows no warning.
		if(error.equals("1")){
			message = "应用系统名称已经存在！";
		}
		ApplicationVO vo = new ApplicationVO();
		vo.setId(ID);
		IApplicationService ias = ApplicationServiceFactory.getInstance(SystemConfig.DBTYPE);
		ApplicationVO system = (ApplicationVO)ias.findVo(vo);
		request.setAttribute("system", system);
		request.setAttribute("message", message);
        getServletContext().getRequestDispatcher("/rwgl/application/EditApp.jsp").forward(request, response);
	}
}
