/*
 * Runs queries and updates on job records over JDBC and maps their rows into JobVo objects. Each
 * method asks the shared IJobSql from JobSqlFactory for a SQL string, logs it at debug level, and
 * takes the current connection from ConnectionDistribute. It then prepares and runs that string,
 * closes the result set and statement in finally, and turns any SQLException into a BaseException
 * with an error code. Only findJobList can fall back to DBUtil, and it is the only method that
 * closes a connection, and only one it opened. Text date columns become Calendars through
 * getCalendar.
 */
package base.resource.service.job;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.sql.JobSqlFactory;
import base.resource.service.job.sql.interfaces.IJobSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.job.vo.JobVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  对工作的增删改查例子
 *
 */
public class JobDB2Service implements IJobService {
	/**
	 * The logger is keyed to JobSqlFactory's class, so messages from this service appear under
	 * that logger's category.
	 */
	private static Log log = LogFactory.getLog(base.resource.service.job.sql.JobSqlFactory.class);
	/**
	 * Built once when the class loads and shared by all instances. Its SQL text is run as
	 * returned, with no parameters bound afterwards.
	 */
	private static IJobSql findsql = JobSqlFactory.getInstance().getSql();
	/**
	 * Holds the connection of the most recent call on this instance. Every method reassigns it
	 * before use.
	 */
	private Connection con = null;


