/*
 * Prepares the history chart page. It reads start and end dates and times plus the task list. When
 * no start date is given, it fills in a range that covers the ten days up to now. It then stores
 * the five values as request attributes and forwards to HistoryTaskChart.jsp.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HistoryTaskChartServlet extends BaseServlet {

	private static Log log = LogFactory.getLog(HistoryTaskChartServlet.class);

	public HistoryTaskChartServlet() {
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String TI_START_DATE = getParameter(request, "TI_START_DATE", true,
				true, false, "");

		String TI_START_TIME = getParameter(request, "TI_START_TIME", true,
				true, false, "");

		String TI_END_DATE = getParameter(request, "TI_END_DATE", true, true,
				false, "");

		String TI_END_TIME = getParameter(request, "TI_END_TIME", true, true,
				false, "");

		// These strings serve only the debug log and are built before any default is filled in, so
		// they show the raw request values.
		String starttime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ").append(
				TI_START_TIME).toString();

		String endtime = new StringBuffer(String.valueOf(TI_END_DATE)).append(" ").append(
				TI_END_TIME).toString();

		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("starttime:").append(starttime)
					.toString());
		}

		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("endtime:").append(endtime).toString());
		}

		String Task_List = getParameter(request, "Task_List", true, true, false,
				"");

		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("Task_List:").append(Task_List)
					.toString());
		}

		// Only the start date decides. If it is empty, the end date and both times from the
		// request are overwritten as well.
		if (TI_START_DATE == null || TI_START_DATE.equals("")) {
			Calendar currentDate = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");

			// The end is formatted before the calendar is moved back, so it holds the current
			// moment. The start is the same clock time ten days earlier, so at 14:30:00 the range
			// runs from 14:30:00 ten days ago to 14:30:00 now.
			TI_END_DATE = df1.format(currentDate.getTime());

			TI_END_TIME = df2.format(currentDate.getTime());

			// Calendar.add carries across month and year boundaries, so ten days before the 3rd of
			// a month falls in the previous month.
			currentDate.add(Calendar.DAY_OF_MONTH, -10);

			TI_START_DATE = df1.format(currentDate.getTime());
			TI_START_TIME = df2.format(currentDate.getTime());
		}

		request.setAttribute("TI_START_DATE", TI_START_DATE);
		request.setAttribute("TI_START_TIME", TI_START_TIME);
		request.setAttribute("TI_END_DATE", TI_END_DATE);
		request.setAttribute("TI_END_TIME", TI_END_TIME);
		request.setAttribute("Task_List", Task_List);

		forward(request, response, "/rwgl/monitor/task/HistoryTaskChart.jsp");

	}
}
