/*
 * Forwards to the single-task chart page with an empty Hashtable under the request attribute
 * taskList; it does no lookup of its own.
 */
package base.task.monitor.task;

import base.task.base.servlet.BaseServlet;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SingleTaskChartQueryServlet extends BaseServlet {
  private static Log log = LogFactory.getLog(SingleTaskChartQueryServlet.class);
  public void performTask(HttpServletRequest request,
                          HttpServletResponse response) throws Exception {
    // The table is left empty, so the JSP gets a non-null but empty taskList.
    Hashtable taskList = new Hashtable();
    request.setAttribute("taskList", taskList);
    if (log.isDebugEnabled()) log.debug("begin to invoke the jsp page");

    this.forward(request, response, "/eii/jsp/monitor/task/SingleTaskChart.jsp");
  }

}
