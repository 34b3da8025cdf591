/*
 * Runs one scheduled task as a Runnable. run() registers the runner under its task id and checks
 * forced predecessor tasks in validate(). It then either runs the task's jobs one after another on
 * the calling thread (runAllJobs) or starts one thread per job in a ThreadGroup and blocks until
 * they report back (startAllJobs). In parallel mode, job threads call complete() or fail(); the
 * call that brings runningJobCount to zero writes the task log and wakes the waiter through
 * notifyComplete(). In serial mode, run() writes the log itself, and postProcess() then launches
 * the triggered tasks. Static synchronized maps keyed by task id, holding registered runners,
 * parallel thread groups and the current serial job, let stop(), abort() and getJobRunnerInTask()
 * reach a task running on another thread.
 */
package base.task.process.task;

import base.task.process.job.Job;
import base.task.process.job.JobInTask;
import base.task.process.job.JobRunner;
import base.task.resource.task.vo.TaskTrigVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each instance serves a single Task set through setTask. Instances come from the static
 * getNewRunner/getRunner factories, because the constructor is protected.
 */
public class TaskRunner implements Runnable {
    // 任务对象
    private Task task = null;

    /**
     * Logger shared by all runners, assigned once in the static initializer below.
     */
    private static Log log;

    // 此任务运行日志的对象
    private TaskLog taskLog = null;

    // 用来控制任务的停止
    private boolean stoped = false;

    /**
     * The run state written to the task log is "1" when no job failed, "2" when some job failed or
     * validation/pre-processing returned false, and "3" when anything is thrown. The parallel
     * branch leaves writing the state to complete() or fail().
     */
    public void run() {
        // 首先记录日志，表明该任务已经开始运行
        log.info(new StringBuffer("任务").append(task.getTI_TASK_NAME()).append("(id=").append(
                task.getTI_TASK_ID()).append(")").append("开始执行！").toString());
        // This log record is filled in as the run goes, handed to every job runner by its log id,
        // and saved by whichever path ends the task.
        taskLog = TaskLog.getTaskLog();
        // Registration comes first so that getRegRunner and getRunner return this runner while it
        // works, letting stop() or abort() be called on it from another thread. Every exit path
        // unregisters it again, and the finally block repeats that once more.
        try {
            // 注册自己
            regRunner();

            // The counters are reset on every run because getRunner can hand back a registered
            // runner object. runAllJobs, startAllJobs, complete() and fail() all count up or down
            // from these zeros.
            runningJobCount = 0;
            completedJobCount = 0;
            failedJobcount = 0;

            taskLog.setTL_TASK_ID(task.getTI_TASK_ID());
            taskLog.setTL_START_TIME(new java.sql.Date(System.currentTimeMillis()));
            // 这个方法正常返回后，意味着校验，前处理都ok了，其余的可以根据运行类型来选择后续步骤
            if (validate() && preProcess()) {

                // 现在根据RunType来选择运行功能
                // 串行运行，逐个顺序执行每个job的runIt
                if (!task.getTI_RUN_TYPE().equals("1")) {
                    // Serial path, taken for any run type other than "1". An exception from
                    // runAllJobs escapes only when the continue flag is "0". It is logged here,
                    // and the summary is still built from the counts reached so far.
                    try {
                        runAllJobs();
                    } catch (Exception e) {
                        log.error(e);
                        // 这时不管任务是否要求继续，只要我这里的工作没做完，就算出异常也要全部结束
                    }
                    // 注销自己
                    unRegRunner();

                    taskLog.setTL_END_TIME(new java.sql.Date(System.currentTimeMillis()));
                    // One failed job is enough to mark the whole run "2" even if others completed.
                    if (failedJobcount > 0) {
                        taskLog.setTL_RUN_STATE("2");
                    } else {
                        taskLog.setTL_RUN_STATE("1");
                    }
                    // "Not run" is derived as total minus completed minus failed. Example: 5 jobs,
                    // 2 completed and 1 failed gives 5 - 2 - 1 = 2. That covers jobs skipped after
                    // a stop or after a failure with continue flag "0".
                    String taskRunResult = new StringBuffer("总共：").append(
                            task.getInnerJobMap().keySet().size()).append("个工作，其中成功：")
                            .append(completedJobCount).append("个工作，失败：").append(failedJobcount)
                            .append("个工作，未执行：").append(
                                    task.getInnerJobMap().keySet().size() - completedJobCount
                                            - failedJobcount).append("个工作").toString();
                    log.info(taskRunResult);

                    // 设置运行日志的属性
                    Map map = task.getInnerJobMap();
                    // Builds the list of all job ids in the task, each followed by a comma, so ids
                    // "a" and "b" give "a,b,". The order is the inner job map's key iteration
                    // order.
                    String jobStr = "";
                    Set set = map.keySet();
                    Iterator it = set.iterator();
                    while (it.hasNext()) 
                        jobStr = jobStr.concat((String) it.next()).concat(",");
                    taskLog.setTL_CURR_JOB_ID(jobStr);
                    taskLog.setTL_RUN_MSG(taskRunResult);
                    taskLog.saveToDb();
                } else {
                    // Parallel path: returns only after the job threads have reported or a
                    // stop/abort woke the waiter. The task log for this mode is completed by
                    // complete() or fail(), not here.
                    startAllJobs();
                }
                // Successor tasks are triggered only from this branch, after either mode has
                // finished its jobs. A failed validation or a thrown exception skips them.
                postProcess();

            } else {
                // Reached when validate() returns false; preProcess() always returns true.
                log
                        .error(new StringBuffer("任务执行过程中错，可能是没有通过验证或者前处理过程错误，但是没有抛异常").append(
                                getTask().toString()).toString());

                // 这里出错，同时因为我这里的工作没做完，就算出异常也要全部结束
                // 注销自己
                unRegRunner();
                taskLog.setTL_END_TIME(new java.sql.Date(System.currentTimeMillis()));
                // State "2" with a fixed message. This message takes the place of the one
                // validate() put on the task log.
                taskLog.setTL_RUN_STATE("2");
                taskLog.setTL_RUN_MSG("任务执行过程中错，可能是没有通过验证或者前处理过程错误，但是没有抛异常");
                taskLog.saveToDb();

            }
        } catch (Throwable ex) {
            // Any Throwable lands here, including one from postProcess or from saving the log, and
            // gives state "3". A null exception message is replaced by a fixed "unknown reason"
            // text.
            log.error(new StringBuffer("任务执行过程中错误，").append(getTask().toString()).toString(), ex);

            // 这里出错，同时因为我这里的工作没做完，就算出异常也要全部结束
            // 注销自己
            unRegRunner();
            taskLog.setTL_END_TIME(new java.sql.Date(System.currentTimeMillis()));
            taskLog.setTL_RUN_STATE("3");
            taskLog.setTL_RUN_MSG(ex.getMessage() == null ? "未知原因"
                    : new StringBuffer("任务执行过程中错,请检查技术日志以获得详细信息，异常为：").append(ex.getMessage()).toString());
            taskLog.saveToDb();
        } finally {
            // 注销自己，收工了
            unRegRunner();
        }
    }

