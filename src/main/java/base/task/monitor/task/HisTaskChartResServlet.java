package base.task.monitor.task;

import base.task.base.servlet.ChartServlet;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HisTaskChartResServlet extends ChartServlet {

	private static Log log = LogFactory
			.getLog(HisTaskChartResServlet.class);

	/**
	 * Instance field. One servlet instance serves all requests, so any value held here is shared
	 * between them.
	 */
	List count_list = null;

	public HisTaskChartResServlet() {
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

			String TI_END_DATE = getParameter(request, "TI_END_DATE", true,
					true, false, "");

			String TI_END_TIME = getParameter(request, "TI_END_TIME", true,
					true, false, "");

			String starttime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ")
					.append(TI_START_TIME).toString();

			// Unlike the current-day chart, endtime uses TI_END_DATE, so the range can span
			// several days.
			String endtime = new StringBuffer(String.valueOf(TI_END_DATE)).append(" ").append(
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

			setChartstyle("1");

			setCharttype("bar");
			
			setTitle("历史任务平均执行时间情况图");

			setXaxislabel("任务");

			setYaxislabel("时间(秒)");

			// The bar chart takes a plain data list, not the XY dataset that the time-series chart
			// uses.
			setDataList(count_list);

			createChart(request, response);

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex.toString());
			request.setAttribute("CustomErr", ex.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}
	}

}
