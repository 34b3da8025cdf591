/*
 * Reads a task's fields from the request, builds a TaskVo and saves it through the ITaskService
 * chosen by SystemConfig.DBTYPE, then redirects to TaskListServlet. Numeric fields become 0 when
 * their parameter is null. Start and end times are parsed from separate date and time parameters.
 * The schedule flag is taken from the form or derived from the schedule type. A BaseException,
 * including the one raised when checkExists reports a clash, is shown through /error/CustomErr.jsp
 * instead of redirecting, and a saved status of 1 on the XML store makes TaskManager load the
 * task.
 */
package base.task.resource.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.base.servlet.BaseServlet;
import base.task.process.task.TaskManager;
import base.task.resource.task.vo.TaskVo;
import base.task.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveTaskServlet extends BaseServlet {

	private static Log log = LogFactory.getLog(SaveTaskServlet.class);

	public SaveTaskServlet() {

	}
 
	public void performTask(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws java.lang.Exception {
		String ID = getParameter(httpServletRequest, "ID", true, true, false, "");
		String TASK_NAME = getParameter(httpServletRequest, "TASK_NAME", true, true, false, "");
		String STATUS = getParameter(httpServletRequest, "STATUS", true, true, false, "0");
		String RUN_TYPE = getParameter(httpServletRequest, "RUN_TYPE", true, true, false, "");
		String CONTINUE_FLAG = getParameter(httpServletRequest, "CONTINUE_FLAG", true, true, false, "");
		String PRIORITY = getParameterWithNull(httpServletRequest, "PRIORITY", true, true, false, "");
		String TIME_OUT = getParameterWithNull(httpServletRequest, "TIME_OUT", true, true, false, "");
		String START_DATE = getParameterWithNull(httpServletRequest, "START_DATE", true, true, false, "0");
		String START_TIME = getParameterWithNull(httpServletRequest, "START_TIME", true, true, false, "0");
		String END_DATE = getParameterWithNull(httpServletRequest, "END_DATE", true, true, false, "0");
		String END_TIME = getParameterWithNull(httpServletRequest, "END_TIME", true, true, false, "0");
		String SCHEDULE_TYPE = getParameter(httpServletRequest, "SCHEDULE_TYPE", true, true, false, "");
		String SCHEDULE_FLAG = getParameterWithNull(httpServletRequest, "SCHEDULE_FLAG", true, true, false, "");
		String SCHEDULE_DETAIL = getParameterWithNull(httpServletRequest, "SCHEDULE_DETAIL", true, true, false, "");
		// Normalises SCHEDULE_DETAIL so that null and empty both become the empty string; any
		// other value is kept.
		SCHEDULE_DETAIL=SCHEDULE_DETAIL!=null&&!SCHEDULE_DETAIL.equals("")?SCHEDULE_DETAIL:"";
		String DESCRIPTION = getParameter(httpServletRequest, "DESCRIPTION", true, true, false, "");
		String FORCAST_TIME = getParameterWithNull(httpServletRequest, "FORCAST_TIME", true, true, false, "0");
		String MAX_TIME = getParameterWithNull(httpServletRequest, "MAX_TIME", true, true, false, "");
		StringBuffer strWhere = new StringBuffer("");
		List list = null;
		TaskVo taskVo = new TaskVo();
		taskVo.setTask_name(TASK_NAME);
		taskVo.setId(ID);
		taskVo.setStatus(STATUS);
		taskVo.setRun_type(RUN_TYPE);
		taskVo.setContinue_flag(CONTINUE_FLAG);
		// A null PRIORITY becomes 0; a non-null value that is not an integer, such as an empty
		// string, makes Integer.valueOf throw NumberFormatException, which the BaseException
		// handler below does not catch.
		taskVo.setPriority(null==PRIORITY?0:Integer.valueOf(PRIORITY).intValue());
		taskVo.setTime_out(null==TIME_OUT?0:Integer.valueOf(TIME_OUT).intValue());
		Calendar cal=Calendar.getInstance();
		// START_DATE and START_TIME are joined with a space before parsing, so the defaults yield
		// the string "0 0".
		cal.setTime(DateUtil.stringToDate(new StringBuffer(String.valueOf(START_DATE)).append(" ").append(START_TIME).toString()));
		taskVo.setStart_time(cal);
		cal=Calendar.getInstance();
		Date endDate=null;
		endDate=DateUtil.stringToDate(new StringBuffer(String.valueOf(END_DATE)).append(" ").append(END_TIME).toString());
		// The end time is stored only when the joined END_DATE END_TIME string parses to a date;
		// otherwise the VO's end time is left unset.
		if(null!=endDate){
			cal.setTime(endDate);
			taskVo.setEnd_time(cal);
		}
		taskVo.setSchedule_type(SCHEDULE_TYPE);
		taskVo.setSchedule_flag("");
		//判断schedule_type (the flag sent with the form wins, as in AddTaskServlet)
		if(SCHEDULE_FLAG!=null){
			taskVo.setSchedule_flag(SCHEDULE_FLAG);
		}else if(SCHEDULE_TYPE!=null&&!SCHEDULE_TYPE.equals("")&&!SCHEDULE_TYPE.equals("00")){
			if(SCHEDULE_TYPE.equals("hh")||SCHEDULE_TYPE.equals("dd")||SCHEDULE_TYPE.equals("ss")||SCHEDULE_TYPE.equals("qq")
				||SCHEDULE_TYPE.equals("mi")||SCHEDULE_TYPE.equals("yy")){
				taskVo.setSchedule_flag("1");
			}else if(SCHEDULE_TYPE.equals("ww")||SCHEDULE_TYPE.equals("mm")) {
				taskVo.setSchedule_flag("2");
			}
		}else {
			taskVo.setSchedule_flag("0");
		}
		taskVo.setSchedule_detail(SCHEDULE_DETAIL);
		taskVo.setDescription(DESCRIPTION);
		taskVo.setForcast_time(null==FORCAST_TIME?0:Integer.valueOf(FORCAST_TIME).intValue());
		taskVo.setMax_time(null==MAX_TIME?0:Integer.valueOf(MAX_TIME).intValue());
		try {
			ITaskService taskService = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			// When checkExists returns true, the save is aborted with error E020003, which lands
			// in the catch below and is shown on the error page.
			boolean edit=taskService.checkExists(taskVo);
			if(edit){
				throw new BaseException(ErrorCodeConfig.E020003);
			}
			
			taskService.save(taskVo);

			log.debug("修改任务属性： " + "STATUS＝" + STATUS +",生产状态＝"+"1");
			// The in-memory list is refreshed only for status 1 on the XML store; any failure
			// there is swallowed, so the save still ends with the redirect.
			if((null != STATUS) && (STATUS.trim().equals("1")) && ("XML".equals(SystemConfig.DBTYPE))){
				try{
					log.debug("通知TaskManager，刷新内存中的task列表:" + ID);
					TaskManager.addProductTask(ID);
				}catch(Exception e){
				}
			}
		} catch (BaseException cfmfe) {
			if (log.isErrorEnabled())
				log.error(cfmfe.getMessage(), cfmfe);
			httpServletRequest.setAttribute("CustomErr", cfmfe.getMessage());
			getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(httpServletRequest, httpServletResponse);
			return;
		}
		// Reached only after a successful save; the redirect makes the browser load the task list
		// with a fresh GET.
		httpServletResponse.sendRedirect(httpServletRequest.getContextPath()+"/base/task/resource/task/TaskListServlet");
	}
}
