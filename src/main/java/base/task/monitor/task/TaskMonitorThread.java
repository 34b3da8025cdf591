/*
 * Runs as a background thread that polls the task status service each second for changed tasks. It
 * registers each one with TaskManager and then writes a fresh row to the task status cache. run
 * keeps a database connection open and polls in an inner loop. On an error whose table test fails,
 * it closes the connection and goes back to reconnecting. The static pause flag is shared by all
 * instances and starts true, so nothing is added until pauseMonitorNewTask(false) is called.
 */
package base.task.monitor.task;

import base.common.database.DBAgent;
import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.interfaces.TaskStatusServiceFactory;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.process.task.TaskManager;
import base.task.resource.task.vo.TaskVo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 任务监控程序，监控新的产品任务
 */
public class TaskMonitorThread extends Thread
{
    /**
     * 日志记录对象
     */
    private static Log logger = LogFactory
    .getLog(TaskMonitorThread.class);
    /**
     * 是否暂停添加新的生产任务
     */
    static private volatile boolean isPauseAddNewTask = true;
    
    /**
     * 轮询新任务的间隔时间
     */
    private final long REFRESH_INTERVAL = 1000;
    /**
     * 重试获取数据库连接的时间间隔
     */
    private final long RETRY_INTERVAL = 60 * 1000;
    /**
     * 任务监控线程运行标志
     */
    private volatile boolean isKeepMonitor = true;
    /**
     * 数据库连接
     */
    private Connection conn = null;
    /**
     * 任务状态存取对象
     */
    private ITaskStatusService service = null;
    
    /**
     * 线程启动时所执行的方法
     */
    public void run()
    {
        super.run();
        
        while (isKeepMonitor)
        {
            // openDBConnect returns false only after stopMonitor, and then the inner loop is
            // skipped too. The service is fetched anew after each reconnection.
            if (this.openDBConnect()) 
            {
                this.initTaskMonitor();
                if (logger.isInfoEnabled())
                    logger.info("任务监听程序已启动");
            }
            
            while (isKeepMonitor)
            {
                try
                {
                    this.monitorNewProductTask();
                    // An interrupt during this sleep lands in the catch below like any other
                    // error.
                    sleep(REFRESH_INTERVAL);
                } catch (Exception e)
                {
                    // A passing table test means the connection is still usable, so the error is
                    // only logged and polling continues. A failing one breaks to the outer loop to
                    // reconnect.
                    if (!service.testTable())
                    {
                        logger.error("任务监控线程进行表测试失败，准备重新获取连接...");
                        this.closeDBConnect();
                        conn = null;
                        break;
                    } else
                    {
                        if (logger.isErrorEnabled())
                            logger.error("监控任务时异常", e);
                    }
                }
            }
        }
        this.closeDBConnect();
        if (logger.isInfoEnabled())
            logger.info("任务监听程序已停止");
    }
    
    /**
     * 终止监控线程的运行
     */
    public void stopMonitor()
    {
        // The flag is volatile so the monitor thread sees the change. The thread is not
        // interrupted, so it stops only after its current sleep, which can be up to a minute while
        // retrying a connection.
        isKeepMonitor = false;
    }
    
    /**
     * 监控新的产品任务，如果发现了新的产品任务，则创建之
     * 
     * @throws BaseException
     */
    private void monitorNewProductTask() throws BaseException
    {
        // Changed tasks are still fetched while adding is paused; addProductTask then skips each
        // one.
        List taskStatusList = service.findStatusChange();
        Iterator it = taskStatusList.iterator();
        while (it.hasNext())
        {
            TaskVo vo = (TaskVo) it.next();
            try
            {
                addProductTask(vo);
            } catch (BaseException e)
            {
                if (logger.isWarnEnabled())
                    logger.warn(new StringBuffer("检测添加新的生产任务“").append(
                        vo.getTask_name()).append("”操作异常，继续下面的工作...").toString(), e);                    
            }
        }
    }
    
