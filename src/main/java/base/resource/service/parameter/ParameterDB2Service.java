/*
 * Reads and writes parameter rows over JDBC, taking every SQL string from the IParameterSql that
 * ParameterSqlFactory supplies when the class loads. Each write method gets its SQL text from
 * findsql, runs it on the connection from ConnectionDistribute, and closes only the statement, so
 * the connection stays with whoever handed it out. find and findList turn result rows into
 * ParameterVO objects. findList first reduces a list of AdapterVO to their IDs. The con field is
 * shared instance state that every database call overwrites, so concurrent calls on one instance
 * share it.
 */
package base.resource.service.parameter;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.sql.ParameterSqlFactory;
import base.resource.service.parameter.sql.interfaces.IParameterSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParameterDB2Service implements IParameterService {

	private static Log log = LogFactory.getLog(ParameterDB2Service.class);

	// 查询缺省参数sql
	private static IParameterSql findsql = ParameterSqlFactory.getInstance().getSql();

	// conn对象
	Connection con = null;

	/**
	 * No parameters are bound before executeUpdate, so every value must already be inside the SQL
	 * text from getInsertSql. A SQLException is logged and replaced by a BaseException that does
	 * not carry it.
	 */
	public void add(Object obj) throws BaseException {
		String sql = findsql.getInsertSql(obj);
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("添加参数信息 sql  ").append(sql).toString());
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("添加参数信息 sql异常");
			throw new BaseException();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("添加参数信息 ,关闭statement异常");
					throw new BaseException();
				}
			}
		}
	}

	// obj: List of ParameterVO; each item gets a new id, as in the XML service
	public void addList(Object obj) throws BaseException {
		// Each item gets its own add call and statement, so a failure on the third item leaves the
		// first two inserts already executed on the connection. An element that is not a
		// ParameterVO stops the loop with a ClassCastException.
		List list = (List) obj;
		for (int i = 0; i < list.size(); i++) {
			ParameterVO vo = (ParameterVO) list.get(i);
			vo.setId(StringUtil.getUniqueID());
			add(vo);
		}
	}

	public boolean batchDel(String[] key) throws BaseException {
		boolean tag = true;
		String sql = findsql.getBatchDelSql(key);
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("批量删除参数信息sql  ").append(sql).toString());
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			// The throw follows at once, so this false value is never returned.
			tag = false;
			log.error("批量删除参数信息 sql异常");
			throw new BaseException();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("批量删除参数信息 ,关闭statement异常");
					throw new BaseException();
				}
			}
		}
		// This line runs only after a successful update, so the result is always true and failures
		// show up only as BaseException.
		return tag;
	}

	public void createXmlFile() throws BaseException {
		// Does nothing on purpose for this database-backed service.
		;
	}

	public boolean del(Object obj) throws BaseException {
		// Always reports false and touches no rows.
		return false;
	}

	// batchDel deletes by REF_ID
	public boolean delByRefId(String refID) throws BaseException {
		// Wraps the one ID in a one-element array and passes it to batchDel.
		return batchDel(new String[] { refID });
	}

	public List find(Object obj) throws BaseException {
		List list = new ArrayList();
		// 查询缺省sql
		String sql = findsql.getSearchSql(obj);
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("查找参数列表sql").append(sql).toString());
		// 获取connection对象
		// The request's connection when there is one (it sees this request's uncommitted rows);
		// engine threads have none and get their own from DBUtil, closed below.
		con = ConnectionDistribute.getConnection();
		// Records that the connection came from DBUtil, so the finally block closes that one and
		// never the request's connection.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			ParameterVO vo = null;
			// An empty result gives an empty list, never null. OPTIONTEXT is stored as optionName.
			while (rs.next()) {
				vo = new ParameterVO();
				vo.setId(rs.getString("ID"));
				vo.setRefId(rs.getString("REF_ID"));
				vo.setParaname(rs.getString("PARANAME"));
				vo.setCnname(rs.getString("CNNAME"));
				vo.setParavalue(rs.getString("PARAVALUE"));
				vo.setOptionValue(rs.getString("OPTIONVALUE"));
				vo.setOptionName(rs.getString("OPTIONTEXT"));
				list.add(vo);
			}
			return list;
		} catch (SQLException e) {
			log.error("查询参数列表时出现sql异常");
			// Unlike the write methods, the read errors keep the cause and use code E050002.
			throw new BaseException(ErrorCodeConfig.E050002, e);
		} finally {
			// Closes in reverse order of opening: result set, then statement, then the connection
			// if this method owns it.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查询参数列表,关闭结果集时出现异常");
					throw new BaseException(ErrorCodeConfig.E050002, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查询参数列表,关闭statement时出现异常");
					throw new BaseException(ErrorCodeConfig.E050002, e);
				}
			}
			if (own) {
				try {
					DBUtil.closeConnection();
				} catch (SQLException e) {
					log.error("查询参数列表,关闭connection时出现异常");
					throw new BaseException(ErrorCodeConfig.E050002, e);
				}
			}
		}
	}

	/**
	 * Fetches parameters for all given adapters in one query. Unlike find, it has no DBUtil
	 * fallback and never closes the connection.
	 */
	public List findList(List list) throws BaseException {
		List templist = new ArrayList();
		// 取出适配器ID作为查询条件
		String[] key = getAdapterIDFromList(list);

		String sql = findsql.getSearchListSql(key);
		// 获取connection对象
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			ParameterVO vo = null;
			while (rs.next()) {
				vo = new ParameterVO();
				vo.setId(rs.getString("ID"));
				vo.setRefId(rs.getString("REF_ID"));
				vo.setParaname(rs.getString("PARANAME"));
				vo.setParavalue(rs.getString("PARAVALUE"));
				vo.setCnname(rs.getString("CNNAME"));
				vo.setOptionName(rs.getString("OPTIONTEXT"));
				vo.setOptionValue(rs.getString("OPTIONVALUE"));
				templist.add(vo);
			}
			return templist;
		} catch (SQLException e) {
			log.error("查询参数列表时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E050002, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查询参数列表,关闭结果集时出现异常");
					throw new BaseException(ErrorCodeConfig.E050002, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查询参数列表,关闭statement时出现异常");
					throw new BaseException(ErrorCodeConfig.E050002, e);
				}
			}
		}
	}

	/**
	 * Always returns null, whatever the argument.
	 */
	public Object findVo(Object obj) throws BaseException {
		return null;
	}

	/**
	 * Same pattern as add, but with the SQL text from getUpdateSql.
	 */
	public void save(Object obj) throws BaseException {
		String sql = findsql.getUpdateSql(obj);
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("修改参数信息 sql ").append(sql).toString());
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("修改参数信息 sql异常");
			throw new BaseException();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("修改参数信息 ,关闭statement异常");
					throw new BaseException();
				}
			}
		}
	}

	/**
	 * Keeps list order, so adapters with IDs "a1" and "a2" give {"a1", "a2"}. An empty list gives
	 * a zero-length array.
	 */
	public String[] getAdapterIDFromList(List list) {

		String[] key = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			AdapterVO avo = (AdapterVO) list.get(i);
			key[i] = avo.getID();
		}
		return key;
	}
}
