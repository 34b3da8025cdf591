/*
 * Caches production tasks read from the database as Task objects in a static map keyed by task ID,
 * loaded lazily the first time a public accessor finds it null. refreshTaskList fills the map from
 * ITaskService. addProductTask and removeProductTask reload or drop one task and stop its waiting
 * entries in TaskEngine's scheduled map, whose keys have the form "taskID@time".
 * getAllProductTasks builds and keeps a separate sorted list. test runs tasks from the command
 * line through TaskRunner. getLastTaskLogTime reads the task log to find each task's latest end
 * time.
 */
package base.task.process.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasklog.TaskLogService;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.process.task.comparators.TaskStartTimeComparator;
import base.task.resource.task.vo.TaskVo;

import com.hx.util.Globals;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 对外使用的类，在内部维持一定数量的 Task
 *
 */


public class TaskManager{
    /**
     * Null means not yet loaded, or the last load failed. Keys are task IDs and values are Task
     * objects; callers of getProductTaskMap get this live map.
     */
    private static volatile Map tasks = null;
    private static Log log = LogFactory.getLog(TaskManager.class);
    /**
     * Status code values; loading all tasks selects those with PRODUCTION.
     */
    public static final String DEVELOPING = "0";
    public static final String PRODUCTION = "1";
    /**
     * Built once by getAllProductTasks and then returned as is; refreshTaskList does not touch it.
     * Null means it has not been built, or the last build failed.
     */
    public static ArrayList allProductionTasks = null;

protected TaskManager() {
}

/**
 * With an ID, reads only that task's registration, unsorted; with null, reads every production
 * task and sorts it with TaskStartTimeComparator. Rows are merged into the map by setTaskList,
 * which does not clear old entries.
 */
private static void loadTasksFromDB(String taskID) throws Exception{
    List taskList = new ArrayList();
    TaskVo vo = new TaskVo();
    ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
    //--传入TaskID，读取该任务的注册信息。
    if (taskID != null) {
        vo.setId(taskID);
        taskList = its.findByID(vo);
    } else {

    //--取所有正在生产的任务的注册信息。
    vo.setStatus(PRODUCTION);
    taskList = its.findListByStatus(vo);
    
    // 对任务结合进行排序
    TaskStartTimeComparator startTimeComparator = new TaskStartTimeComparator();
    Collections.sort(taskList, startTimeComparator);
    }
    setTaskList(taskList);

    //--日志输出
    log.debug("loadTasksFromDB success");
}
/**
 *   外部调用的借口，返回各个 task 值得集合
 */
public static Collection getTaskList() throws Exception {
    // The values view is backed by the live map, so later loads and removals show through it.
    if (tasks == null) {
    	refreshTaskList();
    }
    return tasks.values();
}

/**
 * Triggers a load first if needed, just like getTaskList.
 */
public static int getTaskCount() throws Exception {
    if (tasks == null) {
	refreshTaskList();
    }
    return tasks.size();
}

/**
 * On a cache miss the task is read from the database, but the result is not put into the map, so
 * each miss queries again. An empty result makes get(0) throw; that error is logged and rethrown,
 * so a missing task gives an exception rather than null.
 */
public static Task getTask(String taskID) throws Exception{
    //--如果没有初始化，先初始化数据。
    if (tasks == null) {
    	refreshTaskList();
    }
    
    //--尝试取出任务
    Task thisTask = (Task)tasks.get(taskID);
    //--如果没有取到，说明任务没有注册上，提交给数据库看看
    if (thisTask == null) {
    	//--传入TaskID，读取该任务的注册信息。
        try {
        	TaskVo vo = new TaskVo();
        	vo.setId(taskID);
		ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
		List taskList = new ArrayList();
		taskList = its.findByID(vo);
        	
            thisTask = new Task();
            //--忽略其他Task，取第一个task来初始化。
            thisTask.setProperties((TaskVo) taskList.get(0));
        } catch (Exception e) {
        	log.error(e);
            throw e;
        }
    }
    
    return thisTask;
}

/**
 *   清除缓存，重新加载 Task 
 */
private static synchronized void refreshTaskList() throws Exception {
    //--如果没有初始化，先初始化数据。
    if (tasks == null) {
        // The map is published before the database load; a failed load sets it back to null, so
        // the next call loads again.
        Map loading = Collections.synchronizedMap(new HashMap());
        // A synchronizedMap locks on the map itself, so holding its lock during the load makes
        // other threads' get and put calls on it wait until loading ends.
        synchronized (loading) {
            tasks = loading;
            try {
                loadTasksFromDB(null);
            } catch (Exception e) {
                tasks = null;
                throw e;
            }
        }
    } else {
        // The clear and the reload happen under the map's lock, so other threads wait rather than
        // see the map half empty.
        synchronized (tasks) {
            tasks.clear();
            try {
                loadTasksFromDB(null);
            } catch (Exception e) {
                tasks = null;
                throw e;
            }
        }
    }
}

/**
 *   对外接口，向容器中添加一个新的 Task,先检查这个 Task 是否已经存在
 */
public static void addProductTask(String taskID) throws Exception {
    // Once the cache exists, only this task is reloaded; on first use, the full load stands in for
    // it.
    log.debug("addProductTask:"+ taskID);
    //--如果没有初始化，则调用初始化过程
    if (tasks == null) {
        refreshTaskList();
    } else {
        //--看当前任务是否已经在任务池中，如果在，则清空它；然后重新加载。
        if (tasks.get(taskID) != null) {
            // Removing before reloading means a task no longer found in the database also drops
            // out of the cache. Its waiting triggers go too, so only the reloaded task is scheduled.
            tasks.remove(taskID);
            Iterator keys = TaskEngine.getScheduledTaskMapRef().keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // The "@" makes task "12" match "12@1700000000000" but not "123@1700000000000".
                if (key != null && key.startsWith(taskID + "@")) TaskEngine.stopScheduledTask(key);
            }
        }
        
        // Adds the reloaded task to the map through setTaskList.
        loadTasksFromDB(taskID);
    }
    
