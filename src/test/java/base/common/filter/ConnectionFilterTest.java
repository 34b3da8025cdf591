/*
 * Runs ConnectionFilter.doFilter with a nice-mock request and a FilterChain that plays the servlet
 * by inserting a row on the connection ConnectionDistribute gives out. Whether the row was kept is
 * checked from a separate connection, so only a commit counts. setUp forces DBTYPE to DB2 and
 * picks a unique ID; tearDown restores DBTYPE and deletes that row, whatever each test left.
 */
package base.common.filter;

import base.common.util.DBUtil;
import base.task.base.conf.SystemConfig;
import base.task.util.StringUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import junit.framework.TestCase;

import org.easymock.EasyMock;

/**
 * The request connection: what a request writes through ConnectionDistribute is committed when
 * the request ends normally, rolled back when it fails or ends on the error page; XML mode opens
 * none.
 */
public class ConnectionFilterTest extends TestCase {

	private String dbtype;

	private String id;

	protected void setUp() {
		// DBTYPE is shared static state, so it is saved here and restored in tearDown.
		dbtype = SystemConfig.DBTYPE;
		SystemConfig.DBTYPE = "DB2";
		// The unique ID keeps this test's row apart from any others in TBL_TS_JOBGROUP and lets
		// tearDown delete only that row.
		id = StringUtil.getUniqueID();
	}

	protected void tearDown() throws Exception {
		SystemConfig.DBTYPE = dbtype;
		Connection conn = DBUtil.getConnection();
		conn.createStatement().executeUpdate("DELETE FROM TBL_TS_JOBGROUP WHERE ID='" + id + "'");
		DBUtil.closeConnection(conn);
	}

	public void testCommitOnSuccess() throws Exception {
		new ConnectionFilter().doFilter(request(null), null, new Insert(null));
		assertTrue(stored());
		// After the request, the filter leaves no connection registered for this thread.
		assertNull(ConnectionDistribute.getConnection());
	}

	public void testRollbackOnFailure() throws Exception {
		try {
			new ConnectionFilter().doFilter(request(null), null, new Insert(new ServletException("失败")));
			fail();
		} catch (ServletException e) {
			assertEquals("失败", e.getMessage());
		}
		assertFalse(stored());
		assertNull(ConnectionDistribute.getConnection());
	}

	public void testRollbackOnErrorPage() throws Exception {
		// The chain succeeds, but the CustomErr attribute on the request alone leads to a
		// rollback.
		new ConnectionFilter().doFilter(request("名称已经存在"), null, new Insert(null));
		assertFalse(stored());
	}

	public void testNoConnectionInXmlMode() throws Exception {
		SystemConfig.DBTYPE = "XML";
		// An array, because the anonymous chain cannot assign a local variable.
		final Connection[] seen = { null };
		new ConnectionFilter().doFilter(request(null), null, new FilterChain() {
			public void doFilter(ServletRequest request, ServletResponse response) {
				seen[0] = ConnectionDistribute.getConnection();
			}
		});
		assertNull(seen[0]);
	}

	private static ServletRequest request(String customErr) {
		ServletRequest request = (ServletRequest) EasyMock.createNiceMock(ServletRequest.class);
		// Only this attribute is stubbed; a null value means the request did not end on the error
		// page.
		EasyMock.expect(request.getAttribute("CustomErr")).andStubReturn(customErr);
		EasyMock.replay(new Object[] { request });
		return request;
	}

	/** Seen from another connection, so only a committed row counts. */
	private boolean stored() throws SQLException {
		// Taken from DBUtil, not ConnectionDistribute, so rows the filter has not yet committed
		// are not visible here.
		Connection conn = DBUtil.getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT ID FROM TBL_TS_JOBGROUP WHERE ID='" + id + "'");
			return rs.next();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/** The servlet: writes a row on the request connection, then fails if told to. */
	private class Insert implements FilterChain {
		private ServletException failure;

		Insert(ServletException failure) {
			this.failure = failure;
		}

		public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
			try {
				ConnectionDistribute.getConnection().createStatement().executeUpdate(
						"INSERT INTO TBL_TS_JOBGROUP(ID,GROUP_NAME) VALUES('" + id + "','过滤器')");
			} catch (SQLException e) {
				// Wrapping the exception keeps FilterChain's signature, so a database failure also
				// reaches the filter as a ServletException.
				throw new ServletException(e);
			}
			// The failure is thrown after the insert, so an uncommitted row exists when the filter
			// sees the exception.
			if (failure != null)
				throw failure;
		}
	}
}
