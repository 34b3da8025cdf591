/*
 * Reads and writes job-log rows on DB2 using SQL strings from the IJobLogSql that JobLogSqlFactory
 * chooses, and maps result rows into JobLogVO objects. The writes (add, save) and the single-row
 * read (findVo) open their own DBUtil connection and close it afterwards; add and save also run
 * under the inherited synLock. The list queries (find, findByTASK_LOG, findJobLogList) take a
 * connection from ConnectionDistribute and close only their result set and statement. find and
 * findByTASK_LOG also store that connection in the con field. Query and update failures surface as
 * BaseException, except in findJobLogList, which throws RuntimeException.
 */
package base.resource.service.joblog;

import base.common.filter.ConnectionDistribute;
import base.common.page.IPageQuery;
import base.common.page.Page;
import base.common.page.PageQueryFactory;
import base.common.util.DBUtil;
import base.resource.service.joblog.sql.JobLogSqlFactory;
import base.resource.service.joblog.sql.interfaces.IJobLogSql;
import base.task.base.exception.BaseException;
import base.task.monitor.log.vo.JobLogVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Inherits synLock and the remaining job-log operations from JobLogService; this class supplies
 * the DB2 connection handling.
 */
public class JobLogDB2Service extends JobLogService
{
    private static Log log = LogFactory.getLog(JobLogDB2Service.class
                    .getName());

    /**
     * The SQL builder and the page helper are created once, when the class loads, and every
     * instance shares them.
     */
    private static IJobLogSql findsql = JobLogSqlFactory.getInstance().getSql();
    
    private static IPageQuery pagequery = PageQueryFactory.getInstance().getPageQuery();
    
    /**
     * Holds the ConnectionDistribute connection last taken by find or findByTASK_LOG. It is
     * reassigned on each such call, and nothing in this class closes it.
     */
    private Connection con = null;
  
    public JobLogDB2Service() 
    {
        
    }

