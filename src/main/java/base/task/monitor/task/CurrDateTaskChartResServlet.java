/*
 * Draws a time-series chart of the chosen tasks' runs within one day. performTask builds a start
 * and an end timestamp from one date and two times. runTimes loads the task logs in that range and
 * the tasks of schedule type "aa", then turns each chosen task's runs into points of start second
 * against duration in seconds. The chart settings are inherited setters that store state on the
 * servlet instance, which concurrent requests share, so setting them and calling createChart
 * happen in one synchronized block. Any exception forwards to an error page with its message.
 */
package base.task.monitor.task;

import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.ChartServlet;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.task.vo.TaskVo;
import base.task.util.DateUtil;

import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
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

			String starttime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ")
					.append(TI_START_TIME).toString();

			// Both ends use the start date, so the range stays within a single day.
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

			// The data is loaded before the lock is taken, so the database work does not hold up
			// other requests; only the shared chart fields need the lock.
			TimeSeriesCollection dataset = runTimes(starttime, endtime, Task_List);

			if (log.isDebugEnabled()) {
				log.debug("begin to set properties");
			}

			// Without the lock, a parallel request could change the type, title or data between
			// these setters and createChart, and one response would draw the other's chart.
			synchronized (this) {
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
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex.toString());
			request.setAttribute("CustomErr", ex.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}
	}

	/**
	 * One series per chosen task (Task_List: ids joined by ","): the start time of each of its runs
	 * in the period against the seconds the run took.
	 */
	static TimeSeriesCollection runTimes(String starttime, String endtime, String Task_List) throws BaseException {
		TaskLogVO tlvo = new TaskLogVO();
		tlvo.setSTART_TIME(starttime);
		tlvo.setEND_TIME(endtime);
		tlvo.setRUN_STATE("");
		// The filter carries only the time range and an empty RUN_STATE, so every task's logs in
		// the range come back and are matched to tasks in memory below.
		List taskLogs = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(tlvo);
		List tasks = TaskBean.findTaskByScheduleType("aa");
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		for (int i = 0; i < tasks.size(); i++) {
			TaskVo task = (TaskVo) tasks.get(i);
			// Wrapping both sides in commas matches whole ids only. With Task_List "3,12", id 12
			// matches ",12," inside ",3,12,", but id 1 does not, because ",1," is absent. An empty
			// Task_List selects no task.
			if (("," + Task_List + ",").indexOf("," + task.getId() + ",") < 0)
				continue;
			// Each chosen task gets a series even when it has no run in the range, so its name is
			// still listed.
			TimeSeries series = new TimeSeries(task.getTask_name(), Second.class);
			for (int j = 0; j < taskLogs.size(); j++) {
				TaskLogVO taskLog = (TaskLogVO) taskLogs.get(j);
				if (task.getId().equals(taskLog.getTASK_ID())) {
					Date start = DateUtil.stringToDate(taskLog.getSTART_TIME());
					// The series is keyed by second, so a second run of the same task starting in
					// the same second replaces the first. A run from 10:00:00 to 10:02:30 gives
					// 150000 ms / 1000.0 = 150.0 seconds.
					series.addOrUpdate(new Second(start),
							(DateUtil.stringToDate(taskLog.getEND_TIME()).getTime() - start.getTime()) / 1000.0);
				}
			}
			dataset.addSeries(series);
		}
		return dataset;
	}
}
