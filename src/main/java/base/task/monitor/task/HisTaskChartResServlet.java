/*
 * Draws a bar chart of the average run time of each chosen task over a period given by separate
 * start and end dates and times. performTask builds the two timestamps. averageSeconds loads the
 * task logs in that range and the tasks of schedule type "aa", and averages each chosen task's run
 * durations. The result is set as chart data and rendered inside a block synchronized on the
 * servlet instance. Failures forward to an error page with the exception message.
 */
package base.task.monitor.task;

import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.ChartData;
import base.task.base.servlet.ChartServlet;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.task.vo.TaskVo;
import base.task.util.DateUtil;

import java.util.ArrayList;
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
	 * This field is shared by all requests to the servlet instance. It is written only inside the
	 * synchronized block in performTask and holds the data of the last chart drawn.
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

			// The averages are computed before the lock is taken, so the database reads of
			// concurrent requests can overlap.
			List chartData = averageSeconds(starttime, endtime, Task_List);

			synchronized (this) {
			count_list = chartData;

			setChartstyle("1");

			setCharttype("bar");
			
			setTitle("历史任务平均执行时间情况图");

			setXaxislabel("任务");

			setYaxislabel("时间(秒)");

			setDataList(count_list);

			createChart(request, response);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex.toString());
			request.setAttribute("CustomErr", ex.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}
	}

	/**
	 * One bar per chosen task (Task_List: ids joined by ",") that ran in the period: the average
	 * seconds its runs took.
	 */
	static List averageSeconds(String starttime, String endtime, String Task_List) throws BaseException {
		TaskLogVO tlvo = new TaskLogVO();
		tlvo.setSTART_TIME(starttime);
		tlvo.setEND_TIME(endtime);
		tlvo.setRUN_STATE("");
		List taskLogs = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(tlvo);
		List tasks = TaskBean.findTaskByScheduleType("aa");
		List dataList = new ArrayList();
		for (int i = 0; i < tasks.size(); i++) {
			TaskVo task = (TaskVo) tasks.get(i);
			// The ids are matched as whole comma-separated entries, as in
			// CurrDateTaskChartResServlet.
			if (("," + Task_List + ",").indexOf("," + task.getId() + ",") < 0)
				continue;
			// seconds sums the run durations and runs counts them, so their quotient is the
			// average. Runs of 60 s and 90 s give 150 / 2 = 75.0.
			double seconds = 0;
			int runs = 0;
			for (int j = 0; j < taskLogs.size(); j++) {
				TaskLogVO taskLog = (TaskLogVO) taskLogs.get(j);
				if (task.getId().equals(taskLog.getTASK_ID())) {
					seconds += (DateUtil.stringToDate(taskLog.getEND_TIME()).getTime()
							- DateUtil.stringToDate(taskLog.getSTART_TIME()).getTime()) / 1000.0;
					runs++;
				}
			}
			// A chosen task with no run in the range gets no bar, and this check also keeps the
			// division below from dividing by zero.
			if (runs > 0) {
				ChartData data = new ChartData();
				data.setXkey(task.getTask_name());
				data.setData(seconds / runs);
				dataList.add(data);
			}
		}
		return dataList;
	}
}
