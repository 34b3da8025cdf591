/*
 * Serves the send-log query page by reading the current page number and the search inputs from the
 * request, then forwarding to the send-log list JSP. If the forward throws, the exception message
 * goes into the CustomErr request attribute and the request is sent on to the shared error page
 * instead.
 */
package base.task.monitor.log;

import base.task.base.servlet.BaseServlet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Description: 发送日志查询</p>
 */
public class SendLogListServlet extends BaseServlet {

    private static Log log = LogFactory.getLog(SendLogListServlet.class);
    public SendLogListServlet() {
        super();
    }

    public void performTask( HttpServletRequest request ,
                            HttpServletResponse response) throws Exception {
        //计数器，默认1
        String strPage = getParameter(request, "currentPage", true, true, false,
                                      "1");
        int nCurrentPage = 1;
        try{
            // A null or non-numeric currentPage leaves the page at 1 because the parse error is
            // swallowed; for example "abc" yields 1 and "3" yields 3.
            nCurrentPage= strPage == null ? nCurrentPage : Integer.parseInt(strPage);
        }catch (Exception e){}

        //查询输入参数
        String JOBLOG_ID       = getParameter(request, "JOBLOG_ID", true, true, false, "");
        String SEND_STATE      = getParameter(request, "SEND_STATE", true, true, false, "");
        String FEEDBACK_STATE  = getParameter(request, "FEEDBACK_STATE", true, true, false, "");
        String TIME1           = getParameter(request, "TIME1", true, true, false, "");
        String TIME2           = getParameter(request, "TIME2", true, true, false, "");
        List jobList           = new ArrayList();
        List sendLogList       = new ArrayList();

        try {
            //jsp转发
            if (log.isDebugEnabled()) {
                log.debug("准备转入JSP页面!");
            }
            forward(request, response, "/eii/jsp/monitor/log/SendLogList.jsp");
        } catch (Exception ex) {
            // The error JSP reads this message. If this second forward also fails, the exception
            // leaves performTask, which declares Exception.
            request.setAttribute("CustomErr", ex.getMessage());
            getServletContext().getRequestDispatcher("/error/CustomErr.jsp").
                    forward(request, response);
        }
    }
}
