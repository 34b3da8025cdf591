/*
 * Works out when a registered task should next run and hands it to TaskEngine wrapped in a
 * TaskRunnerScheduler. addTaskToEngine schedules a task at a given or computed time. runTaskAtOnce
 * schedules a task after an optional delay; it refuses if a runner for the task is already
 * registered, and it stops the task's existing trigger when given a "taskId@millis" runnable id.
 * getNextExecTime derives the time from the task's start time, end time and schedule type, flag
 * and detail. Whenever it finds the task expired, it calls verifyTaskStatus to store status "0"
 * and remove the task from TaskManager's product cache before throwing.
 */
package base.task.process.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.resource.task.vo.TaskVo;
import base.task.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;

public class TaskInit {

    /**
     * A null nextExecTime makes the method compute one. isOnce selects TaskRunnerOnceScheduler
     * instead of the repeating TaskRunnerScheduler; both wrap the same runner.
     */
    public static void  addTaskToEngine(Task theTask,Log log,Date nextExecTime,boolean isOnce)throws Exception{
        if(nextExecTime==null){
            try {
                nextExecTime=getNextExecTime(theTask,log);
            }
            catch(Exception e) {
                // If the calculation throws, the error is logged and the task is not scheduled.
                log.error(e);
                return;
            }
        }
        log.info(new StringBuffer("正在初始化任务 ").append(theTask.getTI_TASK_ID()).append("...").toString());
        TaskRunner runner = TaskRunner.getNewRunner(theTask);
        log.info(new StringBuffer(" 下一次执行时间是: ").append(DateUtil.formatDatetime(nextExecTime)).toString());
        // The runnable id is the task id, "@" and the execution time in epoch milliseconds; for
        // example, task 42 due at 1000 ms gives "42@1000". runTaskAtOnce later splits this id at
        // the first "@", and TaskEngine.stopScheduledTask uses it to find the trigger.
        String uniqueId = new StringBuffer(String.valueOf(theTask.getTI_TASK_ID())).append("@").append(nextExecTime.getTime()).toString();
        if (log.isDebugEnabled())
           log.debug(new StringBuffer("uniqueID = ").append(uniqueId).toString());
        TaskRunnerScheduler taskScheduler = new TaskRunnerScheduler(runner);
        if(isOnce)
            taskScheduler = new TaskRunnerOnceScheduler(runner);
        taskScheduler.setRunnableId(uniqueId);
        if ( log.isDebugEnabled()) {
            log.debug(new StringBuffer("setNextExecTime = ").append(DateUtil.formatDatetime(nextExecTime)).toString());
        }
        taskScheduler.setNextExecTime(nextExecTime);
        // A missing or non-numeric priority only logs a warning and keeps LOW_PRIORITY, whereas
        // runTaskAtOnce falls back to MEDIUM_PRIORITY.
        int priority = TaskEngine.LOW_PRIORITY;
        try {
            priority = Integer.parseInt(theTask.getTI_TASK_PRIORITY());
        }
        catch(Exception e) {
            log.warn(new StringBuffer("TI_TASK_PRIORITY格式不对！请检查任务注册信息！theTask.getTI_TASK_PRIORITY() = ").append(theTask.getTI_TASK_PRIORITY()).toString());
        }
        if ( log.isDebugEnabled()) {
            log.debug(new StringBuffer("priority = ").append(priority).toString());
        }
        TaskEngine.scheduleTask(priority, taskScheduler, nextExecTime);
    }

    /**
     * Delegates with a delay of zero milliseconds.
     */
    public static void  runTaskAtOnce(String id,String status,Log log)throws Exception {
        runTaskAtOnce(id,status,log,0L);
    }

