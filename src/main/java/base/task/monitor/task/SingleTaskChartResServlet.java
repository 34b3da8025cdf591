/*
 * Draws a time-series chart of the seconds a task spent running on each day of a date range.
 * performTask reads the task id and the two dates, and looks up the task name for the chart title.
 * It widens the dates to whole-day bounds and fills one daily series through addDailySeconds. It
 * then sets the chart properties and calls the inherited createChart while holding a lock on the
 * servlet. Any exception is logged and forwarded to the error page.
 */
package base.task.monitor.task;

import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.ChartServlet;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.task.vo.TaskVo;
import base.task.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class SingleTaskChartResServlet extends ChartServlet {
    private static Log log = LogFactory.getLog(SingleTaskChartResServlet.class);

    public void performTask(HttpServletRequest request,
                            HttpServletResponse response) throws ServletException {
        try {

            if (log.isDebugEnabled())
                log.debug("Enter into SingleTaskChartResServlet");

            //取出参数
            String TI_TASK_ID = getParameter(request, "TI_TASK_ID", true, true, false, "");
            String TI_START_DATE = getParameter(request, "TI_START_DATE", true, true, false, "");
            String TI_END_DATE = getParameter(request, "TI_END_DATE", true, true, false, "");

            TaskVo taskVo = new TaskVo();
            taskVo.setId(TI_TASK_ID);
            // The task record is looked up only for its name, which becomes part of the chart
            // title.
            String TI_TASK_NAME = ((TaskVo) TaskServiceFactory.getInstance(SystemConfig.DBTYPE).findVo(taskVo)).getTask_name();

            // The bounds take in the whole of both days. The df pattern expects dates as
            // yyyy-MM-dd.
            String starttime = TI_START_DATE + " " + "00:00:00";
            // A start date D1 and end date D2 become "D1 00:00:00" and "D2 23:59:59", so runs late
            // on the last day are still inside the range.
            String endtime = TI_END_DATE + " " + "23:59:59";

            if (log.isDebugEnabled())
                log.debug("starttime:" + starttime);

            if (log.isDebugEnabled())
                log.debug("endtime:" + endtime);

            if (log.isDebugEnabled())
                log.debug("taskid:" + TI_TASK_ID);

            String tempname = "";

            TimeSeriesCollection dataset = new TimeSeriesCollection();

            // One series with an empty key, bucketed by Day, so every value is a daily total.
            TimeSeries s1 = new TimeSeries("", Day.class);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            addDailySeconds(s1, starttime, endtime, TI_TASK_ID);
            dataset.addSeries(s1);


            if (log.isDebugEnabled())
                log.debug("begin to set properties");

            // The property setters and createChart run in one block synchronized on this servlet
            // instance. Without it, concurrent requests on the shared instance could interleave
            // between setting properties and drawing.
            synchronized (this) {
            setChartstyle("1");
            setCharttype("timeseries");
            setFormat("DAY");

            setTitle(TI_TASK_NAME + "执行时间图");
            setXaxislabel("开始执行时间");
            setYaxislabel("花费时间(秒)");
            setXYDataList(dataset);

            if (log.isDebugEnabled())
                log.debug("begin to create images");

            createChart(request, response);
            }

        } catch (Exception ex) {
            log.error(ex);
            request.setAttribute("CustomErr", ex.getMessage());
            // The error page shows the exception message from the CustomErr attribute.
            this.forward(request, response, "/error/CustomErr.jsp");
        }
    }

    /**
     * Adds the seconds each run of the task in the period took to the day the run started on.
     */
    static void addDailySeconds(TimeSeries s1, String starttime, String endtime, String taskId) throws BaseException {
        // The query VO carries only the time bounds and an empty run state. Task logs are
        // therefore fetched for every task, and the task id is matched in memory below.
        TaskLogVO tlvo = new TaskLogVO();
        tlvo.setSTART_TIME(starttime);
        tlvo.setEND_TIME(endtime);
        tlvo.setRUN_STATE("");
        List taskLogs = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(tlvo);
        for (int i = 0; i < taskLogs.size(); i++) {
            TaskLogVO taskLog = (TaskLogVO) taskLogs.get(i);
            // Only logs of the requested task are counted.
            if (taskId.equals(taskLog.getTASK_ID())) {
                Date start = DateUtil.stringToDate(taskLog.getSTART_TIME());
                Day day = new Day(start);
                Number before = s1.getValue(day);
                // Each run adds its duration in seconds, as end minus start in milliseconds
                // divided by 1000.0, to the day its start falls on. Example: two runs starting the
                // same day, lasting 90 s and 30 s, leave that day at 120. A day with no earlier
                // value starts from 0.
                s1.addOrUpdate(day, (before == null ? 0 : before.doubleValue())
                        + (DateUtil.stringToDate(taskLog.getEND_TIME()).getTime() - start.getTime()) / 1000.0);
            }
        }
    }
}
