/*
 * Creates a new task from the posted form. The request fields are read, the numeric ones are
 * converted to int, and the date and time pairs are turned into Calendar values. These fill a
 * TaskVo that gets a fresh unique id, status "0" and run state "0". The task service picked by
 * SystemConfig.DBTYPE is then asked whether the task already exists and, if not, adds it. Success
 * redirects to TaskListServlet, while a BaseException is logged and shown on the shared
 * CustomErr.jsp page.
 */
package base.task.resource.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.resource.task.vo.TaskVo;
import base.task.util.DateUtil;
import base.task.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddTaskServlet extends BaseServlet
{
	/**
	 * Caches the resolved Class so the logger below is named after this servlet; classForName
	 * fills it on first use.
	 */
	static Class servletClass;
    private static Log log = LogFactory.getLog(((servletClass!=null)?servletClass:(servletClass=classForName("base.task.resource.task.AddTaskServlet"))).getName());

	public void performTask(HttpServletRequest request, HttpServletResponse response
    ) throws Exception{
		
				
		//获取任务
		String TASK_NAME 		= getParameter(request, "TASK_NAME", true, true, false, "");
		String STATUS 		= "0";//首次新建，默认为未发布状态
	
		String RUN_TYPE                   = getParameter(request, "RUN_TYPE", true, true, false, "");
		String CONTINUE_FLAG 	= getParameter(request, "CONTINUE_FLAG", true, true, false, "");
		String RUN_STATE 	= "0";//首次新建，默认是停止状态
		String PRIORITY 	= getParameterWithNull(request, "PRIORITY", true, true, false, "");
		String TIME_OUT 	= getParameterWithNull(request, "TIME_OUT", true, true, false, "");

		String START_DATE 	= getParameterWithNull(request, "START_DATE", true, true, false, "");
		String START_TIME 	= getParameterWithNull(request, "START_TIME", true, true, false, "0");
		String END_DATE 	= getParameterWithNull(request, "END_DATE", true, true, false, "0");
		String END_TIME 		= getParameterWithNull(request, "END_TIME", true, true, false, "0");
		String SCHEDULE_TYPE = getParameterWithNull(request, "SCHEDULE_TYPE", true, true, false, "");
		// Turns null into "" and leaves any non-empty text as it is, so the schedule type passed
		// to TaskVo is never null; for example null gives "" and "1" stays "1". The two lines
		// below do the same for the flag and the detail.
		SCHEDULE_TYPE=SCHEDULE_TYPE!=null&&!SCHEDULE_TYPE.equals("")?SCHEDULE_TYPE:"";
		String SCHEDULE_FLAG = getParameterWithNull(request, "SCHEDULE_FLAG", true, true, false, "");
		SCHEDULE_FLAG=SCHEDULE_FLAG!=null&&!SCHEDULE_FLAG.equals("")?SCHEDULE_FLAG:"";
		String SCHEDULE_DETAIL = getParameterWithNull(request, "SCHEDULE_DETAIL", true, true, false, "");
		SCHEDULE_DETAIL=SCHEDULE_DETAIL!=null&&!SCHEDULE_DETAIL.equals("")?SCHEDULE_DETAIL:"";
		String DESCRIPTION	= getParameter(request, "DESCRIPTION", true, true, false, "");
		String FORCAST_TIME 	= getParameterWithNull(request, "FORCAST_TIME", true, true, false, "0");
		String MAX_TIME 	= getParameterWithNull(request, "MAX_TIME", true, true, false, "");		
				
		//创建TaskVo
		TaskVo taskVo = new TaskVo();
		// Every request gets a new id here, before the existence check, so the VO passed to
		// checkExists already carries an id that no earlier request used.
		String ID = StringUtil.getUniqueID();
		taskVo.setId(ID);
		taskVo.setTask_name(TASK_NAME);
        taskVo.setStatus(STATUS);
       
        taskVo.setRun_type(RUN_TYPE);
        
		taskVo.setContinue_flag(CONTINUE_FLAG);
		taskVo.setRun_state(RUN_STATE);
        // Only null, a blank field, maps to 0. Any other non-numeric text throws
        // NumberFormatException, which the BaseException handler below does not catch. The same
        // holds for the other three number fields.
        taskVo.setPriority((PRIORITY == null ? 0 : Integer.valueOf(PRIORITY).intValue()));
        taskVo.setTime_out((TIME_OUT == null ? 0 : Integer.valueOf(TIME_OUT).intValue()));
        Calendar startCalendar = Calendar.getInstance();
        // The date and time strings are joined with a single space into one string for
        // DateUtil.stringToDate to parse.
        Date startDate = DateUtil.stringToDate(START_DATE+" "+START_TIME);
        startCalendar.setTime(startDate);
        taskVo.setStart_time(startCalendar);
				
		Calendar endCalendar = Calendar.getInstance();
		Date endDate = DateUtil.stringToDate(END_DATE+" "+END_TIME);
		// The end time is optional: only when the joined end date and time parse to a Date does
		// the VO get an end Calendar; otherwise setEnd_time is never called.
		if(endDate!=null){
			endCalendar.setTime(endDate);
			taskVo.setEnd_time(endCalendar);
		}
		
		
		taskVo.setSchedule_type(SCHEDULE_TYPE);
		taskVo.setSchedule_flag(SCHEDULE_FLAG);
		taskVo.setSchedule_detail(SCHEDULE_DETAIL);
		taskVo.setDescription(DESCRIPTION);
		taskVo.setForcast_time((FORCAST_TIME == null ? 0 : Integer.valueOf(FORCAST_TIME).intValue()));
		taskVo.setMax_time((MAX_TIME == null ? 0 : Integer.valueOf(MAX_TIME).intValue()));	
		
		//获取当前时间
		String currentTime = DateUtil.getCurrentDatetime();
		Calendar createCalendar = Calendar.getInstance();
		createCalendar.setTime(DateUtil.stringToDate(currentTime));
		
		taskVo.setCreatetime(createCalendar);

		try
		{
			ITaskService taskMgr = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			
			//判断任务是否已经存在
			boolean chkExists = taskMgr.checkExists(taskVo);
			
			// A duplicate raises E020003 inside the try, so add is skipped and control drops into
			// the catch below, which shows the error page.
			if(chkExists){
				//如果存在，则抛出异常：已经存在
				throw new BaseException(ErrorCodeConfig.E020003);
			}else{
				taskMgr.add(taskVo);
			}
			
			
		}
		catch(BaseException e)
		{
			if(log.isErrorEnabled())
            {
                log.error(e.getMessage(), e);
            }   
            // The message goes in the CustomErr request attribute for the error JSP to show; the
            // return stops the success redirect below from running after the forward.
            request.setAttribute("CustomErr", e.getMessage());
            getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request, response);
            return ;
		}

		// This is a redirect rather than a forward, so a browser refresh loads the task list
		// instead of posting the new task again.
		response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append("/base/task/resource/task/TaskListServlet").toString());

	}
	/**
	 * Resolves a class by its full name and rethrows a missing class as NoClassDefFoundError, an
	 * Error, so the static logger setup above cannot continue without it.
	 */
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
}
