/*
 * Builds lists of TaskStatusObject rows for the task monitor from three sources: scheduler
 * runnables currently running in the task pool (status "1"), schedulers held in the engine's
 * scheduled-task map (status "2"), and every task in TaskManager's task list (status "3"). An
 * optional substring filter on the task name and an exact filter on the status code narrow the
 * result, and an empty status means no status filter. The list taskIdList is shared state for one
 * instance: addToList records each task id that passes the name filter, and getQuiescingTasks
 * skips recorded ids. Callers must therefore call getRunningTasks and getWaitingTasks before
 * getQuiescingTasks for each task to appear once.
 */
package base.task.monitor.task;

import base.task.process.task.ScheduledTask;
import base.task.process.task.Task;
import base.task.process.task.TaskEngine;
import base.task.process.task.TaskLog;
import base.task.process.task.TaskManager;
import base.task.process.task.TaskRunner;
import base.task.process.task.TaskRunnerScheduler;
import base.task.process.task.ThreadPoolRunnable;
import base.task.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * <p>Title: 任务运行状态收集器</p>
 * <p>
 * <p>功能描述：封装用于收集任务运行状态的操作</p>
 * <p>
 */
public class TaskStatusCollector {

    /*
     * 日志
     */
    private Log log;

    /**
     * 用户工作组列表
     */
    private ArrayList userWorkgroupList;

    /**
     * 任务名称过滤值
     */
    private String taskName = null;

    /**
     * 任务状态过滤值
     */
    private String taskStatus = null;

    /**
     * 任务标识列表，防止任务被重复显示
     */
    ArrayList taskIdList = null;

    /**
     * 是否设置了名称过滤
     */
    private boolean hasNameFilter = false;

    /**
     * 构造器
     *
     * @param log
     */
    public TaskStatusCollector(Log log) {
        this.log = log;
        // This constructor leaves taskStatus and userWorkgroupList unset, and hasNameFilter stays
        // false until setTaskName receives a non-empty name.
        taskIdList = new ArrayList();
    }

    /**
     * 构造器
     *
     * @param log              org.apache.commons.logging.Log
     * @param userWorkgroupList java.util.ArrayList
     * @param taskName         java.lang.String
     * @param status          java.lang.String
     */
    public TaskStatusCollector(Log log,
                               ArrayList userWorkgroupList, String taskName, String status) {
        this.log = log;
        this.userWorkgroupList = userWorkgroupList;
        // The field keeps the argument as passed, so it can be null; only the local copy is turned
        // into an empty string for the check below.
        this.taskName = taskName;
        if (taskName == null) {
            taskName = "";
        }
        // Any non-empty name turns on substring matching; an empty or null name leaves every task
        // eligible by name.
        if (!taskName.equals("")) {
            hasNameFilter = true;
        }

        // A null status is stored as an empty string, which every status check treats as "no
        // status filter".
        if (status == null) {
            status = "";
        }
        this.taskStatus = status;
        taskIdList = new ArrayList();
    }

    /**
     * 获取正在运行任务
     *
     * @return java.util.ArrayList
     */
    public ArrayList getRunningTasks() {
        TaskRunnerScheduler scheduler = null;

        ArrayList taskStatusList = new ArrayList();

        // 获取线程池中正在运行的线程的引用
        Map runningTaskReference = TaskEngine.getTaskPool().getRunningTaskReference();

        // 遍历所有正在运行的线程对象获取任务状态
        Iterator runningTaskRunnables = runningTaskReference.keySet().iterator();
        // Only the map's keys are used, and only those that are TaskRunnerScheduler instances are
        // reported; other pool runnables are skipped.
        while (runningTaskRunnables.hasNext()) {
            ThreadPoolRunnable runnable = (ThreadPoolRunnable) runningTaskRunnables.next();
            if (runnable instanceof TaskRunnerScheduler) {
                scheduler = (TaskRunnerScheduler) runnable;
                // addToList always returns the list it was given, possibly with one entry
                // appended, so the reassignment keeps the same object.
                taskStatusList = addToList(taskStatusList, scheduler, "1");
            }
        }
        return taskStatusList;
    }

