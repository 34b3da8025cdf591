package base.task.monitor.task;

import base.task.base.servlet.ChartServlet;

import java.text.SimpleDateFormat;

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

    /**
     * Reads the task id and date range, sets the chart properties, and renders the chart through
     * createChart. Any exception forwards to the error page with its message.
     */
    public void performTask(HttpServletRequest request,
                            HttpServletResponse response) throws ServletException {
        try {

            if (log.isDebugEnabled())
                log.debug("Enter into SingleTaskChartResServlet");

            //取出参数
            String TI_TASK_ID = getParameter(request, "TI_TASK_ID", true, true, false, "");
            String TI_START_DATE = getParameter(request, "TI_START_DATE", true, true, false, "");
            String TI_END_DATE = getParameter(request, "TI_END_DATE", true, true, false, "");

            String TI_TASK_NAME = "";

            // Both bounds are the date text followed by midnight. The df pattern expects dates as
            // yyyy-MM-dd.
            String starttime = TI_START_DATE + " " + "00:00:00";
            String endtime = TI_END_DATE + " " + "00:00:00";

            if (log.isDebugEnabled())
                log.debug("starttime:" + starttime);

            if (log.isDebugEnabled())
                log.debug("endtime:" + endtime);

            if (log.isDebugEnabled())
                log.debug("taskid:" + TI_TASK_ID);

            String tempname = "";

            TimeSeriesCollection dataset = new TimeSeriesCollection();

            TimeSeries s1 = new TimeSeries("", Day.class);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");


            if (log.isDebugEnabled())
                log.debug("begin to set properties");

            // Every chart setting is applied before createChart, which renders the image in the
            // same call.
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

        } catch (Exception ex) {
            log.error(ex);
            request.setAttribute("CustomErr", ex.getMessage());
            this.forward(request, response, "/error/CustomErr.jsp");
        }
    }


}
