/*
 * Draws a pie chart of successful against failed task runs for a date range and schedule type.
 * performTask widens the dates to whole days, and countRuns matches task log entries against the
 * tasks TaskBean returns for the type. The two counts become ChartData slices handed to the
 * ChartServlet base, which renders them. Any failure, including the unchecked one TaskBean throws,
 * is sent to the error page.
 */
package base.task.monitor.task;

import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.ChartData;
import base.task.base.servlet.ChartServlet;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 成功任务执行结果的(比例图)servlet
 */
public class SuccTaskChartResServlet extends ChartServlet
{
    
    private static Log log = LogFactory
    .getLog(SuccTaskChartResServlet.class);
    
    /**
     * Responses the client's enquiry
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws ServletException
     */
    
    public void performTask(HttpServletRequest request,
        HttpServletResponse response) throws ServletException
    {
        try
        {
            if (log.isDebugEnabled())
                log.debug("Enter into SingleTaskChartResServlet");
            
            String TI_START_DATE = this.getParameter(request,
                "TI_START_DATE", true, true, false, "");
            String TI_END_DATE = this.getParameter(request, "TI_END_DATE",
                true, true, false, "");
            String TI_SCHEDULE_TYPE = this.getParameter(request,
                "TI_SCHEDULE_TYPE", true, true, false, "");
             //拼装开始时间结束时间 
            String starttime = new StringBuffer(String.valueOf(TI_START_DATE))
            .append(" ").append("00:00:00").toString();
            String endtime = new StringBuffer(String.valueOf(TI_END_DATE))
            .append(" ").append("23:59:59").toString();
            
            if (log.isDebugEnabled())
                log.debug(new StringBuffer("starttime:").append(starttime)
                    .toString());
            
            if (log.isDebugEnabled())
                log.debug(new StringBuffer("endtime:").append(endtime)
                    .toString());
                        
            
            String querystr = "";
            TI_SCHEDULE_TYPE.equals("aa");
            if (log.isDebugEnabled())
                log.debug(new StringBuffer("querystr:").append(querystr)
                    .toString());
            
            
            int[] counts = countRuns(starttime, endtime, TI_SCHEDULE_TYPE);
            int totalcount = counts[0];
            int succcount = counts[1];
            // Every run not in state "1" counts as a failure, whatever its actual state.
            int failcount = totalcount - succcount;
		
            ChartData data1 = new ChartData();
            data1.setXkey("成功");
            data1.setData(succcount);
            ChartData data2 = new ChartData();
            data2.setXkey("失败");
            data2.setData(failcount);
            
            
            // Failure is added before success, which fixes the slice order given to the chart.
            List dataList = new ArrayList();
            dataList.add(data2);
            dataList.add(data1);
            
            if (log.isDebugEnabled()) log.debug("begin to set properties");
            // The chart settings are stored on the servlet instance that serves all requests, so
            // they are set and drawn under one lock. Without it, a concurrent request could draw
            // with another request's data list.
            synchronized (this) {
            setChartstyle("1");
            setCharttype("pie");
            setTitle("任务成功和失败比例图");
            setDataList(dataList);
            
            if (log.isDebugEnabled()) log.debug("begin to create images");
            
            
            createChart(request, response);
            }
            return;
        } catch (Exception ex)
        {
            log.error(ex);
            request.setAttribute("CustomErr", ex.getMessage());
            forward(request, response, "/error/CustomErr.jsp");
            return;
        }
        
    }
    
    /**
     * The runs in the period of the tasks of the schedule type ("aa": all): { all, successful
     * (state 1) }.
     */
    static int[] countRuns(String starttime, String endtime, String TI_SCHEDULE_TYPE) throws BaseException
    {
        TaskLogVO tlvo = new TaskLogVO();
        tlvo.setSTART_TIME(starttime);
        tlvo.setEND_TIME(endtime);
        tlvo.setRUN_STATE("");
        // The search object carries only the time range and an empty run state; narrowing to the
        // schedule type is done by the loop below.
        List taskLogs = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(tlvo);
        List tasks = TaskBean.findTaskByScheduleType(TI_SCHEDULE_TYPE);
        int[] counts = new int[2];
        // Each log is compared against every task, so the cost is logs times tasks. Example: three
        // logs in range, two of them belonging to tasks of the type and one of those in state "1",
        // gives {2, 1} and so one failure in the chart.
        for (int i = 0; i < taskLogs.size(); i++)
        {
            TaskLogVO taskLog = (TaskLogVO) taskLogs.get(i);
            for (int j = 0; j < tasks.size(); j++)
            {
                if (((TaskVo) tasks.get(j)).getId().equals(taskLog.getTASK_ID()))
                {
                    counts[0]++;
                    if ("1".equals(taskLog.getRUN_STATE()))
                        counts[1]++;
                }
            }
        }
        return counts;
    }
}