    /**
     * 获取等待运行的任务
     *
     * @return java.util.ArrayList
     */
    public ArrayList getWaitingTasks() {
        TaskRunnerScheduler scheduler = null;
        ThreadPoolRunnable runnable = null;

        ArrayList taskStatusList = new ArrayList();

        // 获取等待运行任务的调度信息对象（ScheduledTask）的引用
        Map scheduledTaskMap = TaskEngine.getScheduledTaskMapRef();
        Iterator waitingTasks = scheduledTaskMap.values().iterator();
        ScheduledTask scheduledTask;

        // 遍历每一个 ScheduledTask，将其中的任务调度程序作为等待状态加入列表
        while (waitingTasks.hasNext()) {
            scheduledTask = (ScheduledTask) waitingTasks.next();
            runnable = scheduledTask.getThreadPoolRunnable();
            if (runnable instanceof TaskRunnerScheduler) {
                scheduler = (TaskRunnerScheduler) runnable;
                // A scheduler whose task id was already recorded by getRunningTasks is skipped
                // inside addToList, so a task that is both running and scheduled shows only as
                // running.
                taskStatusList = addToList(taskStatusList, scheduler, "2");
            }
        }
        return taskStatusList;
    }

    /**
     * 获取挂起的任务
     *
     * @return java.util.ArrayList 元素为状态为 "3" 的 TaskStatusObject；出错时返回 null
     */
    public ArrayList getQuiescingTasks() {
        TaskStatusObject tsObject = null;
        ArrayList taskStatusList = new ArrayList();
        // 得到任务列表
        try {
            Task task = null;
            Iterator taskIterator = TaskManager.getTaskList().iterator();
            while (taskIterator.hasNext()) {
                task = (Task) taskIterator.next();
                // The two branches differ only in the substring test on the name; neither records
                // ids into taskIdList, so this method does not change what later calls see.
                if (hasNameFilter) {
                    if (task.getTI_TASK_NAME().indexOf(taskName) != -1) {
                        // Ids already seen as running or waiting, including ones addToList
                        // rejected by status, are skipped, so a busy task is never also listed as
                        // suspended.
                        if (!taskIdList.contains(task.getTI_TASK_ID())) {
                            // With taskStatus "1" or "2" this test fails for every task and the
                            // result is empty; with "" or "3" every unseen task is returned with
                            // status "3".
                            if (taskStatus.equals("") || taskStatus.equals("3")) {
                                tsObject = new TaskStatusObject();
                                tsObject.setTaskId(task.getTI_TASK_ID());
                                tsObject.setTaskName(task.getTI_TASK_NAME());
                                tsObject.setRunType(task.getTI_RUN_TYPE());
                                tsObject.setStatus("3");
                                taskStatusList.add(tsObject);

                            }
                        }
                    }
                } else {
                    if (!taskIdList.contains(task.getTI_TASK_ID())) {
                        if (taskStatus.equals("") || taskStatus.equals("3")) {
                            tsObject = new TaskStatusObject();
                            tsObject.setTaskId(task.getTI_TASK_ID());
                            tsObject.setTaskName(task.getTI_TASK_NAME());
                            tsObject.setRunType(task.getTI_RUN_TYPE());
                            tsObject.setStatus("3");
                            taskStatusList.add(tsObject);

                        }
                    }
                }
            }

        } catch (Exception e) {
            log.error(e);
            // Any failure while walking the task list discards the partial list and returns null,
            // which callers have to check for.
            return null;
        }
        return taskStatusList;
    }

