/*
 * Shows the tasks linked to one job. It loads the job by ID for its name and description, then
 * builds a task-ID to job-ID map from the task-job links found for that job. Next it walks the
 * full task list from the task service and keeps each task whose ID maps back to this job. The
 * tasks, name, description and CATALOG are passed as request attributes to ShowJobTasks.jsp.
 * Exceptions are logged and rethrown.
 */
package base.task.resource.job;

import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskJobVo;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowJobTasksServlet extends BaseServlet {

	public void performTask(HttpServletRequest request,HttpServletResponse response) throws Exception
	{
	    	Log log = LogFactory.getLog(ShowJobTasksServlet.class);
	    	try{
	        String ID = getParameter(request, "ID", true, true, true, "");
	        String CATALOG = getParameter(request, "CATALOG", true, true, false, "0");
	        
	        JobVo jobVo = new JobVo();
	        jobVo.setId(ID);
	        IJobService ijs = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
	        // The job is looked up with a probe holding only the ID, and its name and description
	        // are read straight from the result.
	        JobVo jvo = (JobVo)ijs.findVo(jobVo);
	        String JOB_NAME = jvo.getJob_name();
			String DESCRIPTION = jvo.getDescription();
			List taskjobList = new ArrayList();
			TaskJobVo tjvo = new TaskJobVo();
			tjvo.setJob_id(ID);
			ITaskJobService itjs = TaskJobServiceFactory.getInstance(SystemConfig.DBTYPE);
			taskjobList = itjs.find(tjvo);
			// The links are keyed by task ID, so a task linked more than once keeps only the last
			// job ID put. Hashtable rejects null keys and values with a NullPointerException.
			Hashtable taskjobHT = new Hashtable();
			for(int i=0;i<taskjobList.size();i++){
				TaskJobVo tjvotmp = (TaskJobVo) taskjobList.get(i);
				String job_id=tjvotmp.getJob_id();
				String task_id = tjvotmp.getTask_id();
				taskjobHT.put(task_id, job_id);
			}
			List taskList=new ArrayList();
			TaskVo tvo = new TaskVo();
			ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			// An empty TaskVo is passed as the probe, and the filtering by job happens in memory
			// below rather than in the service call.
			taskList = its.find(tvo);
			List tasks = new ArrayList();
			for(int j=0;j<taskList.size();j++){
				TaskVo tvotmp = (TaskVo) taskList.get(j);
				String task_id = tvotmp.getId();
				// A task with no link gets null from the map, and ID.equals(null) is false, so it
				// is skipped. Kept tasks follow the order of taskList.
				if(ID.equals(taskjobHT.get(task_id))){
					tasks.add(tvotmp);
				}
			}
			request.setAttribute("tasks", tasks);
			request.setAttribute("JOB_NAME", JOB_NAME);
			request.setAttribute("DESCRIPTION", DESCRIPTION);
			request.setAttribute("CATALOG", CATALOG);
	        
        forward(request, response, "/rwgl/job/ShowJobTasks.jsp");
    	}catch(Exception e){
    		// Unlike SaveJobServlet, failures are rethrown after logging rather than forwarded to
    		// an error page.
    		log.error(e);
    		throw e;
    		
    	}
	}

}
