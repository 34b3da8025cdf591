/*
 * Creates a job group from the GROUP_NAME and DESCRIPTION request parameters, then redirects the
 * browser to JobgroupListServlet. The values go into a JobGroupVo that is first passed to
 * checkExists, and add is called only when that returns an empty list. A BaseException from either
 * step is logged with its stack trace and shown through /error/CustomErr.jsp instead.
 */
package base.task.resource.jobgroup;

import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.resource.jobgroup.vo.JobGroupVo;
import base.task.util.StringUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddJobgroupServlet extends BaseServlet {

	private static Log log = LogFactory.getLog(AddJobgroupServlet.class.getName());

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String GROUP_NAME = getParameter(request, "GROUP_NAME", true, true,
				false, "");
		
		String DESCRIPTION = getParameter(request, "DESCRIPTION", true, true,
				false, "");
		IJobGroupService jobService = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
		JobGroupVo vo = new JobGroupVo();
		vo.setGroup_name(GROUP_NAME);
		vo.setDescription(DESCRIPTION);
		try {
			List list = jobService.checkExists(vo);
			// A non-empty result aborts with error code E010003 before any id is made, so nothing
			// is written.
			if(list.size()>0){
				throw new BaseException(ErrorCodeConfig.E010003);
			}
			// The id is set only after the check passes, so checkExists receives a vo on which
			// setId has not been called.
			String ID = StringUtil.getUniqueID();
			vo.setId(ID);
			jobService.add(vo);
			
		} catch (BaseException e) {
			if(log.isErrorEnabled()){
				log.error(e.getMessage(),e);
			}
			
			request.setAttribute("CustomErr", e.getMessage());
			this.getServletContext().getRequestDispatcher("/error/CustomErr.jsp")
					.forward(request, response);
			// Returning after the forward stops the redirect below from being sent on a response
			// the error page has already written.
			return;
		}
		
		response.sendRedirect(new StringBuffer().append(
				request.getContextPath()).append("/base/task/resource/jobgroup/JobgroupListServlet").toString());
	}

	public AddJobgroupServlet() {
		super();
	}

}
