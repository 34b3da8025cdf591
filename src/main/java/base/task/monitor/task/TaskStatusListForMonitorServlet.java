/*
 * Handles monitor-page requests by reading up to 1024 bytes of the request body and logging them
 * at debug level; it writes nothing to the response.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;

import java.io.OutputStream;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: 任务状态列表（从监控界面调用时）</p>
 * <p>
 * <p>功能描述：显示需要的任务运行状态信息</p>
 * <p>
 */
public class TaskStatusListForMonitorServlet extends BaseServlet {

    /*
     * 日志
     */
    private static Log log = LogFactory.getLog(TaskStatusListForMonitorServlet.class);

    public void performTask(HttpServletRequest request, HttpServletResponse response) {
        try {
            OutputStream out = null;
            byte[] inData = new byte[1024];
            // A single read call may fill less than the buffer; unfilled bytes stay zero and are
            // decoded with the platform default charset in the debug message.
            request.getInputStream().read(inData);

            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer("request.getInputStream() = ").append(new String(inData)).toString());
            }

            ArrayList taskStatusList = new ArrayList();

            if (out != null) {
                out.close();
            }

        } catch (Exception ex) {
            // Exceptions are printed to standard error and not rethrown, so the container sees a
            // normal return.
            ex.printStackTrace();
        }
    }
}
