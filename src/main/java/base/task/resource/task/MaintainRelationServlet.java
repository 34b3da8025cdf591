/*
 * Serves the page that links jobs to one task. The "way" parameter picks one action. "Show" loads
 * the task's name and status, "Add", "Modify" and "Delete" change one task-job relation, and
 * "UpJobSeq" and "DownJobSeq" swap a job's sequence number with its neighbour's. After any action
 * the task's current relations are reloaded. The code also builds a job-id-to-name table of all
 * jobs and a list of jobs not yet linked to the task, then sorts the relations with
 * TaskJobListSeqNumComparator. The results go to MaintainRelation.jsp, and any exception is sent
 * to the error page.
 */
package base.task.resource.task;

import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.comparators.TaskJobListSeqNumComparator;
import base.task.resource.task.vo.TaskJobVo;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaintainRelationServlet extends BaseServlet
{
    static Class servletClass;
    private static Log log = LogFactory.getLog((servletClass!=null) ? servletClass : (servletClass=classForName("base.task.resource.task.MaintainRelationServlet")));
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
    ) throws Exception
    {
        String TASK_ID = getParameter(request, "TASK_ID", true, true, false, "");
        // way is trimmed, so a value with stray spaces still matches the checks below.
        String way = getParameter(request, "way", true, true, false, "").trim();
        String TASK_NAME = "";
        String TJ_JOB_ID = "";
        String TJ_CONTINUE_FLAG ="";
        String TJ_SEQ_NUM ="";
        String taskState = "";

        TJ_JOB_ID = getParameter(request,"TJ_JOB_ID",true,true,false,"");

        if (log.isDebugEnabled())
        {
            log.debug(new StringBuffer("TASK_ID:").append(TASK_ID).toString());
        }

        if (log.isDebugEnabled())
        {
            log.debug(new StringBuffer("way:").append(way).toString());
        }

        // For every way except the exact "Show", the task name, continue flag and sequence number
        // come from the page. Only Show fills taskState; for any other way it stays "".
        if (!way.equals("Show"))
        {
            //如果不是Show,直接从页面取出任务名称属性，就不用再去数据库中取了
            TASK_NAME = getParameter(request, "TASK_NAME", true, true, false, "");
            //从页面得到继续标志，在增加或修改与任务相关联的作业时，需要用到
            TJ_CONTINUE_FLAG = getParameter(request, "TJ_CONTINUE_FLAG", true, true, false, "");
            //从页面得到序列号，在增加或上下移动与任务相关联的作业时，需要用到
            TJ_SEQ_NUM = getParameter(request, "TJ_SEQ_NUM", true, true, false, "");
            if (log.isDebugEnabled())
            {
                log.debug(new StringBuffer("TJ_SEQ_NUM:").append(TJ_SEQ_NUM).toString());
            }
        }


        // For these four actions the job id comes from JOB_ID and replaces the TJ_JOB_ID read
        // above, while Add keeps TJ_JOB_ID.
        if (way.equalsIgnoreCase("Delete"))
        {
            TJ_JOB_ID = getParameter(request, "JOB_ID", true, true, false, "");
        }
        else if(way.equalsIgnoreCase("Modify"))
        {
            TJ_JOB_ID = getParameter(request, "JOB_ID", true, true, false, "");

        }
        else if(way.equalsIgnoreCase("UpJobSeq"))
        {
            TJ_JOB_ID = getParameter(request, "JOB_ID", true, true, false, "");
        }
        else if(way.equalsIgnoreCase("DownJobSeq"))
        {
            TJ_JOB_ID = getParameter(request, "JOB_ID", true, true, false, "");
        }

        //未与任务相关联的作业的列表
        ArrayList jobs = new ArrayList();
        List relationResult = new ArrayList();

        ITaskService taskService 					= TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
        IJobService jobService = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
        ITaskJobService taskJobService 	= TaskJobServiceFactory.getInstance(SystemConfig.DBTYPE);


        java.util.Hashtable jobsHashTable = new java.util.Hashtable();
        try
        {
                // Show, Add and Modify are matched case-sensitively here, while Delete and the two
                // moves ignore case, as the branches above do.
                if (way.equals("Show"))
                {
                    TaskVo taskvo = new TaskVo();
                    taskvo.setId(TASK_ID);
                    TaskVo task = (TaskVo)taskService.findVo(taskvo);
                    TASK_NAME = task.getTask_name();
                    taskState = task.getStatus();
                }
                else if (way.equals("Add"))
                {
                    TaskJobVo taskJobVo = new TaskJobVo();
                    taskJobVo.setContinue_flag(TJ_CONTINUE_FLAG);
                    // A non-numeric TJ_SEQ_NUM makes new Integer throw NumberFormatException,
                    // which the catch-all below turns into the error page.
                    taskJobVo.setSeq_num(new Integer(TJ_SEQ_NUM));
                    taskJobVo.setTask_id(TASK_ID);
                    taskJobVo.setJob_id(TJ_JOB_ID);
                    taskJobService.add(taskJobVo);
                }
                else if (way.equals("Modify"))
                {
                    TaskJobVo taskJobVo = new TaskJobVo();
                    taskJobVo.setContinue_flag(TJ_CONTINUE_FLAG);
                    taskJobVo.setTask_id(TASK_ID);
                    taskJobVo.setJob_id(TJ_JOB_ID);
                    // Modify sets only the continue flag together with the task and job ids, so
                    // the sequence number is not part of this save.
                    taskJobService.save(taskJobVo);
                }
                else if (way.equalsIgnoreCase("Delete"))
                {
                    TaskJobVo taskJobVo = new TaskJobVo();
                    taskJobVo.setTask_id(TASK_ID);
                    taskJobVo.setJob_id(TJ_JOB_ID);
                    taskJobService.del(taskJobVo);
                }
                //上下移动作业：与相邻作业交换序列号
                else if(way.equalsIgnoreCase("UpJobSeq"))
                {
                    TaskJobVo taskJobVO = new TaskJobVo();
                    taskJobVO.setTask_id(TASK_ID);
                    // With TJ_SEQ_NUM "3", the relation at seq 2 is found and set to 3 first, and
                    // then the moved job is set to 2. The neighbour is renumbered first because,
                    // once the moved job holds 2, a lookup by seq 2 could no longer single out the
                    // neighbour.
                    taskJobVO.setSeq_num(Integer.parseInt(TJ_SEQ_NUM)-1);
                    TaskJobVo tempTaskJobVO = new TaskJobVo();
                    tempTaskJobVO = (TaskJobVo)taskJobService.findVo(taskJobVO);
                    tempTaskJobVO.setSeq_num(Integer.parseInt(TJ_SEQ_NUM));
                    taskJobService.saveSeqNum(tempTaskJobVO);
                    TaskJobVo finalTaskJobVO = new TaskJobVo();
                    finalTaskJobVO.setJob_id(TJ_JOB_ID);
                    finalTaskJobVO.setTask_id(TASK_ID);
                    finalTaskJobVO.setSeq_num(Integer.parseInt(TJ_SEQ_NUM)-1);
                    taskJobService.saveSeqNum(finalTaskJobVO);
                }
                else if(way.equalsIgnoreCase("DownJobSeq"))
                {
                    TaskJobVo taskJobVO = new TaskJobVo();
                    taskJobVO.setTask_id(TASK_ID);
                    // This mirrors the upward move: with TJ_SEQ_NUM "3", the relation at seq 4 is
                    // set to 3, and then the moved job takes 4.
                    taskJobVO.setSeq_num(Integer.parseInt(TJ_SEQ_NUM)+1);
                    TaskJobVo tempTaskJobVO = new TaskJobVo();
                    tempTaskJobVO = (TaskJobVo)taskJobService.findVo(taskJobVO);
                    tempTaskJobVO.setSeq_num(Integer.parseInt(TJ_SEQ_NUM));
                    taskJobService.saveSeqNum(tempTaskJobVO);
                    TaskJobVo finalTaskJobVO = new TaskJobVo();
                    finalTaskJobVO.setJob_id(TJ_JOB_ID);
                    finalTaskJobVO.setTask_id(TASK_ID);
                    finalTaskJobVO.setSeq_num(Integer.parseInt(TJ_SEQ_NUM)+1);
                    taskJobService.saveSeqNum(finalTaskJobVO);
                }

                TaskJobVo vo = new TaskJobVo();
                vo.setTask_id(TASK_ID);
                // The relations are reloaded after the action so that the page shows the state the
                // action left behind.
                relationResult = taskJobService.find(vo);

                // The table is keyed by job id and used only as a membership test; the task id
                // stored as its value is never read.
                java.util.Hashtable relationHashTable = new java.util.Hashtable();
                for (int i=0; i<relationResult.size(); i++)
                {
                    TaskJobVo tempTaskJobVo = (TaskJobVo) relationResult.get(i);
                    relationHashTable.put(tempTaskJobVo.getJob_id(), tempTaskJobVo.getTask_id());
                }

                List jobList = new ArrayList();
                // Every job returned by findJobList goes into jobsHashTable as id to job name, and
                // this table is handed to the page.
                jobList = (ArrayList) jobService.findJobList("0","","","");
                for (int i=0;i<jobList.size();i++)
                {
                    JobVo tempVO = (JobVo) jobList.get(i);
                    jobsHashTable.put(tempVO.getId(),tempVO.getJob_name());
                }

                // Jobs whose id is missing from relationHashTable are the ones not yet linked to
                // this task, and they fill the jobs list.
                for (int i=0;i<jobList.size();i++)
                {
                    JobVo tempJobVO = (JobVo) jobList.get(i);
                    String tempJobId = tempJobVO.getId();
                    if (relationHashTable.get(tempJobId) == null)
                    {
                        jobs.add(tempJobVO);
                    }
                }
               // keep same sequence as the task_job table

               TaskJobListSeqNumComparator comparator = new TaskJobListSeqNumComparator();
               Collections.sort(relationResult,comparator);
        }
        
        
		catch(Exception ex)
        {
            ex.printStackTrace();
            if (log.isDebugEnabled())
            {
                log.debug(ex.toString());
            }
            request.setAttribute("CustomErr", ex.getMessage());
            forward(request,response,"/error/CustomErr.jsp");
            return ;
        }

        if (log.isDebugEnabled())
        {
            log.debug(new StringBuffer("jobs:").append(jobs).toString());
        }

        // These attributes are set only on the success path, after the relations have been sorted.
        request.setAttribute("TASK_ID", TASK_ID);
        request.setAttribute("taskState", taskState);
            request.setAttribute("TASK_NAME", TASK_NAME);
            request.setAttribute("relationResult", relationResult);
            request.setAttribute("TJ_JOB_ID", TJ_JOB_ID);
            request.setAttribute("jobs", jobs);
            request.setAttribute("jobsHashTable", jobsHashTable);
            forward(request,response,"/rwgl/task/MaintainRelation.jsp");
    }
}
