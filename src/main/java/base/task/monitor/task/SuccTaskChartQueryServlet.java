/*
 * Reads the query dates and schedule type for the success/failure pie chart page, fills in
 * defaults, and forwards them as request attributes to the chart JSP. When no start date is given,
 * the range becomes the last seven days ending today. An empty schedule type becomes "aa", which
 * TaskBean treats as all tasks.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 成功任务饼型图查询
 */
public class SuccTaskChartQueryServlet extends BaseServlet
{
    
    private static Log log = LogFactory
    .getLog(SuccTaskChartQueryServlet.class);
    
    public void performTask(HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        /*get the parameters from jsp page*/
        String TI_START_DATE = this.getParameter(request, "TI_START_DATE",
            true, true, false, "");
        String TI_END_DATE = this.getParameter(request, "TI_END_DATE", true,
            true, false, "");
        String TI_SCHEDULE_TYPE = this.getParameter(request,
            "TI_SCHEDULE_TYPE", true, true, false, "");
        
        // Only the date formatting can fail in this block; any exception sends its message to the
        // shared error page instead of the chart page.
        try
        {
            /*if null*/
            if (TI_START_DATE == null || TI_START_DATE.equals(""))
            {
                Calendar currentDate = Calendar.getInstance();
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                TI_END_DATE = df1.format(currentDate.getTime());//设置结束时间为当前时间
                // Calendar.add rolls over month and year boundaries, so seven days back from the
                // first of a month lands in the previous month.
                currentDate.add(Calendar.DATE, -7);//计算前七天的日期
                TI_START_DATE = df1.format(currentDate.getTime());//设置开始时间
            }
            
            if (log.isDebugEnabled())
                log.debug(new StringBuffer("TI_START_DATE:")
                    .append(TI_START_DATE).toString());
            
            if (log.isDebugEnabled())
                log.debug(new StringBuffer("TI_END_DATE:").append(TI_END_DATE)
                    .toString());
                        
            if (TI_SCHEDULE_TYPE == null || TI_SCHEDULE_TYPE.equals(""))
            {
                TI_SCHEDULE_TYPE = "aa";
            }
            
           
        } catch (Exception ex)
        {
            log.error(ex.toString());
            request.setAttribute("CustomErr", ex.getMessage());
            forward(request, response, "/error/CustomErr.jsp");
            return;
        }
        
        request.setAttribute("TI_SCHEDULE_TYPE", TI_SCHEDULE_TYPE );
        request.setAttribute("TI_START_DATE", TI_START_DATE);
        request.setAttribute("TI_END_DATE", TI_END_DATE);
		if (log.isDebugEnabled()) log.debug("begin to invoke the jsp page");
		forward(request, response, "/eii/jsp/monitor/task/SuccTaskChart.jsp");

    }
}
