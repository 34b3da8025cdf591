/*
 * Static close helpers for the sample code: each skips a null argument and prints, rather than
 * throws, a SQLException, so a failed close never stops the next one.
 */
package base.common.excel.test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 例子程序关闭数据库资源的方法，参数可为 null，异常只打印。
 */
public class OclDBConn {

	public static void CloseRS(ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void CloseStmt(Statement stmt) {
		try {
			if (stmt != null)
				stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void CloseConn(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 先关闭语句，再关闭连接 */
	public static void Close(Connection conn, Statement stmt) {
		// The statement is closed before the connection it was created on.
		CloseStmt(stmt);
		CloseConn(conn);
	}
}
