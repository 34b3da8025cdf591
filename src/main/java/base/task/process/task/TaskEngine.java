/*
 * Runs a process-wide, all-static task engine. Callers queue runnables directly with addTask, or
 * through a daemon Timer with scheduleTask, and a resizable set of worker threads takes them from
 * a three-level priority queue and hands them to a ThreadPool. The queue, the worker array and the
 * load timestamps are shared under one lock object; nextTask waits on it until work arrives and
 * also grows or shrinks the worker set from the queue length. Scheduled tasks are registered by
 * runnable id in scheduledTaskMap so that stopScheduledTask can cancel them, and periodicTaskIds
 * marks the ones that stay registered after each run. start must run before addTask or
 * scheduleTask, because the queue, timer and pool are created there.
 */
package base.task.process.task;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskEngine {
    private static Log log = LogFactory.getLog(TaskEngine.class);
    
    /**
     * Lower numbers are served first; enqueue clamps any other int into this 0 to 2 range.
     */
    public static final int HIGH_PRIORITY = 0;
    public static final int MEDIUM_PRIORITY = 1;
    public static final int LOW_PRIORITY = 2;

    private static PriorityQueue taskQueue = null;
    /**
     * Every TaskEngineWorker, including those added later by addWorker, is created in this group.
     */
    private static ThreadGroup threadGroup = new ThreadGroup("Job Workers");
    /**
     * Replaced by a fresh array on each resize rather than changed in place; nextTask reads and
     * swaps it while holding lock.
     */
    private static TaskEngineWorker[] workers = null;
    private static Timer taskTimer = null;
    private static ThreadPool taskPool = null;
    /**
     * Monitor guarding taskQueue and the resize logic: addTask notifies it after enqueuing, and
     * nextTask waits on it while the queue is empty.
     */
    private static final Object lock = new Object();
    /**
     * Time of the last worker added by addWorker, used to allow at most one addition per 2000 ms.
     */
    private static long newWorkerTimestamp = System.currentTimeMillis();
    // 上次的繁忙时间
    private static long busyTimestamp = System.currentTimeMillis();

    /**
     * Only stopTaskEngine clears this; while it is true, an empty queue makes nextTask wait
     * instead of going on to dequeue.
     */
    private static boolean isRunning = true;

    /**
     * ScheduledTaskMap<br>
     * key = scheduledTaskId<br>
     * value = scheduledTask
     */
    private static Map scheduledTaskMap = Collections.synchronizedMap(new HashMap());

    /**
     * Ids of periodic tasks, which stay in scheduledTaskMap until stopScheduledTask removes them.
     */
    private static Set periodicTaskIds = Collections.synchronizedSet(new HashSet());

    /**
     * 启动引擎<br>
     * 初始化线程池、定时器、任务队列，并启动5个Worker
     */
    public static void start() {
        log.info("正在启动TaskEngine ...");

        taskPool = new ThreadPool();
        taskPool.start();

        // A daemon timer thread, so pending schedules do not keep the JVM alive.
        taskTimer = new Timer(true);
        taskQueue = new PriorityQueue();
        isRunning = true;
        // Five is only the starting count; addWorker and removeWorker later move it one worker at
        // a time within the ThreadConfig limits.
        workers = new TaskEngineWorker[5];

        for (int i = 0; i < workers.length; i++) {
            workers[i] = new TaskEngineWorker("Worker " + i);
            workers[i].setDaemon(true);
            workers[i].start();
        }
    }

    /**
     * 引擎任务工人<br>
     */
    private static class TaskEngineWorker extends Thread {
        String string;

        /**
         * Checked once per loop pass, so a stopped worker first finishes the task it already took,
         * and one blocked in nextTask takes one more task before it exits.
         */
        private boolean done;

        public TaskEngineWorker(String s) {
            super(threadGroup, s);
            this.string = s;
            this.done = false;
        }

        public void stopWorker() {
            done = true;
        }

        /**
         * Loops until done is set; any exception from nextTask or from the pool hand-off ends this
         * thread rather than being retried.
         */
        public void run() {
            while (!done) {
                try {
                    ThreadPoolRunnable taskRunner = nextTask();

                    // addTask drops nulls, so a null here is unexpected; throwing routes it to the
                    // catch that ends the worker without a stack trace.
                    if (taskRunner == null) {
                        throw new java.lang.NullPointerException();
                    }

                    if (log.isDebugEnabled())
                        log.debug("taskScheduler = " + taskRunner);

                    if (log.isDebugEnabled())
                        log.debug("taskRunnerScheduler.getRunnableId = " + taskRunner.getRunnableId());

                    // A one-off task's id leaves the scheduled map as soon as a worker takes the
                    // task, so stopScheduledTask no longer finds it after that. Periodic ids stay.
                    if (!periodicTaskIds.contains(taskRunner.getRunnableId()))
                        removeFromScheduledTaskMap(taskRunner.getRunnableId());

                    // taskPool is read at each call, so setTaskPool also affects workers that are
                    // already running.
                    taskPool.runIt(taskRunner);

                } catch (NullPointerException npe) {
                    // Reached when stopTaskEngine has nulled taskQueue or workers, which is how
                    // workers normally end after shutdown.
                    done = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Other failures, such as NoSuchElementException from an empty queue once
                    // isRunning is false, also stop this worker.
                    done = true;
                }
            }
        }

    }

    /**
     * Java任务优先队列<br>
     * 这是一个缺省使用无限优先级队列的生产者/消费者队列
     */
    private static class PriorityQueue {
        /**
         * Each list keeps its newest items at the front and its oldest at the back, so addFirst
         * plus removeLast gives first-in, first-out order within a level.
         */
        private LinkedList high;

        private LinkedList medium;

        private LinkedList low;

        public PriorityQueue() {
            high = new LinkedList();
            medium = new LinkedList();
            low = new LinkedList();
        }

        /**
         * Out-of-range priorities are clamped, not rejected: 7 lands in low and -3 lands in high.
         */
        public void enqueue(int priority, Object obj) {
            if (priority > TaskEngine.LOW_PRIORITY) {
                priority = TaskEngine.LOW_PRIORITY;
            } else if (priority < TaskEngine.HIGH_PRIORITY) {
                priority = TaskEngine.HIGH_PRIORITY;
            }

            switch (priority) {
                case TaskEngine.HIGH_PRIORITY:
                    high.addFirst(obj);
                    break;
                case TaskEngine.MEDIUM_PRIORITY:
                    medium.addFirst(obj);
                    break;
                case TaskEngine.LOW_PRIORITY:
                    low.addFirst(obj);
                    break;
            }
        }

        public boolean isEmpty() {
            if (high.isEmpty() && medium.isEmpty() && low.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }

        public int size() {
            return (high.size() + medium.size() + low.size());
        }

        /**
         * Serves the oldest item of the highest non-empty level, then ages the queue so that low
         * and medium tasks cannot starve.
         */
        public Object dequeue() {
            Object returnObj = null;

            if (!high.isEmpty()) {
                returnObj = high.removeLast();
            } else if (!medium.isEmpty()) {
                returnObj = medium.removeLast();
            } else if (!low.isEmpty()) {
                returnObj = low.removeLast();
            } else {
                // Reached only once isRunning is false, since nextTask otherwise waits until the
                // queue has items.
                throw new NoSuchElementException("Queue is empty.");
            }

            // Aging step: after each dequeue, the oldest low item moves to medium, then the oldest
            // medium item moves to high, each entering at the newest end. Example: with high [H1],
            // medium [M1] and low [L1], H1 is returned, medium becomes [L1, M1], M1 moves up,
            // leaving high [M1] and medium [L1].
            if (!low.isEmpty()) {
                medium.addFirst(low.removeLast());
            }

            if (!medium.isEmpty()) {
                high.addFirst(medium.removeLast());
            }

            return returnObj;
        }
    }

    /**
     * Only static members are used, so no instances are created.
     */
    private TaskEngine() {
    }

    /**
     * Queues at medium priority; a null runnable is ignored.
     */
    public static void addTask(ThreadPoolRunnable taskRunnerScheduler) {
        if (taskRunnerScheduler != null) {
            addTask(TaskEngine.MEDIUM_PRIORITY, taskRunnerScheduler);
        }
    }

    public static void addTask(int priority,
                               ThreadPoolRunnable taskRunnerScheduler) {
        if (taskRunnerScheduler != null) {
            // notify wakes a single waiting worker, which is enough because one item was added.
            synchronized (lock) {
                taskQueue.enqueue(priority, taskRunnerScheduler);
                lock.notify();
            }
        }
    }


    /**
     * The Date and delay forms fire once; the forms with a period repeat at a fixed rate until
     * stopScheduledTask or stopTaskEngine cancels them.
     */
    public static TimerTask scheduleTask(ThreadPoolRunnable taskRunnerScheduler,
                                         Date timeToBegin) {
        return scheduleTask(TaskEngine.MEDIUM_PRIORITY,
                            taskRunnerScheduler,
                            timeToBegin);
    }

    public static TimerTask scheduleTask(ThreadPoolRunnable taskRunnerScheduler,
                                         long delay) {
        ScheduledTask scheduler = new ScheduledTask(
                TaskEngine.MEDIUM_PRIORITY,
                taskRunnerScheduler);

        // A duplicate id is only logged by addToScheduledTaskMap and the earlier entry is kept,
        // yet this new task is still scheduled and returned.
        addToScheduledTaskMap(taskRunnerScheduler.getRunnableId(), scheduler);

        taskTimer.schedule(scheduler, delay);

        return scheduler;
    }

    public static TimerTask scheduleTask(int priority,
                                         ThreadPoolRunnable taskRunnerScheduler,
                                         long delay) {
        ScheduledTask scheduler = new ScheduledTask(
                priority,
                taskRunnerScheduler);

        addToScheduledTaskMap(taskRunnerScheduler.getRunnableId(), scheduler);

        taskTimer.schedule(scheduler, delay);

        return scheduler;
    }

    public static TimerTask scheduleTask(final int priority,
                                         ThreadPoolRunnable taskRunnerScheduler,
                                         Date timeToBegin) {
        log.info("新安排一个任务，id＝" + taskRunnerScheduler.getRunnableId() + ",time=" + timeToBegin.toString());
        ScheduledTask scheduler = new ScheduledTask(
                priority,
                taskRunnerScheduler);

        addToScheduledTaskMap(taskRunnerScheduler.getRunnableId(), scheduler);

        taskTimer.schedule(scheduler, timeToBegin);

        return scheduler;
    }


    public static TimerTask scheduleTask(ThreadPoolRunnable taskRunnerScheduler,
                                         long delay,
                                         long period) {
        return scheduleTask(TaskEngine.MEDIUM_PRIORITY,
                            taskRunnerScheduler,
                            delay,
                            period);
    }


    public static TimerTask scheduleTask(int priority,
                                         ThreadPoolRunnable taskRunnerScheduler,
                                         long delay,
                                         long period) {
        ScheduledTask scheduler = new ScheduledTask(priority,
                taskRunnerScheduler);

        addToScheduledTaskMap(taskRunnerScheduler.getRunnableId(), scheduler);

        // Marks the id periodic only if this call's entry was stored; on a duplicate id, the
        // earlier task's entry and periodic status stay unchanged.
        if (scheduledTaskMap.get(taskRunnerScheduler.getRunnableId()) == scheduler)
            periodicTaskIds.add(taskRunnerScheduler.getRunnableId());

        // With fixed-rate scheduling, runs missed while the timer fell behind fire in quick
        // succession to keep the average period.
        taskTimer.scheduleAtFixedRate(scheduler, delay, period);

        return scheduler;
    }


    public static TimerTask scheduleTask(ThreadPoolRunnable taskRunnerScheduler,
                                         java.util.Date firstTime,
                                         long period) {
        return scheduleTask(TaskEngine.MEDIUM_PRIORITY,
                            taskRunnerScheduler,
                            firstTime,
                            period);
    }


    public static TimerTask scheduleTask(int priority,
                                         ThreadPoolRunnable taskRunnerScheduler,
                                         java.util.Date firstTime,
                                         long period) {
        ScheduledTask scheduler = new ScheduledTask(priority,
                taskRunnerScheduler);

        addToScheduledTaskMap(taskRunnerScheduler.getRunnableId(), scheduler);

        if (scheduledTaskMap.get(taskRunnerScheduler.getRunnableId()) == scheduler)
            periodicTaskIds.add(taskRunnerScheduler.getRunnableId());

        // If firstTime is already past, Timer fires the missed periods at once to catch up.
        taskTimer.scheduleAtFixedRate(scheduler, firstTime, period);

        return scheduler;
    }


    /**
     * Holding lock from the wait through the dequeue keeps the size check, the resize and the
     * dequeue from interleaving with other workers or with addTask.
     */
    private static ThreadPoolRunnable nextTask() {
        synchronized (lock) {
            while ((isRunning) && (taskQueue.isEmpty())) {
                try {
                    // An interrupt is ignored; the while condition is checked again, so the wait
                    // simply resumes.
                    lock.wait();
                } catch (InterruptedException ie) {
                }
            }

            /**
             * 无论是增加还是删除线程，阀值皆采用当前Worker数量的一半
             */
            boolean busyLoad = (taskQueue.size() > Math.ceil(workers.length / 2.0));
            // Busy means more queued tasks than half the workers, rounded up, counted before this
            // dequeue: with 5 workers the limit is ceil(2.5) = 3, so 4 queued tasks is busy and 3
            // is not; otherwise removeWorker may shrink the set.
            if (busyLoad){
                busyTimestamp = System.currentTimeMillis();
                addWorker();
            }
            else
                removeWorker();



            // After a stop with an empty queue this throws NoSuchElementException, which the
            // worker's catch turns into an exit.
            return (ThreadPoolRunnable) taskQueue.dequeue();
        }
    }

    /**
     * Grows by exactly one worker when below ThreadConfig.MAX_TASK_WORKER and more than 2000 ms
     * after the last growth. Example: busy calls at 0, 1500 and 2100 ms after an addition add a
     * worker only at 2100 ms.
     */
    private static void addWorker() {
        if ((workers.length < ThreadConfig.MAX_TASK_WORKER)
                && (System.currentTimeMillis() > (newWorkerTimestamp + 2000))) {
            int newLength = workers.length + 1;
            int offset = newLength - 1;

            TaskEngineWorker[] newWorkers = new TaskEngineWorker[newLength];
            for (int i = 0; i < workers.length; i++) {
                newWorkers[i] = workers[i];
            }
            // The new worker's name reuses its index, so a name freed by removeWorker can appear
            // again.
            newWorkers[offset] = new TaskEngineWorker("Worker " + offset);
            newWorkers[offset].setDaemon(true);
            newWorkers[offset].start();

            // The old array is left untouched, so any reader still holding it sees a consistent
            // set.
            workers = newWorkers;
            newWorkerTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * 暂时的非繁忙时间超过5秒就开始释放线程
     */
    private static void removeWorker() {
        // Shrinks only when above ThreadConfig.MIN_TASK_WORKER and no busy load was seen for over
        // 5000 ms; resetting busyTimestamp afterwards spaces removals at least 5000 ms apart.
        if (workers.length > ThreadConfig.MIN_TASK_WORKER
                && ((System.currentTimeMillis() > busyTimestamp + 5000))) {
            // Stops the last worker in the array, which need not be the calling thread; it exits
            // only after its current or next task, as run checks done.
            workers[workers.length - 1].stopWorker();
            int newLength = workers.length - 1;
            TaskEngineWorker[] newWorkers = new TaskEngineWorker[newLength];
            for (int i = 0; i < newLength; i++) {
                newWorkers[i] = workers[i];
            }

            workers = newWorkers;

            busyTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * <p>停止TaskEngine</p>
     * <p>1.终止正在执行的任务 
     * <br>2.终止正在等待执行的任务
     * <br>3.终止Worker
     * <br>4.终止ThreadPool</p>
     */
    static public void stopTaskEngine() {
        log.info("接收停止TaskEngine指令");
        try {
            log.info("终止正在执行的任务...");
            // Each step has its own try, so a failure in one still lets the later steps run.
            taskPool.stopAll();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("停止正在执行的任务出错！", e);
        }

        try {
            log.info("终止正在等待执行的任务...");
            // Timer.cancel discards every pending firing, one-off and periodic, but
            // scheduledTaskMap and periodicTaskIds keep their ids.
            taskTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("停止等待执行的任务出错！", e);
        }

        try {
            log.info("终止Worker...");
            for (int i = 0; i < workers.length; i++) {
                workers[i].stopWorker();
            }
            // isRunning is cleared before notifyAll so that woken workers leave the wait loop
            // instead of waiting again.
            isRunning = false;
            synchronized (lock) {
                lock.notifyAll();
            }
            // Once these are null, later addTask calls throw until start runs again, and any
            // worker still looping hits the NullPointerException that ends it.
            workers = null;
            taskQueue = null;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("停止Worker出错！", e);
        }

        try {
            log.info("终止ThreadPool...");
            taskPool.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("停止TreadPool出错！", e);
        }
        log.info("TaskEngine已经停止。");
        log.info(" ");
    }

    /**
     * The check and the insert run under the map's own lock, so two callers cannot both store one
     * id; a duplicate is logged, never thrown to the caller.
     */
    public static void addToScheduledTaskMap(String scheduledTaskId, ScheduledTask scheduledTask) {
        try {
            synchronized (scheduledTaskMap) {
                if (scheduledTaskMap.containsKey(scheduledTaskId))
                    throw new Exception("该ID已经存在！ScheduledTaskId = " + scheduledTaskId);
                scheduledTaskMap.put(scheduledTaskId, scheduledTask);
            }
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * Removing an absent id has no effect; when debug logging is on, the size is logged before and
     * after.
     */
    public static void removeFromScheduledTaskMap(String scheduledTaskId) {
        try {
            synchronized (scheduledTaskMap) {
                if (log.isDebugEnabled())
                    log.debug("scheduledTaskMap.size() = " + scheduledTaskMap.size());
                scheduledTaskMap.remove(scheduledTaskId);
                if (log.isDebugEnabled())
                    log.debug("scheduledTaskMap.size() = " + scheduledTaskMap.size());
            }
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * Returns the live synchronized map; callers iterating it must hold its lock themselves, as
     * getScheduledTaskMapRef does.
     */
    public static Map getScheduledTaskMap() {
        return scheduledTaskMap;
    }

    /**
     * 创建并返回当前scheduledTaskMap的一份副本
     */
    public static synchronized Map getScheduledTaskMapRef() {
        // A shallow copy: keys and ScheduledTask values are the same objects, but later changes to
        // the live map do not show in it.
        HashMap scheduledTaskMapRef = new HashMap();
        synchronized (scheduledTaskMap) {
            for (Iterator iterator = scheduledTaskMap.keySet().iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                scheduledTaskMapRef.put(key, scheduledTaskMap.get(key));
            }
            return scheduledTaskMapRef;
        }
    }

    /**
     * 停止指定的一个等待任务<br>
     * 首先调用TimerTask类的cancel方法，<br>
     * 然后调用removeFromScheduledTaskMap方法
     * @param scheduledTaskId
     */
    public static void stopScheduledTask(String scheduledTaskId) throws Exception {
        log.info("正在停止等待任务。scheduledTaskId = " + scheduledTaskId);
        // An id not in the map makes the method return quietly, with no exception.
        TimerTask scheduledTask = (TimerTask) scheduledTaskMap.get(scheduledTaskId);
        if (scheduledTask != null) {
            if (log.isDebugEnabled())
                log.debug("scheduledTask = " + scheduledTask);
            // TimerTask.cancel stops future firings but does not interrupt a run already in
            // progress.
            scheduledTask.cancel();

            if (log.isDebugEnabled())
                log.debug("scheduledTaskId = " + scheduledTaskId);
            removeFromScheduledTaskMap(scheduledTaskId);
            // Dropping the periodic mark lets the id be reused later as a one-off.
            periodicTaskIds.remove(scheduledTaskId);
            log.info("等待任务已经停止.");
        }
    }

    public static ThreadPool getTaskPool() {
        return taskPool;
    }

    /**
     * Replaces the pool used by the workers' next runIt calls and by stopTaskEngine; start
     * overwrites it with a new pool.
     */
    public static void setTaskPool(ThreadPool p) {
        taskPool = p;
    }
}
