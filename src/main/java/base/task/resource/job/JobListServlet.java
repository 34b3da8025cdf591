/*
 * Builds the job list page. It reads four search filters (catalog, name, group and type) and loads
 * all data sources and job groups into ID-to-name tables. It also loads every task-job link into a
 * job-to-task table. The filtered job list comes from the job service. All of this is placed in
 * request attributes for JobList.jsp, and any failure is logged and rethrown.
 */
package base.task.resource.job;

import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.jobgroup.vo.JobGroupVo;
import base.task.resource.task.vo.TaskJobVo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作界面：数据源相关连接、工作、上一级工作、工作圈；
 */

public class JobListServlet extends BaseServlet {

  private static Log log = LogFactory.getLog(JobListServlet.class);

  public JobListServlet() {
  }

  public void performTask(HttpServletRequest request,
                          HttpServletResponse response) throws Exception {
    try {
      //从查询界面获取搜索条件：工作分类、工作名称、工作圈、工作类型
      String CATALOG = getParameter(request, "CATALOG", true,true, false, "0");
      String JOB_NAME = getParameter(request, "JOB_NAME", true,true, false, "");
      String GROUP_ID = getParameter(request, "GROUP_ID", true,true, false, "");
      String JOB_TYPE = getParameter(request, "JOB_TYPE", true,true, false, "");

      List rList = new ArrayList();
      IDataSourceService ids = DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
      DataSourceVO dvo = new DataSourceVO();
      dvo.setDS_NAME("");
      dvo.setDS_TYPE("");
      rList = ids.find(dvo);

      List gList = new ArrayList();
      IJobGroupService ijgs = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
      JobGroupVo jgvo = new JobGroupVo();
      jgvo.setGroup_name("");
      gList = ijgs.find(jgvo);

      // Maps each data source ID to its name. A repeated ID keeps the last name in list order, and
      // a null ID or name makes the Hashtable throw NullPointerException.
      Hashtable resources = new Hashtable();
      DataSourceVO dataSource;
      String resourceId, resourceName;
      for (int i = 0; i < rList.size(); i++) {
        dataSource = (DataSourceVO) rList.get(i);
        resourceId = dataSource.getID();
        resourceName = dataSource.getDS_NAME();
        log.debug("resourceId: " + resourceId);
        log.debug("resourceName: " + resourceName);
        resources.put(resourceId, resourceName);
      }

      JobGroupVo jobGroup;
      String groupId, groupName;
      // Same ID-to-name lookup as for data sources, built for job groups with the same duplicate
      // and null rules.
      Hashtable workgroups = new Hashtable();

      for (int j = 0; j < gList.size(); j++) {
        jobGroup = (JobGroupVo) gList.get(j);
        groupId = jobGroup.getId();
        groupName = jobGroup.getGroup_name();
        log.debug("groupId: " + groupId);
        log.debug("groupName: " + groupName);
        workgroups.put(groupId, groupName);
      }

      //工作上下文关系
      List selectedJobs = new ArrayList();
      ITaskJobService itjs = TaskJobServiceFactory.getInstance(SystemConfig.DBTYPE);
      TaskJobVo tjvo = new TaskJobVo();
      // A TaskJobVo with no criteria set is passed to find, and the result is sent to the page
      // both as a list and as a lookup table.
      selectedJobs = itjs.find(tjvo);

      Hashtable selectedJobsHT = new Hashtable();

      // Each job ID maps to one task ID, so a job linked to several tasks keeps only the last one.
      // Example: links (J1,T1) then (J1,T2) give J1→T2.
      for (int i = 0; i < selectedJobs.size(); i++) {
        TaskJobVo tmpvo = (TaskJobVo) selectedJobs.get(i);
        String job_id = tmpvo.getJob_id();
        String task_id = tmpvo.getTask_id();
        selectedJobsHT.put(job_id, task_id);
      }

      //-------------后面用于分页显示---------------
      List pageDBBean = new ArrayList();
      IJobService ijob = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
      // The four filters are passed unchanged to findJobList, and its result is sent to the page
      // as "pageDBBean".
      pageDBBean = ijob.findJobList(CATALOG, JOB_NAME, GROUP_ID, JOB_TYPE);

      request.setAttribute("JOB_NAME", JOB_NAME);
      request.setAttribute("GROUP_ID", GROUP_ID);
      request.setAttribute("JOB_TYPE", JOB_TYPE);
      request.setAttribute("resources", resources);
      request.setAttribute("workgroups", workgroups);
      request.setAttribute("selectedJobsHT", selectedJobsHT);
      request.setAttribute("selectedJobs", selectedJobs);
      request.setAttribute("pageDBBean", pageDBBean);
      request.setAttribute("CATALOG", CATALOG);
      forward(request, response, "/rwgl/job/JobList.jsp");
    } catch (Exception e) {
      // The full exception is logged with its stack trace and then rethrown to the caller of
      // performTask.
      log.error("Failed to build job list", e);
      throw e;
    }

  }

}