    /**
     * 执行时给定时间
     * @param id
     * @param status
     * @param log
     * @param delay
     * @throws Exception
     */
    public static void  runTaskAtOnce(String id,String status,Log log,long delay)throws Exception {
        // For a status other than "2" or "3", taskId stays empty and is still looked up below.
        String taskId = "";
        String threadPoolRunnableId = "";
        //status 为2表示生产环境，为3表示操作页面上启动的任务。
        if(status.equals("2")){
            //如果status 为2，那么是生产环境，这时需要停止任务engine中已经设置的触发器
            //立即执行任务 ，id 的格式为任务号@触发器执行时间。
            threadPoolRunnableId = id;
            // Keeps everything before the first "@". An id without "@" makes indexOf return -1,
            // and substring then throws StringIndexOutOfBoundsException.
            taskId = threadPoolRunnableId.substring(0,threadPoolRunnableId.indexOf("@"));
        }else if(status.equals("3")){
            //当运维人员在页面操作了启动任务之后。
            taskId = id;
        }



        log.info(new StringBuffer("立即执行任务 ").append(taskId).append("...").toString());
        log.info(new StringBuffer("TaskRunner.getRegRunner(taskId) is null = ").append(TaskRunner.getRegRunner(taskId) == null).toString());
        //如果有一个该任务的实例正在运行，不能再次执行该任务。
        if (TaskRunner.getRegRunner(taskId) != null) {
            throw new Exception("有一个该任务的实例正在运行，不能再次执行该任务！");
        }
        if (log.isDebugEnabled()) {
            log.debug("等待执行 -> 马上执行");
        }
        // The existing trigger is stopped only after the running-instance check passes, so a
        // rejected request leaves the current schedule in place.
        if(status.equals("2")){
            //停止指定的触发器。
            TaskEngine.stopScheduledTask(threadPoolRunnableId);
        }

        if ( log.isDebugEnabled()) {
        log.debug(new StringBuffer("TaskManager.getTask(taskId),taskId = ").append(taskId).toString());
        }
        Task task = TaskManager.getTask(taskId);
        if(log.isDebugEnabled())
            log.debug("表示任务不处于生产状态，不能运行");
        // Only a TI_USE_TYPE of exactly "1" may run; a null value is rejected as well.
        if(task.getTI_USE_TYPE() == null || !task.getTI_USE_TYPE().equals("1"))
            throw new Exception("表示任务不处于生产状态，不能运行");

        if (log.isDebugEnabled()) {
            log.debug("=======>TaskRunner.getNewRunner(task)");

        }
        TaskRunner runner = TaskRunner.getNewRunner(task);
        int priority = TaskEngine.MEDIUM_PRIORITY;
        try {
            priority = Integer.parseInt(task.getTI_TASK_PRIORITY());
        }
        catch(Exception e) {
            log.warn(new StringBuffer("TI_TASK_PRIORITY格式不对！请检查任务注册信息！task.getTI_TASK_PRIORITY() = ").append(task.getTI_TASK_PRIORITY()).toString());
        }
        if ( log.isDebugEnabled()) {
            log.debug(new StringBuffer("priority = ").append(priority).toString());
        }

        Date taskEndDate = task.getTI_END_TIME();
        // getNextExecTime can itself throw for an expired task, after it has already tried to
        // reset the stored status.
        Date nextExecDate = getNextExecTime(task,log);
        //以上方法根据ti_start_time算出下一次要执行的时间
        //判断以上获得的下一次执行时间，是否超时
        if(taskEndDate!=null)
            if(nextExecDate.compareTo(taskEndDate)>0){
                //当计算得到的执行时间已经超时，那么判断以下是否是修改状态失败引起的异常，
                //如果是，抛出的异常
                if(!verifyTaskStatus(taskId,log))
                    throw new Exception("任务已经过期，但是状态不能被更新为“开发”，操作终止！");
                // This is reached even when the status reset succeeded, so an expired task always
                // ends the call with an exception.
                throw new Exception(new StringBuffer("任务已经过期，不能被执行！taskEndDate = ").append(DateUtil.formatDatetime(taskEndDate)).toString());
            }
        String uniqueId = new StringBuffer(String.valueOf(taskId)).append("@").append(nextExecDate.getTime()).toString();
        if (log.isDebugEnabled())
            log.debug(new StringBuffer("uniqueID = ").append(uniqueId).toString());

        if ( log.isDebugEnabled()) {
            log.debug(new StringBuffer("nextExecDate = ").append(DateUtil.formatDatetime(nextExecDate)).toString());
        }
        TaskRunnerScheduler taskScheduler = new TaskRunnerScheduler(runner);
        taskScheduler.setRunnableId(uniqueId);
        taskScheduler.setNextExecTime(nextExecDate);
        // The delay in milliseconds decides when this run starts. nextExecDate is used only in the
        // runnable id and as the scheduler's recorded next time.
        TaskEngine.scheduleTask(priority, taskScheduler, delay);
        if (log.isDebugEnabled()) {
            log.debug("the end");
        }
    }

