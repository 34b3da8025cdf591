/*
 * Runs data-source SQL built by the IDataSourceSql implementation that DataSourceSqlFactory
 * selects once at class load, mapping result rows to DataSourceVO objects. Each method gets its
 * SQL string from that builder, logs it at debug level, takes a connection from
 * ConnectionDistribute and executes it through a PreparedStatement with no bound parameters.
 * Statements and result sets are closed in finally blocks; the connection is not closed except in
 * findVo when it opened its own. SQL errors are logged and rethrown as BaseException without the
 * cause, except in findVo.
 */
package base.resource.service.datasource;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.datasource.sql.DataSourceSqlFactory;
import base.resource.service.datasource.sql.interfaces.IDataSourceSql;
import base.task.base.exception.BaseException;
import base.task.resource.datasource.vo.DataSourceVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataSourceDB2Service implements IDataSourceService {
	private static Log log = LogFactory.getLog(
			DataSourceDB2Service.class.getName());

	/**
	 * Overwritten at the start of every database method with the connection that method uses.
	 */
	private Connection con = null;

	private static IDataSourceSql findsql;
	static {
		// Built once when the class loads, so all instances share one SQL builder.
		findsql = DataSourceSqlFactory.getInstance().getSql();
	}

	public DataSourceDB2Service() {
	}

	/**
	 * Returns true when the duplicate-name query for a new data source yields at least one row;
	 * only the first row is checked. Failures while closing are logged but not rethrown, so they
	 * never change the result.
	 */
	public boolean isExits(String DS_NAME) throws BaseException {
		boolean exist = false;
		String sql = findsql.getCheckExistForInsert(DS_NAME);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer(
					"检验是否有重名数据源（添加) sql  ").append(sql).toString());
		}
		// The connection stays open after this method; only the result set and statement are
		// closed below.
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
			log.error("检验是否有重名数据源（添加）sql 异常");
			throw new BaseException();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("检验是否有重名数据源（添加）,关闭结果集出现异常");
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("检验是否有重名数据源（添加）,关闭statement出现异常");
				}
			}
		}
		return exist;
	}

	/**
	 * Same flow as isExits, but the check SQL is built from the whole value object for the update
	 * case.
	 */
	public boolean isExits2(Object obj) throws BaseException {
		boolean exist = false;
		String sql = findsql.getCheckExistForUpdate(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer(
					"检验是否有重名数据源（修改) sql  ").append(sql).toString());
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
			log.error("检验是否有重名数据源（修改）sql 异常");
			throw new BaseException();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("检验是否有重名数据源（修改）,关闭结果集出现异常");
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("检验是否有重名数据源（修改）,关闭statement出现异常");
				}
			}
		}
		return exist;
	}

	/**
	 * @see base.resource.service.datasource.interfaces.IDataSourceService#add(java.lang.Object)
	 */
	public void add(Object obj) throws BaseException {
		// Unlike the query methods, a failure closing the statement is rethrown too; if it happens
		// after an SQL error, the finally block's exception replaces the one from the catch.
		String sql = findsql.getInsertSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("添加数据源sql   ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("添加数据源出现sql异常");
			throw new BaseException();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("添加数据源,关闭statement出现异常");
					throw new BaseException();
				}
			}
		}
	}

	/**
	 * @see base.resource.service.datasource.interfaces.IDataSourceService#del(java.lang.Object)
	 */
	public boolean del(Object obj) throws BaseException {
		// Performs no deletion and always returns false; batchDel is the method here that deletes.
		return false;
	}

	/**
	 * @see base.resource.service.datasource.interfaces.IDataSourceService#save(java.lang.Object)
	 */
	public void save(Object obj) throws BaseException {
		// Same flow as add, running the update SQL built from the value object.
		String sql = findsql.getUpdateSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("更新数据源信息sql").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("更新数据源出现sql异常");
			throw new BaseException();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("更新数据源,关闭statement出现异常");
					throw new BaseException();
				}
			}
		}
	}

	/**
	 * @see base.resource.service.datasource.interfaces.IDataSourceService#batchDel(java.lang.String[])
	 */
	public boolean batchDel(String[] key) throws BaseException {
		// tag reaches the return only as true: the catch sets it false but then throws, so callers
		// get either true or a BaseException.
		boolean tag = true;
		String sql = findsql.getBatchDelSql(key);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("批量删除数据源").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			tag = false;
			log.error("删除数据源出现sql异常");
			throw new BaseException();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("删除数据源,关闭statement出现异常");
					throw new BaseException();
				}
			}
		}
		return tag;
	}

	/**
	 * @see base.resource.service.datasource.interfaces.IDataSourceService#find(java.lang.Object)
	 */
	public List find(Object obj) throws BaseException {
		// Each row becomes a new DataSourceVO in result order; no rows yields an empty list, never
		// null.
		List list = new ArrayList();
		String sql = findsql.getSearchSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the find sql is :").append(sql)
					.toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				DataSourceVO vo = new DataSourceVO();
				vo.setID(rs.getString("ID"));
				vo.setDS_NAME(rs.getString("DS_NAME"));
				vo.setDESCRIPTION(rs.getString("DESCRIPTION"));
				vo.setDS_TYPE(rs.getString("DS_TYPE"));
				vo.setSYSTEMID(rs.getString("SYSTEMID"));
				vo.setDEF_ADAPTER(rs.getString("DEF_ADAPTER"));
				vo.setCREATETIME(rs.getString("CREATETIME"));
				vo.setCREATOR(rs.getString("CREATOR"));
				vo.setMODIFYTIME(rs.getString("MODIFYTIME"));
				vo.setMODIFIER(rs.getString("MODIFIER"));
				list.add(vo);
			}
			// Returning inside try still runs the finally block, so the result set and statement
			// are closed before the list reaches the caller.
			return list;
		} catch (SQLException e) {
			log.error("查找数据源列表出现异常");
			throw new BaseException();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查找数据源列表,关闭结果集出现异常");
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查找数据源列表,关闭statement出现异常");
				}
			}
		}
	}

	/**
	 * Does nothing in this database-backed implementation.
	 */
	public void createXmlFile() throws BaseException {

	}

	/**
	 * @see base.resource.service.datasource.interfaces.IDataSourceService#findVo(java.lang.Object)
	 */
	public Object findVo(Object obj) throws BaseException {
		// Always returns this vo: with no matching row its fields stay as the constructor left
		// them, and with several rows the loop overwrites them so the last row wins.
		DataSourceVO vo = new DataSourceVO();
		String sql = findsql.getDetailSql(obj);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("查找具体数据源sql ").append(sql).toString());
		}
		// Adapter.getInstance also looks data sources up outside requests: then with an own connection
		con = ConnectionDistribute.getConnection();
		// own records whether this call opened the connection, so the finally block closes only
		// that one and leaves a distributed connection open.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				vo.setID(rs.getString("ID"));
				vo.setDS_NAME(rs.getString("DS_NAME"));
				vo.setDESCRIPTION(rs.getString("DESCRIPTION"));
				vo.setDS_TYPE(rs.getString("DS_TYPE"));
				vo.setSYSTEMID(rs.getString("SYSTEMID"));
				vo.setDEF_ADAPTER(rs.getString("DEF_ADAPTER"));
				vo.setCREATETIME(rs.getString("CREATETIME"));
				vo.setCREATOR(rs.getString("CREATOR"));
				vo.setMODIFYTIME(rs.getString("MODIFYTIME"));
				vo.setMODIFIER(rs.getString("MODIFIER"));

			}
			return vo;
		} catch (SQLException e) {
			// Unlike the other methods, the SQL error is only logged: control falls through to the
			// return below and hands back an empty or partly filled vo.
			log.error("查找具体数据源出现异常");
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查找具体数据源,关闭结果集出现异常");
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查找具体数据源,关闭statement出现异常");
				}
			}
			if (own) {
				try {
					DBUtil.closeConnection();
				} catch (SQLException e) {
					log.error("查找具体数据源,关闭connection出现异常");
				}
			}
		}
		return vo;
	}

}
