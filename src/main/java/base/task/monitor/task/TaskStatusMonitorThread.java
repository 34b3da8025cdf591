/*
 * Runs as a background thread that polls the task-status store about once a second and turns each
 * pending operation into a call on the task engine. run first gets a connection through
 * openDBConnect, retrying every minute. It then registers the connection with ConnectionDistribute
 * and lets initTaskStatusMonitor rebuild the table with updateAll while TaskMonitorThread's
 * new-task detection is paused. Each monitorTaskStatus pass sends every changed record, by its
 * operation code, to one of four handlers, and the handlers refresh or delete the record
 * afterwards. stopMonitor clears the volatile flag that ends both loops, after which the
 * connection is closed.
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
import base.task.process.task.TaskEngine;
import base.task.process.task.TaskInit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：该类是检测任务状态线程，是存储层与任务引擎层通信的一个桥梁。它从存储层获得任务的状态改变信息,并根据对任务的操作情况向任务引擎层
 * 发送任务暂停、任务运行消息，任务引擎层调用相应任务进行暂停或继续运行，以此来控制任务流程的停止与继续。
 * 
 */
public class TaskStatusMonitorThread extends Thread {

	private static Log logger = LogFactory
			.getLog(TaskStatusMonitorThread.class);

	/** 刷新表时间间隔（1秒） */
	private final long REFRESH_INTERVAL = 1 * 1000;

	/**
	 * 重连刷新时间间隔（1分钟） 线程获取连接错误后重新尝试连接的时间间隔
	 */
	private final long RETRY_INTERVAL = 60 * 1000;

	/**
	 * 指示监听流程状态线程是否继续监听
	 */
	private volatile boolean isKeepMonitor = true;

	/**
	 * 状态监听线程使用的连接
	 */
	private Connection conn = null;

	/**
	 * 运行状态管理接口
	 */
	private ITaskStatusService service = null;

	/**
	 * 运行入口
	 */
	public void run() {
		super.run();
		// The outer loop repeats connection and initialisation after each break from the inner
		// loop. openDBConnect returns false only once the flag is cleared, so in that case the
		// inner loop is skipped as well.
		while (isKeepMonitor) {
			// 获取连接
			if (openDBConnect()) {
				// 启动状态监听线程初始化
				initTaskStatusMonitor();
				if (logger.isInfoEnabled())
					logger.info("任务状态监听程序已启动");
			}
			// 开始监听
			while (isKeepMonitor) {
				try {
					//监控任务
					monitorTaskStatus();
					// The sleep is inside the try, so an interrupt is caught like any other error
					// and leads to a table test rather than ending the thread.
					sleep(REFRESH_INTERVAL);
				} catch (Exception e) {
					//测试表是否正常
					if (!service.testTable()) {
						//表数据库出现异常
						//暂停监控新任务
						TaskMonitorThread.pauseMonitorNewTask(true);
						// Detection stays paused after this break until initTaskStatusMonitor
						// finishes a successful updateAll on the new connection.
						logger
						.error("任务状态监控线程进行表测试失败，准备重新获取连接...");
						break;
					}else{
						// The table still answers, so the error is only logged, and because the
						// sleep was skipped the next pass starts at once.
						if (logger.isErrorEnabled())
							logger.error("监控任务运行状态和操作状态时异常", e);
					}
				}
			}
		}
		// Reached only after stopMonitor has cleared the flag.
		closeDBConnect();
		if (logger.isInfoEnabled())
			logger.info("任务状态监听程序已停止");
	}

	/**
	 * 将 isKeepMonitor 置为 false 以停止监听循环
	 * 
	 */
	public void stopMonitor() {
		isKeepMonitor = false;
	}

	/**
	 * 监控任务的状态，根据任务状态执行相应的操作
	 * 
	 * @throws BaseException
	 */