    //--【放线程】
    //--将任务放到执行线程中
    log.debug("将task加入到TaskEngine的队列中:");
    // If the task is not in the map, getTask reads it from the database again and throws when it
    // is absent.
    TaskInit.addTaskToEngine(TaskManager.getTask(taskID),log ,null, false );
}
/**
 *   对外接口，从容器中移除一个指定的 Task
 */
public static void removeProductTask(String taskID) throws Exception{
    //--判断是否已经初始化，如果没有，则先初始化
    if (tasks == null) {
        // A task that is cached and has a registered runner with a task is stopped before it
        // leaves the cache.
        refreshTaskList();
    } else {
        //--如果缓存中有，则清除
        if (tasks.get(taskID) != null) {
            //--在移除一个生产任务时检查正在运行的任务中有没有这个，如果有，则停止它。
            TaskRunner runner = TaskRunner.getRegRunner(taskID);
            if (runner != null && runner.getTask() != null) {
                runner.stop();
            }
            
            tasks.remove(taskID);
        }
    }
    
    // Scheduled entries for the ID are stopped whether or not the task was cached.
    Map allProdScheduleMap = TaskEngine.getScheduledTaskMapRef();
    //--查看是否有已安排的该任务，如果有，则也停止
    Iterator keys = allProdScheduleMap.keySet().iterator();
    String key = "";
    while (keys.hasNext()){
        key = (String) keys.next();
        if ( key != null && key.startsWith(taskID + "@")) {
            TaskEngine.stopScheduledTask(key);
        }
    }   
    
}
/**
 * 将List中数据放入到任务序列中，在取任务时会更方便
 *
 */
private static void setTaskList(List dbResult) throws Exception {
    //--如果没有初始化，则初始化
    if (tasks == null) {
    	 // A map is created here only if none exists; refreshTaskList has usually set one up
    	 // before this runs.
    	 tasks = Collections.synchronizedMap(new HashMap());
    }
    
    // Each row is put under its TI_TASK_ID, so a row with an ID already present replaces that
    // Task.
    for (int i = 0;i < dbResult.size();i++) {
        TaskVo vo = (TaskVo) dbResult.get(i);
        Task theTask = new Task();
        
        theTask.setProperties(vo);
        tasks.put(theTask.getTI_TASK_ID(), theTask);
    }   
}

