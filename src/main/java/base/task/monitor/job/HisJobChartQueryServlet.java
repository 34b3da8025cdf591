/*
 * Prepares the historical job chart page by reading the period and the chosen job list from the
 * request and forwarding them as request attributes to HistoryJobChart.jsp. When no start date is
 * given, it fills in a default window covering the last ten days. It reads the same five parameter
 * names, START_DATE, START_TIME, END_DATE, END_TIME and Job_List, that HisJobChartResServlet
 * reads.
 */
package base.task.monitor.job;

import base.task.base.servlet.BaseServlet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HisJobChartQueryServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(HisJobChartQueryServlet.class);
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String JI_START_DATE = getParameter(request, "START_DATE", true, true,
				false, "");
		String JI_START_TIME = getParameter(request, "START_TIME", true, true,
				false, "");
		String JI_END_DATE = getParameter(request, "END_DATE", true, true,
				false, "");
		String JI_END_TIME = getParameter(request, "END_TIME", true, true,
				false, "");
		// Date and time are joined with one space, as in "START_DATE START_TIME". These strings
		// only feed the debug lines below and hold the raw values, not the defaults applied later.
		String starttime = new StringBuffer(String.valueOf(JI_START_DATE))
				.append(" ").append(JI_START_TIME).toString();
		String endtime = new StringBuffer(String.valueOf(JI_END_DATE))
				.append(" ").append(JI_END_TIME).toString();
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("starttime:").append(starttime)
					.toString());
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("endtime:").append(endtime).toString());
		String Job_List = getParameter(request, "Job_List", true, true, false,"");
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("Job_List:").append(Job_List).toString());
		// Only an empty start date triggers the default, and then all four period values are
		// replaced, even an end date the user did give.
		if (JI_START_DATE == null || JI_START_DATE.equals("")) {
			Calendar currentDate = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
			JI_END_DATE = df1.format(currentDate.getTime());
			JI_END_TIME = df2.format(currentDate.getTime());
			// The start is the same clock time ten days before now, for example now minus ten days
			// at the same HH:mm:ss. Calendar carries the change across month and year boundaries.
			currentDate.add(Calendar.DATE, -10);
			JI_START_DATE = df1.format(currentDate.getTime());
			JI_START_TIME = df2.format(currentDate.getTime());
		}
		// These attributes carry the possibly defaulted values, so the page always gets a complete
		// period.
		request.setAttribute("START_DATE", JI_START_DATE);
		request.setAttribute("START_TIME", JI_START_TIME);
		request.setAttribute("END_DATE", JI_END_DATE);
		request.setAttribute("END_TIME", JI_END_TIME);
		request.setAttribute("Job_List", Job_List);
		
		forward(request, response, "/rwgl/monitor/job/HistoryJobChart.jsp");

	}
}
