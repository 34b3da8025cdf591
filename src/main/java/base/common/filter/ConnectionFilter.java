/*
 * Wraps each request in one system database transaction when DBTYPE is DB2: opens a connection,
 * turns off auto-commit, publishes it through ConnectionDistribute for the code the request
 * reaches, and after the chain commits unless the request carries a CustomErr attribute. Any other
 * DBTYPE passes the request through untouched.
 */
package base.common.filter;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.util.DBUtil;
import base.task.base.conf.SystemConfig;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 数据库存储方式（DBTYPE=DB2）下为每个请求打开一个系统数据库连接，放入 ConnectionDistribute
 * 供 DB2 服务使用：请求正常结束时提交，出现异常或转到错误页（请求属性 CustomErr）时回滚，最后关闭。
 * XML 方式下直接放行。
 */
public class ConnectionFilter implements Filter
{
	private static final Log log = LogFactory.getLog("common", ConnectionFilter.class);

	public void init(FilterConfig filterConfig) throws ServletException
	{
	}

	public void destroy()
	{
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException
	{
		if (!"DB2".equals(SystemConfig.DBTYPE))
		{
			chain.doFilter(request, response);
			return;
		}
		Connection conn = DBUtil.getConnection();
		boolean committed = false;
		try
		{
			conn.setAutoCommit(false);
			ConnectionDistribute.setConnection(conn);
			chain.doFilter(request, response);
			if (request.getAttribute("CustomErr") == null)
			{
				conn.commit();
				committed = true;
			}
		}
		catch (SQLException e)
		{
			throw new ServletException(e);
		}
		finally
		{
			ConnectionDistribute.setConnection(null);
			try
			{
				try
				{
					// Rollback runs both on CustomErr and when the chain throws, since committed
					// stays false in either case; the close follows even if the rollback fails.
					if (!committed)
						conn.rollback();
				}
				finally
				{
					DBUtil.closeConnection(conn);
				}
			}
			catch (SQLException e)
			{
				log.error("关闭请求的数据库连接异常", e);
			}
		}
	}
}
