/*
 * Builds the job group list page. It reads the paging and filter parameters and loads jobs from
 * the job service to learn which groups have jobs. It then loads groups from the group service
 * filtered by GROUP_NAME and forwards both, with the filter values, to
 * /rwgl/jobgroup/JobgroupList.jsp. The job lookup runs outside the try, so only a BaseException
 * from jobGroupReader reaches the error page.
 */
package base.task.resource.jobgroup;

import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.resource.job.vo.JobVo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JobgroupListServlet extends BaseServlet {

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		int nCurrentPage;
		String strPage = getParameter(request, "currentPage", true, true,
				false, "1");
		try {
			// A null or non-numeric page value falls back to page 1.
			nCurrentPage = (strPage == null) ? 1 : Integer.parseInt(strPage);
		} catch (Exception e) {
			nCurrentPage = 1;
		}
		String url = request.getRequestURI();

		String GROUP_NAME = getParameter(request, "GROUP_NAME", true, true,
				false, "");

		String DESCRIPTION = getParameter(request, "DESCRIPTION", true, true,
				false, "");

		String queryStr = "select ID, GROUP_NAME, DESCRIPTION from EII_JOBGROUP where 1 = 1 ";
		if (!GROUP_NAME.equals("") && !DESCRIPTION.equals("")) {

			if (log.isDebugEnabled())
				log.debug(queryStr);
		}

		List usingGroups = new ArrayList();
		List inUsing = new ArrayList();

		IJobService jobService = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
		// The call passes "0" and three empty strings, and the returned list holds JobVo items.
		inUsing = jobService.findJobList("0", "", "", "");
		// group id -> id of a job that belongs to that group
		Hashtable inUsingHashtable = new Hashtable();
		// Each job writes its group id as the key, so a group with several jobs keeps only the id
		// of the last one in list order. The page gets one entry per group seen among the jobs.
		for (int i = 0; i < inUsing.size(); i++) { 
			JobVo jvo = (JobVo) inUsing.get(i);
			String jobid = jvo.getId();
			String jgroupid = jvo.getGroup_id();
			inUsingHashtable.put(jgroupid, jobid);
		}

		IJobGroupService jobGroupService = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
		try {
			usingGroups = jobGroupService.jobGroupReader(GROUP_NAME, true);
		} catch (BaseException e) {
			if (log.isErrorEnabled())
				log.error(e.getMessage());

			request.setAttribute("CustomErr", e.getMessage());
			this.getServletContext().getRequestDispatcher(
					"/error/CustomErr.jsp").forward(request, response);
			return;
		}
		// The filter values are sent back so the page can show what was searched for.
		request.setAttribute("GROUP_NAME", GROUP_NAME);
		request.setAttribute("DESCRIPTION", DESCRIPTION);
		request.setAttribute("usingGroups", usingGroups);
		request.setAttribute("inUsing", inUsingHashtable);
		this.getServletContext().getRequestDispatcher(
				"/rwgl/jobgroup/JobgroupList.jsp").forward(request, response);
	}

	private static Log log = LogFactory.getLog(JobgroupListServlet.class);
}
