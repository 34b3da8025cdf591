/*
 * Shows the new-task form: every request is forwarded to NewTask.jsp without reading any
 * parameters. The logger here comes from a different logging package than the one used by the
 * other task servlets.
 */
package base.task.resource.task;

import base.task.base.servlet.BaseServlet;

import com.hx.log.Log;
import com.hx.log.LogFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewTaskServlet extends BaseServlet
{
	static Class servletClass;
    private static Log log = LogFactory.getLog((servletClass!=null)?servletClass:(servletClass=classForName("base.task.resource.task.NewTaskServlet")));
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
	
		forward(request, response, "/rwgl/task/NewTask.jsp");
	}
	
}
