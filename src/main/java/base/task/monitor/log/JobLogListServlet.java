/*
 * Lists job run logs filtered by job name, job type, period and run state, in one of two ways
 * depending on SystemConfig.DBTYPE. For "XML", it loads job logs, every task log, the matching
 * jobs and every task. It builds Hashtable lookups from them, keeps the job logs whose task and
 * job can be resolved, sorts them and forwards to JobXMLLogList.jsp. Any other type gets a Page
 * from JobLogDB2Service for JobLogList.jsp. Lookup and forward failures are rethrown as unchecked
 * exceptions after printing the stack trace.
 */
package base.task.monitor.log;

import base.common.page.Page;
import base.common.servlet.AbstractHttpServlet;
import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.joblog.JobLogDB2Service;
import base.resource.service.joblog.JobLogService;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasklog.TaskLogService;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.monitor.log.comparators.JobLogJobBeginTimeComparator;
import base.task.monitor.log.comparators.JobLogJobEndTimeComparator;
import base.task.monitor.log.vo.JobLogVO;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JobLogListServlet extends AbstractHttpServlet {

	private static Log log = LogFactory.getLog(JobLogListServlet.class);

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) {

		// Only jobName is trimmed; the other parameters are used as sent.
		String jobName = (request.getParameter("jobName") == null) ? "" :
						     request.getParameter("jobName").trim(); 
		
		String jobType = (request.getParameter("jobType") == null) ? "" :
					     request.getParameter("jobType");
		
		String TIME1 = (request.getParameter("TIME1") == null) ? "" :
		     		   request.getParameter("TIME1");
		
		String TIME2 = (request.getParameter("TIME2") == null) ? "" :
	     			   request.getParameter("TIME2");
		
		String RUN_STATE = (request.getParameter("RUN_STATE") == null) ? "" :
		 			   	   request.getParameter("RUN_STATE");
		
		// Dates are widened to whole days: a date D becomes "D 00:00:00" for the start and "D
		// 23:59:59" for the end. The widened strings are also what goes back to the page as TIME1
		// and TIME2.
		if (!("".equals(TIME1))){
			TIME1 = new StringBuffer(String.valueOf(TIME1)).append(" 00:00:00").
			toString();
		}
		if (!("".equals(TIME2))){
			TIME2 = new StringBuffer(String.valueOf(TIME2)).append(" 23:59:59").
			toString();
		}
		if (SystemConfig.DBTYPE.equals("XML")){
			
		List joblog= new ArrayList();
		JobLogVO jbvo=new JobLogVO();
		jbvo.setSTART_TIME(TIME1);
		jbvo.setEND_TIME(TIME2);
		jbvo.setRUN_STATE(RUN_STATE);
		JobLogService ijls=JobLogServiceFactory.getInstance(SystemConfig.DBTYPE);
		try {
			// Job logs are filtered here by period and run state only; name and type filtering
			// happens through the job lookup below.
			joblog=ijls.find(jbvo);
		} catch (BaseException e1) {
			e1.printStackTrace();
			throw new IllegalStateException("Job log lookup failed", e1);
		}
		//获得任务日志表的值
		List taskLog=new ArrayList();
		// Blank fields fetch every task log, because any job log may point at any of them.
		TaskLogVO tlvo=new TaskLogVO();
		tlvo.setSTART_TIME("");
		tlvo.setEND_TIME("");
		tlvo.setRUN_STATE("");
		TaskLogService itjs=TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE);
		try {
			taskLog=itjs.find(tlvo);
		} catch (BaseException e1) {
			e1.printStackTrace();
			throw new IllegalStateException("Task log lookup failed", e1);
		}
		// Maps a task log ID to its task ID; with a duplicate ID the last entry wins. Hashtable
		// throws NullPointerException on a null key or value.
		Hashtable taskLogListHT = new Hashtable();
		for(int i=0;i<taskLog.size();i++)
		{
			TaskLogVO obj =(TaskLogVO) taskLog.get(i);			
			String BID=obj.getID();
			String BTASK_ID=obj.getTASK_ID();
			taskLogListHT.put(BID, BTASK_ID);			
		}
		//工作名称		
		List JobList=new ArrayList();
		IJobService ijob=JobServiceFactory.getInstance(SystemConfig.DBTYPE);
		try {
			 // jobName and jobType narrow this list. The join below then drops every log whose job
			 // is not in it, which is how those two filters take effect.
			 JobList=ijob.findJobList("0", jobName, "", jobType);
		} catch (BaseException e1) {
			e1.printStackTrace();
			throw new IllegalStateException("Job lookup failed", e1);
		}
		// Both tables are keyed by job ID, one giving the job name and the other the job type.
		Hashtable JobListHT = new Hashtable();
		Hashtable JobListTHT = new Hashtable();
		for(int i=0;i<JobList.size();i++)
		{
			JobVo obj =(JobVo) JobList.get(i);			
			String CID=obj.getId();
			String CJOB_NAME=obj.getJob_name();
			String CJOB_TYPE=obj.getJob_type();
			JobListHT.put(CID, CJOB_NAME);
			JobListTHT.put(CID, CJOB_TYPE);
		}
		
		//任务名称
		List TaskList=new ArrayList();
		// A blank task name fetches every task for the name lookup.
		TaskVo tvo=new TaskVo();
		tvo.setTask_name("");
		ITaskService its=TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
		try {
			TaskList=its.find(tvo);
		} catch (BaseException e1) {
			e1.printStackTrace();
			throw new IllegalStateException("Task lookup failed", e1);
		}
		Hashtable TaskListHT = new Hashtable();
		for(int i=0;i<TaskList.size();i++)
		{
			TaskVo obj =(TaskVo) TaskList.get(i);			
			String DID=obj.getId();
			String DTASK_NAME=obj.getTask_name();
			TaskListHT.put(DID, DTASK_NAME);			
		}
		
		List pageDBBean = new ArrayList();
						
		for(int j=0;j<joblog.size();j++)
		{
			JobLogVO jlvo =(JobLogVO) joblog.get(j);
			String ATASK_LOG=jlvo.getTASK_LOG();
			String AJOB_ID=jlvo.getJOB_ID();
			
			// A job log reaches its task in two hops: its TASK_LOG value leads to a task log,
			// which gives a task ID.
			String taskId = (String) taskLogListHT.get(ATASK_LOG);
			
			// A log is kept only when all three lookups succeed. For example, a log whose task log
			// t1 maps to task 5, with task 5 known and job 7 in the filtered job list, is kept. If
			// job 7 failed the name filter, the log is dropped.
			if(taskId !=null&&TaskListHT.get(taskId)!=null&&JobListHT.get(AJOB_ID)!=null)
			{
				pageDBBean.add(jlvo);
			}	
					
		}
		//排序
		JobLogJobBeginTimeComparator beginTimeComparator = new JobLogJobBeginTimeComparator();
		// Collections.sort is stable, so after the second sort the end-time comparator's order
		// decides and begin-time order only breaks its ties. The two sorts must stay in this
		// order.
		Collections.sort(pageDBBean,beginTimeComparator);
		JobLogJobEndTimeComparator endTimeComparator = new JobLogJobEndTimeComparator();
		Collections.sort(pageDBBean,endTimeComparator);
		
		request.setAttribute("jobName", jobName);
		request.setAttribute("jobType", jobType);
		request.setAttribute("TIME1", TIME1);
		request.setAttribute("TIME2", TIME2);
		request.setAttribute("RUN_STATE",RUN_STATE);
		request.setAttribute("pageDBBean", pageDBBean);
					
		// The lookup tables go to the page along with the filtered list.
		request.setAttribute("taskLogListHT",taskLogListHT);
		request.setAttribute("JobListHT", JobListHT);
		request.setAttribute("TaskListHT", TaskListHT);
		request.setAttribute("JobListTHT", JobListTHT);
		
		try {
			getServletContext().getRequestDispatcher("/rwgl/joblog/JobXMLLogList.jsp").forward(request, response);
		} catch (ServletException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		}else{
			// On any other database type, filtering and paging happen in the service, using the
			// page number from getCurrentPageNo.
			JobLogDB2Service service = new JobLogDB2Service();
			
			Page page = service.findJobLogList(jobName, jobType, TIME1, TIME2, RUN_STATE, this.getCurrentPageNo(request));
			
			request.setAttribute("jobName", jobName);
			request.setAttribute("jobType", jobType);
			request.setAttribute("TIME1", TIME1);
			request.setAttribute("TIME2", TIME2);
			request.setAttribute("RUN_STATE",RUN_STATE);
			// This page gets a single "page" attribute instead of pageDBBean and the lookup
			// tables.
			request.setAttribute("page", page);
			
			try {
				getServletContext().getRequestDispatcher("/rwgl/joblog/JobLogList.jsp").forward(request, response);
			} catch (ServletException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}
}
