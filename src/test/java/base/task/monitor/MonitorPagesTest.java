package base.task.monitor;

import base.common.junit.AbstractTestCase;
import base.common.util.DBUtil;
import base.task.resource.Console;
import base.task.util.StringUtil;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

/**
 * The monitoring pages without a test of their own, by their web.xml paths: the status monitor
 * page, the data monitor log list filtered by sub data name, state and period (rows of the system
 * database, which no part of the program writes), and resend, which lists the send log again.
 */
public class MonitorPagesTest extends AbstractTestCase {

	public void testStatusMonitorPage() throws Exception {
		Console c = Console.start().call("/base/task/monitor/task/TaskStatusMonitorServlet");
		assertEquals("/eii/jsp/monitor/task/TaskStatusMonitor.jsp", c.forward);
	}

	public void testDataMonitorLogFilter() throws Exception {
		Console c = Console.start();
		String id = StringUtil.getUniqueID();
		Connection conn = DBUtil.getConnection();
		Statement st = conn.createStatement();
		try {
			st.executeUpdate("INSERT INTO EII_SUBDATA(ID,SUBDATA_NAME) VALUES('" + id + "a','子数据" + id + "甲'),('" + id + "b','子数据" + id + "乙')");
			st.executeUpdate("INSERT INTO EII_DATA_MONITOR_LOG(ID,SUB_DATA_ID,RUN_STATE,START_TIME,END_TIME) VALUES('" + id + "1','" + id
					+ "a','1','2020-01-01 10:00:00','2020-01-01 10:05:00'),('" + id + "2','" + id + "a','2','2020-01-02 10:00:00','2020-01-02 10:05:00'),('"
					+ id + "3','" + id + "b','1','2020-01-02 10:00:00','2020-01-02 10:05:00')");
			assertEquals("1,2,3", rows(c, id, "", ""));
			assertEquals("1,2", rows(c, id + "甲", "", ""));
			assertEquals("1,3", rows(c, id, "1", ""));
			assertEquals("子数据" + id + "甲", ((Map) ((List) c.attributes.get("dataMonitorLogList")).get(0)).get("SUBDATA_NAME"));
			assertEquals("", rows(c, id + "'", "", ""));
			assertEquals("2,3", rows(c, id, "", "2020-01-02"));
		} finally {
			st.executeUpdate("DELETE FROM EII_DATA_MONITOR_LOG WHERE SUB_DATA_ID IN ('" + id + "a','" + id + "b')");
			st.executeUpdate("DELETE FROM EII_SUBDATA WHERE ID IN ('" + id + "a','" + id + "b')");
			DBUtil.closeConnection(conn);
		}
	}

	public void testResendListsTheSendLogAgain() throws Exception {
		String[] filters = { "JOBLOG_ID", "J1", "SEND_STATE", "0", "FEEDBACK_STATE", "1", "idList", "" };
		Console c = Console.start().call("/base/task/monitor/log/ResendServlet", filters);
		assertEquals("/base/task/monitor/log/SendLogListServlet", c.forward);
		assertEquals("J1", c.attributes.get("JOBLOG_ID"));
		c.call(c.forward, filters);
		assertEquals("/eii/jsp/monitor/log/SendLogList.jsp", c.forward);
	}

	/** The last character of each log id the data monitor list shows for the filters. */
	private static String rows(Console c, String subDataName, String runState, String day) throws Exception {
		c.call("/base/task/monitor/log/DataMonitorLogListServlet", "subDataName", subDataName, "runState", runState, "TIME1", day, "TIME2", day);
		assertEquals("/eii/jsp/monitor/log/DataMonitorLogList.jsp", c.forward);
		List rows = (List) c.attributes.get("dataMonitorLogList");
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			String id = (String) ((Map) rows.get(i)).get("ID");
			ids.append(i == 0 ? "" : ",").append(id.substring(id.length() - 1));
		}
		return ids.toString();
	}
}
