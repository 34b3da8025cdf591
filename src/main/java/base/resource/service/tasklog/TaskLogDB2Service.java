/*
 * Reads and writes task run logs in a DB2 database, extending TaskLogService. The SQL text comes
 * from an ITaskLogSql builder chosen once in the static block, and the log list is paged through a
 * shared IPageQuery. Each method builds its statement, prepares it with no bound parameters and
 * closes its resources in finally blocks. Writes hold TaskLogService.synLock, so inserts and
 * updates from any instance run one at a time. find, findVo, save and add all reassign the con
 * field, while getTaskLogList keeps its connection in a local.
 */
package base.resource.service.tasklog;

import base.common.filter.ConnectionDistribute;
import base.common.page.IPageQuery;
import base.common.page.Page;
import base.common.page.PageQueryFactory;
import base.common.util.DBUtil;
import base.resource.service.tasklog.sql.TaskLogSqlFactory;
import base.resource.service.tasklog.sql.interfaces.ITaskLogSql;
import base.task.base.exception.BaseException;
import base.task.monitor.log.vo.TaskLogVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskLogDB2Service extends TaskLogService {
	 private static Log log = LogFactory.getLog(TaskLogDB2Service.class.getName());

	 private static ITaskLogSql findsql=null;

	 private static IPageQuery pagequery = null;

	 // 数据库连接对象
	 private Connection con = null;

	 static{
		// Runs once, when the class loads, so every instance shares the same SQL builder and page
		// query for the configured database type.
		findsql = TaskLogSqlFactory.getInstance().getSql();
		pagequery = PageQueryFactory.getInstance().getPageQuery();
	 }

	/**
     * 查找任务日志列表
     */
	 public List find(Object obj) throws BaseException{
		 List list = new ArrayList();
		 String sql = findsql.getSearchSql(obj);
		 if (log.isDebugEnabled()) {
				  log.debug(new StringBuffer().append("查找任务日志列表 sql  ").append(sql).toString());
		  }
		 // This connection comes from DBUtil and is closed in the inner finally below, unlike the
		 // one used by findVo.
		 con = DBUtil.getConnection();
		 PreparedStatement st = null;
		 ResultSet rs = null;
		 try {
			 st = con.prepareStatement(sql);
			 rs = st.executeQuery();
			 while(rs.next()){
				 TaskLogVO vo = new TaskLogVO();
				 vo.setID(rs.getString("ID"));
				 vo.setTASK_ID(rs.getString("TASK_ID"));
				 vo.setSTART_TIME(rs.getString("START_TIME"));
				 vo.setEND_TIME(rs.getString("END_TIME"));
				 vo.setRUN_STATE(rs.getString("RUN_STATE"));
				 vo.setCURR_JOB_ID(rs.getString("CURR_JOB_ID"));
				 vo.setRUN_MSG(rs.getString("RUN_MSG"));
				 list.add(vo);
			 }
		 }catch (SQLException e){
			 log.error("查找任务日志列表 sql异常");
			 // Callers see only a bare BaseException; the SQLException itself is neither logged
			 // nor attached.
			 throw new BaseException();
		 }finally{
			 // The outer try/finally ensures the connection close is still attempted when closing
			 // the result set or statement throws.
			 try{
			 if(rs != null){
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查找任务日志列表,关闭结果集异常");
					throw new BaseException();
				}
			}
			if(st != null){
				try {
					st.close();
				} catch (SQLException e) {
					 log.error("查找任务日志列表,关闭statement异常");
					 throw new BaseException();
				}
			}
			 }finally{
			if(con != null){
				try {
					con.close();
				} catch (SQLException e) {
					log.error("查找任务日志列表,关闭connection异常");
					throw new BaseException();
				}
			}
			 }
		 }
		 return list;
	 }

	 /**
	  * Returns an empty TaskLogVO when no row matches; when several rows match, each pass
	  * overwrites the fields, so the last row wins.
	  */
	 public Object findVo(Object obj) throws BaseException{
		 TaskLogVO vo = new TaskLogVO();
		 String sql = findsql.getTaskLogDetail(obj);
		 if (log.isDebugEnabled()) {			// 记录调试日志
				  log.debug(new StringBuffer().append("获取任务日志详细信息 sql  ").append(sql).toString());
		  }
		 // Taken from ConnectionDistribute, not DBUtil; the finally block here closes only the
		 // result set and statement, not this connection.
		 con = ConnectionDistribute.getConnection();
		 PreparedStatement st = null;
		 ResultSet rs = null;
		 try{
			 st = con.prepareStatement(sql);
			 rs = st.executeQuery();
			 while(rs.next()){
					vo.setID(rs.getString("ID"));
					vo.setCURR_JOB_ID(rs.getString("CURR_JOB_ID"));
					vo.setTASK_ID(rs.getString("TASK_ID"));
					vo.setSTART_TIME(rs.getString("START_TIME"));
					vo.setEND_TIME(rs.getString("END_TIME"));
					vo.setRUN_MSG(rs.getString("RUN_MSG"));
					vo.setRUN_STATE(rs.getString("RUN_STATE"));
			 }
		 }catch(SQLException e){
			 log.error("获取任务日志详细信息 sql异常");
			 throw new BaseException();
		 }finally{
			 if(rs != null){
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("获取任务日志详细信息,关闭结果集异常");
					throw new BaseException();
				}
			}
			if(st != null){
				try {
					st.close();
				} catch (SQLException e) {
					 log.error("获取任务日志详细信息,关闭statement异常");
					 throw new BaseException();
				}
			}
		 }
		 return vo;
	 }

	 public void save(Object obj) throws BaseException{
		 // The lock is static in TaskLogService, so save and add calls from every instance run one
		 // at a time.
		 synchronized(TaskLogService.synLock){
			 String sql = findsql.getUpdateSql(obj);

			 if (log.isDebugEnabled()) {//记录调试日志
				 log.debug(new StringBuffer().append("修改任务日志sql        ").append(sql).toString());
			 }

			 con = DBUtil.getConnection();

			 PreparedStatement st = null;

            try {
				st = con.prepareStatement(sql);
				st.executeUpdate();
			} catch (SQLException e) {
				log.error("修改任务日志sql出现异常");
				throw new BaseException();
			}finally{
				if(st != null){
					try {
						st.close();
					} catch (SQLException e) {
						log.error("修改任务日志,关闭statement出现异常");
						throw new BaseException();
					}
				}
				if(con != null){
					try {
						// The connection is released through DBUtil.closeConnection rather than
						// con.close.
						DBUtil.closeConnection();
					} catch (SQLException e) {
						log.error("修改任务日志，关闭connection出现异常");
						throw new BaseException();
					}
				}
			}
		 }
	}

	 public void add(Object obj) throws BaseException{
		 synchronized(TaskLogService.synLock){
			 // Same steps as save, but with the insert statement from getInsertLog.
			 String sql = findsql.getInsertLog(obj);

			 if (log.isDebugEnabled()) {//记录调试日志
				 log.debug(new StringBuffer().append("添加任务日志sql        ").append(sql).toString());
			 }

			 con = DBUtil.getConnection();

			 PreparedStatement st = null;

            try {
				st = con.prepareStatement(sql);
				st.executeUpdate();
			} catch (SQLException e) {
				log.error("添加任务日志sql出现异常");
				throw new BaseException();
			}finally{
				if(st != null){
					try {
						st.close();
					} catch (SQLException e) {
						log.error("添加任务日志,关闭statement出现异常");
						throw new BaseException();
					}
				}
				if(con != null){
					try {
						DBUtil.closeConnection();
					} catch (SQLException e) {
						log.error("添加任务日志，关闭connection出现异常");
						throw new BaseException();
					}
				}
			}
		 }
	 }

	 /**
	  * Does nothing in this class; there is no file to write for database storage.
	  */
	 public void createXmlFile() throws BaseException{

	 }

	 public Page getTaskLogList(String taskname,String time1,String time2,String result,int pageNO){
		 Page page = null;
		 List list = new ArrayList();
		 String sql = findsql.getTaskLogList(taskname, time1, time2, result);
		 Connection conn = ConnectionDistribute.getConnection();
		 PreparedStatement st = null;
		 ResultSet rs = null;
		 try{
			  // The page query takes the base SQL and the page number and returns a Page whose
			  // getSql holds the statement for just that page, which is what is run below.
			  page = pagequery.query(sql, pageNO);
			  String sqlp = page.getSql();
			  st = conn.prepareStatement(sqlp);
			  rs = st.executeQuery();
              while(rs.next()){
            	  String id = rs.getString("ID");
            	  String tname = rs.getString("TASK_NAME");
            	  String start = rs.getString("START_TIME");
            	  String end = rs.getString("END_TIME");
            	  String runstate = rs.getString("RUN_STATE");
            	  String msg = rs.getString("RUN_MSG");
            	  // Only the task name, times, state, message and id are filled; TASK_ID and
            	  // CURR_JOB_ID stay unset in these list rows.
            	  TaskLogVO vo = new TaskLogVO();
            	  vo.setTaskname(tname);
            	  vo.setSTART_TIME(start);
            	  vo.setEND_TIME(end);
            	  vo.setRUN_STATE(runstate);
            	  vo.setRUN_MSG(msg);
            	  vo.setID(id);
            	  list.add(vo);
              }
		 }catch(SQLException e){
			 // A failure is logged and swallowed, so the caller still gets the page, with whatever
			 // rows were read before the error.
			 if (log.isErrorEnabled()) {
					log.error("获取任务日志列表", e);
				 }
		 }finally{
			 try {
					// Closes only the result set and statement; conn from ConnectionDistribute is
					// not closed here.
					DBUtil.closeDBObject(rs, st);
				} catch (SQLException e) {
					 if (log.isErrorEnabled()) {
							log.error("关闭数据库资源异常", e);
						 }
				}
		 }
		 page.setDataList(list);
		 return page;
	 }
}
