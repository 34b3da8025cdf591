/*
 * Prepares the job success-rate chart page. It reads a task id and start and end dates, puts them
 * back as request attributes together with an empty Hashtable under "taskList", and forwards to
 * RateOfJobChart.jsp.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RateOfJobChartQueryServlet extends BaseServlet {

	private static Log log = LogFactory
			.getLog(RateOfJobChartQueryServlet.class);

	public RateOfJobChartQueryServlet() {
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String TI_TASK_ID = getParameter(request, "TI_TASK_ID", true, true,
				false, "");

		String TI_START_DATE = getParameter(request, "TI_START_DATE", true,
				true, false, "");

		String TI_END_DATE = getParameter(request, "TI_END_DATE", true, true,
				false, "");

		Hashtable taskList = new Hashtable();

		// Unlike the other query servlets, this one fills in no default dates, so empty values
		// reach the page as they came.
		request.setAttribute("TI_TASK_ID", TI_TASK_ID);
		request.setAttribute("TI_START_DATE", TI_START_DATE);
		request.setAttribute("TI_END_DATE", TI_END_DATE);
		request.setAttribute("taskList", taskList);

		if (log.isDebugEnabled()) {
			log.debug("begin to invoke the jsp page");
		}

		forward(request, response, "/eii/jsp/monitor/task/RateOfJobChart.jsp");
	}
}
