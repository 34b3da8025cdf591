/*
 * Reads and writes task records using SQL text that the shared ITaskSql builds from each argument;
 * the statements bind no parameters. Each method logs that SQL at debug level and runs it on a
 * PreparedStatement. Any SQLException, including one raised while closing, is wrapped in a
 * BaseException carrying E020004. Connections come from ConnectionDistribute. The read methods and
 * save fall back to a DBUtil connection when none is present, and close only that fallback
 * connection. checkExists, add and batchDel use the ConnectionDistribute connection with no
 * fallback and never close it. Result rows map column by column onto TaskVo objects.
 */
package base.resource.service.task;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.common.util.DateUtils;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.sql.TaskSqlFactory;
import base.resource.service.task.sql.interfaces.ITaskSql;
import base.resource.service.tasktrig.interfaces.TaskTrigServiceFactory;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.resource.task.vo.TaskVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskDB2Service implements ITaskService {

	private static Log log = LogFactory.getLog(TaskDB2Service.class);

	/**
	 * Built once when the class loads and shared by every instance; it returns complete SQL
	 * strings, so each method only prepares and executes them without setting parameters.
	 */
	private static ITaskSql findsql = TaskSqlFactory.getInstance().getSql();

	/**
	 * Shared by all methods of this instance; each call overwrites it before use, so it holds only
	 * the connection of the most recent call.
	 */
	Connection con = null;

	/**
	 * 检验任务名称是否存在
	 */
	public boolean checkExists(Object obj) throws BaseException {
		// Stays false when the query returns no rows.
		boolean isexist = false;
		String sql = findsql.getCheckExistSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("检验任务名称是否存在sql  ").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// Any row at all marks the task as existing; the loop only drains the rows, so two
			// matching rows give the same true as one.
			while (rs.next()) {
				isexist = true;
			}
			// The finally block still runs before the value reaches the caller; if a close there
			// throws, that BaseException replaces this return.
			return isexist;
		} catch (SQLException e) {
			log.error("检验任务名称是否存在 出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			// The result set is closed before its statement; an exception thrown from this finally
			// block replaces any exception already leaving the try block.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("检验任务名称是否存在,关闭结果集出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("检验任务名称是否存在,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);

				}
			}
		}
	}

	/**
	 * 根据主键查任务信息
	 */
	public List findByID(TaskVo vo) throws BaseException {
		// Holds one TaskVo per row, and stays empty when no row matches the key.
		List list = new ArrayList();
		String sql = findsql.getFindByIdSql(vo);
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("通过主键查找sql    ").append(sql).toString());
		// The request's connection when there is one (it sees this request's uncommitted rows);
		// engine threads have none and get their own from DBUtil, closed below.
		con = ConnectionDistribute.getConnection();
		// Records whether this method opened the connection itself, so the finally block closes
		// only that one and leaves the request's connection open.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				TaskVo returnVo = new TaskVo();
				returnVo.setId(rs.getString("ID"));
				returnVo.setTask_name(rs.getString("TASK_NAME"));
				returnVo.setDescription(rs.getString("DESCRIPTION"));
				returnVo.setRun_type(rs.getString("RUN_TYPE"));
				returnVo.setContinue_flag(rs.getString("CONTINUE_FLAG"));
				returnVo.setRun_state(rs.getString("RUN_STATE"));
				// JDBC getInt returns 0 for a SQL NULL, so an unset priority reads as 0.
				returnVo.setPriority(rs.getInt("PRIORITY"));
				returnVo.setTime_out(rs.getInt("TIME_OUT"));
				// Date columns are read as strings and parsed by DateUtils.getCalendar.
				returnVo.setStart_time(DateUtils.getCalendar(rs
						.getString("START_TIME")));
				// An empty END_TIME skips the setter, leaving end_time at TaskVo's default; a null
				// value is not equal to "" and is still passed to getCalendar.
				if (!"".equals(rs.getString("END_TIME")))
					returnVo.setEnd_time(DateUtils.getCalendar(rs
							.getString("END_TIME")));
				returnVo.setSchedule_type(rs.getString("SCHEDULE_TYPE"));
				returnVo.setSchedule_flag(rs.getString("SCHEDULE_FLAG"));
				returnVo.setSchedule_detail(rs.getString("SCHEDULE_DETAIL"));
				returnVo.setForcast_time(rs.getInt("FORCAST_TIME"));
			    returnVo.setMax_time(rs.getInt("MAX_TIME"));
				returnVo.setStatus(rs.getString("STATUS"));
				returnVo.setCreatetime(DateUtils.getCalendar(rs
						.getString("CREATETIME")));
				list.add(returnVo);
			}
			return list;
		} catch (SQLException e) {
			log.error("通过主键查找 出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("通过主键查找,关闭结果集出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("通过主键查找,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			// Uses the no-argument closeConnection, matching the no-argument getConnection above;
			// find uses the overload that takes con.
			try {
				if (own)
					DBUtil.closeConnection();
			} catch (SQLException e1) {
				log.error("通过主键查找,关闭connection出现异常");
				throw new BaseException(ErrorCodeConfig.E020004, e1);
			}
		}
	}

	/**
	 * 根据任务状态查询
	 */
	public ArrayList findListByStatus(TaskVo vo) throws BaseException {
		// Maps rows exactly as findByID does, but the SQL selects by status and the declared
		// return type is ArrayList.
		ArrayList list = new ArrayList();
		String sql = findsql.getSearchSqlByStatusSql(vo);
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("根据任务状态查询   sql").append(sql).toString());
		con = ConnectionDistribute.getConnection();
		// Same ownership rule as findByID: only a connection opened here through DBUtil is closed
		// in the finally block.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				TaskVo returnVo = new TaskVo();
				returnVo.setId(rs.getString("ID"));
				returnVo.setTask_name(rs.getString("TASK_NAME"));
				returnVo.setDescription(rs.getString("DESCRIPTION"));
				returnVo.setRun_type(rs.getString("RUN_TYPE"));
				returnVo.setContinue_flag(rs.getString("CONTINUE_FLAG"));
				returnVo.setRun_state(rs.getString("RUN_STATE"));
				returnVo.setPriority(rs.getInt("PRIORITY"));
				returnVo.setTime_out(rs.getInt("TIME_OUT"));
				returnVo.setStart_time(DateUtils.getCalendar(rs
						.getString("START_TIME")));
				// Same END_TIME rule as findByID: an empty string leaves end_time unset.
				if (!"".equals(rs.getString("END_TIME")))
					returnVo.setEnd_time(DateUtils.getCalendar(rs
							.getString("END_TIME")));
				returnVo.setSchedule_type(rs.getString("SCHEDULE_TYPE"));
				returnVo.setSchedule_flag(rs.getString("SCHEDULE_FLAG"));
				returnVo.setSchedule_detail(rs.getString("SCHEDULE_DETAIL"));
				returnVo.setForcast_time(rs.getInt("FORCAST_TIME"));
				returnVo.setMax_time(rs.getInt("MAX_TIME"));
				returnVo.setStatus(rs.getString("STATUS"));
				returnVo.setCreatetime(DateUtils.getCalendar(rs
						.getString("CREATETIME")));
				list.add(returnVo);
			}
			return list;
		} catch (SQLException e) {
			log.error("根据任务状态查询 出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("根据任务状态查询,关闭结果集出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("根据任务状态查询,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			// A close failure is thrown as a BaseException, which replaces the list that the try
			// block returned.
			try {
				if (own)
					DBUtil.closeConnection();
			} catch (SQLException e1) {
				log.error("根据任务状态查询,关闭connection出现异常");
				throw new BaseException(ErrorCodeConfig.E020004, e1);
			}
		}
	}

	/**
	 * 添加一个任务
	 */
	public void add(Object obj) throws BaseException {
		String sql = findsql.getInsertSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("添加任务sql   ").append(sql).toString());
		}
		// The request's connection is used as is; no DBUtil fallback is opened, so nothing is
		// closed here except the statement.
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			// The update count is not checked, so an insert that affects no row still returns
			// normally.
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("添加任务时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("添加任务时,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
		}
	}

	/**
	 * 批量删除任务
	 */
	public boolean batchDel(String[] key) throws BaseException {
		// Trigger records for the same keys are deleted through the trigger service for
		// SystemConfig.DBTYPE before the task rows themselves.
		TaskTrigServiceFactory.getInstance(SystemConfig.DBTYPE).batchDel(key);
		// success is set to false only just before a throw, so callers receive either true or a
		// BaseException.
		boolean success = true;
		// All keys go into one SQL statement, so the whole batch runs as a single executeUpdate.
		String sql = findsql.getBatchDelSql(key);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("批量删除任务  sql").append(sql).toString());
		}
		// Like add, this uses the request's connection without a fallback and does not close it.
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			success = false;
			log.error("批量删除任务时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("批量删除任务时,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
		}
		return success;
	}

	/**
	 * 空实现
	 */
	public void createXmlFile() throws BaseException {
	}

	/**
	 * 空实现,始终返回false
	 */
	public boolean del(Object obj) throws BaseException {
		// Returns without touching the database.
		return false;
	}

	/**
	 * 查询任务列表
	 */
	public List find(Object obj) throws BaseException {
		// Same row mapping as findByID; the search conditions come from the object passed to
		// getSearchSql.
		List list = new ArrayList();
		String sql = findsql.getSearchSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("查找任务 sql  ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		// Opens a DBUtil connection only when the request has none, and records that so it can be
		// closed afterwards.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				TaskVo returnVo = new TaskVo();
				returnVo.setId(rs.getString("ID"));
				returnVo.setTask_name(rs.getString("TASK_NAME"));
				returnVo.setDescription(rs.getString("DESCRIPTION"));
				returnVo.setRun_type(rs.getString("RUN_TYPE"));
				returnVo.setContinue_flag(rs.getString("CONTINUE_FLAG"));
				returnVo.setRun_state(rs.getString("RUN_STATE"));
				returnVo.setPriority(rs.getInt("PRIORITY"));
				returnVo.setTime_out(rs.getInt("TIME_OUT"));
				returnVo.setStart_time(DateUtils.getCalendar(rs
						.getString("START_TIME")));
				if (!"".equals(rs.getString("END_TIME")))
					returnVo.setEnd_time(DateUtils.getCalendar(rs
							.getString("END_TIME")));
				returnVo.setSchedule_type(rs.getString("SCHEDULE_TYPE"));
				returnVo.setSchedule_flag(rs.getString("SCHEDULE_FLAG"));
				returnVo.setSchedule_detail(rs.getString("SCHEDULE_DETAIL"));
				returnVo.setForcast_time(rs.getInt("FORCAST_TIME"));
				returnVo.setMax_time(rs.getInt("MAX_TIME"));
				returnVo.setStatus(rs.getString("STATUS"));
				returnVo.setCreatetime(DateUtils.getCalendar(rs
						.getString("CREATETIME")));
				list.add(returnVo);
			}
			return list;
		} catch (SQLException e) {
			log.error("查找任务时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查找任务时,关闭结果集出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查找任务时,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			// Unlike the other methods, this one closes the connection through the overload taking
			// con and only prints a close failure, so the list is still returned.
			try {
				if (own)
					DBUtil.closeConnection(con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取任务详细信息
	 */
	public Object findVo(Object obj) throws BaseException {
		// A single TaskVo is filled in place, so with no row the caller receives an empty TaskVo
		// rather than null.
		TaskVo returnVo = new TaskVo();
		String sql = findsql.getTaskDetailSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("获取任务详细信息sql   ").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// With several rows each one overwrites the same fields, and the last row's values are
			// returned.
			while (rs.next()) {
				returnVo.setId(rs.getString("ID"));
				returnVo.setTask_name(rs.getString("TASK_NAME"));
				returnVo.setDescription(rs.getString("DESCRIPTION"));
				returnVo.setRun_type(rs.getString("RUN_TYPE"));
				returnVo.setContinue_flag(rs.getString("CONTINUE_FLAG"));
				returnVo.setRun_state(rs.getString("RUN_STATE"));
				returnVo.setPriority(rs.getInt("PRIORITY"));
				returnVo.setTime_out(rs.getInt("TIME_OUT"));
				returnVo.setStart_time(DateUtils.getCalendar(rs
						.getString("START_TIME")));
				// An empty END_TIME leaves end_time unset; this matters more here because the same
				// object is reused across rows.
				if (!"".equals(rs.getString("END_TIME")))
					returnVo.setEnd_time(DateUtils.getCalendar(rs
							.getString("END_TIME")));
				returnVo.setSchedule_type(rs.getString("SCHEDULE_TYPE"));
				returnVo.setSchedule_flag(rs.getString("SCHEDULE_FLAG"));
				returnVo.setSchedule_detail(rs.getString("SCHEDULE_DETAIL"));
				returnVo.setForcast_time(rs.getInt("FORCAST_TIME"));
				returnVo.setMax_time(rs.getInt("MAX_TIME"));
				returnVo.setStatus(rs.getString("STATUS"));
				returnVo.setCreatetime(DateUtils.getCalendar(rs
						.getString("CREATETIME")));
			}
			return returnVo;
		} catch (SQLException e) {
			log.error("获取任务详细信息出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("获取任务详细信息,关闭结果集出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("获取任务详细信息,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			// Only a connection this method opened through DBUtil is closed; a failure is rethrown
			// as a BaseException, replacing the return value.
			if (own) {
				try {
					DBUtil.closeConnection();
				} catch (SQLException e1) {
					log.error("获取任务详细信息,关闭connection出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e1);
				}
			}
		}
	}

	/**
	 * 修改任务信息
	 */
	public void save(Object obj) throws BaseException {
		String sql = findsql.getUpdateSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("修改任务信息sql   ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		// save, unlike add and batchDel, falls back to a DBUtil connection, so it also works when
		// no request connection exists.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			// The number of updated rows is ignored, so updating a task that does not exist
			// completes without error.
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("修改任务信息时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("修改任务信息时,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			// The fallback connection is closed only after the statement, keeping the same close
			// order as the read methods.
			if (own) {
				try {
					DBUtil.closeConnection();
				} catch (SQLException e1) {
					log.error("修改任务信息时,关闭connection出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e1);
				}
			}
		}
	}
}
