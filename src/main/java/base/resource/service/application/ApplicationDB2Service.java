/*
 * Keeps application records in a database. Each method asks the statically loaded IApplicationSql
 * builder for complete SQL text, takes a connection from ConnectionDistribute into the con field,
 * and runs the statement. It then closes its result set and statement in a finally block, but the
 * connection itself is not closed by these methods. SQL failures are logged and rethrown as
 * BaseException, with E040003 for the two name checks and E040004 elsewhere.
 */
package base.resource.service.application;

import base.common.filter.ConnectionDistribute;
import base.resource.service.application.interfaces.IApplicationService;
import base.resource.service.application.sql.ApplicationSqlFactory;
import base.resource.service.application.sql.interfaces.IApplicationSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.application.vo.ApplicationVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationDB2Service implements IApplicationService {

	private static Log log = LogFactory.getLog(ApplicationDB2Service.class
			.getName());
	/**
	 * Every method overwrites this with a fresh connection from ConnectionDistribute before using
	 * it, so no method depends on a value left by an earlier call.
	 */
	private Connection con = null;
	/**
	 * Resolved once, when the class initialises, from ApplicationSqlFactory, so every instance
	 * uses the same SQL dialect for the life of the class.
	 */
	private static IApplicationSql findsql = ApplicationSqlFactory
			.getInstance().getSql();

	/**
	 * 查看是否存在同名应用(修改时使用)
	 * 
	 * @param obj
	 * @return 是否存在同名应用
	 */
	public boolean isExists(Object obj) throws BaseException {
		boolean exist = false;
		// The returned SQL must be complete, because the statement is executed without binding any
		// parameters.
		String sql = findsql.getCheckExistForUpdateSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the exists sql is ").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// One matching row is enough to report a duplicate; the row's columns are never read.
			if (rs.next()) {
				exist = true;
			}
		} catch (SQLException e) {
			log.error("查看是否存在同名应用时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E040003, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查看是否存在同名应用时,关闭结果集异常");
					throw new BaseException(ErrorCodeConfig.E040003, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查看是否存在同名应用时,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E040003, e);
				}
			}
		}
		return exist;
	}

	/**
	 * 查看是否存在同名应用(增加时使用)
	 * 
	 * @param sysname
	 * @return 是否存在同名应用
	 */
	public boolean isExists2(String sysname) throws BaseException {
		boolean exist = false;
		// Uses the insert-time variant of the check, which is built from the bare name rather than
		// from a VO.
		String sql = findsql.getCheckExistForInsertSql(sysname);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the exists2 sql is ").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			if (rs.next()) {
				exist = true;
			}
		} catch (SQLException e) {
			log.error("查看是否存在同名应用时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E040003, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查看是否存在同名应用时,关闭结果集异常");
					throw new BaseException(ErrorCodeConfig.E040003, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查看是否存在同名应用时,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E040003, e);
				}
			}
		}
		return exist;
	}

	/**
	 * 增加应用
	 * 
	 * @param obj
	 */
	public void add(Object obj) throws BaseException {
		String sql = findsql.getInsertSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the add sql is").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			// The affected row count is ignored, so an insert that changes nothing still returns
			// normally.
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("添加系统应用出现sql异常");
			throw new BaseException(ErrorCodeConfig.E040004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("添加系统应用,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E040004, e);
				}
			}
		}
	}

	/**
	 * Returns false without issuing any SQL.
	 */
	public boolean del(Object obj) throws BaseException {
		return false;
	}

	/**
	 * 批量删除方法
	 * 
	 * @param key
	 * @return 是否删除成功
	 */
	public boolean batchDel(String[] key) throws BaseException {
		boolean success = true;
		String sql = findsql.getBatchDelSql(key);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the batchdel sql is").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			// The row count is ignored, so IDs that match no row still count as success.
			st.executeUpdate();
		} catch (SQLException e) {
			// The exception is rethrown right after this, so whenever the method returns normally
			// the result is true.
			success = false;
			log.error("删除系统应用出现sql异常");
			throw new BaseException(ErrorCodeConfig.E040004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("删除系统应用,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E040004, e);
				}
			}
		}
		return success;
	}

	/**
	 * 根据条件查询出相应的应用列表
	 * 
	 * @param obj
	 * @return
	 */
	public List find(Object obj) throws BaseException {
		// An empty result leaves this list empty rather than returning null.
		List list = new ArrayList();
		String sql = findsql.getSearchSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the find sql is ").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				ApplicationVO vo = new ApplicationVO();
				// Only ID, SYSTEM_NAME and DESCRIPTION are copied into each VO, so the search
				// SQL's result must contain those columns.
				vo.setId(rs.getString("ID"));
				vo.setSystem_name(rs.getString("SYSTEM_NAME"));
				vo.setDescription(rs.getString("DESCRIPTION"));
				list.add(vo);
			}
			return list;
		} catch (SQLException e) {
			log.error("查询应用列表时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E040004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查询应用列表时,关闭结果集异常");
					throw new BaseException(ErrorCodeConfig.E040004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查询应用列表时,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E040004, e);
				}
			}
		}
	}

	/**
	 * 获取应用的详细信息
	 * 
	 * @param obj
	 * @return
	 */
	public Object findVo(Object obj) throws BaseException {
		ApplicationVO vo = new ApplicationVO();
		String sql = findsql.getDetailSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the detail sql is").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// Every row writes into the same VO, so with several rows the last one wins, and with
			// no rows the freshly constructed VO is returned unchanged.
			while (rs.next()) {
				vo.setId(rs.getString("ID"));
				vo.setSystem_name(rs.getString("SYSTEM_NAME"));
				vo.setDescription(rs.getString("DESCRIPTION"));
			}
			return vo;
		} catch (SQLException e) {
			log.error("获取应用详细信息出现sql异常");
			throw new BaseException(ErrorCodeConfig.E040004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("获取应用详细信息,关闭结果集异常");
					throw new BaseException(ErrorCodeConfig.E040004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("获取应用详细信息,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E040004, e);
				}
			}
		}
	}

	/**
	 * 保存更改的应用信息
	 * 
	 * @param obj
	 */
	public void save(Object obj) throws BaseException {
		String sql = findsql.getUpdateSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the update sql is").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			// As with add, the update count is not checked, so an ID that matches nothing is not
			// reported.
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("更新应用信息出现sql异常");
			throw new BaseException(ErrorCodeConfig.E040004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("更新应用信息,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E040004, e);
				}
			}
		}
	}

	/**
	 * 数据库模式下无需创建XML文件
	 * 
	 */
	public void createXmlFile() throws BaseException {

	}
}
