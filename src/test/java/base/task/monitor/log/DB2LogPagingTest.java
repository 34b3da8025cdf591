package base.task.monitor.log;

import base.common.filter.ConnectionDistribute;
import base.common.junit.AbstractTestCase;
import base.common.page.Page;
import base.common.util.DBUtil;
import base.task.TestHome;
import base.task.base.conf.SystemConfig;
import base.task.monitor.Logs;
import base.task.monitor.Monitor;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.util.StringUtil;

import java.sql.Connection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The task log list in DB2 mode (H2 stand-in), paged by DB2PageQuery: a task with more runs than
 * a page (20, application.page.perPageSize) shows a full first page and the rest on the second.
 * The request connection is ConnectionFilter's (autocommit off, rolled back at the end); the logs
 * are written committed, as the engine writes them, and deleted afterwards.
 */
public class DB2LogPagingTest extends AbstractTestCase {

	private String dbtype;

	private Connection conn;

	private String id;

	protected void setUp() throws Exception {
		TestHome.home();
		dbtype = SystemConfig.DBTYPE;
		SystemConfig.DBTYPE = "DB2";
		conn = DBUtil.getConnection();
		conn.setAutoCommit(false);
		ConnectionDistribute.setConnection(conn);
		id = StringUtil.getUniqueID();
	}

	protected void tearDown() throws Exception {
		ConnectionDistribute.setConnection(null);
		conn.rollback();
		conn.createStatement().executeUpdate("DELETE FROM TBL_TS_TASK_LOG WHERE TASK_ID='" + id + "'");
		conn.commit();
		DBUtil.closeConnection(conn);
		SystemConfig.DBTYPE = dbtype;
	}

	public void testSecondPageHoldsTheRest() throws Exception {
		Logs.task(id, "分页" + id, "dd");
		for (int i = 10; i < 35; i++) {
			Logs.taskLog(id + i, id, "2024-03-05 10:00:" + i, "2024-03-05 10:01:" + i, "1");
		}
		Set ids = new HashSet();
		Page first = page("1", ids);
		assertEquals(25, first.getTotalCount());
		assertEquals(2, first.getPageCount());
		assertEquals(20, first.getDataList().size());
		assertEquals(5, page("2", ids).getDataList().size());
		assertEquals(25, ids.size());
	}

	/** The page of the task's logs; adds the ids shown to the set. */
	private Page page(String pageNo, Set ids) throws Exception {
		Monitor m = Monitor.call(TaskLogListServlet.class, "taskName", id, "curPageNum", pageNo);
		assertEquals("/rwgl/tasklog/TaskLogList.jsp", m.forward);
		Page page = (Page) m.attributes.get("page");
		assertEquals(Integer.parseInt(pageNo), page.getPageNo());
		for (int i = 0; i < page.getDataList().size(); i++) {
			ids.add(((TaskLogVO) page.getDataList().get(i)).getID());
		}
		return page;
	}
}
