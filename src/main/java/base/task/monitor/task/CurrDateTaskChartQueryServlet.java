/*
 * Prepares the page for today's task chart. It reads the date, the start and end times and the
 * task list from the request. When no date is given, it falls back to the current date from
 * 00:00:00 to 23:00:00. It then stores the four values as request attributes and forwards to
 * CurrDateTaskChart.jsp.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CurrDateTaskChartQueryServlet extends BaseServlet {

	private static Log log = LogFactory
			.getLog(CurrDateTaskChartQueryServlet.class);

	public CurrDateTaskChartQueryServlet() {
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		
		String TI_START_DATE = getParameter(request, "TI_START_DATE", true, true, false, "");

		String TI_START_TIME = getParameter(request, "TI_START_TIME", true, true, false, "");
		
		String TI_END_TIME=getParameter(request, "TI_END_TIME", true, true, false, "");

		// starttime and endtime are only logged. They are built before the default is filled in,
		// so an empty date yields a string that starts with a space, and String.valueOf turns a
		// null date into "null" instead of throwing.
		String starttime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ").append(
				TI_START_TIME).toString();

		String endtime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ").append(
				TI_END_TIME).toString();

		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("starttime:").append(starttime)
					.toString());
		}

		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("endtime:").append(endtime).toString());
		}

		String Task_List = getParameter(request, "Task_List", true, true, false, "");

		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("Task_List:").append(Task_List)
					.toString());
		}

		// Only the date is checked. A missing date also replaces both times, while a given date
		// with empty times passes the empty times on. With no date, the values become today's
		// date, 00:00:00 and 23:00:00.
		if (TI_START_DATE == null || TI_START_DATE.equals("")) {
			Calendar currentDate = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

			TI_START_DATE = df1.format(currentDate.getTime());
			TI_START_TIME="00:00:00";
			TI_END_TIME="23:00:00";
		}

		// The JSP reads these back as request attributes, and Task_List passes through unchanged.
		request.setAttribute("TI_START_DATE", TI_START_DATE);
		request.setAttribute("TI_START_TIME", TI_START_TIME);
		request.setAttribute("TI_END_TIME", TI_END_TIME);
		request.setAttribute("Task_List", Task_List);

		forward(request, response,
				"/eii/jsp/monitor/task/CurrDateTaskChart.jsp");

	}
}
