/*
 * Walks every task TaskManager holds and derives its start and end times in milliseconds, plus a
 * millisecond multiplier for its schedule type. These values are written to the debug log before
 * the request is forwarded to the schedule JSP. A missing start time is taken as now, and a
 * missing end time as Long.MAX_VALUE, so an open-ended task has no end.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;
import base.task.process.task.Task;
import base.task.process.task.TaskManager;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 显示所有执行计划
 */
public class TaskScheduleServlet extends BaseServlet
{
    
	private static Log log = LogFactory.getLog(TaskScheduleServlet.class);
    
    public void performTask(HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        
        Calendar now = Calendar.getInstance();
        Collection taskList = TaskManager.getTaskList();
        Iterator taskIT = taskList.iterator();
        
        Task theTask = null;        
        
        String scheduleType = null;
        String scheduleFlag = null;
        String scheduleDetail = null;
        StringTokenizer st = null;
        long startTimeLong = 0;
        long endTimeLong = 0;
        while (taskIT.hasNext())
        {
            theTask = (Task) taskIT.next();
            
            if (theTask.getTI_START_TIME() != null)
            {
                startTimeLong = theTask.getTI_START_TIME().getTime();
            } else
            {
                startTimeLong = System.currentTimeMillis();
            }
            
            if (theTask.getTI_END_TIME() != null)
            {
                endTimeLong = theTask.getTI_END_TIME().getTime();
            } else
            {
                endTimeLong = Long.MAX_VALUE;
            }
            
            // A null schedule type, flag or detail makes trim throw, and that exception escapes
            // performTask.
            scheduleType = theTask.getTI_SCHEDULE_TYPE().trim();
            scheduleFlag = theTask.getTI_SCHEDULE_FLAG().trim();
            scheduleDetail = theTask.getTI_SCHEDULE_DETAIL().trim();
            st = new StringTokenizer(scheduleDetail, ",");
            long multi = this.getMSecondMulti(scheduleType);
            if (log.isDebugEnabled())
                log.debug(new StringBuffer().append(
                    theTask.getTI_START_TIME()).append("=====").append(
                    scheduleType).append("===").append(scheduleFlag).append(
                    "====").append("multi=").append(multi).append("==")
                    .append(scheduleDetail).toString());
        }
        
        forward(request, response, "/eii/jsp/monitor/task/TaskSchedule.jsp");
        
    }
    
    /**
     * Maps a schedule type code to its length in milliseconds: "hh" gives 3,600,000 and "dd" gives
     * 86,400,000. Codes not listed fall back to one fixed value.
     */
    private long getMSecondMulti(String scheduleType) throws Exception
    {
        long multi = 1;
        if (scheduleType.equals("dd"))
        {
            multi = 24 * 60 * 60 * 1000;
        } else if (scheduleType.equals("hh"))
        {
            multi = 60 * 60 * 1000;
        } else if (scheduleType.equals("ww"))
        {
            multi = 7 * 24 * 60 * 60 * 1000;
        } else if (scheduleType.equals("qq"))
        {
            multi = 10 * 24 * 60 * 60 * 1000;
        } else if (scheduleType.equals("mm"))
        {
            // The long literal matters here. Thirty days is 2,592,000,000 ms, above the int
            // maximum of 2,147,483,647, so int arithmetic would overflow. The week and ten-day
            // products (604,800,000 and 864,000,000) still fit in an int.
            multi = 30L * 24 * 60 * 60 * 1000;
        } else if (scheduleType.equals("mi"))
        {
            multi = 60 * 1000;
        } else if (scheduleType.equals("ss"))
        {
            multi = 1000;
        } else
        {
            multi = 600784896;
        }
        return multi;
    }
    
}
