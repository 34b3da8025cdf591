/*
 * Reads data source types from a database, using SQL text from a builder that
 * DataSourceTypeSqlFactory supplies once when the class loads. Only find and findVo do work; the
 * write methods are empty or return false. Each of the two queries takes a connection from
 * ConnectionDistribute, keeps it in the instance field con, runs the built SQL, and maps the ID,
 * DS_TYPE_NAME and DESCRIPTION columns into DataSourceTypeVO objects. Any SQLException, including
 * one raised while closing, reaches the caller as a BaseException with code E050002.
 */
package base.resource.service.datasourcetype;

import base.common.filter.ConnectionDistribute;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.resource.service.datasourcetype.sql.DataSourceTypeSqlFactory;
import base.resource.service.datasourcetype.sql.interfaces.IDataSourceTypeSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据源类型查询
 *
 */
public class DataSourceTypeDB2Service implements IDataSourceTypeService{
    private static Log log = LogFactory.getLog(DataSourceTypeDB2Service.class.getName());
    
    /**
     * Replaced on every find or findVo call with the connection ConnectionDistribute hands out, so
     * the same instance shares it across calls.
     */
    private Connection con = null;
    
    private static IDataSourceTypeSql findsql = null;
    
    static{
        // Runs once at class initialisation; both query methods depend on this builder being set.
        findsql = DataSourceTypeSqlFactory.getInstance().getSql();
    }
    
    @Override
    public void createXmlFile() throws BaseException {
    }

    @Override
    public void add(Object obj) throws BaseException {
    }

    @Override
    public boolean batchDel(String[] key) throws BaseException {
        // Always false; nothing is deleted.
        return false;
    }

    @Override
    public boolean del(Object obj) throws BaseException {
        return false;
    }

    @Override
    public List find(Object obj) throws BaseException {
        List list = new ArrayList();
        String sql = findsql.getSearchSql(obj);
        if(log.isDebugEnabled()){
            log.debug(new StringBuffer("查询数据源类型sql：").append(sql).toString());
        }
        con = ConnectionDistribute.getConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            // No parameters are bound, so any values taken from obj must already be inside the SQL
            // text the builder produced.
            st = con.prepareStatement(sql);
            rs = st.executeQuery();
            while(rs.next()){
                DataSourceTypeVO vo = new DataSourceTypeVO();
                vo.setID(rs.getString("ID"));
                vo.setDsTypeName(rs.getString("DS_TYPE_NAME"));
                vo.setDESCRIPTION(rs.getString("DESCRIPTION"));
                list.add(vo);
            }
        } catch (SQLException e) {
            log.error("查找数据源类型时出现异常");
            throw new BaseException(ErrorCodeConfig.E050002,e);
        }finally{
            // The result set is closed before the statement. A BaseException thrown by a failed
            // close replaces any exception already leaving the try block.
            if(rs != null){
                try {
                    rs.close();
                } catch (SQLException e) {
                    log.error("查找数据源类型,关闭结果集时出现异常");
                    throw new BaseException(ErrorCodeConfig.E050002,e);
                }
            }   
            if(st != null){
                try {
                    st.close();
                } catch (SQLException e) {
                    log.error("查找数据源类型,关闭statement时出现异常");
                    throw new BaseException(ErrorCodeConfig.E050002,e);
                }
            }
        }
        
        return list;
    }

    @Override
    public Object findVo(Object obj) throws BaseException {
        // The VO is created before the query, so a query with no rows returns it with every field
        // unset.
        DataSourceTypeVO vo = new DataSourceTypeVO();
        String sql = findsql.getDetailSql(obj);
        if(log.isDebugEnabled()){
            log.debug(new StringBuffer("查找某条特定的数据源记录sql ").append(sql).toString());
        }
        con = ConnectionDistribute.getConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = con.prepareStatement(sql);
            rs = st.executeQuery();
            // Each row overwrites the same VO, so if several rows come back the last one's values
            // are returned.
            while(rs.next()){
                vo.setID(rs.getString("ID"));
                vo.setDsTypeName(rs.getString("DS_TYPE_NAME"));
                vo.setDESCRIPTION(rs.getString("DESCRIPTION"));
            }
        } catch (SQLException e) {
            log.error("查找某条特定的数据源记录时出现异常");
            throw new BaseException(ErrorCodeConfig.E050002,e);
        }finally{
            if(rs != null){
                try {
                    rs.close();
                } catch (SQLException e) {
                    log.error("查找某条特定的数据源记录,关闭结果集时出现异常");
                    throw new BaseException(ErrorCodeConfig.E050002,e);
                }
            }   
            if(st != null){
                try {
                    st.close();
                } catch (SQLException e) {
                    log.error("查找某条特定的数据源记录,关闭statement时出现异常");
                    throw new BaseException(ErrorCodeConfig.E050002,e);
                }
            }
        }
        return vo;
    }

    @Override
    public void save(Object obj) throws BaseException {
    }

}
