/*
 * Builds a per-job status list for one task held in the task pool and forwards it to a JSP page.
 * performTask looks for the pool runnable whose id matches the request and requires it to be a
 * TaskRunnerScheduler. It then collects job states according to runType. Running jobs come from
 * the task's JobRunner map, and finished jobs come from the job log service through
 * getCompletedJobLog. For runType "1" it also adds the current job and every job not yet run. The
 * instance lists jobStatusList and jobIds are shared with getCompletedJobLog and reset at the
 * start of each call. Any failure, including a runnable no longer in the pool, is logged and sent
 * to the error page.
 */
package base.task.monitor.task;

import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.monitor.log.vo.JobLogVO;
import base.task.process.job.Job;
import base.task.process.job.JobInTask;
import base.task.process.job.JobRunner;
import base.task.process.task.Task;
import base.task.process.task.TaskEngine;
import base.task.process.task.TaskLog;
import base.task.process.task.TaskRunner;
import base.task.process.task.TaskRunnerScheduler;
import base.task.process.task.ThreadPoolRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 获取任务下的工作状态。（系统Real Time工具）
 */

public class ShowTaskStatusDetailServlet extends BaseServlet {
    private static Log log = LogFactory.getLog(ShowTaskStatusDetailServlet.class);


    //工作状态的ArrayList (JobStatusObject)
    ArrayList jobStatusList = null;

    //工作ID的ArrayList
    ArrayList jobIds = null;