    /**
     * 用于执行前的校验程序，校验强制前置任务的最后执行时间是否不早于本任务
     * @return boolean
     */
    public boolean validate() throws Exception {
        // A missing task is thrown rather than returned as false, so run() records it with state
        // "3".
        if (task == null) {
            Exception e = new Exception("Task对象为空，怎么回事？");
            log.warn(e);
            throw e;
        }
        // 看前置任务的执行情况
        ArrayList forcedPreTasks = task.getForcedPreTasks();
        if (forcedPreTasks == null || forcedPreTasks.size() == 0) {
            log.debug("本任务没有强制前置任务，直接执行即可，校验通过");
            return true;
        } else {
            log.debug("本任务有强制前置任务，下面开始校验其最后执行时间的先后关系");

            // Map from task id to the last log time as a String. The checks below use
            // String.compareTo, so the order is lexicographic.
            HashMap taskLastLogTime = TaskManager.getLastTaskLogTime();
           
            log.debug(new StringBuffer("taskid*******").append(getTask().getTI_TASK_ID())
                    .toString());
           
            // A task with no recorded last run compares as the empty string. A predecessor with no
            // successful run fails the check.
            String currTaskLastLogTime = (String) taskLastLogTime.get(getTask().getTI_TASK_ID());
            if (currTaskLastLogTime == null)
                currTaskLastLogTime = ""; 

            String preTaskLastLogTime = null;
            Task preTask;
            // 有一个前置任务未通过就提前退出
            for (int i = 0; i < forcedPreTasks.size(); i++) {
                preTask = (Task) forcedPreTasks.get(i);
                preTaskLastLogTime = (String) taskLastLogTime.get(preTask.getTI_TASK_ID());
                // The check fails when the predecessor has no recorded time, or when the current
                // task's time sorts after the predecessor's. Equal strings pass. With the empty
                // current value, any predecessor that has a recorded time passes. The first
                // failing predecessor ends the loop and returns false.
                if (preTaskLastLogTime == null || currTaskLastLogTime.compareTo(preTaskLastLogTime) > 0) {
                    log
                            .warn(new StringBuffer("任务校验没有通过：其强制性的前置任务（").append(
                                    preTask.getTI_TASK_NAME()).append(",id=").append(
                                    preTask.getTI_TASK_ID()).append("）尚未成功执行，本任务的本次执行跳过。")
                                    .toString());

                    // The explanation also goes onto the task log message.
                    taskLog.setTL_RUN_MSG(new StringBuffer("任务校验没有通过：其强制性的前置任务（")
                            .append(preTask.getTI_TASK_NAME()).append(",id=").append(
                                    preTask.getTI_TASK_ID()).append("）尚未成功执行，本任务的本次执行跳过。")
                            .toString());
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * 用于执行前的前处理程序，该方法一定要返回true，以保证任务执行不会受前处理的影响
     * @return boolean
     */
    public boolean preProcess() throws Exception {
        // Always returns true, so run() goes on to the jobs whenever validate() passes.
        return true;
    }

    /**
     * Triggers of type "1" are handed to the engine at once with the current time. Triggers of
     * type "0" are gathered by sequence number and launched afterwards in ascending order.
     * Triggers of any other type are skipped. A trigger whose task id is not in TaskManager's
     * product task map is logged and skipped without stopping the rest.
     */
    public boolean postProcess() throws Exception {
        java.util.Date nextExecTime;
        List postTasks = getTask().getPostTasks();
        if (postTasks == null || postTasks.size() == 0) {
            log.debug("本任务没有需要触发的任务");
            return true;
        } else {
            log.debug("本任务有需要触发的任务，下面分别触发它们：");

            // 串行的后置任务：序号 - taskID列表，按序号排好序
            TreeMap taskSequenceMap = new TreeMap();

            // Each element of the post-task list is cast to TaskTrigVo.
            Iterator taskIterator = postTasks.iterator();
            while (taskIterator.hasNext()) {
                TaskTrigVo taskVO = (TaskTrigVo) taskIterator.next();
                String triggerType = taskVO.getTrig_type();
                if (triggerType.equals("1")) {//并行
                    // 现在通过taskID获得task

                    nextExecTime = new java.util.Date();
                    Task task = null;
                    try {
                        task = (Task) TaskManager.getProductTaskMap().get(
                                taskVO.getTrig_task_id());
                    } catch (Exception e) {
                        log.error(e);
                    }
                    if (task == null) {
                        // 此任务不存在
                        log.error(new StringBuffer("此任务不存在，或者获取任务失败，任务id为：").append(
                                taskVO.getTrig_task_id()).toString());
                        continue;
                    }
                    
                    log.debug(new StringBuffer("并行：").append(task.getTI_TASK_NAME()).append(
                            ", id:").append(task.getTI_TASK_ID()).toString());
                    // The triggered task is scheduled on the engine with the current time as its
                    // next execution time.
                    TaskInit.addTaskToEngine(task, log, nextExecTime, true);

                } else if (triggerType.equals("0")) {//串行

                    // seq_num goes through String into a Long key, so the TreeMap orders sequence
                    // numbers numerically. For example, 10 sorts after 2, which a String key would
                    // not do. Several triggers with the same number share one list.
                    Long seq = Long.valueOf(String.valueOf(taskVO.getSeq_num()));
                    List seqTaskIds = (List) taskSequenceMap.get(seq);
                    if (seqTaskIds == null) {
                        seqTaskIds = new ArrayList();
                        taskSequenceMap.put(seq, seqTaskIds);
                    }
                    seqTaskIds.add(taskVO.getTrig_task_id());
                }
            }
            // 按序号依次通过一次性调用器执行串行的任务
            List serialTaskIds = new ArrayList();
            // Flattening the lists in ascending key order keeps insertion order within a sequence
            // number. For example, {2:[A], 1:[B,C]} gives B, C, A.
            Iterator seqIt = taskSequenceMap.values().iterator();
            while (seqIt.hasNext()) {
                serialTaskIds.addAll((List) seqIt.next());
            }
            Iterator it = serialTaskIds.iterator();
            while (it.hasNext()) {
                String serialTaskId = (String) it.next();
                nextExecTime = new java.util.Date();
                Task task = null;
                try {
                    task = (Task) TaskManager.getProductTaskMap().get(serialTaskId);
                } catch (Exception e) {
                    log.error(e);
                }
                if (task == null) {
                    // 此任务不存在
                    log.error(new StringBuffer("此任务不存在，或者获取任务失败，任务id为：").append(
                            serialTaskId).toString());
                    continue;
                }
                
                log.debug(new StringBuffer("串行：").append(task.getTI_TASK_NAME()).append(", id:")
                        .append(task.getTI_TASK_ID()).toString());
                 // Each serial successor gets a fresh runner that is not registered; it registers
                 // itself when its own run() starts.
                 TaskRunner runner = TaskRunner.getNewRunner(task);
                 
                 // The scheduler id joins task id and launch time in milliseconds, so task "T1"
                 // launched at 1000 ms gives "T1@1000".
                 String uniqueId = new StringBuffer(String.valueOf(task.getTI_TASK_ID()))
                         .append("@").append(nextExecTime.getTime()).toString();
                 TaskRunnerScheduler taskScheduler = new TaskRunnerOnceScheduler(runner);
                 taskScheduler.setRunnableId(uniqueId);
                 taskScheduler.setNextExecTime(nextExecTime);
                 // Each successor is handed to a one-shot scheduler in the flattened order built
                 // above.
                 taskScheduler.runIt(null);
            }
            return true;
        }
    }

    // 任务内所有的工作都是并行执行，每个工作一个线程，任务要等所有工作运行结束后才算结束，所以这里要阻塞
    public boolean startAllJobs() throws Exception {
        // Keys of the inner job map are job ids; values are JobInTask.
        Map jobsInTask = task.getInnerJobMap();
        
        Iterator it = jobsInTask.keySet().iterator();
        // 代表任务中的所有工作
        ThreadGroup threadGrp = new ThreadGroup(task.getTI_TASK_ID());
        String jobID = null;
        JobInTask jit;
        JobRunner thisJobRunner = null;
        Thread jobThread = null;
        // Every job is counted and the group registered before the first thread starts, so
        // complete() and fail() reach zero only after the last job has reported.
        runningJobCount = jobsInTask.size();
        threadGroupMap.put(task.getTI_TASK_ID(), threadGrp);
        // A stop() arriving during this loop ends it. Jobs not yet started stay counted in
        // runningJobCount, and waitTillComplete then returns because stoped is set.
        while (it.hasNext() && !isStoped()) {
            jobID = (String) it.next();
            jit = (JobInTask) jobsInTask.get(jobID);

            // 本工作的runner缓存在job上，没有时才新建
            thisJobRunner = jit.getJob().getRunner();
            
            // The runner is cached on the Job, so later runs of the task reuse it; Job.getRunner
            // builds one only when none is stored.
            if (thisJobRunner == null) {
                thisJobRunner = Job.getRunner(jit.getJob());
                jit.getJob().setRunner(thisJobRunner);
            }
            // A job type without a runner (08) counts as a failed job and gets no thread.
            if (thisJobRunner == null) {
                // fail() can run here on the starting thread. If every job lacks a runner, the
                // count reaches zero inside this loop, and the final log is written before any
                // wait begins.
                fail();
                continue;
            }
            //把运行日志传递过去
            thisJobRunner.setOwnerTaskLogID(taskLog.getTL_LOG_ID());
            jobThread = new Thread(threadGrp, thisJobRunner, jobID);
            jobThread.start();
            log.info(new StringBuffer("并行任务").append(task.getTI_TASK_NAME()).append("（id=")
                    .append(task.getTI_TASK_ID()).append("）中的工作（id=").append(jobID).append(
                            "）执行起来啦！").toString());

        }

        // 现在必须在这wait了，等待所有工作完成后被唤醒
        try {
            // Returns once every job has reported through complete() or fail(), or stop() or abort()
            // ran. An interrupt is logged and then treated like completion.
            waitTillComplete();
            // Reached both after normal completion and after stop()/abort() woke the waiter.
            if (log.isDebugEnabled()) {
                log.debug("I am awaked, waiting completed");
            }
        } catch (InterruptedException e) {
            log.error(e);
        }
        return true;
    }

    // 串行执行任务中的所有工作
    public boolean runAllJobs() throws Exception {
        // The sorted list fixes the execution order of the jobs.
        List innerJobs = task.getSortedInnerJobList();

        JobInTask taskedJob = null;
        boolean jobRunSuccess = true;
        log.debug(new StringBuffer("总共").append(innerJobs.size()).append("个工作，现在开始执行!")
                .toString());
        // The stop flag is checked before each job. A stop lets the current job end or be stopped,
        // and no later job starts.
        for (int i = 0; i < innerJobs.size() && !isStoped(); i++) {
            taskedJob = (JobInTask) innerJobs.get(i);

            try {
                // 记录本任务当前运行中的工作
                runningTaskJob.put(task.getTI_TASK_ID(), taskedJob.getJob());
                log.info(new StringBuffer("串行任务").append(task.getTI_TASK_NAME()).append("（id=")
                        .append(task.getTI_TASK_ID()).append("）中的工作（id=").append(
                                taskedJob.getJob().getJI_JOB_ID()).append("）执行起来啦！").toString());
                // 本工作的runner缓存在job上，没有时才新建
                JobRunner thisJobRunner = taskedJob.getJob().getRunner();
                if (thisJobRunner == null) {
                    thisJobRunner = Job.getRunner(taskedJob.getJob());
                    taskedJob.getJob().setRunner(thisJobRunner);
                }
                //把运行日志传递过去
                thisJobRunner.setOwnerTaskLogID(taskLog.getTL_LOG_ID());
                // runningJobCount is 1 while a job runs and back to 0 on every exit from this
                // iteration.
                runningJobCount++;
                //执行
                jobRunSuccess = thisJobRunner.runIt();
                runningTaskJob.remove(task.getTI_TASK_ID());
                if (!jobRunSuccess) {
                    failedJobcount++;
                    log.info(new StringBuffer("串行任务").append(task.getTI_TASK_NAME()).append(
                            "（id=").append(task.getTI_TASK_ID()).append("）中的工作（id=").append(
                            taskedJob.getJob().getJI_JOB_ID()).append("）执行失败啦！").toString());

                    // Continue flag "0" (after trim) ends the task at the first failed job; a
                    // false result returns quietly. Example: jobs A, B, C with B failing gives 1
                    // completed, 1 failed and 1 not run.
                    if (task.getTI_CONTINUE_FLAG().trim().equals("0")) {
                        runningJobCount--;
                        return true;
                    }

                } else {
                    completedJobCount++;
                    log.info(new StringBuffer("串行任务").append(task.getTI_TASK_NAME()).append(
                            "（id=").append(task.getTI_TASK_ID()).append("）中的工作（id=").append(
                            taskedJob.getJob().getJI_JOB_ID()).append("）执行结束啦！").toString());

                }

                runningJobCount--;
            } catch (Exception e) {
                log.error(e);

                //jobRun抛出了异常就算失败，任务允许继续时接着运行后面的job
                runningTaskJob.remove(task.getTI_TASK_ID());
                failedJobcount++;//异常也算失败
                runningJobCount--;

                // With continue flag "0", the exception goes up to run(), which logs it and still
                // writes the summary. Otherwise the loop moves on to the next job.
                if (task.getTI_CONTINUE_FLAG().trim().equals("0")) {
                    throw e;
                }

            }
        }

        return true;
    }

    /**
     *  停止对象所代表的任务及任务中的工作的运行，需要保证任务下工作的停止
     * @return boolean
     */
    public boolean stop() throws Exception {
        // Any exception is logged and rethrown to the caller.
        try {
            // stoped is written under this runner's monitor, which isStoped() also takes, so the
            // job loops in runAllJobs and startAllJobs see the change.
            synchronized (this) {
                stoped = true;
            }

            log.info(new StringBuffer("开始停止任务：").append(task.getTI_TASK_ID()).append("和它所有的工作！").toString());
            // 如果任务本身是并行执行，所有的工作都运行着，要先停工作，再停线程
            if (task.getTI_RUN_TYPE().equals("1")) {
                ThreadGroup thisGrp = (ThreadGroup) threadGroupMap.get(task.getTI_TASK_ID());
                if (thisGrp != null) {

                    // activeCount only sizes the array. enumerate returns the number of threads
                    // actually copied, and the loop uses that number.
                    int thrdCount = thisGrp.activeCount();
                    if (thrdCount != 0) {
                        Thread[] thrdInThisGrp = new Thread[thrdCount];

                        thrdCount = thisGrp.enumerate(thrdInThisGrp);
                        //先停止job
                        Job thisJob = null;
                        for (int i = 0; i < thrdCount; i++) {

                            // Thread name is the job id, which locates the JobInTask in the task's
                            // inner job map.
                            thisJob = ((JobInTask) task.getInnerJobMap()
                                    .get(thrdInThisGrp[i].getName())).getJob();
                            log.info(new StringBuffer("并行任务（id=").append(task.getTI_TASK_ID())
                                    .append("）中的工作（id=").append(thisJob.getJI_JOB_ID()).append(
                                            "）将被停止！").toString());
                            thisJob.stop();

                        }
                        // Jobs are asked to stop first, and only then are the group's threads
                        // interrupted.
                        thisGrp.interrupt();
                        threadGroupMap.remove(task.getTI_TASK_ID());
                        // Wakes waitTillComplete; its loop exits because stoped is now true.
                        notifyComplete();
                        unRegRunner();

                        log.info(new StringBuffer("已经停止任务：").append(task.getTI_TASK_ID()).append(
                                "和它所有的工作！").toString());

                    } else {
                        threadGroupMap.remove(task.getTI_TASK_ID());
                        unRegRunner();
                        notifyComplete();

                        log.warn(new StringBuffer("任务：").append(task.getTI_TASK_ID()).append(
                                "当前没有正在执行的工作！").toString());
                    }
                } else {

                    unRegRunner();
                    notifyComplete();

                    log.warn(new StringBuffer("任务：").append(task.getTI_TASK_ID()).append(
                            "当前没有正在执行的工作！").toString());

                }
                // Zeroing the count also makes waitTillComplete's loop condition false.
                runningJobCount = 0;
                return true;
            } else {
                //串行的话只有一个工作在运行，停了当前这个job即可
                Job runningJob = (Job) runningTaskJob.get(task.getTI_TASK_ID());
                if (runningJob == null) {
                    runningTaskJob.remove(task.getTI_TASK_ID());
                    unRegRunner();
                    notifyComplete();
                    log.warn(new StringBuffer("任务：").append(task.getTI_TASK_ID()).append(
                            "当前没有正在执行的工作！").toString());
                    return true;

                }
                // When Job.stop() returns false, the method returns false without unregistering
                // the runner or waking any waiter.
                if (runningJob.stop()) {
                    runningTaskJob.remove(task.getTI_TASK_ID());
                    unRegRunner();

                    log.info(new StringBuffer("已经停止任务：").append(task.getTI_TASK_ID())
                            .append("和它的工作！").toString());
                    notifyComplete();
                    return true;
                }
                log.error(new StringBuffer("停止任务：").append(task.getTI_TASK_ID()).append(
                        "的工作时失败，可能该工作本身不受控制。").toString());
                return false;

            }
        } catch (Exception e) {
            log.error(e);
            throw e;
        }

    }

    /**
     * Follows the same steps as stop(), but calls Job.abort() on each running job instead of
     * Job.stop().
     */
    public boolean abort() throws Exception {
        try {
            synchronized (this) {
                stoped = true;
            }
            log.info(new StringBuffer("开始强制停止任务：").append(task.getTI_TASK_ID())
                    .append("和它所有的工作！").toString());
            // 如果任务本身是并行执行，要先强制停止工作，再停线程
            if (task.getTI_RUN_TYPE().equals("1")) {
                ThreadGroup thisGrp = (ThreadGroup) threadGroupMap.get(task.getTI_TASK_ID());
                if (thisGrp != null) {

                    int thrdCount = thisGrp.activeCount();
                    if (thrdCount != 0) {
                        Thread[] thrdInThisGrp = new Thread[thrdCount];

                        thrdCount = thisGrp.enumerate(thrdInThisGrp);
                        //先强制停止job
                        Job thisJob = null;
                        for (int i = 0; i < thrdCount; i++) {

                            thisJob = ((JobInTask) task.getInnerJobMap()
                                    .get(thrdInThisGrp[i].getName())).getJob();
                            log.info(new StringBuffer("并行任务（id=").append(task.getTI_TASK_ID())
                                    .append("）中的工作（id=").append(thisJob.getJI_JOB_ID()).append(
                                            "）将被强制停止！").toString());
                            // Each live job is force-stopped before the group threads are
                            // interrupted.
                            thisJob.abort();

                        }
                        thisGrp.interrupt();
                        threadGroupMap.remove(task.getTI_TASK_ID());
                        unRegRunner();
                        notifyComplete();

                        log.info(new StringBuffer("已经强制停止任务：").append(task.getTI_TASK_ID())
                                .append("和它所有的工作！").toString());

                    } else {
                        threadGroupMap.remove(task.getTI_TASK_ID());
                        unRegRunner();
                        notifyComplete();

                        log.warn(new StringBuffer("任务：").append(task.getTI_TASK_ID()).append(
                                "当前没有正在执行的工作！").toString());
                    }
                } else {
                    log.warn(new StringBuffer("任务：").append(task.getTI_TASK_ID()).append(
                            "当前没有正在执行的工作！").toString());
                    unRegRunner();
                    notifyComplete();

                }
                runningJobCount = 0;
                return true;
            } else {
                //串行的话只有一个工作在运行，强制停了当前这个job即可
                
                Job runningJob = (Job) runningTaskJob.get(task.getTI_TASK_ID());
                if (runningJob == null) {
                    runningTaskJob.remove(task.getTI_TASK_ID());
                    unRegRunner();
                    notifyComplete();
                    log.warn(new StringBuffer("任务：").append(task.getTI_TASK_ID()).append(
                            "当前没有正在执行的工作！").toString());
                    return true;

                }
                // As in stop(), a false result from Job.abort() leaves the runner registered and
                // returns false.
                if (runningJob.abort()) {
                    runningTaskJob.remove(task.getTI_TASK_ID());
                    unRegRunner();

                    log.info(new StringBuffer("已经强制停止任务：").append(task.getTI_TASK_ID())
                            .append("和它的工作！").toString());
                    notifyComplete();
                    return true;
                }
                log.error(new StringBuffer("强制停止任务：").append(task.getTI_TASK_ID()).append(
                        "的工作时失败，可能该工作本身不受控制。").toString());
                return false;

            }
        } catch (Exception e) {
            log.error(e);
            throw e;
        }

    }

    /**
     * 获取任务中正在运行的工作的JobRunner
     */
    public static HashMap getJobRunnerInTask(String taskID) throws Exception {
        // Returns a map from job id to JobRunner. A recorded serial job is checked first and, if
        // present, is the only entry. Otherwise the live threads of the task's parallel group are
        // used. Returns null when the task has neither.
        HashMap jobRunners = new HashMap();
        Job thisJob = (Job) getRunningTaskJob().get(taskID);

        if (thisJob != null) {
            jobRunners.put(thisJob.getJI_JOB_ID(), thisJob.getRunner());
            return jobRunners;
        }

        ThreadGroup thisGrp = (ThreadGroup) getThreadGroupMap().get(taskID);
        if (thisGrp == null) {
            return null;
        }
        int thrdCount = thisGrp.activeCount();
        if (thrdCount == 0) {
            return null;
        }

        Thread[] thrdInThisGrp = new Thread[thrdCount];
        // The task is looked up through TaskManager, not through a registered runner, so any task
        // id TaskManager knows can be queried.
        Task thisTask = TaskManager.getTask(taskID);
        thrdCount = thisGrp.enumerate(thrdInThisGrp);
        for (int i = 0; i < thrdCount; i++) {
            thisJob = ((JobInTask) thisTask.getInnerJobMap().get(thrdInThisGrp[i].getName()))
                    .getJob();
            jobRunners.put(thisJob.getJI_JOB_ID(), thisJob.getRunner());
        }

        return jobRunners;
    }

    protected void setTask(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    //并行任务的线程组,归属到任务
    //线程组里的Thread的name作为key,即jobID
    private static Map threadGroupMap;//taskID - ThreadGroup

    /**
     * Returns the map shared by every runner, not a copy.
     */
    public static Map getThreadGroupMap() {
        return threadGroupMap;
    }

    /**
     * Replaces the map that all runners read and write from then on.
     */
    public static void setThreadGroupMap(Map threadGroupMap1) {
        threadGroupMap = threadGroupMap1;
    }

    //串行任务: taskID - 运行中的job
    private static Map runningTaskJob;

    /**
     * Returns the same map as getRunningTaskJob().
     */
    public static Map getRunningTask() {
        return runningTaskJob;
    }

    public static void setRunningTask(Map runningTask1) {
        runningTaskJob = runningTask1;
    }

    /**
     * 判断是否要停止执行了
     * @return boolean
     */
    public synchronized boolean isStoped() {
        // Synchronized on the runner, matching the writes in stop() and abort().
        return stoped;
    }

    /**
     * Instances are created only through the getNewRunner factories.
     */
    protected TaskRunner() {
       
    }

    /**
     * Returns null when no runner for that task id is currently registered.
     */
    public static TaskRunner getRegRunner(String taskID) {
        return (TaskRunner) regTaskRunners.get(taskID);

    }

    //获得已注册的TaskRunner对象，如果没有，则新建一个
    public static TaskRunner getRunner(String taskID) throws Exception {

        // A newly created runner is not registered here; it registers itself once its run()
        // starts.
        TaskRunner runner = (TaskRunner) regTaskRunners.get(taskID);
        if (runner == null) {
            runner = getNewRunner(taskID);

        }
        return runner;
    }

    public static TaskRunner getNewRunner(String taskID) throws Exception {
        // The task is resolved through TaskManager.getTask before a runner is built for it.
        return getNewRunner(TaskManager.getTask(taskID));

    }

    public static TaskRunner getNewRunner(Task theTask) throws Exception {
        TaskRunner runner = new TaskRunner();
        runner.setTask(theTask);
        return runner;
    }

    public static void regRunner(String taskID, TaskRunner runner) {

        // A later registration for the same task id replaces the earlier one.
        if (regTaskRunners.get(taskID) == null) {
            regTaskRunners.put(taskID, runner);
        } else {
            regTaskRunners.remove(taskID);
            regTaskRunners.put(taskID, runner);
        }

    }

    private void regRunner() {
        regRunner(task.getTI_TASK_ID(), this);
    }

    /**
     * Removing an absent id has no effect, so the repeated calls on exit paths do no harm.
     */
    private void unRegRunner() {
        regTaskRunners.remove(task.getTI_TASK_ID());

    }

    //已注册的运行中的任务.{taskID,runner}
    private static Map regTaskRunners;

    static {

        // The Class object is resolved once into cachedClass and used to obtain the logger.
        Class c = TaskRunner.cachedClass;
        if (c == null) {
            try {
                c = Class.forName("base.task.process.task.TaskRunner");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedClass = c;
        }     
        log = LogFactory.getLog(c);
           
        
        // The three shared maps are created before any runner exists. Each single get, put and
        // remove call on them is synchronized on the map.
        regTaskRunners = Collections.synchronizedMap(new HashMap());

        threadGroupMap = Collections.synchronizedMap(new HashMap());
        runningTaskJob = Collections.synchronizedMap(new HashMap());

    }

    /**
     * Exposes the live map of registered runners.
     */
    public static Map getRegTaskRunners() {
        return regTaskRunners;
    }

    /**
     * Exposes the live map of current serial jobs.
     */
    public static Map getRunningTaskJob() {
        return runningTaskJob;
    }

    // 以下主要用于记录该任务的运行状态

    // 完成的子工作数
    private int completedJobCount = 0;

    /**
     * Counts jobs that completed, in either mode.
     */
    public int getCompletedJobCount() {
        return completedJobCount;
    }

    /**
     * 完成一项工作
     */
    public synchronized void complete() {
        // Called from job threads in parallel mode. The call that brings the running count to zero
        // finishes the task: it unregisters, interrupts the remaining group threads, removes the
        // group, writes the final log and wakes run().
        completedJobCount++;
        // Example: 3 parallel jobs start with runningJobCount 3. complete, fail, complete bring it
        // to 2, 1, 0. The third call writes state "2", because failedJobcount is 1, with total 3,
        // 2 successes, 1 failure and 0 not run.
        runningJobCount--;
        if (runningJobCount == 0) {
            try {
                // 注销自己
                unRegRunner();
                ThreadGroup thisGrp = (ThreadGroup) threadGroupMap.get(task.getTI_TASK_ID());
                // Interrupts any threads still alive in the group before the group is dropped from
                // threadGroupMap.
                thisGrp.interrupt();
                threadGroupMap.remove(task.getTI_TASK_ID());

            } catch (Exception e) {
                log.error(e);
            }
            // 这里完成
            try {
                taskLog.setTL_END_TIME(new java.sql.Date(System.currentTimeMillis()));
                // Any failure recorded earlier through fail() makes the final state "2".
                if (failedJobcount > 0) {
                    taskLog.setTL_RUN_STATE("2");
                } else {
                    taskLog.setTL_RUN_STATE("1");
                }
                String taskRunResult = new StringBuffer("总共：").append(
                        task.getInnerJobMap().keySet().size()).append("个工作，其中成功：").append(
                        completedJobCount).append("个工作，失败：").append(failedJobcount).append(
                        "个工作，未执行：").append(
                        task.getInnerJobMap().keySet().size() - completedJobCount - failedJobcount)
                        .append("个工作").toString();
                log.info(taskRunResult);

                taskLog.setTL_RUN_MSG(taskRunResult);
                taskLog.saveToDb();
            } catch (Exception e) {
                log.error(e);
            }
            // run() is woken only once the final log is written
            notifyComplete();

        }

    }

    // 失败的子工作数
    private int failedJobcount = 0;

    /**
     * Counts failed jobs, including jobs that had no runner.
     */
    public int getFailedJobcount() {
        return failedJobcount;
    }

    /**
     * 某个工作失败了，则调用这个方法，以跟踪各子任务运行状态。
     */
    public synchronized void fail() {

        // Mirrors complete() but counts a failure. The same zero test makes whichever of
        // complete() or fail() reports last write the task log.
        failedJobcount++;
        runningJobCount--;
        if (runningJobCount == 0) {
            try {
                // 注销自己
                unRegRunner();
                ThreadGroup thisGrp = (ThreadGroup) threadGroupMap.get(task.getTI_TASK_ID());
                // The group is interrupted and removed just as in complete().
                thisGrp.interrupt();
                threadGroupMap.remove(task.getTI_TASK_ID());
            } catch (Exception e) {
                log.error(e);
            }
            // 这里完成
            try {
                taskLog.setTL_END_TIME(new java.sql.Date(System.currentTimeMillis()));

                if (failedJobcount > 0) {
                    taskLog.setTL_RUN_STATE("2");
                } else {
                    taskLog.setTL_RUN_STATE("1");
                }
                String taskRunResult = new StringBuffer("总共：").append(
                        task.getInnerJobMap().keySet().size()).append("个工作，其中成功：").append(
                        completedJobCount).append("个工作，失败：").append(failedJobcount).append(
                        "个工作，未执行：").append(
                        task.getInnerJobMap().keySet().size() - completedJobCount - failedJobcount)
                        .append("个工作").toString();
                log.info(taskRunResult);

                taskLog.setTL_RUN_MSG(taskRunResult);
                taskLog.saveToDb();
            } catch (Exception e) {
                log.error(e);
            }
            // run() is woken only once the final log is written
            notifyComplete();
        }

    }

    // 正在运行的工作数
    private int runningJobCount = 0;

    /**
     * In serial mode this is 1 while a job runs and 0 otherwise.
     */
    public int getRunningJobCount() {
        return runningJobCount;
    }

    /**
     * Returns the log record of the current or last run.
     */
    public TaskLog getTaskLog() {
        return taskLog;
    }

    // 实现synchronized的锁标记
    private Object nullObj = new Object();

    // 缓存本类的Class对象，用于获取Log
    static Class cachedClass;

    /**
     * 正在等待执行完成
     * @throws InterruptedException
     */
    public void waitTillComplete() throws InterruptedException {
        // nullObj is private to this runner, so only waiters of this task are woken.
        synchronized (nullObj) {
            // nullObj belongs to this runner, so only this task's waiter is woken by
            // notifyComplete(). Jobs that all ended before this point have already notified, so
            // it waits only while some are still running.
            while (runningJobCount > 0 && !stoped) {
                // wait releases nullObj so notifyComplete can enter. The loop rechecks the count
                // and the stop flag after every wake-up.
                nullObj.wait();
            }
        }
    }

    /**
     * 我已经做完了，通知等待者
     */
    public void notifyComplete() {
        // notifyAll wakes every thread waiting on this runner; each one rechecks its loop
        // condition.
        synchronized (nullObj) {
            nullObj.notifyAll();
        }

    }

}
