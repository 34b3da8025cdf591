/*
 * Servlet whose init starts TaskEngine, lets BaseServlet.init load the task cache, and registers
 * every cached task through TaskInit.addTaskToEngine as a repeating task. One minute later it
 * schedules ExecuteComand at high priority. With a DB2 database and engineSwitch "OFF", nothing is
 * started and destroy skips the engine shutdown. The two monitor threads start only with DB2 and
 * engineSwitch "ON". Requests are ignored.
 */
package base.task.process.task;

import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.monitor.task.TaskMonitorThread;
import base.task.monitor.task.TaskStatusMonitorThread;
import base.task.util.ExecuteComand;

import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：
 *      扫描数据库，根据任务号，启动各类不同的任务模块，并且调用特定的方法
 *      来执行任务。
 */

public class TaskInitServlet extends BaseServlet {
    private static Log log = LogFactory.getLog(TaskInitServlet.class);
    private TaskStatusMonitorThread taskStatusMonitor = null;
    private TaskMonitorThread taskMonitor = null;
    /**
     * Set to false only when init skipped the engine, so destroy does not stop an engine it never
     * started.
     */
    private boolean taskEngineFlag = true;

    /**
     * TaskInitServlet
     *          的构造方法
     */
    public TaskInitServlet() {
        super();
    }

    public void init() {
        //如果engineSwitch参数为OFF,并且数据库配置为DB2，那么不启动TaskEngine
        String engineSwitch= getInitParameter("engineSwitch");
        // For databases other than DB2, engineSwitch is ignored and the engine always starts.
        if("DB2".equals(SystemConfig.DBTYPE) && "OFF".equals(engineSwitch)){
            taskEngineFlag = false;
            return;
        }
        log.info("启动TaskEngine ...");
        //启动【TaskEngine】，所有的任务都由这个【TaskEngine】来调度和启动。
        TaskEngine.start();
        log.info("正在初始化所有生产状态任务...");
        try {
            //首先调用父方法的初始化，
            //初始化数据缓存中的数据
            super.init();
            //获取数据缓存中的所有任务数据
            Iterator tasks = TaskManager.getTaskList().iterator();
            log.info( new StringBuffer("一共获得 ").append(TaskManager.getTaskCount()).append(" 个可执行任务。").toString());
            while (tasks.hasNext()) {
                Task theTask = (Task) tasks.next();
                try {
                    // addTaskToEngine already logs and skips tasks whose next time cannot be
                    // computed, so this catch covers the other failures, such as a scheduling
                    // error.
                    TaskInit.addTaskToEngine(theTask,log,null,false);
                }
                catch(Exception e) {
                    //当启动各个任务时出现异常不能中断启动其他任务的运行，因此要捕获异常。
                    log.error( new StringBuffer( "启动任务" ).append(theTask.getTI_TASK_NAME()).append("时出错！").toString(), e);
                }
            }
            //当引擎启动之后，延时一分钟调度执行必须的操作系统脚本
            log.info("正在重启执行必须的操作系统脚本...");
            // 60 * 1000 ms puts the command one minute after this point.
            TaskEngine.scheduleTask(TaskEngine.HIGH_PRIORITY,new ExecuteComand(), new Date(System.currentTimeMillis()+60*1000));
            log.info("TaskEngine初始化成功！所有服务都已经起来了");
        }
        catch (Exception e) {
            // A failure in super.init or in listing tasks abandons the remaining registrations
            // while the engine keeps running.
            log.fatal("初始化任务出错。请查明原因，并重新启动系统，否则任务将不能被正常调用！",e);
        }
        
        //启动任务状态监控线程和任务监控线程
        if("DB2".equals(SystemConfig.DBTYPE) && "ON".equals(engineSwitch)){
            taskStatusMonitor = new TaskStatusMonitorThread();
	        taskStatusMonitor.start();

	        taskMonitor = new TaskMonitorThread();
	        taskMonitor.start();

        }
    }

    public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
        //无需处理请求
    }

    /**
     * Each monitor is stopped only if init created it.
     */
    public void destroy() {
        if(taskMonitor != null) {
            taskMonitor.stopMonitor();
        }
        if(taskStatusMonitor != null) {
            taskStatusMonitor.stopMonitor();
        }

        if(taskEngineFlag){
	    log.info("正在停止所有任务...");
	    TaskEngine.stopTaskEngine();
	    log.info("所有任务已经被停止。");
        }
    }
}