    /**
     * Synchronized because jobStatusList and jobIds are fields of the one servlet instance that
     * serves every request; without the lock, two requests would append into each other's lists.
     */
    public synchronized void performTask(HttpServletRequest request,HttpServletResponse response)
    throws Exception {

        //取出传递过来的参数threadPoolRunnableId。
        String threadPoolRunnableId = getParameter(request, "threadPoolRunnableId", true, true, false, "");
        //取出传递过来的参数runType（任务运行状态：0－执行中，1－等待中）。
        String runType = getParameter(request, "runType", true, true, false, "");

        if (log.isDebugEnabled())
            log.debug("threadPoolRunnableId = " + threadPoolRunnableId);
        if (log.isDebugEnabled())
            log.debug("runType = " + runType);

        String TI_TASK_ID = "";
        String TI_TASK_NAME = "";
        String TI_RUN_TYPE = runType;
        boolean isExist = false;

        // Fresh lists on each call, because getCompletedJobLog appends to these fields and the
        // previous list was handed to the previous request's JSP.
        jobStatusList = new ArrayList();
        jobIds = new ArrayList();

        // Every exception below, including the ones thrown on purpose, lands in the catch that
        // forwards to the error page.
        try {
            //从TaskPoll中获得正在运行的实例
            Iterator runnables = TaskEngine.getTaskPool().getRunningTaskReference().keySet().iterator();

            ThreadPoolRunnable runnable;
            // Linear scan over the keys of the running-task map; the break at the end of a match
            // stops at the first runnable with the requested id.
            while (runnables.hasNext()) {
                runnable = (ThreadPoolRunnable) runnables.next();
                //根据传进来的实例的ID,获得运行的对象
                if (runnable.getRunnableId().equals(threadPoolRunnableId)) {

                    // A matching id that is not a scheduler throws in the else branch, so the JSP
                    // never receives a half-built list.
                    if (runnable instanceof TaskRunnerScheduler) {
                        TaskRunnerScheduler trSchedule = (TaskRunnerScheduler)runnable;

                        //获得TaskRunner
                        TaskRunner tRunner = trSchedule.getTaskRunner();

                        //通过TaskRunner获得Task
                        Task task = tRunner.getTask();
                        TI_TASK_NAME = task.getTI_TASK_NAME();
                        TI_TASK_ID = task.getTI_TASK_ID();

                        //通过TaskRunner获得TaskLog
                        TaskLog taskLog = tRunner.getTaskLog();
                        // The task log id ties this run to its rows in the job log;
                        // getCompletedJobLog filters on it.
                        String TL_LOG_ID = taskLog.getTL_LOG_ID();

                        //执行中的任务
                        if (runType.equals("0")) {

                            //通过TaskID获得JobRunner
                            HashMap jobRunners = TaskRunner.getJobRunnerInTask(TI_TASK_ID);

                            // A null map means no job of this task is running, so only finished
                            // jobs can be listed.
                            if (jobRunners != null) {
                                //获得正在运行中的JOB信息
                                Iterator jobRunnerIter = jobRunners.values().iterator();
                                while (jobRunnerIter.hasNext()) {
                                    JobRunner jRunner = (JobRunner) jobRunnerIter.next();
                                    //获得JobLog
                                    jRunner.getJobLog();
                                    //获得Job
                                    Job job = jRunner.getJob();
                                    //创建JobStatusObject对象
                                    JobStatusObject jsObject = new JobStatusObject();
                                    // Running jobs get state "0" here but are not added to jobIds;
                                    // only the runType "1" branch uses jobIds for filtering.
                                    jsObject.setJobId(job.getJI_JOB_ID());
                                    jsObject.setJobName(job.getJI_JOB_NAME());
                                    jsObject.setRunningState("0");//运行中
                                    jobStatusList.add(jsObject);
                                }
                            }

                            // The job log is queried only when the runner reports at least one
                            // finished job, so a task that has just started costs no lookup.
                            if (tRunner.getCompletedJobCount() != 0) {
                                getCompletedJobLog(TL_LOG_ID, task);
                            }

                            //等待中的任务
                        } else if (runType.equals("1")) {
                            // Finished jobs are loaded first so their ids are in jobIds before the
                            // not-run filter below. The log rows with state "0" are skipped there,
                            // because the current job is added separately.
                            getCompletedJobLog(TL_LOG_ID, task);

                            if (log.isDebugEnabled())
                                log.debug("After getCompletedJobLog: jobStatusList.size() = " + jobStatusList.size());

                            //获取正在执行中的JOB信息
                            //从当前正在运行的JOB信息
                            Job job = (Job)TaskRunner.getRunningTaskJob().get(TI_TASK_ID);
                            // If getRunningTaskJob has no entry for this task id, job is null and
                            // the resulting exception goes to the error page.
                            JobRunner jRunner = job.getRunner();
                            //获得JobLog
                            jRunner.getJobLog();
                            //创建JobStatusObject对象
                            JobStatusObject jsObject = new JobStatusObject();
                            jsObject.setJobId(job.getJI_JOB_ID());
                            jsObject.setJobName(job.getJI_JOB_NAME());
                            jsObject.setRunningState("0");//运行中
                            jobStatusList.add(jsObject);

                            // Recording the current job's id keeps the loop below from listing it
                            // again as not run.
                            jobIds.add(job.getJI_JOB_ID());

                            if (log.isDebugEnabled())
                                log.debug("After getRunningJobLog: jobStatusList.size() = " + jobStatusList.size());

                            //获取还未执行的JOB信息
                            // 取得所有的JOB信息
                            List jobInTaskList = task.getSortedInnerJobList();

                            if (log.isDebugEnabled())
                                log.debug("jobInTaskList.size() = " + jobInTaskList.size());

                            // Walks the task's jobs in sorted order and marks each id not yet in
                            // jobIds as "4". Example: jobs A, B and C, where A is finished and B
                            // is current, give A with its log state, B "0" and C "4". Adding each
                            // new id to jobIds also lists a duplicated job only once.
                            for (int loop = 0 ; loop < jobInTaskList.size(); loop ++) {
                                job = ((JobInTask)jobInTaskList.get(loop)).getJob();
                                if (jobIds.contains(job.getJI_JOB_ID())) {
                                    continue;
                                } else {
                                    if (log.isDebugEnabled())
                                        log.debug("not run jobid = " + job.getJI_JOB_ID());
                                    //创建JobStatusObject对象
                                    jsObject = new JobStatusObject();
                                    jsObject.setJobId(job.getJI_JOB_ID());
                                    jsObject.setJobName(job.getJI_JOB_NAME());
                                    jsObject.setRunningState("4");//未执行
                                    jobStatusList.add(jsObject);
                                    jobIds.add(job.getJI_JOB_ID());
                                }
                            }

                            if (log.isDebugEnabled())
                                log.debug("After getNotRunJobLog: jobStatusList.size() = " + jobStatusList.size());
                        }
                        // Set for any scheduler match. A runType other than "0" or "1" still
                        // counts as found and yields an empty list.
                        isExist = true;
                    } else {
                        throw new Exception("根据ID获得的对象不是TaskRunnerScheduler实例！threadPoolRunnableId = " + threadPoolRunnableId);
                    }

                    // Only the first runnable with the requested id is examined.
                    break;
                }
            }
            // No match means the runnable has already left the pool, which happens once the task
            // finishes.
            if (!isExist) {
                throw new Exception("该任务已经执行完毕，已从当前任务列表中被清除！");
            }
        } catch (Exception e) {
            log.error("获取任务的工作信息出错！", e);
            request.setAttribute("CustomErr", "获取任务的工作信息出错！" + e.getMessage());
            forward(request, response, "/error/CustomErr.jsp");
            // Returning here keeps the normal forward below from running after the error forward.
            return;
        }

        //传递到JSP页面,然后跳转
        request.setAttribute("TI_TASK_NAME", TI_TASK_NAME);
        request.setAttribute("TI_RUN_TYPE", TI_RUN_TYPE);
        request.setAttribute("jobStatusList", jobStatusList);

        // The JSP reads TI_TASK_NAME, TI_RUN_TYPE and jobStatusList from the request attributes
        // set just above.
        this.getServletContext().getRequestDispatcher("/eii/jsp/monitor/task/ShowTaskStatusDetail.jsp").forward(request, response);
    }

