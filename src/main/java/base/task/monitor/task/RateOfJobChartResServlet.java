package base.task.monitor.task;

import base.task.base.servlet.ChartServlet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RateOfJobChartResServlet extends ChartServlet {

	private static Log log = LogFactory
			.getLog(RateOfJobChartResServlet.class);

	public RateOfJobChartResServlet() {
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		try {
			if (log.isDebugEnabled()) {
				log.debug("Enter into RateOfJobChartResServlet");
			}

			String TI_TASK_ID = getParameter(request, "TI_TASK_ID", true, true,
					false, "");

			String TI_START_DATE = getParameter(request, "TI_START_DATE", true,
					true, false, "");

			String TI_END_DATE = getParameter(request, "TI_END_DATE", true,
					true, false, "");

			String TI_TASK_NAME = "";

			// Both ends use midnight. "2007-04-01" to "2007-04-12" gives 2007-04-01 00:00:00 to
			// 2007-04-12 00:00:00, so the end date's own day lies after endtime.
			String starttime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ")
					.append("00:00:00").toString();

			String endtime = new StringBuffer(String.valueOf(TI_END_DATE)).append(" ").append(
					"00:00:00").toString();

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer("starttime:").append(starttime)
						.toString());
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer("endtime:").append(endtime)
						.toString());
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer("taskid:").append(TI_TASK_ID)
						.toString());
			}

		} catch (Exception ex) {
			log.error(ex);
			request.setAttribute("CustomErr", ex.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}
	}

}
