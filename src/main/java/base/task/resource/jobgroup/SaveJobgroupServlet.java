/*
 * Stores a job group identified by the ID, GROUP_NAME and DESCRIPTION request parameters, then
 * redirects to JobgroupListServlet. Unlike AddJobgroupServlet, the id comes from the request
 * rather than being generated. The vo goes through checkExists before save, and a BaseException
 * from either call is logged by message only and shown on /error/CustomErr.jsp.
 */
package base.task.resource.jobgroup;

import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.resource.jobgroup.vo.JobGroupVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveJobgroupServlet extends BaseServlet {

	private static Log log = LogFactory.getLog(SaveJobgroupServlet.class);

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String ID = getParameter(request, "ID", true, true,
				false, "");
		String GROUP_NAME = getParameter(request, "GROUP_NAME", true, true,
				false, "");
		
		// The default here is null, where AddJobgroupServlet uses an empty string, so whenever
		// getParameter falls back to its default the description set on the vo is null.
		String DESCRIPTION = getParameter(request, "DESCRIPTION", true, true,
				false, null);
		List list = null;
		JobGroupVo vo = new JobGroupVo();
		vo.setId(ID);
		vo.setGroup_name(GROUP_NAME);
		vo.setDescription(DESCRIPTION);
		try {
			IJobGroupService jobService = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
			list = jobService.checkExists(vo);
			// A non-empty result aborts with E010003, so save is never reached.
			if(list.size()>0){
				throw new BaseException(ErrorCodeConfig.E010003);
			}
			jobService.save(vo);
			
		} catch (BaseException e) {
			if(log.isErrorEnabled()){
				log.error(e.getMessage());
			}
			
			request.setAttribute("CustomErr", e.getMessage());
			this.getServletContext().getRequestDispatcher("/error/CustomErr.jsp")
					.forward(request, response);
			return;
		}
		
		response.sendRedirect(new StringBuffer().append(
				request.getContextPath()).append("/base/task/resource/jobgroup/JobgroupListServlet").toString());
	}

}
