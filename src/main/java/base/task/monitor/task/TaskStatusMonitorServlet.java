/*
 * Forwards each monitor request to TaskStatusMonitor.jsp and, if the forward fails, logs the error
 * and answers with HTTP 500 when the response still allows it.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: 任务状态列表（监控主界面中）</p>
 * <p>
 * <p>功能描述：显示需要的任务运行状态信息</p>
 * <p>
 */
public class TaskStatusMonitorServlet extends BaseServlet {

    /*
     * 日志
     */
    private static Log log = LogFactory.getLog(TaskStatusMonitorServlet.class);

    public void performTask(HttpServletRequest request, HttpServletResponse response) {
        try {
            getServletContext().getRequestDispatcher("/eii/jsp/monitor/task/TaskStatusMonitor.jsp")
                    .forward(request, response);
        } catch (Exception ex) {
            // Forward errors are logged and reported to the client as a server error.
            log.error("Forward to task status monitor page failed", ex);
            try {
                // sendError can only be used before the response is committed; once part of the
                // page has been flushed the status can no longer change, so only the log entry
                // remains.
                if (!response.isCommitted()) {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }
            } catch (IOException ioe) {
                // A failure to send the error is logged and swallowed, so performTask never
                // throws.
                log.error(ioe);
            }
        }
    }
}
