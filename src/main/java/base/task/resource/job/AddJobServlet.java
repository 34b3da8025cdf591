/*
 * Creates a job from the submitted form, but only if the job service reports that the name is not
 * yet taken. The servlet reads every job field from the request and builds a JobVo with a freshly
 * generated ID. It parses the numeric fields, stamps the creation and modification time, and saves
 * the job through the job service. It then redirects to the ETL setup page for job type "08", and
 * to the job list for any other type. If the name is already used, it forwards to the shared error
 * page with a message instead.
 */
package base.task.resource.job;

import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.job.vo.JobVo;
import base.task.util.StringUtil;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 增加新工作
 * <p>Title: 数据交换（抽取、转换、加载）</p>
 * 
 */
public class AddJobServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(AddJobServlet.class);
	public void performTask(HttpServletRequest request, 
			HttpServletResponse response)throws Exception {

		// CATALOG is carried into both redirect URLs, so the next page opens in the same category.
		String CATALOG = getParameter(request, "CATALOG", true, true,true, "");
		String JOB_NAME = getParameter(request, "JOB_NAME", true, true, false, "");
		String GROUP_ID = getParameter(request, "GROUP_ID", true, true, false, "");
		String JOB_TYPE = getParameter(request, "JOB_TYPE", true, true, false, "");
		String RESPONE_TYPE = getParameterWithNull(request, "RESPONE_TYPE", true, true, false, "");
		
		String CHECK_TYPE = getParameterWithNull(request, "CHECK_TYPE", true, true, false, "");
		
		String SOURCE_RESID = getParameterWithNull(request, "SOURCE_RESID", true, true, false, "");
		String DEST_RESID = getParameterWithNull(request, "DEST_RESID", true, true, false, "");
		String PROCESS_RESID = getParameterWithNull(request, "PROCESS_RESID", true, true, false, "");
		
		String TKN_MAX_USETIME = getParameterWithNull(request, "TKN_MAX_USETIME",true, true, false, ""); 
		String TKN_MAX_WAITTIME = getParameterWithNull(request, "TKN_MAX_WAITTIME", true, true, false, ""); 
		String FORCAST_TIME = getParameterWithNull(request, "FORCAST_TIME", true, true, false, "");
		String JOB_PRIORITY = getParameterWithNull(request, "JOB_PRIORITY", true, true, false, "");
		String DESCRIPTION = getParameter(request, "DESCRIPTION", true, true, false, "");
	
		String INVOKE_NAME = getParameterWithNull(request, "INVOKE_NAME", true, true, false, "");
		String INVOKE_PARAM = getParameterWithNull(request, "INVOKE_PARAM", true, true, false, "");
		
		String INVOKE_METHOD = getParameterWithNull(request, "INVOKE_METHOD", true,  true, false, "");
		
		String SQL_STMT = getParameterWithNull(request, "SQL_STMT", true, true, false, "");
		
		String DEST_TABLE = getParameterWithNull(request, "DEST_TABLE", true, true, false, "");
		String TOKENS = getParameter(request, "TKN_LIST", true, true, false, "");
		String STATUS = getParameterWithNull(request, "STATUS", true, true, false, "");

		IJobService jbs = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
		
		boolean isExits = false;
		// The name check runs before any JobVo is built. A name already known to the service skips
		// the whole insert branch and goes to the error page.
		isExits = jbs.isExits(JOB_NAME);
		
		if(!isExits) {
			String ID = null;
			JobVo job = new JobVo();
			// The ID generated here is set on the saved job and also reused in the ETL redirect
			// URL, so that page opens the job just created.
			ID = StringUtil.getUniqueID();
			job.setId(ID);
			job.setJob_name(JOB_NAME);
			job.setCheck_type(CHECK_TYPE);
			job.setJob_type(JOB_TYPE);
			job.setGroup_id(GROUP_ID);
			job.setRespone_type(RESPONE_TYPE);
			job.setJob_catalog(CATALOG);
			job.setSource_resid(SOURCE_RESID);
			job.setDest_resid(DEST_RESID);
			job.setProcess_resid(PROCESS_RESID);
			// Numeric fields are converted only when present and non-empty; a blank field leaves
			// the JobVo property untouched. A non-numeric value such as "abc" throws
			// NumberFormatException, which is logged and rethrown before add is reached, so
			// nothing is saved.
			if(TKN_MAX_USETIME != null && !TKN_MAX_USETIME.equals("")) {
				try {
					job.setTkn_max_usetime(new Integer(TKN_MAX_USETIME));
				} catch(RuntimeException e) {
					log.error(e);
					throw e;
				}
			}
			if(TKN_MAX_WAITTIME != null && !TKN_MAX_WAITTIME.equals("")) {
				try {
					job.setMax_wtime(new Integer(TKN_MAX_WAITTIME));	
				} catch(RuntimeException e) {
					log.error(e);
					throw e;
				}
			}
			if(FORCAST_TIME != null && !FORCAST_TIME.equals("")) {
				try {
					job.setForcast_time(new Integer(FORCAST_TIME));	
				} catch(RuntimeException e) {
					log.error(e);
					throw e;
				}
			}
			if(JOB_PRIORITY != null && !JOB_PRIORITY.equals("")) {
				try {
					// Priority is parsed through Short even though it is stored as an int. A value
					// outside -32768..32767, such as "40000", fails here with
					// NumberFormatException.
					job.setJob_priority(new Short(JOB_PRIORITY).intValue());
				} catch(RuntimeException e) {
					log.error(e);
					throw e;
				}
			}
			job.setDescription(DESCRIPTION);
			job.setDest_table(DEST_TABLE);
			job.setInvoke_name(INVOKE_NAME);
			job.setInvoke_method(INVOKE_METHOD);
			job.setInvoke_param(INVOKE_PARAM);
			job.setSql_stmt(SQL_STMT);
			job.setTkn_list(TOKENS);
			job.setStatus(STATUS);
	
			// The same Calendar object is passed as both the create time and the modify time, so a
			// new job starts with both stamps at one instant.
			Calendar date = Calendar.getInstance();
			job.setCreatetime(date);
			job.setCreator("");
			job.setModifier("");
			job.setModifytime(date);
			
			IJobService ijb = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
			ijb.add(job);
			
			String url = new StringBuffer("/base/task/etl/NewETLServlet?Job_ID=")
				.append(ID).append("&CATALOG=").append(CATALOG).toString();
			String url1 = new StringBuffer("/base/task/resource/job/JobListServlet?CATALOG=")
				.append(CATALOG).toString();
			// Example: with ID "x1" and CATALOG "2", a type "08" job redirects to
			// "<context>/base/task/etl/NewETLServlet?Job_ID=x1&CATALOG=2". Any other type
			// redirects to the job list for catalog "2".
			if(JOB_TYPE.equals("08")) {
				response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append(url).toString());
			} else {
				response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append(url1).toString());	
			}
		} else {
			String message = "工作名称已经存在！";
			// The error path forwards instead of redirecting, so the message reaches the error
			// page as the request attribute "CustomErr".
			request.setAttribute("CustomErr",message);
			getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request,response);
		}
	
	}
}