	private void monitorTaskStatus() throws BaseException {
		/**
		 * 获取任务操作改变列表
		 */
		List taskStatusList = service.findOperationChange();
		TaskStatusObject vo = null;
		String operation = null;
		String runStatus = null;
		// Errors from a single record are caught inside the loop, so one failing task does not
		// stop the rest of the list.
		for (Iterator it = taskStatusList.iterator(); it.hasNext();) {
			vo = (TaskStatusObject) it.next();
			operation = vo.getOperation();
			runStatus = vo.getStatus();
			try {
				// Operation "3" goes to stopScheduledTask, "4" to verifyTaskStatus, "1" to
				// runTaskAtOnce and "2" to stopRunningTask. Any other operation only refreshes the
				// record, and only when its status is "1".
				if ("3".equals(operation))
					stopScheduledTask(vo);
				else if ("4".equals(operation))
					verifyTaskStatus(vo);
				else if ("1".equals(operation))
					runTaskAtOnce(vo);
				else if ("2".equals(operation))
					stopRunningTask(vo);
				else {
					if ("1".equals(runStatus))
						service.refreshTaskStatus(vo.getTaskId());
				}
			} catch (Exception e) {
				//单个任务操作异常不向外抛出，继续处理下一个任务
				if (logger.isWarnEnabled()) {
					logger.warn(new StringBuffer("检测到对任务“").append(
							vo.getTaskName()).append("”的操作异常，继续下面的工作...")
							.toString(), e);
				}
			}
		}
	}

	/**
	 * 连接数据库
	 */
	private boolean openDBConnect() {
		// 获取连接
		while (isKeepMonitor) {
			// A connection left from an earlier pass is closed before the new one is fetched,
			// which covers reconnecting after a failed table test.
			if (conn != null)
				closeDBConnect();
			conn = new DBAgent("defaultDataSource").getConnection();
			if (conn != null)
				break;
			// 1分钟刷新一次
			if (logger.isWarnEnabled())
				logger.warn("任务状态监听程序试图获取连接失败，准备重试...");
			try {
				// If interrupted, the wait ends early and the loop retries immediately, unless the
				// flag has been cleared.
				sleep(RETRY_INTERVAL);
			} catch (InterruptedException e) {
				if (logger.isErrorEnabled())
					logger.error("连接数据库时中断异常", e);
			}
		}
		// The connection is registered before initTaskStatusMonitor creates the service that uses
		// the table.
		if (conn != null) {
			// 将连接注入到ConnectPool中
			ConnectionDistribute.setConnection(conn);
		}
		if ((!isKeepMonitor) || (conn == null)) {
			return false;
		}
		return true;
	}

	/**
	 * 关闭数据库连接
	 */
	private void closeDBConnect() {
		try {
			DBUtil.closeConnection(conn);
		} catch (SQLException e) {
			if (logger.isErrorEnabled())
				logger.error("监听任务状态失败：关闭数据库连接异常");
		}
	}

	/**
	 * 根据任务状态改变VO停止任务
	 * 
	 * @throws BaseException
	 */
	private void stopScheduledTask(TaskStatusObject vo) throws BaseException {
		String taskID = vo.getTaskId();
		String taskName = vo.getTaskName();
		String runnableID = vo.getThreadPoolRunnableId();
		try {
			// Scheduled tasks are stopped by their thread-pool runnable id, not by task id.
			TaskEngine.stopScheduledTask(runnableID);
			if (logger.isDebugEnabled())
				logger.debug(new StringBuffer("任务“").append(taskName).append(
						"”已成功暂停").toString());
		} catch (Exception e) {
			if (logger.isErrorEnabled())
				logger.error(new StringBuffer("对任务“").append(taskName).append(
						"”进行停止等待操作失败，任务暂无法停止").toString(), e);
			throw new BaseException(ErrorCodeConfig.E020007, e);
		} finally {
			// The record is refreshed whether the stop succeeded or threw.
			service.refreshTaskStatus(taskID);
		}
	}

