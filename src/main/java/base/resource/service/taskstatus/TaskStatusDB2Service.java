/*
 * Keeps a database table of task status rows in step with the in-memory task status cache, and
 * answers queries from either source. Each database method asks the SQL service for a statement
 * string, runs it on the shared connection in conn, maps the rows to value objects and closes the
 * statement and result set in a finally block. The cache side gathers running, waiting and
 * quiescing tasks from TaskStatusCollector, keeps only tasks still in TaskManager's product task
 * map, and sorts them with TaskStartTimeSeq. updateAll and refreshTaskStatus link the two sides:
 * they read the cache and write the table through delAll, add, save and del.
 */
package base.resource.service.taskstatus;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.sql.interfaces.ITaskStatusSQLService;
import base.resource.service.taskstatus.sql.interfaces.TaskStatusSQLServiceFactory;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.monitor.task.TaskStartTimeSeq;
import base.task.monitor.task.TaskStatusCollector;
import base.task.monitor.task.TaskStatusObject;
import base.task.process.task.Task;
import base.task.process.task.TaskManager;
import base.task.resource.task.vo.TaskVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskStatusDB2Service implements ITaskStatusService{
	private static Log logger = LogFactory.getLog(TaskStatusDB2Service.class);
	/**
	 * Produces the SQL text for every operation; it is chosen once in the constructor from
	 * SystemConfig.DBTYPE, so all statements follow the configured database type.
	 */
	private ITaskStatusSQLService sqlService = null;
	/**
	 * Shared by every database method; this class only closes statements and result sets, never
	 * this connection.
	 */
	private Connection conn = null;
	
	public TaskStatusDB2Service() {
		// Takes its connection from ConnectionDistribute.getConnection() and then runs the same
		// setup as the one-argument constructor.
		this(ConnectionDistribute.getConnection());
	}
	
	public TaskStatusDB2Service(Connection conn) {
		this.conn = conn;
		sqlService = TaskStatusSQLServiceFactory.getInstance(SystemConfig.DBTYPE);   
	}
	
	/**
	 * @描述：从数据库中查询符合给定的条件的任务状态信息列表.<br>
	 *@参数:Object obj 查询条件
	 *@返回:List 返回从数据中查询得到的任务状态信息列表
	 *                             如果没有数据符合查询条件，则返回的List对象的长度为0
	 */
	public List find(Object obj) throws BaseException {
        // The list starts empty, so a query that matches no rows returns an empty list rather than
        // null.
        List   taskStatusList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = sqlService.find(obj);
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                TaskStatusObject vo = new TaskStatusObject();
				vo.setTaskId(rs.getString("TASK_ID"));
				vo.setThreadPoolRunnableId(rs.getString("RUNNABLE_ID"));
				vo.setTaskName(rs.getString("TASK_NAME"));
				vo.setRunType(rs.getString("RUN_TYPE"));
				vo.setStatus(rs.getString("RUN_STATUS"));
				vo.setUsedTime(rs.getString("USED_TIME"));
				vo.setNextExecTime(rs.getString("NEXT_RUN_TIME"));
				vo.setOperation(rs.getString("OPERATION"));
                taskStatusList.add(vo);
            }
        } catch (SQLException e) {
            logger.error("查询任务状态列表失败：查询SQL异常", e);
            throw new BaseException(ErrorCodeConfig.E020004, e);
        } finally {
            try {
                // Here a failure to close is also raised as BaseException, whereas
                // findOperationChange and findStatusChange only log it.
                DBUtil.closeDBObject(rs, ps);
            } catch (SQLException e) {
                logger.error("查询任务状态列表失败：关闭数据库资源SQL异常", e);
                throw new BaseException(ErrorCodeConfig.E020004, e);
            }
        }
        return taskStatusList;
    }

	/**
	 * Maps rows exactly as find does, but takes no filter object; the whole query comes from
	 * sqlService.findOperationChange().
	 */
	public List findOperationChange() throws BaseException {
		List   taskStatusList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = sqlService.findOperationChange();
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                TaskStatusObject vo = new TaskStatusObject();
				vo.setTaskId(rs.getString("TASK_ID"));
				vo.setThreadPoolRunnableId(rs.getString("RUNNABLE_ID"));
				vo.setTaskName(rs.getString("TASK_NAME"));
				vo.setRunType(rs.getString("RUN_TYPE"));
				vo.setStatus(rs.getString("RUN_STATUS"));
				vo.setUsedTime(rs.getString("USED_TIME"));
				vo.setNextExecTime(rs.getString("NEXT_RUN_TIME"));
				vo.setOperation(rs.getString("OPERATION"));
                taskStatusList.add(vo);
            }
        } catch (SQLException e) {
            logger.error("查询任务状态列表失败：查询SQL异常", e);
            throw new BaseException(ErrorCodeConfig.E020004, e);
        } finally {
            try {
                DBUtil.closeDBObject(rs, ps);
            } catch (SQLException e) {
                logger.error("查询任务状态列表失败：关闭数据库资源SQL异常", e);
            }
        }
        return taskStatusList;
	}

	/**
	 * Unlike the other queries, this one reads only the ID and TASK_NAME columns into TaskVo
	 * objects, not TaskStatusObject.
	 */
	public List findStatusChange() throws BaseException {
		List   taskList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = sqlService.findStatusChange();
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                TaskVo vo = new TaskVo();
                vo.setId(rs.getString("ID"));
				vo.setTask_name(rs.getString("TASK_NAME"));
                taskList.add(vo);
            }
        } catch (SQLException e) {
            logger.error("查询处于生产状态的新任务失败：查询SQL异常", e);
            throw new BaseException(ErrorCodeConfig.E020004, e);
        } finally {
            try {
                DBUtil.closeDBObject(rs, ps);
            } catch (SQLException e) {
                logger.error("查询处于生产状态的新任务：关闭数据库资源SQL异常", e);
            }
        }
        return taskList;
	}
	
	/**
	 * Runs the probe query only to see whether it succeeds; the result rows are never read.
	 */
	public boolean testTable() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = sqlService.testTable();
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
        } catch (SQLException e) {
        	logger.error("测试表失败，可能是数据库连接已断开", e);
        	// The finally block still runs after this return, so the statement is closed on the
        	// failure path too.
        	return false;
        }finally{
        	try {
                DBUtil.closeDBObject(rs, ps);
            } catch (SQLException e) {
                logger.error("查询处于生产状态的新任务：关闭数据库资源SQL异常", e);
            }
        }
		return true;
	}
	
	public Object findVo(Object obj) throws BaseException {
		return null;
	}

	public void add(Object obj) throws BaseException {
		PreparedStatement ps = null;
        // The complete statement text comes from sqlService.add(obj); no parameters are bound on
        // ps here.
        String sql = sqlService.add(obj);
        try {
            ps = conn.prepareStatement(sql);
            ps.executeUpdate();
        } catch (SQLException e) {
            logger.error("添加任务状态列表项失败：添加SQL异常", e);
            throw new BaseException(ErrorCodeConfig.E020004, e);
        } finally {
            try {
                DBUtil.closeDBStatement(ps);
            } catch (SQLException e) {
                logger.error("添加任务状态列表项失败：关闭数据库资源SQL异常", e);
                throw new BaseException(ErrorCodeConfig.E020004, e);
            }
        }
	}
	
	/**
	 * Works like add, but the statement text comes from sqlService.save, which refreshTaskStatus
	 * uses to update an existing row.
	 */
	public void save(Object obj) throws BaseException {
		PreparedStatement ps = null;
        String sql = sqlService.save(obj);
        
        try {
            ps = conn.prepareStatement(sql);
            ps.executeUpdate();
        } catch (SQLException e) {
            logger.error("更新任务状态列表项失败：更新SQL异常", e);
            throw new BaseException(ErrorCodeConfig.E020004, e);
        } finally {
            try {
                DBUtil.closeDBStatement(ps);
            } catch (SQLException e) {
                logger.error("更新任务状态列表项失败：关闭数据库资源SQL异常", e);
                throw new BaseException(ErrorCodeConfig.E020004, e);
            }
        }
	}
	public boolean del(Object obj) throws BaseException {
		PreparedStatement ps = null;
        String sql = sqlService.del(obj);
        try {
            ps = conn.prepareStatement(sql);
            ps.executeUpdate();
        } catch (SQLException e) {
            logger.error("删除任务状态列表项失败：删除SQL异常", e);
            throw new BaseException(ErrorCodeConfig.E020004, e);
        } finally {
            try {
                DBUtil.closeDBStatement(ps);
            } catch (SQLException e) {
                logger.error("删除任务状态列表项失败：关闭数据库资源SQL异常", e);
                throw new BaseException(ErrorCodeConfig.E020004, e);
            }
        }
		// Returns true whenever no exception is thrown, whatever row count executeUpdate reports.
		return true;
	}
	
	/**
	 * Clears the table so that updateAll can rewrite it from the cache.
	 */
	public void delAll() throws BaseException {
		PreparedStatement ps = null;
		String sql = sqlService.delAll();
		
		try {
            ps = conn.prepareStatement(sql);
            ps.executeUpdate();
        } catch (SQLException e) {
            logger.error("删除所有任务状态失败：关闭数据库资源SQL异常", e);
            throw new BaseException(ErrorCodeConfig.E020004, e);
        } finally {
            try {
                DBUtil.closeDBStatement(ps);
            } catch (SQLException e) {
                logger.error("删除所有任务状态失败：关闭数据库资源SQL异常", e);
                throw new BaseException(ErrorCodeConfig.E020004, e);
            }
        }
	}
	public boolean batchDel(String[] key) throws BaseException {
		return false;
	}
	
	public void createXmlFile() throws BaseException {
	}
	
	public List findAllCache() {
		List taskStatusList = new ArrayList();
		
		// A new collector is built on each call, with null and empty-string arguments, and it
		// reads the task lists afresh.
		TaskStatusCollector collector = new TaskStatusCollector(logger, null, 
						"", "");
		ArrayList runningTaskStatusList = collector.getRunningTasks();

		// A null list from the collector is skipped, so the merged order is running, then waiting,
		// then quiescing tasks.
		if (runningTaskStatusList != null) {
			taskStatusList.addAll(runningTaskStatusList);
		}
		
		ArrayList waitingTaskStatusList = collector.getWaitingTasks();
		if (waitingTaskStatusList != null) {
			taskStatusList.addAll(waitingTaskStatusList);
		}

		ArrayList quiescingTaskStatusList = collector.getQuiescingTasks();
		if (quiescingTaskStatusList != null) {
			taskStatusList.addAll(quiescingTaskStatusList);
		}

		/*去掉已不在生产环境中的任务*/
		ArrayList filteredTaskStatusList = new ArrayList();
		// A status entry stays only if its task id is a key in the product task map; for example,
		// if the cache holds A and B but the map holds only A, just A is kept.
		Map taskMap = TaskManager.getProductTaskMap();
		for(int i=0; i<taskStatusList.size(); i++){
			TaskStatusObject tStatus = (TaskStatusObject) taskStatusList.get(i);
			String taskId = tStatus.getTaskId();
			Task task = (Task)taskMap.get(taskId);
			if(task != null){
				filteredTaskStatusList.add(tStatus);
			}
		}
		// The final order comes from the TaskStartTimeSeq comparator, not from the merge order
		// above.
		Collections.sort(filteredTaskStatusList, new TaskStartTimeSeq());
		return filteredTaskStatusList;
	}
	
	/**
	 * Filters the cache view from findAllCache; a criterion equal to "" acts as a wildcard, while
	 * a null criterion matches no entry because both of its tests are false.
	 */
	public List findCache(Object obj) {
		List filteredList = new ArrayList();
		if (null == obj) {
			throw new NullPointerException("查询条件为空");
		}
		TaskStatusObject searchVO = (TaskStatusObject)obj;		
		String taskID 		= searchVO.getTaskId();
		String runnableID 	= searchVO.getThreadPoolRunnableId();
		String taskName		= searchVO.getTaskName();
		String runStatus 	= searchVO.getStatus();

		List taskStatusList = findAllCache();
		Iterator it = taskStatusList.iterator();
		while(it.hasNext()) {
			TaskStatusObject vo = (TaskStatusObject)it.next();
			// For example, taskID "T1" with every other field "" keeps every cached entry whose id
			// is "T1", whatever its runnable id, name or status.
			if(("".equals(taskID) || vo.getTaskId().equals(taskID)) &&
				("".equals(runnableID) || vo.getThreadPoolRunnableId().equals(runnableID)) &&
				("".equals(taskName) || vo.getTaskName().equals(taskName)) &&
				("".equals(runStatus) || vo.getStatus().equals(runStatus))	)
			{
				filteredList.add(vo);				
			}
		}			
		return filteredList;
	}

	/**
	 * The table is emptied first and then refilled one cached status at a time; the loop stops at
	 * the first add that throws.
	 */
	public void updateAll() throws BaseException {
		delAll();
		List taskStatusList = findAllCache();
		Iterator it = taskStatusList.iterator();
		while(it.hasNext()) {
			TaskStatusObject vo = (TaskStatusObject)it.next();
			// Every rewritten row gets operation "0", the same value that refreshTaskStatus
			// writes.
			vo.setOperation("0");
			add(vo);
		}
	}
	
	/**
	 * @描述:从内存缓存中查询指定ID的子任务的状态信息，更新到数据库中
	 */
	public void refreshTaskStatus(String taskID) throws BaseException {
		
        TaskStatusObject searchVO = new TaskStatusObject();
        searchVO.setTaskId(taskID);
        
        // Reads the cache through findCache; only the task id is set on searchVO, and every other
        // criterion keeps whatever value a new TaskStatusObject holds.
        List taskStatusList = findCache(searchVO);
        // 任务已不在生产中（如一次性任务运行后转为开发），缓存中没有它：删除它的状态行
        if (taskStatusList.isEmpty()) {
            del(searchVO);
            return;
        }
        // Only the first match is used; the list is in TaskStartTimeSeq order.
        TaskStatusObject taskStatus = (TaskStatusObject)taskStatusList.get(0);
        
        String usedTime = taskStatus.getUsedTime();
        String nextExecTime = taskStatus.getNextExecTime();
        // The update object carries the id, runnable id, run type, status, both times and the
        // operation; the task name is not copied.
        TaskStatusObject updateVO = new TaskStatusObject();
        updateVO.setTaskId(taskID);
        updateVO.setThreadPoolRunnableId(taskStatus.getThreadPoolRunnableId());
        updateVO.setRunType(taskStatus.getRunType());
        updateVO.setStatus(taskStatus.getStatus());
        // An empty time is stored as a single space: usedTime "" becomes " ", while a value such
        // as "12" is kept unchanged.
        updateVO.setUsedTime("".equals(usedTime)?" ":usedTime);
        updateVO.setNextExecTime("".equals(nextExecTime)?" ":nextExecTime);
        updateVO.setOperation("0");
        
        // The update statement comes from sqlService.save(updateVO), so whether it matches an
        // existing row depends on the SQL that service builds.
        save(updateVO);
	}
}
