/*
 * Servlet filter that, at initialization, reads the system's daily run window from the
 * RO_ACTIVE_TIME table and records whether the system is active. init queries OPEN_TIME and
 * CLOSE_TIME through the default data source, parses each "hours:minutes" value into instance
 * fields, and sets the activation flag through setActiveFlag. The flag is static, so all instances
 * of the filter share one value.
 */
package base.common.filter;

import base.common.database.DBAgent;
import base.common.logging.Log;
import base.common.logging.LogFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class ActiveTimeFilter
		implements
			Filter
{
	private static final Log log = LogFactory.getLog("common",
			ActiveTimeFilter.class);
	// 系统运行时间字段
	private final static String OPEN_FIELD = "OPEN_TIME";
	private final static String CLOSE_FIELD = "CLOSE_TIME";
	private final static String TABLE_NAME = "RO_ACTIVE_TIME";
	// 定义激活标志字段
	private static final int OPEN = 1;
	private static final int CLOSE = 0;
	/**
	 * Static, so a value set by any instance is seen by all of them; it holds OPEN or CLOSE.
	 */
	private static int ACTIVE_FLAG;

	/**
	 * Hour and minute parts of the open and close times; they stay 0 unless init reads a row with
	 * both times present.
	 */
	private int openH;
	private int openM;
	private int closeH;
	private int closeM;

	public ActiveTimeFilter()
	{
	}

	/**
	 * 从数据库读取系统运行起止时间
	 * 
	 * @param filterConfig
	 *            The filter configuration object
	 */
	public void init(FilterConfig filterConfig) throws ServletException
	{
		// The connection comes from the data source configured under the defaultDataSource key and
		// is closed in the finally block below.
		DBAgent dba = new DBAgent("defaultDataSource");
		Connection conn = dba.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("select ");
		sql.append(ActiveTimeFilter.OPEN_FIELD).append(",").append(
				ActiveTimeFilter.CLOSE_FIELD).append(" from ").append(
				ActiveTimeFilter.TABLE_NAME);
		try
		{
			ps = conn.prepareStatement(sql.toString());
			rs = ps.executeQuery();
			// Only the first row is used; when the table has no row, the flag is left as it was.
			if (rs.next())
			{
				// Each column is read twice, once for the null check and once to split, so "08:30"
				// becomes {"08","30"}; a value with no colon yields one element, and reading index
				// 1 below then throws ArrayIndexOutOfBoundsException.
				String[] openTime = rs.getString(ActiveTimeFilter.OPEN_FIELD) == null
						? null
						: rs.getString(ActiveTimeFilter.OPEN_FIELD).split(":");
				String[] closeTime = rs.getString(ActiveTimeFilter.CLOSE_FIELD) == null
						? null
						: rs.getString(ActiveTimeFilter.CLOSE_FIELD)
								.split(":");
				// A missing open or close time means no window is configured, so the system is
				// marked open.
				if (openTime == null || closeTime == null)
				{
					// 没有配置系统运行起止时间
					setActiveFlag(OPEN);
				}
				else
				{
					openH = Integer.parseInt(openTime[0]);
					openM = Integer.parseInt(openTime[1]);
					closeH = Integer.parseInt(closeTime[0]);
					closeM = Integer.parseInt(closeTime[1]);
					runActiveTimeThread();

					// All four parts being zero, as in 00:00 to 00:00, is also treated as no
					// restriction.
					if (openH == 0 && openM == 0 && closeH == 0 && closeM == 0)
					{
						setActiveFlag(OPEN);
					}
					else if ((openH > closeH)
							|| (openH == closeH && openM >= closeM))
					{
						// 不允许运行时间跨越天

					}
				}
			}
		}
		catch (SQLException sqle)
		{
			log.error("获得系统运行时间异常！", sqle);
		}
		finally
		{
			// Resources close in reverse order of acquisition: result set, then statement, then
			// connection.
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (conn != null)
					conn.close();
			}
			catch (SQLException sqle)
			{
				log.error("获得系统运行时间后关闭数据库连接异常！", sqle);
			}

		}
	}

	public void destroy()
	{
	}

	public void doFilter(ServletRequest request, ServletResponse rep,
			FilterChain chain) throws IOException, ServletException
	{
	}

	private void runActiveTimeThread()
	{

	}

	/**
	 * 设置系统激活标志
	 * 
	 * @param active
	 *            系统激活标志
	 */
	protected void setActiveFlag(int active)
	{
		ActiveTimeFilter.ACTIVE_FLAG = active;
	}

}
