package base.task.monitor.task;

import base.task.base.servlet.ChartServlet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.data.time.TimeSeriesCollection;

public class CurrDateTaskChartResServlet extends ChartServlet {

	private static Log log = LogFactory
			.getLog(CurrDateTaskChartResServlet.class);

	public CurrDateTaskChartResServlet() {
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		try {
			if (log.isDebugEnabled()) {
				log.debug("Enter into HisTaskChartResServlet");
			}

			String TI_START_DATE = getParameter(request, "TI_START_DATE", true,
					true, false, "");

			String TI_START_TIME = getParameter(request, "TI_START_TIME", true,
					true, false, "");

			String TI_END_TIME = getParameter(request, "TI_END_TIME", true,
					true, false, "");

			// starttime, endtime and Task_List are only logged here. They do not reach the chart.
			String starttime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ")
					.append(TI_START_TIME).toString();

			// endtime also uses TI_START_DATE, so the range stays within a single day.
			String endtime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ").append(
					TI_END_TIME).toString();

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer("starttime:").append(starttime)
						.toString());
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer("endtime:").append(endtime)
						.toString());
			}

			String Task_List = getParameter(request, "Task_List", true, true,
					false, "");

			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer("Task_List:").append(Task_List)
						.toString());
			}

			String tempname = "";

			TimeSeriesCollection dataset = new TimeSeriesCollection();

			if (log.isDebugEnabled()) {
				log.debug("begin to set properties");
			}

			// All chart properties are set before createChart is called.
			setChartstyle("1");

			setCharttype("timeseries");

			setFormat("MINUTE");
			
			setTitle("当天任务执行情况");

			setXaxislabel("开始执行时间");

			setYaxislabel("花费时间(秒)");

			setXYDataList(dataset);

			if (log.isDebugEnabled()) {
				log.debug("begin to create images");
			}

			createChart(request, response);

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex.toString());
			request.setAttribute("CustomErr", ex.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}
	}

}
