/*
 * Stores task-to-job relations in a database. Each method asks the shared ITaskJobSql for a
 * complete SQL string built from the passed value object. It runs that string through a
 * PreparedStatement with no bound parameters and turns SQL errors into BaseException with code
 * E020004. Connections come from ConnectionDistribute and are held in the instance field con,
 * which each call overwrites. Statements and result sets are closed in finally blocks. Only find
 * closes a connection, and only one it opened itself through DBUtil; createXmlFile does nothing
 * because no file backs this class.
 */
package base.resource.service.taskjob;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.sql.TaskJobSqlFactory;
import base.resource.service.taskjob.sql.interfaces.ITaskJobSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.task.vo.TaskJobVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * TITLE: 任务与工作关系的数据库实现
 * </p>
 */

public class TaskJobDB2Service implements ITaskJobService {
	private static Log log = LogFactory.getLog(TaskJobDB2Service.class
			.getName());
	/**
	 * Every method assigns this field before use, so it only holds the connection of the most
	 * recent call on this instance.
	 */
	Connection con = null;

	/** 数据库的sql语句接口 */
	private static ITaskJobSql taskJobSql = TaskJobSqlFactory.getInstance()
			.getSql();

	/****************************************************************************
	 * 实现ITaskJobService的接口，数据库实现无需xml文件
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#createXmlFile()
	 */
	public void createXmlFile() throws BaseException {

	}

	/****************************************************************************
	 * 函数名称: saveSeqNum(TaskJobVo tempTaskJobVO) 函数功能:更新任务中的工作编号
	 * 输入参数:包含任务id、工作id和工作编号的任务工作关系
	 ****************************************************************************/
	public void saveSeqNum(TaskJobVo tempTaskJobVO) throws BaseException {

		// The SQL arrives complete from taskJobSql, with the values from the value object already
		// inside it; nothing is bound to the statement afterwards.
		String sql = taskJobSql.getChangeSegNumSql(tempTaskJobVO);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("更改任务中的工作编号sql   ").append(sql)
					.toString());
		}
		// Relies on ConnectionDistribute supplying a connection; this method closes only its
		// statement, never the connection.
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();

		} catch (SQLException e) {
			log.error("更改任务中的工作编号出现sql 异常");
			// Only the error code and cause reach the caller; the SQL text itself is logged only
			// at debug level.
			throw new BaseException(ErrorCodeConfig.E020004, e);

		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("更改任务中的工作编号,关闭statement时出现异常");
					// A failure while closing is rethrown with the same code, so an update that
					// already succeeded can still end in an exception.
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
		}

	}

	/**
	 * 在任务中添加任务工作关系
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#add(java.lang.Object)
	 */
	public void add(Object obj) throws BaseException {
		// Unlike the other writing methods, the insert SQL is not logged at debug level.
		String sql = taskJobSql.getInsertSql(obj);

		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("在任务中添加工作时出现sql 异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("在任务中添加工作,关闭statement时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
		}
	}

	/**
	 * Runs nothing and always reports false, whatever keys are passed.
	 */
	public boolean batchDel(String[] key) throws BaseException {
		return false;

	}

	/**
	 * 在任务中删除工作
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#del(java.lang.Object)
	 */
	public boolean del(Object obj) throws BaseException {
		// The catch throws right after clearing this flag, so a normal return is always true, even
		// when the delete matched no row.
		boolean success = true;
		String sql = taskJobSql.getDeleteSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("在任务中删除工作sql   ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();

		} catch (SQLException e) {
			success = false;
			log.error("在任务中删除工作出现sql 异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);

		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("在任务中删除工作,关闭statement时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
		}
		return success;
	}

	/**
	 * 获取任务工作关系列表
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#find(java.lang.Object)
	 */
	public List find(Object obj) throws BaseException {
		List list = new ArrayList();
		String sql = taskJobSql.getSearchSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("获取任务工作关系列表 sql ").append(sql)
					.toString());
		}
		// The request's connection when there is one (it sees this request's uncommitted rows);
		// engine threads have none and get their own from DBUtil, closed in the finally block.
		con = ConnectionDistribute.getConnection();
		// Records whether this call opened the connection itself, so the finally block closes only
		// that one and never the request's.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// Each row becomes a new TaskJobVo in result order; an empty result gives an empty
			// list, never null.
			while (rs.next()) {
				TaskJobVo vo = new TaskJobVo();

				{
					vo.setTask_id(rs.getString("TASK_ID"));
					vo.setJob_id(rs.getString("JOB_ID"));
					vo.setContinue_flag(rs.getString("CONTINUE_FLAG"));
					// JDBC getInt returns 0 for a SQL NULL, so a missing sequence number reads as
					// 0.
					vo.setSeq_num((rs.getInt("SEQ_NUM")));
				}
				list.add(vo);

			}
			return list;

		} catch (SQLException e) {
			log.error("获取任务工作关系列表时出现sql 异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);

		} finally {
			// Closed in reverse order of opening: first the result set, then the statement, then
			// the connection when this call owns it.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("获取任务工作关系列表,关闭结果集时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}

			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("获取任务工作关系列表,关闭statement时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
			if (own) {
				try {
					// Takes no argument; it pairs with the earlier DBUtil.getConnection call made
					// only when own is true.
					DBUtil.closeConnection();
				} catch (SQLException e) {
					log.error("获取任务工作关系列表,关闭connection时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}

		}

	}

	/**
	 * 获取任务工作详细信息
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#findVo(java.lang.Object)
	 */
	public Object findVo(Object obj) throws BaseException {
		// Created before the query, so when no row matches, the caller gets an empty TaskJobVo
		// rather than null.
		TaskJobVo vo = new TaskJobVo();

		String sql = taskJobSql.getDetailSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("获取任务工作详细信息sql  ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// If several rows match, each one overwrites the fields, so the result holds the last
			// row's values.
			while (rs.next()) {
				vo.setTask_id(rs.getString("TASK_ID"));
				vo.setJob_id(rs.getString("JOB_ID"));
				vo.setContinue_flag(rs.getString("CONTINUE_FLAG"));
				vo.setSeq_num((rs.getInt("SEQ_NUM")));
			}
			return vo;
		} catch (SQLException e) {
			log.error("获取任务工作详细信息时出现sql 异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("获取任务工作详细信息,关闭结果集时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}

			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("获取任务工作详细信息,关闭statement时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
		}
	}

	/**
	 * 修改任务前提
	 * 
	 * @see base.resource.service.taskjob.interfaces.ITaskJobService#save(java.lang.Object)
	 */
	public void save(Object obj) throws BaseException {
		String sql = taskJobSql.getUpdateSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("修改任务前提sql   ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			// The affected row count is ignored, so updating a relation that does not exist
			// finishes without error.
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("修改任务前提出现sql 异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("修改任务前提,关闭statement时出现异常");
					throw new BaseException(ErrorCodeConfig.E020004, e);
				}
			}
		}

	}
}