public static ArrayList getAllProductTasks() throws Exception {
	if (allProductionTasks != null){
		return allProductionTasks;
	}
	allProductionTasks = new ArrayList();
    try{
    	TaskVo vo = new TaskVo();
    	vo.setStatus(PRODUCTION);
    	
    	List taskList = new ArrayList();
        ITaskService its = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
    	taskList = its.findListByStatus(vo); 
    	
        // 对任务结合进行排序
        TaskStartTimeComparator startTimeComparator = new TaskStartTimeComparator();
        Collections.sort(taskList, startTimeComparator);
        for (int i = 0;i < taskList.size();i++) {
            TaskVo tempvo = (TaskVo) taskList.get(i);
            Task theTask = new Task();
            theTask.setProperties(tempvo);
            allProductionTasks.add(theTask);
        }
    } catch (Exception e) {
    	log.error(e);
    	// On failure the partly filled list is dropped, so the next call builds it again.
    	allProductionTasks = null;
        throw e;
    }
    return allProductionTasks;
}
public static void printUsage() {
    System.out.println("用法:\n\t\tjava -Dtask=$TASKHOME -classpath $CLASSPATH base.task.process.task.TaskManager $PARA");
}
public static void main(String[] args) {
	// 命令行下没有BaseInitServlet：主目录取自系统属性task（同web.xml中BaseInitServlet的参数task），缺省同它
	Globals.hxTaskHome = System.getProperty("task", "/TASKMTS");
	test(args);
}

/**
 * An argument containing "all" in any case, such as "ALL" or even "task_all_1", runs every
 * production task in start-time order. One containing "?" or "help" prints usage. Otherwise each
 * argument is taken as a task ID and run one after another, calling run() directly.
 */
public static void test(String[] args) {
    Task task = null;
    // The default short date and time format for the locale, used only for console output.
    DateFormat sdf = SimpleDateFormat.getInstance();
    try {
        if (args.length > 0) {
            if (args[0].toLowerCase().indexOf("all") >=0) {
                ArrayList taskSet = TaskManager.getAllProductTasks();
                Iterator it = taskSet.iterator();
                while (it.hasNext()) {
                    task = (Task) it.next();
                    if (log.isDebugEnabled()){
                        log.debug(task.toString());
                    }
                    
                    //-- 控制台输出
                    System.out.println(new StringBuffer("开始执行：").append(task.getTI_TASK_NAME()).append("，本来的执行时间为：").append(sdf.format(task.getTI_START_TIME())).toString());
                    TaskRunner.getNewRunner(task).run();
                }
                return;
            } else if ((args[0].toLowerCase().indexOf("?") >=0) || (args[0].toLowerCase().indexOf("help") >=0)) {
                printUsage();
                return;
            } else {
                for (int i = 0;i < args.length;i++) {
                    task = TaskManager.getTask(args[i]);
                    if (task == null) {
                        printUsage();
                    } else {
                        if (log.isDebugEnabled()){
                            log.debug(task.toString());
                        }
                        
                        //-- 控制台输出
                        System.out.println(new StringBuffer("开始执行：").append(task.getTI_TASK_NAME()).append("，本来的执行时间为：").append(sdf.format(task.getTI_START_TIME())).toString());
                        TaskRunner.getNewRunner(task).run();
                    }
                }
                return;
            }
        } else {
            printUsage();
            return;
        }
    } catch (Exception ex) {
        ex.printStackTrace();
    }
}


/**
 * 将提供的TaskID任务延时指定毫秒立即执行。
 */
public static void runAfterDelay(String taskID, Log log, long delay) throws Exception{
    // Every scheduled entry whose key starts with "taskID@" is run with code "2". If none exists,
    // the task ID itself is passed with code "3". The log used is the caller's, not this class's.
    log.debug("马上执行一个任务，任务ID＝" + taskID + "，延时＝" + delay + "毫秒");
    String key;
    boolean isScheduled = false;

    Map allProdScheduleMap = TaskEngine.getScheduledTaskMapRef();
    Iterator keys = allProdScheduleMap.keySet().iterator();
    while (keys.hasNext()){
        key = (String) keys.next();
        if ( key != null && key.startsWith(taskID + "@")) {
            isScheduled = true;

            log.debug("马上执行一个已经安排好的任务，poolID＝" + key + "，延时＝" + delay + "毫秒");
            TaskInit.runTaskAtOnce(key,"2",log, delay);
        }
    }    

    if (isScheduled == false) {
        TaskInit.runTaskAtOnce(taskID,"3",log, delay);
    }
}
/**
 * 立即停掉一个正在运行的任务。
 */
