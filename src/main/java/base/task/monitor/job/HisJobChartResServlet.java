package base.task.monitor.job;

import base.task.base.servlet.ChartServlet;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Draws a bar chart of average historical job execution time in seconds through ChartServlet.
 */
public class HisJobChartResServlet extends ChartServlet {
	private static Log log = LogFactory.getLog(HisJobChartResServlet.class);
	/**
	 * This is an instance field, so one value is shared by every request this servlet instance
	 * serves.
	 */
	List count_list = null;

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		try {

			if (log.isDebugEnabled())
				log.debug("Enter into HisJobChartResServlet");
			String JI_START_DATE = getParameter(request, "START_DATE", true,
					true, false, "");
			String JI_START_TIME = getParameter(request, "START_TIME", true,
					true, false, "");
			String JI_END_DATE = getParameter(request, "END_DATE", true, true,
					false, "");
			String JI_END_TIME = getParameter(request, "END_TIME", true, true,
					false, "");
			String starttime = new StringBuffer(String.valueOf(JI_START_DATE))
					.append(" ").append(JI_START_TIME).toString();
			String endtime = new StringBuffer(String.valueOf(JI_END_DATE))
					.append(" ").append(JI_END_TIME).toString();
			if (log.isDebugEnabled())
				log.debug(new StringBuffer("starttime:").append(starttime)
						.toString());
			if (log.isDebugEnabled())
				log.debug(new StringBuffer("endtime:").append(endtime)
						.toString());
			String Job_List = getParameter(request, "Job_List", true, true,false, "");
			if (log.isDebugEnabled())
				log.debug(new StringBuffer("Job_List:").append(Job_List)
						.toString());
            if(Job_List!=null){
            	if(!Job_List.equals("")){
            	}
            }

			// The chart settings are stored on the servlet instance and must all be set before
			// createChart reads them.
			this.setChartstyle("1");
			this.setCharttype("bar");
			this.setTitle("历史工作平均执行时间情况图");
			this.setXaxislabel("工作");
			this.setYaxislabel("时间(秒)");
			this.setDataList(count_list);
			this.createChart(request, response);
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex.toString());
			request.setAttribute("CustomErr", ex.getMessage());
			this.forward(request, response, "/error/CustomErr.jsp");
		}
	}
}