	/*
	 * 用来获取工作列表
	 */
	public List findJobList(
			String catalog,
			String job_name,
			String group_id,
			String job_type)
		throws BaseException {
		List list = new ArrayList();
		String sql = findsql.getSearchSql(catalog, job_name, group_id, job_type);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("the sql is:").append(sql).toString());
		}
		// The request's connection when there is one (it sees this request's uncommitted rows);
		// engine threads have none and get their own from DBUtil, closed below.
		con = ConnectionDistribute.getConnection();
		// Records whether this call opened the connection itself. Only then does the finally block
		// close it.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		log.debug(new StringBuffer("test").append(con == null).toString());
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// Builds one JobVo per row, kept in the order the query returns them.
			while (rs.next()) {
				JobVo vo = new JobVo();
		

				vo.setId(rs.getString("ID"));
				vo.setJob_name(rs.getString("JOB_NAME"));
				vo.setDescription(rs.getString("DESCRIPTION"));
				vo.setGroup_id(rs.getString("GROUP_ID"));
				vo.setJob_type(rs.getString("JOB_TYPE"));
				vo.setRespone_type(rs.getString("RESPONE_TYPE"));
				vo.setCheck_type(rs.getString("CHECK_TYPE"));
				vo.setSource_resid(rs.getString("SOURCE_RESID"));

				vo.setDest_resid(rs.getString("DEST_RESID"));

				vo.setProcess_resid(rs.getString("PROCESS_RESID"));

				vo.setTkn_list(rs.getString("TKN_LIST"));

				// For a SQL NULL, JDBC getInt returns 0, so missing numeric columns show up as 0,
				// not null.
				vo.setTkn_max_usetime(rs.getInt("TKN_MAX_USETIME"));

				vo.setMax_wtime(rs.getInt("MAX_WTIME"));

				vo.setJob_priority(rs.getInt("JOB_PRIORITY"));

				vo.setInvoke_name(rs.getString("INVOKE_NAME"));

				vo.setInvoke_method(rs.getString("INVOKE_METHOD"));

				vo.setInvoke_param(rs.getString("INVOKE_PARAM"));

				vo.setDest_table(rs.getString("DEST_TABLE"));

				vo.setSql_stmt(rs.getString("SQL_STMT"));

				vo.setForcast_time(rs.getInt("FORCAST_TIME"));

				vo.setStatus(rs.getString("STATUS"));

				// Dates are read as text and parsed by getCalendar.
				vo.setCreatetime(getCalendar(rs.getString("CREATETIME")));

				vo.setCreator(rs.getString("CREATOR"));

				vo.setModifytime(getCalendar(rs.getString("MODIFYTIME")));

				vo.setModifier(rs.getString("MODIFIER"));

				vo.setJob_catalog(rs.getString("JOB_CATALOG"));

				list.add(vo);
			}

		} catch (SQLException e) {

			log.error("获取工作列表时出现sql异常");

			throw new BaseException(ErrorCodeConfig.E060004, e);

		} finally {

			// Closes the result set, then the statement, then the connection this call owns, the
			// reverse of the order they were opened.
			if (rs != null) {

				try {

					rs.close();

				} catch (SQLException e1) {
					log.error("查询工作列表，关闭结果集出现异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

			if (st != null) {

				try {

					st.close();

				} catch (SQLException e1) {
					log.error("查询工作列表，关闭statement出现异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

			// A connection from ConnectionDistribute is left open, because the request that
			// supplied it still uses it.
			if (own) {

				try {

					DBUtil.closeConnection();

				} catch (SQLException e1) {
					log.error("查询工作列表，关闭connection出现异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

		}
		log.debug(new StringBuffer("list size").append(list.size()).toString());
		return list;
	}

	/*
	 * 在向工作表中添加数据前验证是否存在和要插入工作名相同的工作
	 */

	public boolean isExits(String job_name) throws BaseException {

		boolean tag = false;

		// Only the job name goes to the builder.
		String sql = findsql.getCheckExistForInsert(job_name);

		if (log.isDebugEnabled()) {

			log.debug(new StringBuffer("检验是否存在同名工作（添加）sql ").append(sql).toString());

		}

		con = ConnectionDistribute.getConnection();

		PreparedStatement st = null;

		ResultSet rs = null;

		try {

			st = con.prepareStatement(sql);

			rs = st.executeQuery();

			// One row is enough to report a clash. An empty result returns false.
			if (rs.next()) {

				tag = true;

			}

		} catch (SQLException e) {

			tag = true;
			log.error("检验是否存在同名工作（添加）sql 异常");

			throw new BaseException(ErrorCodeConfig.E020004, e);

		} finally {

			if (rs != null) {

				try {

					rs.close();

				} catch (SQLException e1) {

					log.error("检验是否存在同名工作（添加）,关闭结果集出现异常");

					throw new BaseException(ErrorCodeConfig.E020004, e1);
				}

			}

			if (st != null) {

				try {

					st.close();

				} catch (SQLException e1) {
					log.error("检验是否存在同名工作（添加）,关闭statement出现异常");

					throw new BaseException(ErrorCodeConfig.E020004, e1);
				}

			}

		}

		return tag;

	}

	/*
	 * 在更新工作信息前判断要更新的工作名称是否已经存在
	 */
	public boolean isExits2(JobVo jobvo) throws BaseException

	{
		boolean tag = false;

		// The builder receives the whole JobVo, not just the name.
		String sql = findsql.getCheckExistForUpdate(jobvo);

		if (log.isDebugEnabled()) {

			log.debug(new StringBuffer("检验是否存在同名工作（修改）sql ").append(sql).toString());

		}

		con = ConnectionDistribute.getConnection();

		PreparedStatement st = null;

		ResultSet rs = null;

		try {

			st = con.prepareStatement(sql);

			rs = st.executeQuery();

			if (rs.next()) {

				tag = true;

			}

		} catch (SQLException e) {

			tag = true;
			log.error("检验是否存在同名工作（修改）sql 异常");

			throw new BaseException(ErrorCodeConfig.E020004, e);

		} finally {

			if (rs != null) {

				try {

					rs.close();

				} catch (SQLException e1) {

					log.error("检验是否存在同名工作（修改）,关闭结果集出现异常");

					throw new BaseException(ErrorCodeConfig.E020004, e1);
				}

			}

			if (st != null) {

				try {

					st.close();

				} catch (SQLException e1) {
					log.error("检验是否存在同名工作（修改）,关闭statement出现异常");

					throw new BaseException(ErrorCodeConfig.E020004, e1);
				}

			}

		}

		return tag;

	}

	/*
	 * 插入工作
	 */
	public void add(Object obj) throws BaseException

	{

		// The statement runs on the request's connection. This method neither commits nor closes
		// it, so whether the insert is kept depends on that connection's owner.
		String sql = findsql.getInsertSql(obj);
		if (log.isDebugEnabled()) {

			log.debug(new StringBuffer("添加工作sql  ").append(sql).toString());
		}

		con = ConnectionDistribute.getConnection();

		PreparedStatement st = null;
		try {

			st = con.prepareStatement(sql);

			st.executeUpdate();

		} catch (SQLException e) {

			log.error("添加工作出现sql异常");

			throw new BaseException(ErrorCodeConfig.E060004, e);

		} finally {

			if (st != null) {

				try {

					st.close();

				} catch (SQLException e1) {
					log.error("添加工作,关闭statement出现异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

		}

	}

	/*
	 * 批量删除
	 */
	public boolean batchDel(String[] key) throws BaseException {

		// Stays true unless the catch block runs, and that block always throws. Any normal return
		// is therefore true.
		boolean tag = true;

		String sql = findsql.getBatchDelSql(key);

		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("批量删除工作 sql").append(sql).toString());
		}

		con = ConnectionDistribute.getConnection();

		PreparedStatement st = null;

		try {

			st = con.prepareStatement(sql);

			// One statement covers all the keys. The update count is not checked, so zero matched
			// rows still counts as success.
			st.executeUpdate();

		} catch (SQLException e) {
			tag = false;
			log.error("批量删除工作出现sql异常");

			throw new BaseException(ErrorCodeConfig.E060004, e);

		} finally {

			if (st != null) {

				try {

					st.close();

				} catch (SQLException e1) {
					log.error("批量删除工作,关闭statement出现异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

		}

		return tag;

	}

	/**
	 * Returns false without touching the database.
	 */
	public boolean del(Object obj) throws BaseException {
		return false;
	}
	/**
	 * 修改工作信息
	 */
	public void save(Object obj) throws BaseException {

		// The update runs on the request's connection and is not committed here.
		String sql = findsql.getUpdateSql(obj);

		if (log.isDebugEnabled()) {

			log.debug(new StringBuffer("修改工作信息sql   ").append(sql).toString());

		}

		con = ConnectionDistribute.getConnection();

		PreparedStatement st = null;

		try {

			st = con.prepareStatement(sql);

			st.executeUpdate();

		} catch (SQLException e) {

			log.error("修改工作信息sql异常");

			throw new BaseException(ErrorCodeConfig.E060004, e);

		} finally {

			if (st != null) {

				try {

					st.close();

				} catch (SQLException e1) {
					log.error("修改工作信息,关闭statement异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

		}

	}

	/**
	 * Returns null without running a query.
	 */
	public List find(Object obj) throws BaseException {
		return null;
	}
	/**
	 * 获取工作信息
	 */
	public Object findVo(Object obj) throws BaseException {

		// Created before the query, so a key with no matching row yields an empty JobVo, not null.
		JobVo vo = new JobVo();

		String sql = findsql.getDetailSql(obj);

		if (log.isDebugEnabled()) {

			log.debug(new StringBuffer(" 获取工作信息sql ").append(sql).toString());

		}

		con = ConnectionDistribute.getConnection();

		PreparedStatement st = null;

		ResultSet rs = null;

		try {

			st = con.prepareStatement(sql);

			rs = st.executeQuery();

			// Each row overwrites the same object. If the query returns several rows, the last one
			// wins.
			while (rs.next()) {

				vo.setId(rs.getString("ID"));

				vo.setJob_name(rs.getString("JOB_NAME"));

				vo.setDescription(rs.getString("DESCRIPTION"));

				vo.setGroup_id(rs.getString("GROUP_ID"));

				vo.setJob_type(rs.getString("JOB_TYPE"));

				vo.setRespone_type(rs.getString("RESPONE_TYPE"));

				vo.setCheck_type(rs.getString("CHECK_TYPE"));

				vo.setSource_resid(rs.getString("SOURCE_RESID"));

				vo.setDest_resid(rs.getString("DEST_RESID"));

				vo.setProcess_resid(rs.getString("PROCESS_RESID"));

				vo.setTkn_list(rs.getString("TKN_LIST"));

				vo.setTkn_max_usetime(rs.getInt("TKN_MAX_USETIME"));

				vo.setMax_wtime(rs.getInt("MAX_WTIME"));

				vo.setJob_priority(rs.getInt("JOB_PRIORITY"));

				vo.setInvoke_name(rs.getString("INVOKE_NAME"));

				vo.setInvoke_method(rs.getString("INVOKE_METHOD"));

				vo.setInvoke_param(rs.getString("INVOKE_PARAM"));

				vo.setDest_table(rs.getString("DEST_TABLE"));

				// A null SQL_STMT becomes an empty string here, while findJobList keeps it as
				// null.
				vo.setSql_stmt(rs.getString("SQL_STMT") == null ? "" : rs.getString("SQL_STMT"));

				vo.setForcast_time(rs.getInt("FORCAST_TIME"));

				vo.setStatus(rs.getString("STATUS"));

				vo.setCreatetime(getCalendar(rs.getString("CREATETIME")));

				vo.setCreator(rs.getString("CREATOR"));

				vo.setModifytime(getCalendar(rs.getString("MODIFYTIME")));

				vo.setModifier(rs.getString("MODIFIER"));

				vo.setJob_catalog(rs.getString("JOB_CATALOG"));

			}

		} catch (SQLException e) {

			log.error("获取工作信息出现sql异常");

			throw new BaseException(ErrorCodeConfig.E060004, e);

		} finally {

			if (rs != null) {

				try {

					rs.close();

				} catch (SQLException e1) {
					log.error("获取工作信息,关闭结果集出现异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

			if (st != null) {

				try {

					st.close();

				} catch (SQLException e1) {
					log.error("获取工作信息,关闭statement出现异常");

					throw new BaseException(ErrorCodeConfig.E060004, e1);
				}

			}

		}

		return vo;

	}

	/**
	 * Does nothing.
	 */
	public void createXmlFile() throws BaseException {

	}

	/**
	 * Turns a yyyy-MM-dd text into a Calendar. SimpleDateFormat.parse(String) reads from the start
	 * and ignores trailing text, so a value with a time part after the date gives midnight of that
	 * day.
	 */
	public Calendar getCalendar(String date) {

		if (date == null) {

			// A null becomes an empty string, which fails to parse. The error is logged and the
			// Calendar keeps the current time.
			date = "";

		}

		Calendar cal = new GregorianCalendar();

		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe to share.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date tempdate = null;

		try {

			tempdate = sdf.parse(date);

		} catch (ParseException e) {

			log.error("转换时间时出现异常");

		}

		// 解析失败时保留当前时间
		if (tempdate != null) {

			cal.setTime(tempdate);

		}

		return cal;

	}

}
