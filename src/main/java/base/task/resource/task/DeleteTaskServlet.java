/*
 * Deletes several tasks in one request. Every value of the repeated ID parameter is collected into
 * an array and passed as a whole to the task service's batchDel, with the service picked by
 * SystemConfig.DBTYPE. Success redirects back to TaskListServlet. A BaseException is logged and
 * forwarded to CustomErr.jsp with its message.
 */
package base.task.resource.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteTaskServlet extends BaseServlet
{
	static Class servletClass;
    private static Log log = LogFactory.getLog((servletClass!=null)?servletClass:(servletClass=classForName("base.task.resource.task.DeleteTaskServlet")));
    static Class classForName(String name)
    {
    	try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	public void performTask(HttpServletRequest request, HttpServletResponse response
) throws Exception{
	
		//批量删除任务
		String[] ids 		= getParameterValues(request, "ID", true, true, true, null);
		
		try
		{
			ITaskService taskMgr = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			// One batchDel call gets the whole array, so no per-task loop is needed.
			taskMgr.batchDel(ids);
		}
		 catch(BaseException e)
        {
            if(log.isErrorEnabled())
            {
                log.error(e.getMessage(), e);
            }
            request.setAttribute("CustomErr", e.getMessage());
            getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request, response);
            // The return keeps the redirect to the list from running once the error page has been
            // forwarded.
            return ;
        }
		response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append("/base/task/resource/task/TaskListServlet").toString());
		
	}
	
}
