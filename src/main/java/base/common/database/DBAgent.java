/*
 * Runs SQL against one named data source from the common configuration, keeping one connection,
 * statement and result set per object. execute and query both go through prepare, which closes the
 * previous statement and result set and opens the connection on first use. The caller ends with
 * close. A SQL failure is logged, closes everything, and is rethrown as BaseException.
 */
package base.common.database;

import base.common.CommonConfig;
import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.servlet.IErrorCode;
import base.common.util.Constants;
import base.task.process.job.DBConnectionMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 按 common_config.xml 中的一个数据源（如 defaultDataSource）访问数据库：配置了 JNDI 名称时
 * 从 JNDI 数据源取连接，否则按 JDBC 驱动、URL、用户、密码打开连接。
 * execute/query 共用本对象的一个连接，用完调用 close()。
 */
public class DBAgent {

    private static Log log = LogFactory.getLog("common", DBAgent.class);

    private String configKey;

    private Connection conn;

    private PreparedStatement ps;

    private ResultSet rs;

    /**
     * @param configKey 数据源配置名，如 Constants.APP_NAME（defaultDataSource）
     */
    public DBAgent(String configKey) {
        this.configKey = configKey;
    }

    /**
     * 取得一个新连接，由调用者关闭。
     * @return 连接，失败时返回 null
     */
    public Connection getConnection() {
        // Each setting key is configKey followed by a fixed suffix, so one config key selects a
        // whole group of JNDI and JDBC settings.
        String jndiName = CommonConfig.getValue(configKey + Constants.DATASOURCE_JNDI_NAME);
        try {
            // A missing or empty JNDI name falls through to the JDBC driver, URL, user and
            // password settings.
            if (jndiName != null && !"".equals(jndiName)) {
                return ((DataSource) new InitialContext().lookup(jndiName)).getConnection();
            }
            return DBConnectionMgr.getConnection(
                    CommonConfig.getValue(configKey + Constants.DATASOURCE_JDBC_DRIVER),
                    CommonConfig.getValue(configKey + Constants.DATASOURCE_JDBC_URL),
                    CommonConfig.getValue(configKey + Constants.DATASOURCE_JDBC_USER),
                    CommonConfig.getValue(configKey + Constants.DATASOURCE_JDBC_PASSWORD));
        } catch (Exception e) {
            // Any failure, a failed JNDI lookup included, ends as null rather than an exception;
            // prepare turns that null into a SQLException.
            log.error("获取数据源" + configKey + "的连接失败", e);
            return null;
        }
    }

    /**
     * 执行增删改语句。
     * @param params 按顺序绑定到 ? 的参数，可为 null
     * @return 影响的行数
     */
    public int execute(String sql, List params) {
        try {
            return prepare(sql, params).executeUpdate();
        } catch (SQLException e) {
            log.error("执行SQL失败：" + sql, e);
            close();
            throw new BaseException(IErrorCode.SQL_EXCEPTION);
        }
    }

    /**
     * 执行查询，结果集在 close() 时关闭。
     * @param params 按顺序绑定到 ? 的参数，可为 null
     */
    public ResultSet query(String sql, List params) {
        try {
            // The result set is kept in rs so the next prepare or close can close it; a second
            // query on this object therefore closes the first result set.
            rs = prepare(sql, params).executeQuery();
            return rs;
        } catch (SQLException e) {
            log.error("执行查询失败：" + sql, e);
            close();
            throw new BaseException(IErrorCode.SQL_EXCEPTION);
        }
    }

    private PreparedStatement prepare(String sql, List params) throws SQLException {
        // Closing first lets one agent run many statements in turn, one after another, on the same
        // connection.
        closeStatement();
        if (conn == null) {
            conn = getConnection();
            if (conn == null)
                throw new SQLException("无法连接数据源" + configKey);
        }
        ps = conn.prepareStatement(sql);
        // JDBC parameters are 1-based, so list element 0 binds to the first ?.
        for (int i = 0; params != null && i < params.size(); i++) {
            ps.setObject(i + 1, params.get(i));
        }
        return ps;
    }

    private void closeStatement() throws SQLException {
        try {
            if (rs != null)
                rs.close();
            if (ps != null)
                ps.close();
        } finally {
            // Cleared even when a close throws, so a later call never closes the same object
            // twice.
            rs = null;
            ps = null;
        }
    }

    /**
     * 关闭本对象打开的结果集、语句和连接。
     */
    public void close() {
        try {
            try {
                closeStatement();
            } finally {
                if (conn != null)
                    conn.close();
            }
        } catch (SQLException e) {
            log.error("关闭数据源" + configKey + "的连接失败", e);
        } finally {
            // Cleared in every case, so the next execute or query opens a new connection.
            conn = null;
        }
    }
}
