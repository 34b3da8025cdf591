/*
 * Saves a new job from a submitted form, unless one with the same ID and name is already recorded.
 * It reads each job field from the request and asks the job service, chosen by the configured
 * database type, whether a job matching the ID and name exists. If none does, it fills a JobVo,
 * converts the numeric fields, saves it and redirects: job type "08" goes to the ETL edit page for
 * the new job, and every other type goes to the job list for its catalog. A duplicate, or any
 * exception along the way, is forwarded to the custom error page with a message under the
 * "CustomErr" attribute.
 */
package base.task.resource.job;

import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.job.vo.JobVo;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveJobServlet extends BaseServlet {
	
	/**
	 * One logger is shared by all requests; it records the incoming ID and any parse or service
	 * failure.
	 */
	private static Log log = LogFactory.getLog(SaveJobServlet.class);
    public void performTask(HttpServletRequest request,HttpServletResponse response) throws Exception
    {
        try{
        	String ID = getParameter(request, "ID", true, true, false, "");
        	String CATALOG = getParameter(request, "CATALOG", true, true, true, "");
        	String JOB_NAME = getParameter(request, "JOB_NAME", true, true, false, "");
        	String GROUP_ID = getParameter(request, "GROUP_ID", true, true, false, "");
        	String JOB_TYPE = getParameter(request, "JOB_TYPE", true, true, false, "");
            String RESPONE_TYPE = getParameter(request, "RESPONE_TYPE", true, true, false, "");
            String CHECK_TYPE = getParameter(request, "CHECK_TYPE", true, true, false, "");
            String SOURCE_RESID = getParameter(request, "SOURCE_RESID", true, true, false, "");
            String DEST_RESID = getParameter(request, "DEST_RESID", true, true, false, "");
            String PROCESS_RESID = getParameter(request, "PROCESS_RESID", true, true, false, "");
            String TKN_MAX_USETIME = getParameterWithNull(request, "TKN_MAX_USETIME", true, true, false, "");
            String TKN_MAX_WAITTIME = getParameterWithNull(request, "TKN_MAX_WAITTIME", true, true, false, "");
            String FORCAST_TIME = getParameterWithNull(request, "FORCAST_TIME", true, true, false, "");
            String JOB_PRIORITY = getParameterWithNull(request, "JOB_PRIORITY", true, true, false, "");
            String DESCRIPTION = getParameter(request, "DESCRIPTION", true, true, false, "");
            // These five names carry JOB_TYPE as a suffix, so for JOB_TYPE "03" the form field
            // read is "INVOKE_NAME03". Only the fields for the selected type are used.
            String INVOKE_NAME = getParameterWithNull(request, "INVOKE_NAME"+JOB_TYPE, true, true, false, "");
            String INVOKE_PARAM = getParameterWithNull(request, "INVOKE_PARAM"+JOB_TYPE, true, true, false, "");
            String INVOKE_METHOD = getParameterWithNull(request, "INVOKE_METHOD"+JOB_TYPE, true, true, false, "");
            String SQL_STMT = getParameterWithNull(request, "SQL_STMT"+JOB_TYPE, true, true, false, "");
            String DEST_TABLE=getParameterWithNull(request, "DEST_TABLE"+JOB_TYPE, true, true, false, "");
            String TOKENS = getParameterWithNull(request, "TKN_LIST", true, true, false, "");
            String STATUS = getParameter(request, "STATUS", true, true, false, "");
            // This value is never changed here, so the ETL redirect always carries
            // targetUpdated=0.
            String targetUpdated = "0";
            
            log.debug("ID:"+ID);
            boolean isExits = false;
            IJobService ijb = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
            JobVo jjvo = new JobVo();
			jjvo.setId(ID);
			jjvo.setJob_name(JOB_NAME);
			// The probe carries only ID and job name, so the duplicate check is driven by those
			// two values alone; the full object is built only after it passes.
			isExits = ijb.isExits2(jjvo);
			if(!isExits){
			    JobVo job = new JobVo();
	            job.setId(ID);
	            job.setJob_name(JOB_NAME);
	            job.setCheck_type(CHECK_TYPE);
	            job.setJob_type(JOB_TYPE);
	            job.setGroup_id(GROUP_ID);
	            job.setRespone_type(RESPONE_TYPE);
	            // A blank source or destination ID is not set at all, so the field keeps its
	            // default of null on the new JobVo instead of holding "".
	            if(!"".equals(SOURCE_RESID))
	                job.setSource_resid(SOURCE_RESID);
	            if(!"".equals(DEST_RESID))
	                job.setDest_resid(DEST_RESID);
	            // A blank process ID is turned into null explicitly, matching how the two resource
	            // IDs above are handled.
	            if("".equals(PROCESS_RESID))
	                PROCESS_RESID = null;
	            job.setProcess_resid(PROCESS_RESID);
	            // Each numeric field follows the same rule: null or "" stores 0. Text such as
	            // "12a" throws NumberFormatException, which is logged and rethrown. The outer
	            // catch then forwards its message to the error page, so nothing is saved.
	            if(TKN_MAX_USETIME!=null&&!TKN_MAX_USETIME.equals(""))
	            {
		            try{
		            job.setTkn_max_usetime(new Integer(TKN_MAX_USETIME).intValue());}
		            catch(RuntimeException e)
		            {log.error(e); throw e;
		            }	
	            }
		            else job.setTkn_max_usetime(0);	         	
	            if(TKN_MAX_WAITTIME!=null&&!TKN_MAX_WAITTIME.equals(""))
		            {
		            try{job.setMax_wtime(new Integer(TKN_MAX_WAITTIME).intValue());}
		            catch(RuntimeException e)
		            {log.error(e); throw e;
		            }
		            }
			        else job.setMax_wtime(0);
	           
	            if(FORCAST_TIME!=null&&!FORCAST_TIME.equals(""))
	            {
		            try{job.setForcast_time(new Integer(FORCAST_TIME).intValue());}
		            catch(RuntimeException e)
		            {log.error(e); throw e;}
		        	
	            }
	            else job.setForcast_time(0);
	            
	            if(JOB_PRIORITY!=null&&!JOB_PRIORITY.equals(""))
	            {
		            // Priority is parsed as a Short, so only values from -32768 to 32767 are
		            // accepted. For example "40000" fails with NumberFormatException, while "5" is
		            // stored as the int 5.
		            try{job.setJob_priority(new Short(JOB_PRIORITY).intValue());}
		            catch(RuntimeException e)
		            {log.error(e); throw e;}
		            
	            }
	            else job.setJob_priority(0);
	            job.setDescription(DESCRIPTION);
	            // For type "08" the destination table and SQL are skipped and stay null, even if
	            // the form sent them.
	            if(!JOB_TYPE.equals("08")){
		            job.setDest_table(DEST_TABLE);
		            job.setSql_stmt(SQL_STMT);
	            }
	            job.setInvoke_name(INVOKE_NAME);
	            job.setInvoke_method(INVOKE_METHOD);
	            job.setInvoke_param(INVOKE_PARAM);
	            job.setTkn_list(TOKENS);
	            job.setJob_catalog(CATALOG);
	            job.setStatus(STATUS);
	            // Only the modification stamp is set, to the current time with an empty modifier;
	            // createtime and creator are left unset here.
	            Calendar date = Calendar.getInstance();
	            
	            job.setModifier("");
	            job.setModifytime(date);
	            
	            // The save happens before either redirect, so a failing save goes to the outer
	            // catch and no redirect is sent.
	            ijb.save(job);
                // With ID "J1" and CATALOG "2" this builds
                // "/base/task/etl/EditETLServlet?Job_ID=J1&CATALOG=2&targetUpdated=0".
                String url = "/base/task/etl/EditETLServlet?Job_ID="+ID+"&CATALOG="+CATALOG+"&targetUpdated="+targetUpdated;
                String url1 = "/base/task/resource/job/JobListServlet?CATALOG="+CATALOG;
                if(JOB_TYPE.equals("08")){
                	
                	log.debug("asfdasdfasdfas");
                	// sendRedirect takes this path as given, so the web app's context path is
                	// prepended to both targets.
                	response.sendRedirect(request.getContextPath()+url);
                }else{
                	response.sendRedirect(request.getContextPath()+url1);
                }
			}else{
				// The message reads "job name already exists". It is passed through the servlet
				// context's dispatcher, while the catch below uses BaseServlet.forward.
				String message = "工作名称已经存在！";
			  	request.setAttribute("CustomErr",message);
			  	getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request, response);
			}
        }catch(Exception e){
        	// Every failure, including the number-parse errors rethrown above, ends here. Its
        	// message is shown on the error page instead of being thrown on to the container.
        	log.error(e);
        	request.setAttribute("CustomErr",e.getMessage());
        	forward(request, response, "/error/CustomErr.jsp");
        }
    }
   
}