    /**
     * Turns one scheduler into at most one TaskStatusObject with the given status code ("1"
     * running, "2" waiting) and returns the same list so callers can reassign it. A task id is
     * recorded in taskIdList as soon as it passes the name filter, whether or not the status
     * filter admits it.
     */
    private ArrayList addToList(ArrayList taskStatusList, TaskRunnerScheduler scheduler, String status) {
        Task task = null;
        TaskRunner runner = null;
        TaskStatusObject tsObject = null;

        // One timestamp is taken up front so the fallback start time and the elapsed-time end
        // point are the same instant.
        Date currentTime = new Date();
        try {
            runner = scheduler.getTaskRunner();
            // 如果任务调度程序中没有任务运行程序对象，直接返回
            if (runner == null) {
                return taskStatusList;
            }
            task = runner.getTask();
            if (hasNameFilter) {
                if (task.getTI_TASK_NAME().indexOf(taskName) != -1) {
                    if (!taskIdList.contains(task.getTI_TASK_ID())) {

                        // A row is kept when no status filter is set or when the filter equals the
                        // status of the source being scanned; for example taskStatus "2" rejects
                        // every call coming from getRunningTasks, which passes "1".
                        if (taskStatus.equals("") || (taskStatus.equals("1") && status.equals("1")) || (taskStatus.equals("2") && status.equals("2"))) {
                            tsObject = new TaskStatusObject();
                            tsObject.setThreadPoolRunnableId(scheduler.getRunnableId());
                            tsObject.setTaskId(task.getTI_TASK_ID());
                            tsObject.setTaskName(task.getTI_TASK_NAME());
                            tsObject.setRunType(task.getTI_RUN_TYPE());
                            tsObject.setStatus(status);

                            // For running tasks the formatted start time is written through
                            // setNextExecTime, so that field holds the start time here, and
                            // usedTime holds the interval from start to now as produced by
                            // DateUtil.getDatesInterval.
                            if (status.equals("1")) {
                                String s = "";
                                try {
                                    TaskLog taskLog = runner.getTaskLog();
                                    Date startTime = taskLog == null ? currentTime : taskLog.getTL_START_TIME();
                                    tsObject.setNextExecTime(DateUtil.formatDatetime(startTime));
                                    s = DateUtil.getDatesInterval(startTime, currentTime);
                                } catch (Exception e) {
                                    log.error(e);
                                }
                                // If reading the log or formatting fails, the error is logged and
                                // usedTime stays an empty string, but the row is still added.
                                tsObject.setUsedTime(s);
                            }

                            if (status.equals("2")) {
                                try {
                                    Date nextExecTime = scheduler.getNextExecTime();
                                    tsObject.setNextExecTime(DateUtil.formatDatetime(nextExecTime));
                                } catch (Exception e) {
                                    // A failure to get or format the next execution time only
                                    // leaves that field unset; the row is still added.
                                    log.error("不能获得下次执行时间！", e);
                                }
                            }
                            taskStatusList.add(tsObject);
                            // Recording the id after adding prevents the same task from appearing
                            // again under another scheduler or in getQuiescingTasks.
                            taskIdList.add(task.getTI_TASK_ID());
                        } else {
                            // Ids rejected by status are still recorded: with taskStatus "3", a
                            // running task is hidden here and then skipped by getQuiescingTasks,
                            // so only tasks that are neither running nor waiting are listed as
                            // "3".
                            if (!taskIdList.contains(task.getTI_TASK_ID())) {
                                taskIdList.add(task.getTI_TASK_ID());
                            }
                        }
                    }
                }
            } else {
                // Without a name filter every task goes through the same dedup check on taskIdList
                // before the status rule.
                if (!taskIdList.contains(task.getTI_TASK_ID())) {
                    // Same status rule as the name-filtered branch.
                    if (taskStatus.equals("") || (taskStatus.equals("1") && status.equals("1")) || (taskStatus.equals("2") && status.equals("2"))) {
                        tsObject = new TaskStatusObject();
                        tsObject.setThreadPoolRunnableId(scheduler.getRunnableId());
                        tsObject.setTaskId(task.getTI_TASK_ID());
                        tsObject.setTaskName(task.getTI_TASK_NAME());
                        tsObject.setRunType(task.getTI_RUN_TYPE());
                        tsObject.setStatus(status);

                        // taskLog 可能为 null，此时以当前时间作为开始时间
                        if (status.equals("1")) {
                            String s = "";
                            try {

                                TaskLog taskLog = runner.getTaskLog();
                                Date startTime = taskLog == null ? currentTime : taskLog.getTL_START_TIME();
                                tsObject.setNextExecTime(DateUtil.formatDatetime(startTime));
                                s = DateUtil.getDatesInterval(startTime, currentTime);
                            } catch (Exception e) {
                                log.error(e);
                            }
                            tsObject.setUsedTime(s);
                        }

                        if (status.equals("2")) {
                            try {
                                Date nextExecTime = scheduler.getNextExecTime();
                                tsObject.setNextExecTime(DateUtil.formatDatetime(nextExecTime));
                            } catch (Exception e) {
                                log.error("不能获得下次执行时间！", e);
                            }
                        }

                        taskStatusList.add(tsObject);
                        taskIdList.add(task.getTI_TASK_ID());
                    } else {
                        if (!taskIdList.contains(task.getTI_TASK_ID())) {
                            taskIdList.add(task.getTI_TASK_ID());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, for example from getTask or the name getters, is logged and the list
            // is returned as it stood, so one failing scheduler does not stop the scan.
            log.error("将任务添加到列表时出错！", ex);
        }
        return taskStatusList;
    }

    public boolean isHasNameFilter() {
        return hasNameFilter;
    }

    public void setHasNameFilter(boolean hasNameFilter) {
        this.hasNameFilter = hasNameFilter;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        // A null name becomes empty; hasNameFilter is only ever switched on here, so a later empty
        // name leaves the filter on, and indexOf("") then matches every name.
        if (taskName == null) {
            taskName = "";
        }
        this.taskName = taskName;
        if (!taskName.equals("")) {
            hasNameFilter = true;
        }
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        // Null becomes an empty string, meaning no status filter.
        if (taskStatus == null) {
            taskStatus = "";
        }
        this.taskStatus = taskStatus;
    }

    public ArrayList getUserWorkgroupList() {
        return userWorkgroupList;
    }

    public void setUserWorkgroupList(ArrayList userWorkgroupList) {
        this.userWorkgroupList = userWorkgroupList;
    }

}
