/*
 * Opens and closes connections to the system database named by the CONNDB settings. getConnection
 * also stores the connection in a ThreadLocal, so the no-argument closeConnection can later close
 * the last one this thread opened; the other helpers close what they are given, skipping nulls.
 */
package base.common.util;

import base.task.base.conf.SystemConfig;
import base.task.process.job.DBConnectionMgr;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 系统数据库（task.properties 的 CONNDB* 配置）的连接工具。
 */
public final class DBUtil {

    /** 每个线程最近一次取得的连接 */
    private static ThreadLocal local = new ThreadLocal();

    private DBUtil() {
    }

    /**
     * 打开一个新的系统数据库连接，并记为当前线程的连接（closeConnection() 关闭它）。
     */
    public static Connection getConnection() {
        Connection conn;
        try {
            conn = DBConnectionMgr.getConnection(SystemConfig.CONNDBDRIVER, SystemConfig.CONNDBURL,
                    SystemConfig.CONNDBUSERID, SystemConfig.CONNDBPASSWORD);
        } catch (Exception e) {
            // Both a thrown error and a null connection become IllegalStateException, so callers
            // never get null.
            throw new IllegalStateException("连接系统数据库失败", e);
        }
        if (conn == null)
            throw new IllegalStateException("系统数据库连接参数不全（task.properties CONNDB*）");
        // Only the latest is remembered: a second getConnection on the same thread replaces the
        // first in the slot.
        local.set(conn);
        return conn;
    }

    /**
     * 关闭当前线程最近一次取得的连接。
     */
    public static void closeConnection() throws SQLException {
        Connection conn = (Connection) local.get();
        // Removed before closing, so the thread slot is cleared even if close throws.
        local.remove();
        closeConnection(conn);
    }

    public static void closeConnection(Connection conn) throws SQLException {
        if (conn != null)
            conn.close();
    }

    public static void closeDBObject(ResultSet rs, Statement st) throws SQLException {
        try {
            if (rs != null)
                rs.close();
        } finally {
            closeDBStatement(st);
        }
    }

    public static void closeDBStatement(Statement st) throws SQLException {
        if (st != null)
            st.close();
    }
}
