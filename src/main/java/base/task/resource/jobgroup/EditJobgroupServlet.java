/*
 * Loads a single job group for editing and shows it in /rwgl/jobgroup/EditJobgroup.jsp. The ID
 * request parameter is wrapped in a JobGroupVo, findVo looks up the stored group, and the result
 * is put in the request as "group" before the forward. Nothing is written here, and a
 * BaseException from the lookup goes to /error/CustomErr.jsp.
 */
package base.task.resource.jobgroup;

import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.resource.jobgroup.vo.JobGroupVo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditJobgroupServlet extends BaseServlet {

	private static Log log =LogFactory.getLog(EditJobgroupServlet.class.getName());

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String ID = getParameter(request, "ID", true, true, false, "");
		JobGroupVo group = new JobGroupVo();
		// vo_temp carries only the id as the lookup key; group is replaced by whatever findVo
		// returns, cast to JobGroupVo.
		JobGroupVo vo_temp = new JobGroupVo();
		vo_temp.setId(ID);
		try {
			IJobGroupService jobService = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
			group = (JobGroupVo)jobService.findVo(vo_temp);
		} catch (BaseException e) {
			if(log.isErrorEnabled()){
				log.error(e.getMessage());
			}
			
			request.setAttribute("CustomErr", e.getMessage());
			this.getServletContext().getRequestDispatcher(
					"/error/CustomErr.jsp").forward(request, response);
			return;
		}
		// This is a forward rather than a redirect because the loaded group travels only as a
		// request attribute.
		request.setAttribute("group", group);
		this.getServletContext().getRequestDispatcher(
				"/rwgl/jobgroup/EditJobgroup.jsp").forward(request, response);
	}

	public EditJobgroupServlet() {
		super();
	}

}
