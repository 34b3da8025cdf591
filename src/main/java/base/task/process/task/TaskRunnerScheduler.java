/*
 * Schedules one periodic or one-shot task through TaskEngine by chaining instances: each runIt
 * first works out the task's next execution date, then hands TaskEngine a fresh
 * TaskRunnerScheduler that wraps a new TaskRunner for that date, and only after that runs its own
 * TaskRunner. The date each scheduler was queued for is kept in nextExecTime and seeds the
 * following calculation, while runnableId carries a task-ID@milliseconds key for the engine. When
 * no later date falls on or before the task's end time, no successor is queued and the task is
 * handed to TaskInit.verifyTaskStatus, but the current run still goes ahead.
 */
package base.task.process.task;

import base.task.util.DateUtil;

import com.hx.log.Log;
import com.hx.log.LogFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 用来调度执行周期任务的类。<br><br>
 * TaskRunnerScheduler从taskRunner中获取task参数，并且预估下次任务执行时间，
 * 并且新建一个TaskRunnerScheduler任务安排给任务引擎（TaskEngine）。<br>
 * TaskRunnerScheduler本身也只负责任务周期的调度，不负责任务具体内容的执行。<br>
 * 所以，TaskRunnerScheduler可以看作是某一个周期任务的调度者，是静态的存在；
 * taskRunner才是真正的任务执行体，是一次性的！
 */
public class TaskRunnerScheduler implements ThreadPoolRunnable {
    
    /**
     * Shared by all instances and also passed to TaskInit in verifyTaskStatus.
     */
    private static Log log = LogFactory.getLog(TaskRunnerScheduler.class);
    
    TaskRunner taskRunner = null;
    
    /**
     * Stays empty until setRunnableId is called; runIt gives each successor an ID of the form
     * taskId@millis.
     */
    String runnableId = "";

    /**
     * The date this instance was queued for. It is null for a scheduler built directly, and then
     * runIt computes the next periodic time from the current clock.
     */
    Date nextExecTime = null;
    


    /**
     * 构造函数。<br>
     * @param taskRunner TaskRunner 某任务的执行者
     */
    public TaskRunnerScheduler(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }
    
    /**
     * 返回一个对象数组，数组中的每一个对象都会作为参数被传递到runIt方法中去使用<br>
     * @return Object[] 要传递到runIt()中的数组参数 
     */
    public Object[] getInitData() {
        // in TaskRunnerScheduler are not use this
        return null;
    }
 
    /**
     * 运行这个任务。先安排下次调度，再执行本次任务。
     * @param thData 未使用
     */
    public void runIt(Object[] thData) {
        try {
            if (taskRunner == null) {
                // Thrown so that the outer catch logs it; in that case nothing is scheduled and
                // nothing is run.
                throw new NullPointerException("TaskRunner为空！");
            }
            
            Task task = taskRunner.getTask();
            
            log.info("正在调度 " + task.getTI_TASK_NAME() + " 任务...");

            
            // 取得任务优先级
            int priority = TaskEngine.MEDIUM_PRIORITY;
            try {
                // Any parse failure, including a null priority string, leaves MEDIUM_PRIORITY in
                // place.
                priority = Integer.parseInt(task.getTI_TASK_PRIORITY());
            } catch (Exception e) {
                log.warn("TI_TASK_PRIORITY格式不对！请检查任务注册信息！task.getTI_TASK_PRIORITY() = " 
                        + task.getTI_TASK_PRIORITY());
            }
            if (log.isDebugEnabled()) {
                log.debug("priority = " + priority);
            }
            
            
            Date nextExecDate = null;
            
            // 取得任务的结束日期
            Date taskEndDate = task.getTI_END_TIME();
            
            // 不是周期任务
            if (task.getTI_SCHEDULE_FLAG().equals("0")) {
                // 取得下次执行时间
                nextExecDate = task.getTI_START_TIME();
                
                // 判断这个非周期任务是不是过期了。
                if (nextExecDate.compareTo(new Date()) < 0) {
                    // 过期了
                    nextExecDate = null;
                }
            } else {
                // 是周期任务，需要计算下次时间
                Calendar cal = Calendar.getInstance();
                // Starting from the planned time rather than now keeps a thread that starts late
                // from shifting the rest of the series.
                if (nextExecTime != null) {
                    cal.setTime(nextExecTime);
                }
                
                // 取得下次执行时间
                nextExecDate = TimeCalculator.getNextExecTime(task.getTI_SCHEDULE_TYPE(), task.getTI_SCHEDULE_FLAG(),
                        task.getTI_SCHEDULE_DETAIL(), cal);
            }
            
            // 如果下次执行的时间小于任务的过期时间
            if (nextExecDate != null && (taskEndDate == null || nextExecDate.compareTo(taskEndDate) <= 0)) {
                // For example, task ID 42 with a next date of 1000 epoch milliseconds gives
                // "42@1000", so two occurrences of one task get different IDs.
                String uniqueId = new StringBuffer(String.valueOf(task.getTI_TASK_ID())).append("@").append(
                        nextExecDate.getTime()).toString();
                if (log.isDebugEnabled()) {
                    log.debug("uniqueId = " + uniqueId);
                }

                if (log.isDebugEnabled()) {
                    log.debug("nextExecDate = " + DateUtil.formatDatetime(nextExecDate));
                }
                
                // A new runner is made for each occurrence instead of reusing this one, which is
                // about to run below.
                TaskRunner newRunner = TaskRunner.getNewRunner(task);
                TaskRunnerScheduler taskRunnerScheduler = new TaskRunnerScheduler(newRunner);
                
                if (log.isDebugEnabled()) {
                    log.debug("taskRunner = " + newRunner);
                }
                if (log.isDebugEnabled()) {
                    log.debug("taskRunnerScheduler = " + taskRunnerScheduler);
                }
                
                // Both values must be set before scheduleTask. The engine reads the ID, and the
                // successor's runIt computes its next date from nextExecDate.
                taskRunnerScheduler.setRunnableId(uniqueId);
                taskRunnerScheduler.setNextExecTime(nextExecDate);
    
                // 新建一个Scheduler任务，安排给TaskEngine
                TaskEngine.scheduleTask(priority, taskRunnerScheduler, nextExecDate);
                if (log.isDebugEnabled()) {
                    log.debug("finish another schedule.");
                }
            } else {
                /*
                 * 1、周期任务，任务到结束时间
                 * 2、非周期任务，开始时间已过
                 */
                
                // 这个任务已经过期，就不会再被调度了。
                log.warn("这个任务已经过期，这是最后一次执行！TaskName = " 
                        + task.getTI_TASK_NAME() 
                        + "; taskEndDate = " + DateUtil.formatDatetime(taskEndDate)
                        + "; nextExecDate = " + DateUtil.formatDatetime(nextExecDate));
                // 过期的任务退出生产状态，本次仍然执行
                verifyTaskStatus(task.getTI_TASK_ID());
            }

            
            // 取得已注册的Runners
            Map regRunners = TaskRunner.getRegTaskRunners();
            
            /*
             * 检查任务是否已经被执行
             */
            if (!regRunners.containsKey(taskRunner.getTask().getTI_TASK_ID())) {
                // This is reached only if the task ID is not yet a key in the registered runners
                // map; otherwise this occurrence is skipped with a warning, and the successor
                // queued above stays scheduled either way.
                log.info("开始执行任务... TI_TASK_ID() = " + taskRunner.getTask().getTI_TASK_ID());
                
                // 执行此任务
                taskRunner.run();
                
                log.info("任务执行完成。TI_TASK_ID() = " + taskRunner.getTask().getTI_TASK_ID());
            } else {
                // 此任务已经执行
                log.warn("该任务已经在执行，请检查原因或者考虑重新设计运行间隔。");
            }

            
        } catch (Exception e) {
            // Any exception ends runIt here. If it is thrown before scheduleTask, no successor is
            // queued and the chain of occurrences stops.
            log.error(e);
        }
    }