    /**
     * Builds the insert from the VO through IJobLogSql and executes it as a plain statement
     * without bound parameters.
     */
    public void add(Object obj) throws BaseException
    {
        // Holding synLock serializes add and save for every caller that shares the same lock
        // object.
        synchronized (synLock)
        {
            String sql = findsql.getInsertSql(obj);
            if (log.isDebugEnabled())
            {
                log.debug(new StringBuffer("添加工作日志sql      ").append(sql).toString());
            }
    
            // Opens a new connection per call and closes it in the finally block below, so no
            // connection outlives the write.
            Connection conn = DBUtil.getConnection();
            PreparedStatement st = null;
            try
            {
                st = conn.prepareStatement(sql);
                st.executeUpdate();
            }
            catch (SQLException e)
            {
                log.error("添加工作日志出现sql异常");
                throw new BaseException();
            }
            finally
            {
                // The nested try/finally makes the connection close run even when closing the
                // statement throws.
                try
                {
                if (st != null)
                {
                    try
                    {
                        st.close();
                    }
                    catch (SQLException e)
                    {
                        log.error("添加工作日志,关闭statement出现异常");
                        throw new BaseException();
                    }
                }
                }
                finally
                {
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (SQLException e)
                    {
                        log.error("添加工作日志,关闭connection出现异常");
                        throw new BaseException();
                    }
                }
                }
            }
        }
    }

    /**
     * Fetches the job-log rows selected by the task-log SQL built from searchVO and maps eight
     * columns per row; when nothing matches, the list comes back empty.
     */
    public List findByTASK_LOG(JobLogVO searchVO) throws BaseException
    {
        List list = new ArrayList();
        String sql = findsql.getSearchByTaskLogSql(searchVO);
        
        con = ConnectionDistribute.getConnection();

        PreparedStatement st = null;
        ResultSet rs = null;
        try
        {
            st = con.prepareStatement(sql);
            rs = st.executeQuery();
            // Each row becomes a new JobLogVO, with all eight columns read as strings.
            while (rs.next())
            {
                JobLogVO vo = new JobLogVO();
                vo.setID(rs.getString("ID"));
                vo.setTASK_LOG(rs.getString("TASK_LOG"));
                vo.setJOB_ID(rs.getString("JOB_ID"));
                vo.setSTART_TIME(rs.getString("START_TIME"));
                vo.setEND_TIME(rs.getString("END_TIME"));
                vo.setRUN_STATE(rs.getString("RUN_STATE"));
                vo.setRESUME_KEYLIST(rs.getString("RESUME_KEYLIST"));
                vo.setRUN_MSG(rs.getString("RUN_MSG"));
                list.add(vo);
            }
            return list;
        }
        catch (SQLException e)
        {
            log.error("通过任务日志查找工作日志出现sql异常");
            throw new BaseException();
        }
        finally
        {

            // Closes the result set first, then the statement; a failure during either close is
            // rethrown as BaseException.
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    log.error("通过任务日志查找工作日志,关闭结果集出现异常");
                    throw new BaseException();
                }
            }

            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {
                    log.error("通过任务日志查找工作日志,关闭statement出现异常");
                    throw new BaseException();
                }
            }
        }

    }

    public boolean batchDel(String[] key) throws BaseException
    {
        return false;
    }

    public boolean del(Object obj) throws BaseException
    {
        return false;
    }

    /**
     * Uses the same row mapping as findByTASK_LOG, with the SQL built from obj by getSearchSql.
     */
    public List find(Object obj) throws BaseException
    {
        List list = new ArrayList();
        String sql = findsql.getSearchSql(obj);

        con = ConnectionDistribute.getConnection();

        PreparedStatement st = null;
        ResultSet rs = null;
        try
        {
            st = con.prepareStatement(sql);
            rs = st.executeQuery();
            while (rs.next())
            {
                JobLogVO vo = new JobLogVO();
                vo.setID(rs.getString("ID"));
                vo.setTASK_LOG(rs.getString("TASK_LOG"));
                vo.setJOB_ID(rs.getString("JOB_ID"));
                vo.setSTART_TIME(rs.getString("START_TIME"));
                vo.setEND_TIME(rs.getString("END_TIME"));
                vo.setRUN_STATE(rs.getString("RUN_STATE"));
                vo.setRESUME_KEYLIST(rs.getString("RESUME_KEYLIST"));
                vo.setRUN_MSG(rs.getString("RUN_MSG"));
                list.add(vo);
            }
            return list;
        }
        catch (SQLException e)
        {
            log.error("查找工作日志出现sql异常");
            throw new BaseException();
        }
        finally
        {

            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    log.error("查找工作日志,关闭结果集出现异常");
                    throw new BaseException();
                }
            }

            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {
                    log.error("查找工作日志,关闭statement出现异常");
                    throw new BaseException();
                }
            }
        }
    }

    /**
     * 按ID取一条作业日志，没有时返回空的VO。Runs on engine threads too, so it opens its own
     * connection, as add and save do.
     */
    public Object findVo(Object obj) throws BaseException
    {
        JobLogVO vo = new JobLogVO();
        Connection conn = DBUtil.getConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try
        {
            // The detail SQL has one placeholder, bound to the ID of the JobLogVO argument; the
            // cast fails for any other type.
            st = conn.prepareStatement(findsql.getDetailSql());
            st.setString(1, ((JobLogVO) obj).getID());
            rs = st.executeQuery();
            // Only the first row is read. With no row, the fresh VO comes back with its fields
            // unset.
            if (rs.next())
            {
                vo.setID(rs.getString("ID"));
                vo.setTASK_LOG(rs.getString("TASK_LOG"));
                vo.setJOB_ID(rs.getString("JOB_ID"));
                vo.setSTART_TIME(rs.getString("START_TIME"));
                vo.setEND_TIME(rs.getString("END_TIME"));
                vo.setRUN_STATE(rs.getString("RUN_STATE"));
                vo.setRESUME_KEYLIST(rs.getString("RESUME_KEYLIST"));
                vo.setRUN_MSG(rs.getString("RUN_MSG"));
            }
            return vo;
        }
        catch (SQLException e)
        {
            log.error("查找工作日志出现sql异常");
            throw new BaseException();
        }
        finally
        {
            // conn.close runs even if closing the result set or statement fails. Close errors are
            // only logged, so the VO found is still returned.
            try
            {
                try
                {
                    DBUtil.closeDBObject(rs, st);
                }
                finally
                {
                    conn.close();
                }
            }
            catch (SQLException e)
            {
                log.error("查找工作日志,关闭数据库资源出现异常");
            }
        }
    }

    /**
     * Follows the same pattern as add, running the update SQL from getUpdateSql under synLock.
     */
    public void save(Object obj) throws BaseException
    {
        synchronized (synLock)
        {
            String sql = findsql.getUpdateSql(obj);
    
            Connection conn = DBUtil.getConnection();
            PreparedStatement st = null;
            try
            {
                st = conn.prepareStatement(sql);
                st.executeUpdate();
            }
            catch (SQLException e)
            {
                log.error("更新工作日志出现sql异常");
                throw new BaseException();
            }
            finally
            {
                try
                {
                if (st != null)
                {
                    try
                    {
                        st.close();
                    }
                    catch (SQLException e)
                    {
                        log.error("更新工作日志,关闭statement出现异常");
                        throw new BaseException();
                    }
                }
                }
                finally
                {
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (SQLException e)
                    {
                        log.error("更新工作日志,关闭connection出现异常");
                        throw new BaseException();
                    }
                }
                }
            }
        }

    }

    public void createXmlFile() throws BaseException
    {
    }

    /**
     * Returns one page of job-log summary rows. pagequery.query wraps the filter SQL for page
     * pageNO, the paged SQL held by the Page is run, and the mapped rows are attached with
     * setDataList.
     */
    public Page findJobLogList(String jobName, String jobType, String TIME1,
                    String TIME2, String RUN_STATE, int pageNO)
    {
        Page page = null;
        List list = new ArrayList();
        String sql = findsql.getJobListSql(jobName, jobType, TIME1, TIME2, RUN_STATE);
        Connection conn = ConnectionDistribute.getConnection();
        PreparedStatement st = null;
        ResultSet rs = null;

        try
        {
        	// The page is built before the statement is prepared because the SQL that runs is the
        	// page's own, not the raw filter SQL.
        	page = pagequery.query(sql, pageNO);
            st = conn.prepareStatement(page.getSql());
            rs = st.executeQuery();

            while (rs.next())
            {
                // Only these six columns are read; ID, TASK_LOG, JOB_ID, RESUME_KEYLIST and
                // RUN_MSG stay unset on each VO.
                String jobname = rs.getString("JOB_NAME");
                String jobtype = rs.getString("JOB_TYPE");
                String taskname = rs.getString("TASK_NAME");
                String time1 = rs.getString("START_TIME");
                String time2 = rs.getString("END_TIME");
                String runstate = rs.getString("RUN_STATE");

                JobLogVO vo = new JobLogVO();
                vo.setJobname(jobname);
                vo.setJobtype(jobtype);
                vo.setTaskname(taskname);
                vo.setSTART_TIME(time1);
                vo.setEND_TIME(time2);
                vo.setRUN_STATE(runstate);

                list.add(vo);
            }
        }
        catch (SQLException e)
        {
            if (log.isErrorEnabled())
            {
                log.error("获取工作日志SQL异常", e);
            }
            // The RuntimeException keeps the SQLException as its cause.
            throw new RuntimeException("获取工作日志SQL异常", e);
        }
        finally
        {
            try
            {
                DBUtil.closeDBObject(rs, st);
            }
            catch (SQLException e)
            {
                if (log.isErrorEnabled())
                {
                    log.error("关闭数据库资源异常", e);
                }
            }
        }

        // The list is attached only after the loop completes, onto the Page object returned by
        // pagequery.query.
        page.setDataList(list);
        return page;
    }

}
