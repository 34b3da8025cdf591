/*
 * Loads one task so it can be edited. A TaskVo carrying only the posted ID is passed to the task
 * service's findVo, and the result is stored as the "task" request attribute. The raw taskJobCount
 * parameter is passed through unchanged, and control forwards to EditTask.jsp. A BaseException is
 * logged and shown on CustomErr.jsp instead.
 */
package base.task.resource.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.resource.task.vo.TaskVo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditTaskServlet extends BaseServlet
{
	static Class servletClass;
    private static Log log = LogFactory.getLog((servletClass!=null)?servletClass:(servletClass=classForName("base.task.resource.task.EditTaskServlet")));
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
		
		try{
				
			String ID = getParameter(request, "ID", true, true, false, "");
			//得到ITaskService
			ITaskService taskMgr = 	TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			TaskVo taskVo = new TaskVo();
			taskVo.setId(ID);
			// findVo gets a VO in which only the id is set, so that id is the lookup key; the
			// service result is cast back to TaskVo.
			TaskVo retTaskVo = (TaskVo)taskMgr.findVo(taskVo);			
			
			request.setAttribute("task", retTaskVo);
			// taskJobCount is read with the plain servlet getParameter, not the BaseServlet
			// helper, so it is null when the page did not send it.
			request.setAttribute("taskJobCount",request.getParameter("taskJobCount"));
			
			forward(request, response, "/rwgl/task/EditTask.jsp");
		
		}catch(BaseException e){
			if(log.isErrorEnabled())
            {
                log.error(e.getMessage(), e);
            }
            request.setAttribute("CustomErr", e.getMessage());
            getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request, response);
            return ;
			
		}
	
	
	}
	
}
