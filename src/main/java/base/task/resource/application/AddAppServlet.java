/*
 * Handles the add-application form. It reads the name and description, builds an ApplicationVO
 * with a fresh unique ID, and inserts it only if isExists2 reports the name unused. On success it
 * redirects the browser to AppListServlet. If the name is taken, it forwards to the shared error
 * page with the message in the CustomErr attribute.
 */
package base.task.resource.application;

import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.application.interfaces.IApplicationService;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.application.vo.ApplicationVO;
import base.task.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddAppServlet extends BaseServlet{
	private static final Log log = LogFactory.getLog(AddAppServlet.class);
	
	public void performTask(HttpServletRequest request, HttpServletResponse response)
	throws Exception{
		String SYSTEM_NAME = this.getParameter(request, "SYSTEM_NAME", true, true, false, "");
		String DESCRIPTION =this.getParameter(request, "DESCRIPTION", true, true, false, ""); 
		ApplicationVO appvo = new ApplicationVO();
		appvo.setId(StringUtil.getUniqueID());
		appvo.setSystem_name(SYSTEM_NAME);
		appvo.setDescription(DESCRIPTION);
		
		IApplicationService ias = ApplicationServiceFactory.getInstance(SystemConfig.DBTYPE);
		// The initial true is overwritten by isExists2 straight away, so only the service's answer
		// decides between insert and error.
		boolean isexits =true;
		isexits= ias.isExists2(SYSTEM_NAME);
		if(!isexits){
			ias.add(appvo);
			// A redirect rather than a forward makes the browser request the list anew, so
			// reloading the page shows the list instead of posting the form again.
			response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath()))
			            .append("/base/task/resource/application/AppListServlet").toString());
		}else{
			String message = "应用名称已经存在！";
			request.setAttribute("CustomErr", message);
			getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request, response);
		}
	}
}
