/*
 * Keeps one database connection per thread in a static ThreadLocal, so code running on a thread
 * can store a connection with setConnection and later get it back with getConnection without
 * passing it along.
 */
package base.common.filter;

import java.sql.Connection;

/**
 * 管理运行过程中的数据库连接线程
 */

public final class ConnectionDistribute
{
	private static ThreadLocal local = new ThreadLocal();

	private ConnectionDistribute()
	{
	}

	// 此处方法只允许软件内部使用，应用程序层不可调用
	protected static void setThreadLocal(ThreadLocal local)
	{
		ConnectionDistribute.local = local;
	}

	/**
	 * 设置当前线程的数据库连接 调用此方法前请确保已经获得一个连接
	 * 
	 * @param conn
	 *            数据库连接
	 */
	public static void setConnection(Connection conn)
	{
		local.set(conn);
	}

	/**
	 * 获取当前线程的数据库连接
	 * 
	 * @return Connection 数据库连接
	 */
	public static Connection getConnection()
	{
		// Returns null when the current thread has stored no connection.
		return local.get() == null ? null : (Connection) local.get();

	}

}