    /**
     * 添加生产任务
     * 
     * @param vo
     *            生产任务数据对象
     */
    private void addProductTask(TaskVo vo) throws BaseException
    {
        if (isPauseAddNewTask)
            return;
        
        try
        {
            TaskManager.addProductTask(vo.getId());
            refreshTaskStatus(vo.getId());
        } catch (Exception e)
        {
            if (logger.isErrorEnabled())
                logger.error(
                    new StringBuffer("添加新任务").append(vo.getTask_name())
                    .append("失败").toString(), e);
            // Any failure is rewrapped with this error code, including the BaseException that
            // refreshTaskStatus throws when no cache row exists.
            throw new BaseException(ErrorCodeConfig.E020010, e);
        }
    }
    
    /**
     * 刷新任务运行状态
     * 
     * @param taskID
     *            任务标识
     * @throws BaseException
     */
    private void refreshTaskStatus(String taskID) throws BaseException
    {
        //查询任务运行状态缓存表
        TaskStatusObject searchVO = new TaskStatusObject();
        searchVO.setTaskId(taskID);
        List taskStatusList = service.findCache(searchVO);
        //向任务运行状态缓存表中添加数据
        TaskStatusObject addVO = new TaskStatusObject();
        
        // With no cached status, a placeholder row is still added before throwing, so the caller
        // sees the failure.
        if (taskStatusList.size() < 1)
        {
            addVO.setTaskId(taskID);
            addVO.setThreadPoolRunnableId("0");
            addVO.setOperation("5");
            service.add(addVO);
            throw new BaseException("新的生产任务可能没有添加成功");
        }
        
        // Only the first matching cache row is copied into the new row; any further matches are
        // ignored.
        TaskStatusObject taskStatus = (TaskStatusObject) taskStatusList.get(0);
        addVO.setTaskId(taskID);
        addVO.setThreadPoolRunnableId(taskStatus.getThreadPoolRunnableId());
        addVO.setRunType(taskStatus.getRunType());
        addVO.setStatus(taskStatus.getStatus());
        addVO.setUsedTime(taskStatus.getUsedTime());
        addVO.setNextExecTime(taskStatus.getNextExecTime());
        addVO.setOperation("0");
        service.add(addVO);
    }
    
    /**
     * 获取数据库连接
     * 
     * @return boolean 操作结果
     */
    private boolean openDBConnect()
    {
        // Retries every minute until a connection is obtained or monitoring stops. An interrupt is
        // only logged, and the retry goes on.
        while (isKeepMonitor
            && (conn = new DBAgent("defaultDataSource").getConnection()) == null)
        {
            if (logger.isWarnEnabled()){
                logger.warn("任务监听程序试图获取连接失败，准备重试...");}
            try
            {
                sleep(RETRY_INTERVAL);
            } catch (InterruptedException e)
            {
                if (logger.isErrorEnabled())
                    logger.error("连接数据库时中断异常", e);
            }
        }
        
        if (conn != null)
        {
            // The connection is handed to ConnectionDistribute whenever one was obtained, even if
            // monitoring was stopped in the meantime.
            ConnectionDistribute.setConnection(conn);
        }
        
        if (isKeepMonitor && conn != null)
            return true;
        else{
            return false;}
    }
    
    /**
     * 关闭数据库连接
     */
    private void closeDBConnect()
    {
        try
        {
            DBUtil.closeConnection(conn);
        } catch (SQLException e)
        {
            if (logger.isErrorEnabled())
                logger.error("监听任务状态失败：关闭数据库连接异常");
        }
    }
    
    /**
     * 初始化监控线程
     */
    private void initTaskMonitor()
    {
        service = TaskStatusServiceFactory.getInstance(SystemConfig.DBTYPE);
    }
    
    /**
     * 设置监控线程是否暂停增加新的生产任务
     * 
     * @param isPause 是否暂停增加新的生产任务
     */
    public static void pauseMonitorNewTask(boolean isPause)
    {
        isPauseAddNewTask = isPause;
    }
}