    /**
     * Returns true only if the lookup, saving status "0" and the cache removal all complete. Any
     * exception, including one from a null result of findVo, is logged and yields false, and
     * callers then throw a different message.
     */
    public static boolean verifyTaskStatus(String taskId,Log log) {
        if ( log.isDebugEnabled()) {
            log.debug("");
        }

        try{
            //把任务状态设为“开发”，并且删除缓存中的生产任务信息
            TaskVo vo = new TaskVo();
            vo.setId(taskId);
            ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);

            TaskVo tempVo = (TaskVo)its.findVo(vo);
            tempVo.setStatus("0");
            its.save(tempVo);
            //删除缓存中的任务信息
            TaskManager.removeProductTask(taskId);
        }
        catch(Exception e){
            log.error("不能更新任务状态！",e);
            return false;
        }
        return true;
    }

    /**
     * The checks run in a fixed order: a past fixed-time start, then a past end time, then per-day
     * calculation. Each expiry first tries verifyTaskStatus and then throws.
     */
    public static Date   getNextExecTime(Task theTask,Log log)throws Exception{
        //计算出下一次执行的时间
        Date taskStartDate = theTask.getTI_START_TIME();
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer("taskStartDate = ").append(DateUtil.formatDate(taskStartDate)).toString());
        }
        Date taskEndDate = theTask.getTI_END_TIME();
        String shcedule_type = theTask.getTI_SCHEDULE_TYPE();
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer("taskEndDate = ").append(DateUtil.formatDate(taskEndDate)).toString());
        }
        Date nextExecTime = null;
        // With TI_SCHEDULE_FLAG "0", the start time is a single fixed run, so a start time already
        // in the past means the task can never run.
        if(theTask.getTI_SCHEDULE_FLAG().equals("0")
           && System.currentTimeMillis() - taskStartDate.getTime() > 0) {
            log.debug("");
            if(!verifyTaskStatus(theTask.getTI_TASK_ID(),log)) {
                throw new Exception("任务已经过期，但是状态不能被更新为“开发”，操作终止！");
            }
            throw new Exception(new StringBuffer("该任务为固定时间执行的任务，并且这个执行时间已经过期！ taskStartDate =\t\t\t ").append(DateUtil.formatDate(taskStartDate)).toString());
        }
        if(taskEndDate != null&& System.currentTimeMillis() - taskEndDate.getTime() > 0) {
            if(!verifyTaskStatus(theTask.getTI_TASK_ID(),log)) {
                throw new Exception("任务已经过期，但是状态不能被更新为“开发”，操作终止！");
            }
            throw new Exception("该任务已经过期！");
        }
        // A null start time skips all calendar logic and falls through to now plus five minutes.
        if(taskStartDate != null) {
            if(System.currentTimeMillis() - taskStartDate.getTime() > 0) {
                // Keeps the characters from index 11 on, which is the time-of-day part when the
                // formatted value starts with a ten-character date and a space. That time is then
                // attached to today's date at 205.
                String START_TIME = DateUtil.formatDatetime(taskStartDate).substring(11);
                String currentTime = DateUtil.getCurrentDate(3);
                String currentDate = DateUtil.getCurrentDate();
                // startTime is today's date with the task's clock time. It is compared with the
                // current time as a string at 209, which matches chronological order only when
                // both use the same fixed-width format.
                String startTime = new StringBuffer(String.valueOf(currentDate)).append(" ").append(START_TIME).toString();
                log.info(new StringBuffer("开始时间：").append(startTime).toString());
                log.info(new StringBuffer("当前时间：").append(currentTime).toString());
                //当开始时间小于当前时间，说明任务不能当天执行，下次执行时间是下一天
                if(startTime.compareTo(currentTime) < 0) {
                	//如果当前时间加上一天的时间，那么就可能超时，那么抛异常。
                    if (taskEndDate != null && DateUtil.stringToDate(new StringBuffer(String.valueOf(DateUtil.getNextDate()))
                        .append(" ").append(START_TIME).toString()).compareTo(taskEndDate) > 0) {
                        if(!verifyTaskStatus(theTask.getTI_TASK_ID(),log)) {
                            throw new Exception("任务已经过期，但是状态不能被更新为“开发”，操作终止！");
                        }
                        throw new Exception(new StringBuffer("计算得到的下次执行时间已经过期！nextExecDate = ").append(DateUtil.getNextDate()).append(" ").append(START_TIME).toString());
                    }
                    //如果策略类型是按年、按月或者按周的，那么就不在当天执行，需要考虑别的日期。
                    if("yy,mm,ww".indexOf(shcedule_type)>=0){
                        Calendar calendar=Calendar.getInstance();
                        calendar.setTime(DateUtil.stringToDate(startTime));
                        nextExecTime = TimeCalculator.getNextExecTime(theTask.getTI_SCHEDULE_TYPE(), theTask.getTI_SCHEDULE_FLAG(), theTask.getTI_SCHEDULE_DETAIL(), calendar);
                    }else{
                        nextExecTime = DateUtil.stringToDate(new StringBuffer(String.valueOf(DateUtil.getNextDate())).append(" ").append(START_TIME).toString());
                    }
                    log.info(new StringBuffer("下一次执行时间1：").append(DateUtil.formatDatetime(nextExecTime)).toString());
                }
                else {
                    //如果这个条件成立，说明该天应该执行才对。
                    //如果今天的执行时间已经晚于结束时间，那么抛异常。
                    if(taskEndDate!=null&&DateUtil.stringToDate(startTime).compareTo(taskEndDate) > 0){
                        if(!verifyTaskStatus(theTask.getTI_TASK_ID(),log)) {
                            throw new Exception("任务已经过期，但是状态不能被更新为“开发”，操作终止！");
                        }
                        throw new Exception(new StringBuffer("计算得到的下次执行时间已经过期！nextExecDate = ").append(startTime).toString());
                    }
                    //根据按年或者按月的时间类型，计算出下一次执行时间
                    if("yy,mm".indexOf(shcedule_type)>=0){
                         Calendar calendar=Calendar.getInstance();
                         calendar.setTime(DateUtil.stringToDate(startTime));
                         nextExecTime = TimeCalculator.getNextExecTime(theTask.getTI_SCHEDULE_TYPE(), theTask.getTI_SCHEDULE_FLAG(), theTask.getTI_SCHEDULE_DETAIL(), calendar);
                    }else if("ww".equals(shcedule_type)){
                         //根据按周计算的时间，那么是否在当天执行，还需要判断一下。
                         Calendar calendar=Calendar.getInstance();
                         calendar.setTime(DateUtil.stringToDate(startTime));
                         // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                         // subtracting one gives "0" to "6". For example, Wednesday is 4, which
                         // gives "3", and that digit is searched for in TI_SCHEDULE_DETAIL.
                         String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                         
                         //如果当前天不是一周中设定的几天。
                         if(theTask.getTI_SCHEDULE_DETAIL().indexOf(dayOfWeek) < 0 ){
                        	 nextExecTime = TimeCalculator.getNextExecTime(theTask.getTI_SCHEDULE_TYPE(), theTask.getTI_SCHEDULE_FLAG(), theTask.getTI_SCHEDULE_DETAIL(), calendar);
                         }else{
                             nextExecTime = DateUtil.stringToDate(startTime);
                         }
                    }else{
                   	 	 nextExecTime = DateUtil.stringToDate(startTime);
                    }
                    log.info(new StringBuffer("下一次执行时间2：").append(DateUtil.formatDatetime(nextExecTime)).toString());
                }
            }
            else {
                // A start time still in the future is used unchanged.
                nextExecTime = taskStartDate;
                log.info(new StringBuffer("下一次执行时间3：").append(DateUtil.formatDatetime(nextExecTime)).toString());
            }
        }
        else {
            // A call at 10:00 returns 10:05 on the same day; Calendar rolls the date over for
            // calls near midnight.
            Calendar rightNow = Calendar.getInstance();
            nextExecTime = new Date();
            rightNow.setTime(nextExecTime);
            rightNow.add(Calendar.MINUTE,5);
            nextExecTime = rightNow.getTime();
        }
        log.info(new StringBuffer("下一次执行时间end：").append(DateUtil.formatDatetime(nextExecTime)).toString());
        return nextExecTime;
    }
}
