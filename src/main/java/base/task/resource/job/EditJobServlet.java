/*
 * Prepares the edit form for one job. It loads the job by its ID, plus the data source and job
 * group lists the form offers. It also works out whether the job belongs to any task whose status
 * is "1"; if so, taskStatus is sent to the page as "PRODUCE". An "error" parameter of "1" adds a
 * duplicate-name message. Everything goes to EditJob.jsp as request attributes, and any exception
 * is logged and shown on the shared error page.
 */
package base.task.resource.job;

import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.job.vo.JobVo;
import base.task.resource.jobgroup.vo.JobGroupVo;
import base.task.resource.task.vo.TaskJobVo;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用来编辑工作方
 * 
 */
public class EditJobServlet extends BaseServlet {

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		Log log = LogFactory.getLog(EditJobServlet.class);

		try {
			
			String CATALOG = getParameter(request, "CATALOG", true, true, false,"");
			String ID = getParameter(request, "ID", true, true, false, "");

			String error = getParameter(request, "error", true, true, false, "");

			String message = "";
			// Only the exact value "1" produces the message; any other or missing value leaves it
			// empty.
			if ("1".equals(error)) {
				message = "有相同工作名称的记录存在！";
			}

			JobVo job = new JobVo();
			IJobService ijb = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
			JobVo jobtemp = new JobVo();
			// findVo receives a probe JobVo on which only the ID is set.
			jobtemp.setId(ID);
			job = (JobVo)ijb.findVo(jobtemp);

			List tokenList = new ArrayList();
			List resourceList = new ArrayList();
			IDataSourceService ids = DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
			DataSourceVO dvo = new DataSourceVO();
			dvo.setDS_NAME("");
			dvo.setDS_TYPE("");
			resourceList = ids.find(dvo);
	
			List groups = new ArrayList();
			IJobGroupService ijgs = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
			JobGroupVo jgvo = new JobGroupVo();
			jgvo.setGroup_name("");
			groups = ijgs.find(jgvo);
			
			//工作所转换字段
			List subdatas = new ArrayList();
	
			//-------计算出工作状态—开始----------
			String taskStatus = "";
			//求出这个工作所拥该的任何
			ITaskJobService itjs = TaskJobServiceFactory.getInstance(SystemConfig.DBTYPE);
			TaskJobVo taskJobVo = new TaskJobVo();
			taskJobVo.setJob_id(ID);
			List jobHasTasksList = itjs.find(taskJobVo);

			//求出任务得状态
			ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			TaskVo taskVo = new TaskVo();
			taskVo.setStatus("1");
			// Only tasks with status "1" are fetched. Their IDs are put into a Hashtable so that
			// each link can be checked with a single lookup.
			List taskPList = its.findListByStatus(taskVo);

			Hashtable hashTableTask = new Hashtable();
			for(int i = 0; i < taskPList.size(); i++) {
				TaskVo votemp = (TaskVo) taskPList.get(i);
				// Hashtable throws NullPointerException on a null key or value, so every task
				// returned here must have both an ID and a status.
				hashTableTask.put(votemp.getId(), votemp.getStatus());
			}

			// The loop stops at the first link whose task ID is in the table. Example: a job
			// linked to tasks A and B, where only B has status "1", gets "PRODUCE". A job with no
			// links keeps "".
			for(int j = 0;j < jobHasTasksList.size();j++) {
				TaskJobVo votemp = (TaskJobVo) jobHasTasksList.get(j);
				String taskID = votemp.getTask_id();
				
				if(hashTableTask.get(taskID) != null) {
					taskStatus = "PRODUCE";
					break;
				}
			}

			request.setAttribute("message", message);
			// tokens and subdatas are always sent as empty lists.
			request.setAttribute("subdatas", subdatas);
			request.setAttribute("job", job);
			request.setAttribute("subdatas", subdatas);
			request.setAttribute("tokens", tokenList);
			request.setAttribute("resources", resourceList);
			request.setAttribute("groups", groups);
			request.setAttribute("CATALOG", CATALOG);
			request.setAttribute("taskStatus",taskStatus);
			forward(request, response, "/rwgl/job/EditJob.jsp");
		} catch (Exception e) {
			// Unlike the list and new-job servlets, this one does not rethrow. The error is shown
			// to the user through the "CustomErr" attribute.
			log.error(e);
			request.setAttribute("CustomErr", e.getMessage());
			forward(request, response, "/error/CustomErr.jsp");
		}

	}

}
