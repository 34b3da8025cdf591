/*
 * Stores adapter records in a relational database. Each operation takes its statement text from
 * the shared IAdapterSql object, runs it on the connection handed out by ConnectionDistribute, and
 * maps rows to AdapterVO objects. add, save, isExits and batchDel go through the private execute
 * helper, which binds every value as a string in array order. find and findVo run SQL with no
 * bound parameters and read the ID, ADAPTER_NAME, DS_TYPE, IMPL_CLASS and DESCRIPTION columns
 * themselves. SQLExceptions from preparing, running or closing statements are rethrown as
 * BaseException E050002.
 */
package base.resource.service.adapter;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.adapter.sql.AdapterSqlFactory;
import base.resource.service.adapter.sql.interfaces.IAdapterSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.adapter.vo.AdapterVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes adapter records through SQL supplied by AdapterSqlFactory. del is not offered
 * (batchDel deletes).
 */
public class AdapterDB2Service implements IAdapterService{
	private static Log log = LogFactory.getLog(AdapterDB2Service.class);

	/**
	 * Resolved once when the class loads, so every instance uses the same IAdapterSql object the
	 * factory returned at that time.
	 */
	private static IAdapterSql findsql = AdapterSqlFactory.getInstance().getSql();
	
	/**
	 * Holds the request's connection from the most recent call on this instance. No method closes
	 * it; only the result set and statement are released.
	 */
	Connection con = null;

	/**
	 * 执行带参数的SQL：更新时返回影响的行数，查询时返回1（有记录）或0
	 */
	private int execute(String sql, String[] values, boolean query) throws BaseException {
		// The guard skips building the log string when debug output is off.
		if(log.isDebugEnabled()){
			log.debug(new StringBuffer("适配器sql  ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			st = con.prepareStatement(sql);
			// JDBC parameter indexes start at 1, so values[0] binds to the first placeholder;
			// every placeholder in sql needs a value here.
			for(int i=0;i<values.length;i++){
				st.setString(i+1, values[i]);
			}
			if(!query){
				return st.executeUpdate();
			}
			rs = st.executeQuery();
			// Only the first row is examined, so a query matching three rows still yields 1.
			return rs.next() ? 1 : 0;
		}catch(SQLException e){
			log.error("操作适配器时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E050002,e);
		}finally{
			try{
				// Runs on every path, including after the returns above; for updates rs is still
				// null when passed here.
				DBUtil.closeDBObject(rs, st);
			}catch(SQLException e){
				log.error("操作适配器时,关闭数据库资源出现异常");
				throw new BaseException(ErrorCodeConfig.E050002,e);
			}
		}
	}

	/**
	 * 添加adaptervo对象
	 */
	public void add(Object obj) throws BaseException {
		AdapterVO vo = (AdapterVO)obj;
		// Values are bound in this order: id, name, description, data source type, implementation
		// class. The insert SQL's placeholders must follow the same order.
		execute(findsql.getInsertSql(), new String[]{vo.getID(), vo.getAdapterName(),
				vo.getDescription(), vo.getDsType(), vo.getImplCalss()}, false);
	}
	/**
	 * 判断是否存在
	 */
	public boolean isExits(String Adapter_name) throws BaseException {
		// A result of 1 from execute means at least one row matched the name.
		return execute(findsql.getCheckExistSql(), new String[]{Adapter_name}, true) > 0;
	}
	/**
	 * 批量删除
	 */
	public boolean batchDel(String[] key) throws BaseException {
		// The delete SQL is requested with key.length placeholders so each id binds to one. The
		// affected row count is discarded, and true is returned whenever execute does not throw.
		execute(findsql.getBatchDelSql(key.length), key, false);
		return true;
	}
	
	public void createXmlFile()throws BaseException {

	}
	
	/**
	 * 删除
	 */
	public boolean del(Object obj) throws BaseException {
		return false;
	}
	
	
	/**
	 * 根据条件，查找
	 */
	public List find(Object obj) throws BaseException {
		List list = new ArrayList();
		// getSearchSql builds the complete statement from obj, so nothing is bound before the
		// query runs.
		String sql = findsql.getSearchSql(obj);
		if(log.isDebugEnabled()){
			log.debug(new StringBuffer("查找适配器列表sql  ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// Each row becomes a new AdapterVO; an empty result gives an empty list.
			while(rs.next()){
				AdapterVO vo = new AdapterVO();
				vo.setID(rs.getString("ID"));
				vo.setAdapterName(rs.getString("ADAPTER_NAME"));
				vo.setDsType(rs.getString("DS_TYPE"));
				vo.setImplCalss(rs.getString("IMPL_CLASS"));
				vo.setDescription(rs.getString("DESCRIPTION"));
				list.add(vo);
			}
		}catch(SQLException e){
			log.error("获取适配器列表时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E050002,e);
		}finally{
			// The result set is closed before its statement, and a failure closing either is
			// rethrown as E050002.
			if(rs!=null){
				try{
					rs.close();
				}catch(SQLException e){
					log.error("获取适配器列表时,关闭结果集出现异常");
					throw new BaseException(ErrorCodeConfig.E050002,e);
				}
			}if(st!=null){
				try{
					st.close();
				}catch(SQLException e){
					log.error("获取适配器列表时,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E050002,e);
				}
			}
		}
		return list;
	}
	
	public Object findVo(Object obj) throws BaseException {
		AdapterVO vo = new AdapterVO();
		String sql = findsql.getDetailSql(obj);
		if(log.isDebugEnabled()){
			log.debug(new StringBuffer(" 查找具体适配器sql  ").append(sql).toString());
		}
		// Adapter.getInstance also looks adapters up outside requests: then with an own connection
		con = ConnectionDistribute.getConnection();
		// own records whether the connection was opened here, so the finally block closes only
		// that one and leaves a request's connection open.
		boolean own = con == null;
		if (own)
			con = DBUtil.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			// Every row overwrites the same vo, so with several rows the last one wins. With no
			// rows, an empty AdapterVO is returned rather than null.
			while(rs.next()){
				vo.setID(rs.getString("ID"));
				vo.setAdapterName(rs.getString("ADAPTER_NAME"));
				vo.setDescription(rs.getString("DESCRIPTION"));
				vo.setDsType(rs.getString("DS_TYPE"));
				vo.setImplCalss(rs.getString("IMPL_CLASS"));
			}
		}catch(SQLException e){
			log.error("查找具体适配器时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E050002,e);
		}finally{
			if(rs!=null){
				try{
					rs.close();
				}catch(SQLException e){
					log.error("查找具体适配器时,关闭结果集出现异常");
					throw new BaseException(ErrorCodeConfig.E050002,e);
				}
			}if(st!=null){
				try{
					st.close();
				}catch(SQLException e){
					log.error("查找具体适配器时,关闭statement出现异常");
					throw new BaseException(ErrorCodeConfig.E050002,e);
				}
			}
			if(own){
				try{
					// A failure closing the owned connection is only logged, so a lookup that
					// already succeeded still returns its result.
					DBUtil.closeConnection();
				}catch(SQLException e){
					log.error("查找具体适配器时,关闭connection出现异常");
				}
			}
		}
		return vo;
	}
	/**
	 * 保存
	 */
	public void save(Object obj) throws BaseException {
		AdapterVO vo = (AdapterVO)obj;
		// The id is bound last, after the four updated fields, so the update SQL's id placeholder
		// must be its final one.
		execute(findsql.getUpdateSql(), new String[]{vo.getAdapterName(), vo.getDescription(),
				vo.getDsType(), vo.getImplCalss(), vo.getID()}, false);
	}

}