public static void stopAtOnce(String taskID, Log log) throws Exception {
    // Looks up the runner registered under the task ID; if none exists, it only logs a warning.
    TaskRunner runner = TaskRunner.getRegRunner(taskID);
    if (runner == null) {
        log.warn("任务（taskID＝" + taskID + "）当前没有在运行啊，停止什么？");
    } else {
        TaskRunner.getRegRunner(taskID).stop();
    }
    
}
/**
 * 将 TaskLog 表里面map包装成为一个hashmap来使用，并且返回 hashmap值
 */
public static HashMap getLastTaskLogTime() throws Exception {
	// Reads log rows with run state "1" and returns a map from each task ID to the end time of its
	// latest run.
	HashMap lastTaskLogTime = new HashMap();
	try {
		TaskLogVO tlvo = new TaskLogVO();
		tlvo.setRUN_STATE("1");
		tlvo.setSTART_TIME("");
		tlvo.setEND_TIME("");
        TaskLogService itls = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE); 
		List taskLogList = new ArrayList();
		taskLogList = itls.find(tlvo);
        // End times are compared as strings, which orders them by time only when all share one
        // fixed-width format. Every row needs a non-null task ID and end time, or compare throws
        // NullPointerException.
        Collections.sort(taskLogList, new Comparator() {
        	
        	/**
        	 * 特别的Compare，使有相同的TaskID 排在一起，其次再按日志结束时间进行排序。
        	 */
    		public int compare(Object o1, Object o2) {
    			
    			TaskLogVO vo1 = (TaskLogVO)(o1);
    			TaskLogVO vo2 = (TaskLogVO)(o2);
    			
    			String taskID1 = vo1.getTASK_ID();
    			String taskID2 = vo2.getTASK_ID();

    			//--按任务ID进行排序
    			int result = taskID1.compareTo(taskID2);
                if (result < 0) {
                	result = -1;
                } else if (result == 0) {
                	String endTime1 = vo1.getEND_TIME();
                	String endTime2 = vo2.getEND_TIME();
                	//--按结束时间倒序排序，最近结束的排在前面
                	result = endTime2.compareTo(endTime1);
                } else {
                	result = 1;//taskID1 >taskID2
                }
                
                return result; 
    		}
    	});
    	
    	String taskID = null;
    	String oldTaskID = null;
		Iterator it = taskLogList.iterator();
    	// After sorting, a task's newest row comes first, and later rows with the same ID are
    	// skipped. For example, rows (A, 10:00), (A, 12:00), (B, 09:00) sort to A 12:00, A 10:00,
    	// B 09:00 and give {A=12:00, B=09:00}. The first equals check works because oldTaskID
    	// starts as null.
    	while (it.hasNext()){
    		TaskLogVO vo = (TaskLogVO) it.next();
    		taskID = vo.getTASK_ID();
    		if (taskID.equals(oldTaskID)) {
    			continue;
    	    } else {
    	    	lastTaskLogTime.put(vo.getTASK_ID(), vo.getEND_TIME());
    	    	oldTaskID = taskID;
    	    }
        }
	} catch (Exception e) {
    	log.error(e);
        throw e;
	}
	return lastTaskLogTime;
}

/**
 * 提供map对象的外部接口
 */
public static Map getProductTaskMap(){
	// A load failure is only logged here; the caller gets an empty map, and the next call loads
	// again.
	if ( tasks == null ) {
		try {
			refreshTaskList();
		} catch (Exception e) {
			log.error(e);
			return new HashMap();
		}
	}
	// The live synchronized map is returned, so callers that iterate it must hold its lock, and
	// any change they make alters the cache.
	return tasks;
}

}
