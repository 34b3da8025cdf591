/*
 * Draws a pie chart of failed against successful job runs for one task over a range of whole days.
 * performTask turns the two dates into a start at 00:00:00 and an end at 23:59:59. countJobRuns
 * loads the task logs in that range, keeps those of the given task and fetches the job logs of
 * each. The two counts become two slices. Chart settings and rendering happen in one block
 * synchronized on the servlet instance, and errors are logged and forwarded to an error page.
 */
package base.task.monitor.task;

import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.ChartData;
import base.task.base.servlet.ChartServlet;
import base.task.monitor.log.vo.JobLogVO;
import base.task.monitor.log.vo.TaskLogVO;

import java.util.ArrayList;
import java.util.List;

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

			// The range covers whole days. "2007-04-01" to "2007-04-12" gives 2007-04-01 00:00:00 to
			// 2007-04-12 23:59:59, so the end date's own day lies within the range.
			String starttime = new StringBuffer(String.valueOf(TI_START_DATE)).append(" ")
					.append("00:00:00").toString();

			String endtime = new StringBuffer(String.valueOf(TI_END_DATE)).append(" ").append(
					"23:59:59").toString();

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

			// counts[0] holds all job runs and counts[1] the successful ones, so the failures are
			// their difference. 10 runs with 7 successes give slices of 3 and 7.
			int[] counts = countJobRuns(TI_TASK_ID, starttime, endtime);
			ChartData data1 = new ChartData();
			data1.setXkey("成功");
			data1.setData(counts[1]);
			ChartData data2 = new ChartData();
			data2.setXkey("失败");
			data2.setData(counts[0] - counts[1]);
			List dataList = new ArrayList();
			// Failure is added before success, so it is the first slice.
			dataList.add(data2);
			dataList.add(data1);

			synchronized (this) {
			setChartstyle("1");
			setCharttype("pie");
			setTitle("任务的工作执行比例图");
			setDataList(dataList);
			createChart(request, response);
			}

		} catch (Exception ex) {
			log.error(ex);
			request.setAttribute("CustomErr", ex.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}
	}

	/**
	 * The job runs of the task's runs in the period: { all, successful (state 1) }.
	 */
	static int[] countJobRuns(String TI_TASK_ID, String starttime, String endtime) throws BaseException {
		TaskLogVO tlvo = new TaskLogVO();
		tlvo.setSTART_TIME(starttime);
		tlvo.setEND_TIME(endtime);
		tlvo.setRUN_STATE("");
		// The service applies only the time range; the task id is checked afterwards in the loop.
		List taskLogs = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(tlvo);
		int[] counts = new int[2];
		for (int i = 0; i < taskLogs.size(); i++) {
			TaskLogVO taskLog = (TaskLogVO) taskLogs.get(i);
			// TI_TASK_ID must not be null, because equals is called on it. An empty id matches
			// only logs whose TASK_ID is empty.
			if (!TI_TASK_ID.equals(taskLog.getTASK_ID())) {
				continue;
			}
			JobLogVO jlvo = new JobLogVO();
			// Each matching task run's ID is the key for its job logs, so one lookup is made for
			// each such task run.
			jlvo.setTASK_LOG(taskLog.getID());
			List jobLogs = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE).findByTASK_LOG(jlvo);
			for (int j = 0; j < jobLogs.size(); j++) {
				counts[0]++;
				// Every job run raises counts[0], but only the state "1" raises counts[1]. Null or
				// any other state therefore counts as a failure.
				if ("1".equals(((JobLogVO) jobLogs.get(j)).getRUN_STATE())) {
					counts[1]++;
				}
			}
		}
		return counts;
	}

}
