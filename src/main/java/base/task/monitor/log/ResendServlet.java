/*
 * Sends a resend request back to the send log list by forwarding to SendLogListServlet with the
 * job log ID, send state and feedback state from the request. idList is read but only logged. Any
 * exception while forwarding is logged and shows the custom error page with a fixed message.
 */
package base.task.monitor.log;

import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 再次发送Servlet
 */
public class ResendServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(ResendServlet.class);

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String idList = getParameter(request, "idList", true, true, false, "");
		String jobLogId = getParameter(request, "JOBLOG_ID", true, true, false, "");
		String sendState = getParameter(request, "SEND_STATE", true, true, false, "");
		String freeBackState = getParameter(request, "FEEDBACK_STATE", true, true, false, "");
		if(log.isDebugEnabled()){
			// The label line lists the four values in the order the next four lines print them.
			log.debug("idList,jobLogId,sendState,freeBackState");
			log.debug(idList);
			log.debug(jobLogId);
			log.debug(sendState);
			log.debug(freeBackState);
		}
			try {
				// The job log ID goes on under the name SendLogListServlet reads, JOBLOG_ID. All
				// three values travel as request attributes as well as parameters.
				request.setAttribute("JOBLOG_ID", jobLogId);
				request.setAttribute("SEND_STATE", sendState);
				request.setAttribute("FEEDBACK_STATE", freeBackState);
				String url = "/base/task/monitor/log/SendLogListServlet";
				forward(request, response, url);
			} catch (Exception e) {
				// The user sees a fixed message instead of the exception's text; the details go
				// only to the log.
				log.error(e);
				request.setAttribute("CustomErr", "发生未知错误");
				forward(request, response, "/error/CustomErr.jsp");
			}
	}
}
