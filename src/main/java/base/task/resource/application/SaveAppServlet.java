/*
 * Saves edits to an existing application. It reads the ID, name and description into an
 * ApplicationVO, asks the service through isExists whether the VO clashes, and calls save only
 * when it does not. On success it redirects to AppListServlet; on a clash it forwards to the error
 * page with the CustomErr message.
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

public class SaveAppServlet extends BaseServlet {
	private static final Log log = LogFactory.getLog(SaveAppServlet.class);
	
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String ID = this.getParameter(request, "ID", true, true, false,"");
		String SYSTEM_NAME = this.getParameter(request, "SYSTEM_NAME", true, true, false,"");
		String DESCRIPTION =this.getParameter(request, "DESCRIPTION", true, true, false,null);
		ApplicationVO vo=new ApplicationVO();
		vo.setId(ID);
		vo.setSystem_name(SYSTEM_NAME);
		vo.setDescription(DESCRIPTION);
		
		IApplicationService ias = ApplicationServiceFactory.getInstance(SystemConfig.DBTYPE);
		boolean isexits=false;
		// Unlike AddAppServlet, which checks only the name through isExists2, this passes the
		// whole VO, including its ID, to isExists.
		isexits = ias.isExists(vo);
		if(!isexits){
			ias.save(vo);
			request.setAttribute("system", vo);
			response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath()))
    	               .append("/base/task/resource/application/AppListServlet").toString());
		}else{
			String message = "应用名称已经存在！";
			request.setAttribute("CustomErr", message);
			getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request, response);
		}
	  }
	}
