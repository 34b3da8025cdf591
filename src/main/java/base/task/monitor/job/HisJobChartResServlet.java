/*
 * Draws a bar chart of the average run time of each chosen job over a period. performTask reads
 * the period and Job_List, averageSeconds turns job log rows into one ChartData bar per job, and
 * the inherited chart settings together with createChart render them. The chart settings and
 * count_list are instance state shared by every request this servlet handles. So they are written
 * and used inside one synchronized block. Any exception sends the user to the custom error page
 * with the exception's message.
 */
package base.task.monitor.job;

import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.ChartData;
import base.task.base.servlet.ChartServlet;
import base.task.monitor.log.vo.JobLogVO;
import base.task.resource.job.vo.JobVo;
import base.task.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HisJobChartResServlet extends ChartServlet {
	private static Log log = LogFactory.getLog(HisJobChartResServlet.class);
	/**
	 * Holds the data for the chart currently being drawn; it is written only inside the
	 * synchronized block in performTask.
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
			// The "date time" strings become the period bounds for the job log query in
			// averageSeconds.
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
			// The data is computed outside the lock, so only the shared chart state and drawing
			// are serialized.
			List chartData = averageSeconds(starttime, endtime, Job_List);

			// The setters and createChart work on shared instance fields. Without the lock, two
			// requests could interleave and draw one request's data with the other's settings.
			// Every setter must run before createChart inside this block.
			synchronized (this) {
				count_list = chartData;
				this.setChartstyle("1");
				this.setCharttype("bar");
				this.setTitle("历史工作平均执行时间情况图");
				this.setXaxislabel("工作");
				this.setYaxislabel("时间(秒)");
				this.setDataList(count_list);
				this.createChart(request, response);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex.toString());
			request.setAttribute("CustomErr", ex.getMessage());
			this.forward(request, response, "/error/CustomErr.jsp");
		}
	}

	/**
	 * One bar per chosen job (Job_List: ids joined by ",") that ran in the period: the average
	 * seconds its runs took.
	 */
	static List averageSeconds(String starttime, String endtime, String Job_List) throws BaseException {
		// The log query is driven by the period only; RUN_STATE is passed blank.
		JobLogVO jlvo = new JobLogVO();
		jlvo.setSTART_TIME(starttime);
		jlvo.setEND_TIME(endtime);
		jlvo.setRUN_STATE("");
		List jobLogs = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(jlvo);
		// JobBean treats "aa" as no type filter, so every job is a candidate.
		List jobs = JobBean.findJobByType("aa");
		List dataList = new ArrayList();
		for (int i = 0; i < jobs.size(); i++) {
			JobVo job = (JobVo) jobs.get(i);
			// Wrapping both sides in commas matches whole ids only. With Job_List "3,12", job 1
			// looks for ",1," in ",3,12," and is skipped, while job 12 finds ",12,".
			if (("," + Job_List + ",").indexOf("," + job.getId() + ",") < 0)
				continue;
			double seconds = 0;
			int runs = 0;
			// Each chosen job scans the whole log list, so the work grows as jobs times logs.
			for (int j = 0; j < jobLogs.size(); j++) {
				JobLogVO jobLog = (JobLogVO) jobLogs.get(j);
				if (job.getId().equals(jobLog.getJOB_ID())) {
					// The millisecond difference divided by 1000.0 keeps fractions. A run from
					// 10:00:00 to 10:01:30 adds 90.0.
					seconds += (DateUtil.stringToDate(jobLog.getEND_TIME()).getTime()
							- DateUtil.stringToDate(jobLog.getSTART_TIME()).getTime()) / 1000.0;
					runs++;
				}
			}
			// Jobs with no run in the period get no bar rather than a zero bar. Runs of 90 and 30
			// seconds give a bar of 60.0.
			if (runs > 0) {
				ChartData data = new ChartData();
				data.setXkey(job.getJob_name());
				data.setData(seconds / runs);
				dataList.add(data);
			}
		}
		return dataList;
	}
}