	/**
	 * 根据任务状态改变VO校验任务
	 * 
	 * @throws BaseException
	 */
	private void verifyTaskStatus(TaskStatusObject vo) throws BaseException {
		String taskID = vo.getTaskId();
		String taskName = vo.getTaskName();
		String runnableID = vo.getThreadPoolRunnableId();

		// updateVO carries only the task id and runnable id, which is all the del call receives.
		TaskStatusObject updateVO = new TaskStatusObject();
		updateVO.setTaskId(taskID);
		updateVO.setThreadPoolRunnableId(runnableID);

		boolean isSuccess = TaskInit.verifyTaskStatus(taskID, logger);
		if (isSuccess) {
			if (logger.isDebugEnabled())
				logger.debug(new StringBuffer("任务“").append(taskName).append(
						"”已被置为开发状态").toString());
			// On success the status record is deleted instead of refreshed.
			service.del(updateVO);
		} else {
			service.refreshTaskStatus(taskID);
		}
	}

	/**
	 * 根据任务状态改变VO马上运行任务
	 * 
	 * @throws BaseException
	 */
	private void runTaskAtOnce(TaskStatusObject vo) throws BaseException {

		String taskID = vo.getTaskId();
		String taskName = vo.getTaskName();
		String runnableID = vo.getThreadPoolRunnableId();
		String runStatus = vo.getStatus();
		try {
			// Status "2" passes the runnable id and status "3" passes the task id. Any other
			// status runs nothing, but completion is still logged and the record refreshed.
			if ("2".equals(runStatus)) {
				TaskInit.runTaskAtOnce(runnableID, runStatus, logger);
			} else if ("3".equals(runStatus))
				TaskInit.runTaskAtOnce(taskID, runStatus, logger);
			if (logger.isDebugEnabled())
				logger.debug(new StringBuffer("任务“").append(taskName).append(
						"”已运行完毕").toString());

		} catch (Exception e) {
			if (logger.isErrorEnabled())
				logger.error(new StringBuffer("对任务“").append(taskName).append(
						"”进行马上运行操作失败，可能是在执行任务时出现异常").toString(), e);
			throw new BaseException(ErrorCodeConfig.E020008, e);
		} finally {
			service.refreshTaskStatus(taskID);
		}
	}

	/**
	 * 根据任务状态改变VO停止正在运行的任务
	 * 
	 * @throws BaseException
	 */
	private void stopRunningTask(TaskStatusObject vo) throws BaseException {
		String taskID = vo.getTaskId();
		String taskName = vo.getTaskName();
		String runnableID = vo.getThreadPoolRunnableId();

		try {
			// Running tasks are stopped through the task pool by runnable id.
			TaskEngine.getTaskPool().stopIt(runnableID);
			if (logger.isDebugEnabled())
				logger.debug(new StringBuffer("任务“").append(taskName).append(
						"”已被停止").toString());
		} catch (Exception e) {
			if (logger.isErrorEnabled())
				logger.error(new StringBuffer("停止任务“").append(taskName).append(
						"”失败，可能任务已经执行完毕").toString(), e);
			throw new BaseException(ErrorCodeConfig.E020009, e);
		} finally {
			service.refreshTaskStatus(taskID);
		}
	}

	/**
	 * 初始化状态监听
	 */
	private void initTaskStatusMonitor() {
		// If getInstance or updateAll throws, the resume call below is skipped and new-task
		// detection stays paused.
		try {
			//暂时防止监视器检测到新任务
			TaskMonitorThread.pauseMonitorNewTask(true);
			//更新表
			service = TaskStatusServiceFactory
					.getInstance(SystemConfig.DBTYPE);
			service.updateAll();
			//去除暂停监视器检测到新任务
			TaskMonitorThread.pauseMonitorNewTask(false);
		} catch (BaseException e) {
			if (logger.isErrorEnabled())
				logger.error("任务状态监控程序初始化异常", e);
		}
	}
}
