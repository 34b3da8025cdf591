/*
 * Runs a task's runner once when called and, before that, prepares a scheduler for the same task's
 * next run. runIt reads the priority, falling back to MEDIUM_PRIORITY when it cannot be parsed. It
 * then works out the next time: the fixed start time for schedule flag "0", otherwise the time
 * already set on this scheduler, or one from TimeCalculator. If that time is not after the task's
 * end time, runIt creates a new TaskRunner and scheduler under the ID "taskID@millis". Finally it
 * runs the current runner unless a runner for the same task ID is registered, and errors are only
 * logged.
 */
package base.task.process.task;

import base.task.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 封装对 TaskRunner 的调度操作，执行逻辑为：只执行一次
 */
public class TaskRunnerOnceScheduler extends TaskRunnerScheduler{
    private static Log log = LogFactory.getLog(TaskRunnerOnceScheduler.class);    

	public TaskRunnerOnceScheduler(TaskRunner taskRunner) {
        super(taskRunner);
	}


	public void runIt(Object[] thData) {
        try {
            //-- 1. 检查是否有 taskRunner 对象，如果没有就有麻烦了
            if (taskRunner == null) {
                // This exception is caught below and only logged, so a scheduler without a runner
                // quietly does nothing.
                throw new NullPointerException("TaskRunner为空！");
            } 
            
            //-- 2. 取出任务定义信息
            Task task = taskRunner.getTask();
            log.info("正在调度 " + task.getTI_TASK_NAME() + " 任务...");
            
            //-- 2.1 检查任务优先级是否符合规定
            int priority = TaskEngine.MEDIUM_PRIORITY;
            try {
                // A non-numeric or null priority string is logged as a warning, and the medium
                // default stays.
                priority = Integer.parseInt(task.getTI_TASK_PRIORITY());
            } catch (Exception e) {
                log.warn("TI_TASK_PRIORITY格式不对！请检查任务注册信息！task.getTI_TASK_PRIORITY() = " + task.getTI_TASK_PRIORITY());
            }
            if (log.isDebugEnabled()){
                log.debug("priority = " + priority);
            }
            
            //-- 3. 准备好下一次任务的执行时间
            Date nextExecDate = nextExecTime; 
            
            //-- 3.1 取任务的结束时间
            Date taskEndDate = task.getTI_END_TIME();
            //-- 类型:指定时间
            if (task.getTI_SCHEDULE_FLAG().equals("0")) {
                nextExecDate = task.getTI_START_TIME();
                //--如果已经过期了的指定时间任务，就不执行了。
                if ( nextExecDate.compareTo(new Date()) < 0){
                    // A fixed time before now leaves no next run, so no new scheduler is made and
                    // the warning branch runs.
                    nextExecDate = null;
                }
            } else {
            //-- 类型:每隔多长时间
                if (nextExecTime == null) {
                    // Only when no time is set is one computed from the schedule fields, counting
                    // from now.
                    nextExecDate = TimeCalculator.getNextExecTime(task.getTI_SCHEDULE_TYPE(),
                                 task.getTI_SCHEDULE_FLAG(),
                                 task.getTI_SCHEDULE_DETAIL(),
                                 Calendar.getInstance());
                }
            }
            
            //-- 3.2 给这个任务生成一个全面唯一ID，全面是指不能重名。该ID用在线程调度中。
            if ( nextExecDate != null && (taskEndDate == null || nextExecDate.compareTo(taskEndDate) <= 0)){
                String uniqueId = new StringBuffer( String.valueOf(task.getTI_TASK_ID()) ).append("@")
                        .append( nextExecDate.getTime() ).toString();
                if (log.isDebugEnabled()){
                    log.debug("uniqueId = " + uniqueId);
                    log.debug("nextExecDate = " + DateUtil.formatDatetime(nextExecDate));
                }
                
                //-- 3.3 设定下一次调度的内容
                TaskRunner newRunner = TaskRunner.getNewRunner(task); 
                TaskRunnerOnceScheduler taskRunnerScheduler = new TaskRunnerOnceScheduler(newRunner);
                if (log.isDebugEnabled()){
                    log.debug("taskRunner = " + newRunner);
                    log.debug("taskRunnerScheduler = " + taskRunnerScheduler);
                }
                //-- 3.4 设定下一次执行的时间和ID
                taskRunnerScheduler.setRunnableId(uniqueId);
                taskRunnerScheduler.setNextExecTime(nextExecDate);
                if (log.isDebugEnabled()){
                    log.debug("finish another schedule.");
                }            
            } else {
                log.warn("这个任务已经过期，这是最后一次执行！TaskName = " + task.getTI_TASK_NAME()+"; taskEndDate = " + DateUtil.formatDatetime(taskEndDate)+"; nextExecDate = " + DateUtil.formatDatetime(nextExecDate));
            }
            
            //-- 4.检查任务是否已经执行，如果没有执行，则执行；如果已经执行，则提醒并忽略。
            Map regRunners = TaskRunner.getRegTaskRunners();
            // If a runner is already registered under this task ID, this run is skipped, not
            // delayed; the next run was already set up above either way.
            if (regRunners.containsKey(taskRunner.getTask().getTI_TASK_ID())) {
            	log.warn("该任务已经在执行，请检查原因或者考虑重新设计运行间隔。");
            } else {
            	log.info("开始执行任务... TI_TASK_ID() = " + taskRunner.getTask().getTI_TASK_ID());
                taskRunner.run();
                log.info("任务执行完成。TI_TASK_ID() = " + taskRunner.getTask().getTI_TASK_ID());
            }
        } catch (Exception e) {
            log.error(e);
        }
	}
}