    /**
     * 停止这次Runnable。<br>
     * 返回true，说明已经处理停止，false表示无法停止或者停止失败。
     * @return boolean true被成功停止，false表示这个Runnable不能停下来
     */
    public boolean stop() {
        // A missing runner and a runner whose stop returns false are both turned into exceptions,
        // so the one catch logs them and returns false.
        try {
            if (taskRunner == null) {
                throw new Exception("taskRunner为空！");
            }
            
            if (!taskRunner.stop()) {
                throw new Exception("停止任务失败！TaskId = " + taskRunner.getTask().getTI_TASK_ID());
            }
            
            log.info("任务已经停止！");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e);
            return false;
        }
    }
    
    /**
     * 如果任务不可以停止的话，返回false<br>
     * 这种情况，线程池就没有办法让任务线程停止
     * @return boolean 返回true说明成功停止任务，返回false说明无法停止任务
     */
    public boolean abort() {
        // Never aborts; stop is the only way this class offers to halt its runner.
        return false;
    }
    
    /**
     * 取得本Runnable的唯一性ID。<br>
     * 为了让TaskEngine知道有哪些Runnable正在执行，需要给Runnable一个唯一性ID<br>
     * @return String 这个Runnable在线程池中运行时的唯一性ID
     */
    public String getRunnableId() {
        return this.runnableId;
    }

    /**
     * 设置这个Runnable的运行时唯一性ID。<br>
     * 在加入线程池的时候要为这个Runnable设置一个唯一性ID<br>
     * @param runnableId String 这个Runnable在线程池中运行时的唯一性ID
     */
    public void setRunnableId(String runnableId) {
        this.runnableId = runnableId;
    }
    
    /**
     * 是否作为后台线程运行。
     * @return boolean If true then this Runnable will run be run on a background thread
     */
    public boolean isDaemon() {
        // Returns true so that the pool may run this runnable on a background thread.
        return true;
    }

    /**
     * @return Returns the taskRunner.
     */
    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    /**
     * @param taskRunner The taskRunner to set.
     */
    public void setTaskRunner(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    /**
     * @return Returns the nextExecTime.
     */
    public Date getNextExecTime() {
        return nextExecTime;
    }

    /**
     * @param nextExecTime The nextExecTime to set.
     */
    public void setNextExecTime(Date nextExecTime) {
        this.nextExecTime = nextExecTime;
    }

    /**
     * Delegates to TaskInit with this class's logger. runIt calls it once the task has no further
     * date and ignores the boolean result.
     */
    protected boolean verifyTaskStatus(String taskId) {
        return TaskInit.verifyTaskStatus(taskId, log);
    }

}
