/*
 * Builds the detail view of one task run. From a task log ID it loads that log record, follows the
 * record's task ID to the task definition to get the name, and fetches the job logs recorded under
 * the same task log. It also maps every job ID to its job name so the page can label the job logs.
 * Each service comes from a factory keyed by SystemConfig.DBTYPE, so all lookups use the same
 * configured store. The collected values, plus TIME1 and TIME2 as received, are put on the request
 * and forwarded to the task-log detail JSP.
 */
package base.task.monitor.log;

import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.joblog.JobLogService;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasklog.TaskLogService;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.monitor.log.vo.JobLogVO;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Description:任务日志详细信息查询 </p>
 */
public class TaskLogDetailServlet extends BaseServlet {
    private static Log log = LogFactory.getLog(TaskLogDetailServlet.class);

    public TaskLogDetailServlet() {
        super();
    }

    public void performTask(HttpServletRequest request, HttpServletResponse response)throws Exception {
        String TL_LOG_ID = "";   //任务日志ID
        String TL_RUN_STATE = "" ;  //任务日志运行状态
        String TI_TASK_NAME = "" ;  //任务名称
        String TIME1 = "";     //开始
        String TIME2 = "";     //结束
        
        TL_LOG_ID = getParameter(request, "TL_LOG_ID", true, true, false,"");
        TIME1 = getParameter(request,"TIME1",true,true,false,"");
        TIME2 = getParameter(request,"TIME2",true,true,false,"");
        
        //根据TaskLog_ID找任务名称
        TaskLogVO votmp = new TaskLogVO();
        votmp.setID(TL_LOG_ID);
        TaskLogService itls = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE);
        // TL_LOG_ID must name an existing task log, because the returned record is dereferenced
        // without a check. Its TASK_ID drives the task lookup below.
        TaskLogVO taskLogVO = (TaskLogVO)itls.findVo(votmp);
        String task_id = taskLogVO.getTASK_ID();
        TL_RUN_STATE = taskLogVO.getRUN_STATE();
        
        TaskVo vot = new TaskVo();
        vot.setId(task_id);
        ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
        TaskVo taskVO = (TaskVo)its.findVo(vot);
        TI_TASK_NAME = taskVO.getTask_name();

        List JobLogList = new ArrayList();
        //用JobLogVO将TL_LOG_ID包含至BaseVO以便做为参数使用
        JobLogVO searchVO = new JobLogVO();
        searchVO.setTASK_LOG(TL_LOG_ID);
        JobLogService ijls = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE);
        // Job logs are matched by the task log ID rather than the task ID, so only jobs from this
        // one run are listed.
        JobLogList =ijls.findByTASK_LOG(searchVO);

        //取job表的名称
        List jobList = new ArrayList();
        IJobService ijs = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
        jobList = ijs.findJobList("0","","","");

        Hashtable jobHT = new Hashtable();
        // Hashtable rejects null keys and values, so every job returned must carry a non-null ID
        // and name. If an ID repeats, the later entry's name wins.
        for ( int i = 0 ; i<jobList.size() ; i++ ){
            JobVo jvos = (JobVo)jobList.get(i);
            String id = jvos.getId(); //JOB_ID
            String job_name = jvos.getJob_name();
            jobHT.put(id,job_name);
        }
                
        //***日志信息列表
        request.setAttribute("TI_TASK_NAME",TI_TASK_NAME);
        request.setAttribute("TL_RUN_STATE",TL_RUN_STATE);
        // TIME1 and TIME2 take no part in any lookup here; they are returned to the page exactly
        // as received.
        request.setAttribute("TIME1",TIME1);
        request.setAttribute("TIME2",TIME2);

        request.setAttribute("JobLogList",JobLogList);
        request.setAttribute("jobHT",jobHT);
        // The path is resolved from the web application root by the context dispatcher. Any
        // failure propagates as the declared Exception.
        getServletContext().getRequestDispatcher("/rwgl/tasklog/TaskLogDetail.jsp").forward(request, response);
    }
}
