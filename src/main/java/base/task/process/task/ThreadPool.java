/*
 * Runs ThreadPoolRunnable tasks on a pool of reusable worker threads, each wrapped in a
 * ControlRunnable that sleeps until it is handed a task. runIt takes an idle controller from the
 * pool vector, records the task-to-controller pairing in a static map and wakes the worker. When
 * the task ends, the worker gives itself back through returnController and drops the pairing; on
 * DB2 the task's status row is refreshed. A monitor thread periodically frees idle controllers
 * above maxSpareThreads. start must be called before runIt, and the two thread counters are
 * guarded by the pool's own lock.
 */
package base.task.process.task;

import base.common.database.DBAgent;
import base.common.util.DBUtil;
import base.resource.service.taskstatus.TaskStatusDB2Service;
import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;

import com.hx.log.Log;
import com.hx.log.LogFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class ThreadPool {
	
	private static Log log = LogFactory.getLog(ThreadPool.class);
	
	/**
	 * Shared by every ThreadPool instance; maps each dispatched task to the controller running it,
	 * so the stop methods can find a task's controller by object or by id.
	 */
	private static Map runnableMap = Collections.synchronizedMap(new HashMap());
	
	//存储线程池空闲线程
	protected Vector pool;
	
	//线程池中线程的最大数目
	protected int maxThreads;

	//最小的备用线程数目
	protected int minSpareThreads;

	//最大的备用线程数目
	protected int maxSpareThreads;

	//当前线程总数
	protected int currentThreadCount;

	//当前忙碌的线程数量
	protected int currentThreadsBusy;

	//线程池是否已停止
	protected boolean stopThePool;

	protected MonitorRunnable monitor;
	
	static int debug = 0;

	public ThreadPool(){
		log.info("ThreadPool Start!");

		// Limits come from ThreadConfig here and are normalized only later, by adjustLimits in
		// start.
		maxThreads = ThreadConfig.MAX_THREAD_NUM;
		
		maxSpareThreads = ThreadConfig.MAX_SPARE_THREADS;
		
		minSpareThreads = ThreadConfig.MIN_SPARE_THREADS;
		
		currentThreadCount = 0;
		
		currentThreadsBusy = 0;
		
		stopThePool = false;
	}
	
	public synchronized void start() {
		log.info("正在启动线程...");
		// Limits are normalized before any thread opens so that openThreads gets a usable
		// minSpareThreads; since the count is still zero, openThreads also creates the pool
		// vector.
		adjustLimits();
		openThreads(minSpareThreads); // Create initial set of threads
		log.info("正在启动线程monitor ...");
		monitor = new MonitorRunnable(this); // 启动线程的检测线程
	}

	public void setMaxThreads(int maxThreads){
		this.maxThreads = maxThreads;
	}

	public int getMaxThreads(){
		return maxThreads;
	}

	public void setMinSpareThreads(int minSpareThreads){
		this.minSpareThreads = minSpareThreads;
	}

	public int getMinSpareThreads(){
		return minSpareThreads;
	}

	public void setMaxSpareThreads(int maxSpareThreads){
		this.maxSpareThreads = maxSpareThreads;
	}

	public int getMaxSpareThreads(){
		return maxSpareThreads;
	}

	
	/**
	 * Hands r to an idle controller, growing the pool or blocking when none is free, and returns
	 * once the worker has been woken, not when the task ends.
	 */
	public void runIt(ThreadPoolRunnable r) {
		
		if (r == null) {
			throw new NullPointerException();
		}
		
        if (0 == currentThreadCount || stopThePool) 
        {
        	log.fatal("1-currentThreadCount = " + currentThreadCount);
        	log.fatal("1-stopThePool = " + stopThePool);
        	log.fatal("线程池捕获异常，意外终止！请重新启动系统！");
        	throw new IllegalStateException();
        }		

		ControlRunnable c = null;
		synchronized (this) {
			// All threads are busy, so the pool grows by minSpareThreads, capped by openThreads at
			// maxThreads; e.g. count 4, minSpare 2, max 10 opens 2 more for a total of 6.
			if (currentThreadsBusy == currentThreadCount) {
				if (currentThreadCount < maxThreads) {

					int toOpen = currentThreadCount + minSpareThreads;
					openThreads(toOpen);
				} else {
					// 所有线程都忙且已达上限，等待有线程归还
					do {
						try {
							// Woken by notify in returnController or notifyThreadEnd, or by
							// notifyAll in shutdown; the loop re-checks because a woken caller may
							// still find every thread busy.
							wait();
						} catch (InterruptedException e) {
							log.error("ThreadPool.runIt() exception!",e);
							Thread.currentThread().interrupt();
							throw new IllegalStateException();
						}
					} while (currentThreadsBusy == currentThreadCount
							&& currentThreadCount != 0 && !stopThePool);
					if(currentThreadCount == 0 || stopThePool)
					{
		            	log.fatal("2-currentThreadCount = " + currentThreadCount);
		            	log.fatal("2-stopThePool = " + stopThePool);
		            	log.fatal("线程池捕获异常，意外终止！请重新启动系统！");
		            	throw new IllegalStateException();
					}
				}
				
			}
		
			// Takes the most recently returned controller (last in), while checkSpareControllers
			// frees from the front.
			c = (ControlRunnable) pool.lastElement();
			pool.removeElement(c);
			currentThreadsBusy++;
		}

		// The pairing is stored before the worker starts, so a stop request can find the
		// controller during the whole run.
		addReference(r, c);
		
		c.runIt(r);
		
		if("DB2".equals(SystemConfig.DBTYPE)){
			refreshTaskStatus(r);
		}
	}

	/**
	 * Shutdown the entire pool.
	 */
	public synchronized void shutdown() {
		// A second call only logs; idle controllers are terminated here and busy ones are
		// terminated by returnController once stopThePool is set.
		if (!stopThePool) {
			stopThePool = true;
			// Send a shutdown to all the runnable threads
			monitor.terminate();
			monitor = null;
			for (int i = 0; i < (currentThreadCount - currentThreadsBusy); i++) {
				try {
					((ControlRunnable) pool.elementAt(i)).terminate();
				} catch (Throwable t) {
					log.error("ThreadPool.shutdown Exception!");
				}
			}
			// Set all counts to zero
			currentThreadCount = 0;
			currentThreadsBusy = 0;
			// and tell anyone who cares that we have work to do
			notifyAll();
		}
		log.info("Thread Pool shutdown!");
	}

	protected synchronized void checkSpareControllers() {
		if (stopThePool)
			return;

		// Frees only the surplus idle threads; e.g. count 10, busy 2, maxSpare 5 gives toFree 3,
		// removed from the oldest end of the pool.
		if ((currentThreadCount - currentThreadsBusy) > maxSpareThreads) {
			int toFree = currentThreadCount - currentThreadsBusy
					- maxSpareThreads;

			for (int i = 0; i < toFree; i++) {
				ControlRunnable c = (ControlRunnable) pool.firstElement();
				pool.removeElement(c);
				c.terminate();
				currentThreadCount--;
			}
		}
	}
	
	protected synchronized void returnController(ControlRunnable c) {
		// After shutdown, a controller finishing its task is terminated instead of going back into
		// the pool.
		if (0 != currentThreadCount && !stopThePool){
			currentThreadsBusy--;
			pool.addElement(c);
			notify();
		} else {
			// 线程池已停止，直接终止该线程
			c.terminate();
		}
	}
	
	/**
	 * Called when a task throws or is stopped: that controller counted as busy, so both counters
	 * drop, one waiter is woken, and threads are reopened up to minSpareThreads.
	 */
	protected synchronized void notifyThreadEnd(ControlRunnable c) {
		currentThreadsBusy--;
		currentThreadCount--;
		notify();
		
		// 增加新的线程来保证备用线程数
		if (currentThreadCount < minSpareThreads)
			openThreads(minSpareThreads);
	}

	/**
	 * Fills in missing or inconsistent limits in order max, maxSpare, minSpare; e.g. maxThreads 10
	 * with both spare limits 0 gives maxSpare 5 and minSpare 2.
	 */
	protected void adjustLimits() {
		if (maxThreads <= 0)
			maxThreads = ThreadConfig.MAX_THREAD_NUM;

		if (maxSpareThreads >= maxThreads)
			maxSpareThreads = maxThreads;

		if (maxSpareThreads <= 0) {
			if (1 == maxThreads)
				maxSpareThreads = 1;
			else
				maxSpareThreads = (maxThreads / 2);
		}

		if (minSpareThreads > maxSpareThreads)
			minSpareThreads = maxSpareThreads;

		if (minSpareThreads <= 0) {
			if (1 == maxSpareThreads)
				minSpareThreads = 1;
			else
				minSpareThreads = (maxSpareThreads / 2);
		}
	}

	/**
	 * toOpen is the target total count, not how many to add; e.g. count 4 and toOpen 6 creates two
	 * controllers.
	 */
	protected void openThreads(int toOpen) {
		if (toOpen > maxThreads)
			toOpen = maxThreads;

		// The vector is recreated only when no threads exist, which makes openThreads the place
		// the pool gets its vector.
		if (0 == currentThreadCount)
			pool = new Vector(toOpen);
		for (int i = currentThreadCount; i < toOpen; i++){
			
			pool.addElement(new ControlRunnable(this));
		}

		currentThreadCount = toOpen;
	}

	/**
	 * Called from the worker's final cleanup; a controller already taken out of the pool only
	 * produces a warning.
	 */
	protected void closeThread(ControlRunnable c){
		if (pool != null && pool.contains(c))
		{
			pool.remove(c);
		}else{
			log.warn("不能找到该ControlRunnable！c = " + c);
		}
	}
	
	//------------ Control Runnable inner class ------------
	class ControlRunnable implements Runnable {
		ThreadPool p;

		Thread t;

		ThreadPoolRunnable toRun = null;

		boolean shouldTerminate = false;

		boolean shouldRun = false;

		boolean noThData;

		Object[] thData = null;//initial data

		/**
		 * The worker thread starts at once as a daemon and waits in run until runIt or terminate
		 * wakes it.
		 */
		ControlRunnable(ThreadPool p) {
			this.p = p;
			t = new Thread(this);
			t.setDaemon(true);
			t.start();
			noThData = true;
			thData = null;
		}
		
		public void run() {
			try {
				String s;
				while (true) {
					try {
						do {
							 if(log.isDebugEnabled())
							 {
							 	s = "c.run() > id = " + this;
							 	log.debug(s);
							 }
							synchronized (this) {
								
								 if(log.isDebugEnabled())
								 {
								 	s = "c.run() > shouldRun = " + shouldRun;
								 	log.debug(s);
								 }
								 
								 if(log.isDebugEnabled())
								 {
								 	s = "c.run() > shouldTerminate = " + shouldTerminate;
								 	log.debug(s);
								 }
								 
								// Waiting happens under the controller's lock, so a notify from
								// runIt or terminate cannot be missed between the check and the
								// wait.
								if (shouldRun || shouldTerminate) {
									// 已经分配好执行任务
								} else {
									// 等待外部调入执行任务
									wait();
								}
							}

							 if(log.isDebugEnabled())
							 {
							 	s = "c.run() > begin run! id = " + this;
							 	log.debug(s);
							 }
							 
							if (shouldTerminate)
								break;
							try {
								// Init data is fetched once per controller, from the first task it
								// runs, and the same array is passed to each later task on that
								// controller.
								if (noThData) {
									thData = toRun.getInitData();
									noThData = false;
								}
								if (shouldRun) {
									if(log.isDebugEnabled()){
										s = "start runIt. toRun = " + toRun;
										log.debug(s);
									}
									
									//执行ThreadRunner的runIt方法
									toRun.runIt(thData);
									if(log.isDebugEnabled()){
										s = "runIt finish!";
										log.debug(s);
									}
								}

							} catch (Throwable t) {
								// A failing task ends this worker: clearing shouldRun keeps the
								// finally block from returning it to the pool, and notifyThreadEnd
								// fixes the counters instead.
								log.error("ControlRunnable Throwable: ", t);
								shouldTerminate=true;
								shouldRun=false;
								p.notifyThreadEnd(this);
							} finally {
								// toRun.runIt执行完毕之后,才把该ControlRunnable归还
								// 在执行时,该ControlRunnable不能被pool回收
								if (shouldRun) {
									// Only a normally finished task gets here with shouldRun set,
									// so the controller becomes idle again only after toRun.runIt
									// has returned.
									shouldRun = false;
									p.returnController(this);
								}
								//移除与对应的任务ThreadPoolRunnable之间的关联
								p.removeReference(toRun);
								
								if(log.isDebugEnabled())
								{
									s = "remove reference of toRun = " + toRun;
									log.debug(s);
								}
							}
						} while (!shouldTerminate);
						// Leaving normally after termination still runs the outer finally, which
						// calls closeThread.
						return;
					} catch (InterruptedException ie) {
						// An interrupt or other exception is logged and the outer loop resumes
						// waiting rather than ending the thread.
						log.error(ie);
					} catch (Exception e) {
						log.error(e);
					}

				}
			} finally {
				p.closeThread(this);
			}
		}

		/**
		 * Setting toRun and shouldRun before notify makes the woken worker see the new task when
		 * it re-checks its flags.
		 */
		public synchronized void runIt(ThreadPoolRunnable toRun) {
			if (null == toRun)
				throw new NullPointerException("No Runnable");
			this.toRun = toRun;
			shouldRun = true;
			String s;
			if(log.isDebugEnabled())
			{
				s = "c.runIt = " + toRun;
				log.debug(s);
			}
			if(log.isDebugEnabled())
			{
				 s = "c.id = " + this;
				 log.debug(s);
			}
			notify();
		}

		/**
		 * Stops the current task through its own stop method, then ends this worker and corrects
		 * the pool counters; errors still end the worker.
		 */
		public synchronized void stopIt() {		
			try {
				if (null == toRun)
					throw new NullPointerException("No Runnable");
								
				shouldRun = false;
				log.info("正在停止任务 " + toRun.getRunnableId() + " ...");
				toRun.stop();
				
				terminate();
				p.notifyThreadEnd(this);
				
				log.info("停止任务 " + toRun.getRunnableId() + " 成功。");
				
			} catch (Exception e) {
				
				log.error("停止任务出错！", e);
				
				terminate();
				p.notifyThreadEnd(this);
				
			}
		}
		
		
		
		public synchronized void terminate() {
			shouldTerminate = true;
			notify();
		}

	}

	
	//------------ Monitor Runnable inner class ------------
	// 监测线程，定期回收多余的备用线程
	class MonitorRunnable implements Runnable {
		ThreadPool p;
		Thread t;
		boolean shouldTerminate;

		MonitorRunnable(ThreadPool p) {
			shouldTerminate = false;
			this.p = p;
			t = new Thread(this);
			t.start();
		}

		/**
		 * Wakes every THREAD_WAIT interval, or early when terminate notifies; every Throwable is
		 * swallowed so the monitor keeps running.
		 */
		public void run() {

			while (true) {
				try {
					// wait for a notify, or a timeout
					synchronized (this) {
						wait(ThreadConfig.THREAD_WAIT);
					}
					// terminate was called
					if (shouldTerminate)
						break;
					p.checkSpareControllers();

				} catch (Throwable t) {

				}
			}
		}

		public synchronized void terminate() {
			shouldTerminate = true;
			notify();
		}

	}

    private boolean isDaemon = true;

    /**
     * If the task is already mapped, the first controller is kept.
     */
    protected  void addReference(ThreadPoolRunnable runnable, ThreadPool.ControlRunnable controlRunnable) {
		synchronized (runnableMap) {
			if(!runnableMap.containsKey(runnable))
				runnableMap.put(runnable, controlRunnable);
		}
	}

    protected  void removeReference(ThreadPoolRunnable runnable) {
		if(log.isDebugEnabled())
		{
			String s = "removeReference > runnable = " + runnable;
			log.debug(s);
		}
		
		// The removal itself goes through the synchronized map wrapper; the lock taken here is on
		// the task object.
		synchronized (runnable) {
			//如果关联中存在该Runnable，则把他删除
			runnableMap.remove(runnable);
		}
		
		// Together with the call in runIt, status is refreshed on DB2 both when a task is
		// dispatched and when it finishes.
		if("DB2".equals(SystemConfig.DBTYPE)){
			refreshTaskStatus(runnable);
		}
	}
    
    /**
     * Only the two scheduler wrappers yield a task id; any other runnable skips the database. A
     * connection from "defaultDataSource" is opened for each call and closed in finally, and a
     * refresh failure is logged, not rethrown.
     */
    private void refreshTaskStatus(ThreadPoolRunnable runnable){
		String taskID = null;
		TaskRunner taskRunner = null;

		if(runnable instanceof TaskRunnerOnceScheduler){
			taskRunner = ((TaskRunnerOnceScheduler) runnable)
					.getTaskRunner();
			taskID = taskRunner.getTask().getTI_TASK_ID();
		}else if(runnable instanceof TaskRunnerScheduler){
			taskRunner = ((TaskRunnerScheduler) runnable)
					.getTaskRunner();
			taskID = taskRunner.getTask().getTI_TASK_ID();
		}
		
		if(taskID != null){
			DBAgent dba = new DBAgent("defaultDataSource");
			Connection conn = dba.getConnection();
			ITaskStatusService service = new TaskStatusDB2Service(conn);
			try {
				service.refreshTaskStatus(taskID);
			} catch (BaseException e) {
				if(log.isErrorEnabled())
					log.error("刷新任务" + taskID + "运行状态异常",e);
			}finally
			{
				try {
					DBUtil.closeConnection(conn);
				} catch (SQLException e) {
				    if (log.isErrorEnabled()) 
				    {
				        log.error(ErrorCodeConfig.E020004 , e);
				    }
				}
			}
		}
    }

    public Map getRunningTaskReference(){
    	// Returns a copy taken under the map lock, so callers can iterate it while tasks start and
    	// finish.
    	Map refMap = new HashMap();
    	synchronized(runnableMap){
    		Iterator keys = runnableMap.keySet().iterator();
	    	while(keys.hasNext()){
	    		ThreadPoolRunnable key = (ThreadPoolRunnable) keys.next();
	    		refMap.put(key, runnableMap.get(key));
	    	}
	    	
	    	return refMap;
    	}
    }
    
    public void stopIt(ThreadPoolRunnable r) throws Exception {	
    	
    	log.info("接收到停止任务 " + r.getRunnableId() + " 的指令");

    	ControlRunnable c = null;
    	
    	// An unknown task is only logged; unlike the id variant, nothing is thrown.
    	if(runnableMap.containsKey(r)){
    		
    		c = (ControlRunnable) runnableMap.get(r);
    		c.stopIt();
    		
    	}else{
    		
    		log.error("不能获得该任务的控制线程！停止操作终止。");
    	}
    }
    
    public void stopIt(String threadPoolRunnableId)throws Exception{

    	if(log.isDebugEnabled()){
    		String s = "stopIt > threadPoolRunnableId = " + threadPoolRunnableId;
    		log.debug(s);
    	}
    	
    	synchronized (runnableMap) {
    	// Linear search by runnable id under the map lock; only the first match is stopped, and no
    	// match raises an exception.
    	Iterator runnables = runnableMap.keySet().iterator();
    	if(log.isDebugEnabled()){
    		String s = "stopIt >  runnableMap.size() = " + runnableMap.size();
    		log.debug(s);
    	}
    	ControlRunnable c = null;
    	ThreadPoolRunnable runnable = null;
    	
    	boolean isFound = false;
    	
    	while(runnables.hasNext()){
    		
    		runnable = (ThreadPoolRunnable)runnables.next();
    		if(log.isDebugEnabled()){
    			String s = "stopIt > runnable.getRunnableId() = " + runnable.getRunnableId();
    			log.debug(s);
    		}
    		if(runnable.getRunnableId().equals(threadPoolRunnableId)){
    			c = (ControlRunnable)runnableMap.get(runnable);
        		c.stopIt();
        		isFound = true;
	    		break;
    		}
    	}
    	
    	if(!isFound){
    		
    		throw new Exception("不能获得该任务的控制线程！停止操作终止。");
    		
    	}
    	}
    	
    }
    
	public void stopAll(){
		
		log.info("接收到停止所有正在执行任务的指令");

		try {
			// The first exception from a controller ends the loop, so any remaining tasks keep
			// running and the success message is not logged.
			if (runnableMap == null || runnableMap.size() == 0) {
				log.info("正在运行任务列表为空！目前没有可停止任务。");
			} else {

				synchronized (runnableMap) {
				Iterator taskControllers = runnableMap.values().iterator();
				while (taskControllers.hasNext()) {
					((ControlRunnable) taskControllers.next()).stopIt();
				}
				}
			}
		} catch (Exception e) {

			log.error("停止任务出错！", e);
			return;
		}
		log.info("所有任务已经停止。");
	}

	public boolean isDaemon() {
		return isDaemon;
	}

	public void setDaemon(boolean isDaemon) {
		this.isDaemon = isDaemon;
	}
}