    /**
     * 查询已经执行完毕的JOB信息（当前任务日志下的工作日志），加入工作状态列表
     */
    private void getCompletedJobLog(String TL_LOG_ID, Task task) throws Exception {
        // The SQL text built here is only written to the debug log; the rows themselves are
        // fetched through the job log service below.
        String queryStr = "select A.JOB_ID, B.JOB_NAME, A.START_TIME, A.END_TIME, A.RUN_STATE, A.RUN_MSG ";
        queryStr += "from EII_JOB_LOG A, EII_JOB B ";
        queryStr += "where A.TASK_LOG = '" + TL_LOG_ID + "' ";
        queryStr += "and A.JOB_ID = B.ID";

        if (log.isDebugEnabled())
            log.debug(queryStr);

        JobLogVO vo = new JobLogVO();
        vo.setTASK_LOG(TL_LOG_ID);
        // Fetches every job log row of this task log, selected by the TASK_LOG value set on the
        // VO.
        List jobLogs = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE).findByTASK_LOG(vo);
        for (int i = 0; i < jobLogs.size(); i++) {
            JobLogVO jobLog = (JobLogVO) jobLogs.get(i);
            // state "0": the job is still running, listed apart
            if ("0".equals(jobLog.getRUN_STATE()))
                continue;
            JobStatusObject jsObject = new JobStatusObject();
            jsObject.setJobId(jobLog.getJOB_ID());
            // The job name comes from the task's inner job map keyed by JOB_ID. A logged job that
            // is not in the map gives a null entry, and the exception propagates to performTask's
            // catch.
            jsObject.setJobName(((JobInTask) task.getInnerJobMap().get(jobLog.getJOB_ID())).getJob().getJI_JOB_NAME());
            // The state stored in the log row is copied unchanged, so the page shows whatever
            // non-"0" code the log holds.
            jsObject.setRunningState(jobLog.getRUN_STATE());
            jobStatusList.add(jsObject);
            // Recording the id lets performTask skip this job when it lists the not-run jobs.
            jobIds.add(jobLog.getJOB_ID());
        }
    }

}
