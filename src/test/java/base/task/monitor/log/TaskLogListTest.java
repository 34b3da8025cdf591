package base.task.monitor.log;

import base.task.monitor.Logs;
import base.task.monitor.Monitor;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.Console;

import java.util.List;

import junit.framework.TestCase;

/**
 * The task log list (XML store) filtered by task name, by period (whole days) and by state, newest
 * first.
 */
public class TaskLogListTest extends TestCase {

	public void testFilters() throws Exception {
		Console.start();
		Logs.task("A", "日报", "dd");
		Logs.task("B", "月报", "mm");
		Logs.taskLog("1", "A", "2024-03-04 09:00:00", "2024-03-04 09:00:10", "1");
		Logs.taskLog("2", "A", "2024-03-05 10:00:00", "2024-03-05 10:00:30", "1");
		Logs.taskLog("3", "A", "2024-03-05 11:00:00", "2024-03-05 11:01:00", "2");
		Logs.taskLog("4", "B", "2024-03-05 10:30:00", "2024-03-05 10:30:05", "1");

		assertEquals("3,2", ids("taskName", "日", "TIME1", "2024-03-05", "TIME2", "2024-03-05", "RUN_STATE", ""));
		assertEquals("4,2,1", ids("taskName", "", "TIME1", "", "TIME2", "", "RUN_STATE", "1"));
		assertEquals("1", ids("taskName", "", "TIME1", "", "TIME2", "2024-03-04", "RUN_STATE", ""));
	}

	/** A task still running has no end time in its log yet; its detail page shows it. */
	public void testDetailOfARunningTask() throws Exception {
		Console.start();
		Logs.task("A", "日报", "dd");
		Logs.taskLog("1", "A", "2024-03-05 10:00:00", null, "0");

		Monitor m = Monitor.call(TaskLogDetailServlet.class, "TL_LOG_ID", "1");
		assertEquals("/rwgl/tasklog/TaskLogDetail.jsp", m.forward);
	}

	private static String ids(String... filters) throws Exception {
		Monitor m = Monitor.call(TaskLogListServlet.class, filters);
		assertEquals("/rwgl/tasklog/TaskLogXMLList.jsp", m.forward);
		List logs = (List) m.attributes.get("pageDBBean");
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < logs.size(); i++) {
			ids.append(i == 0 ? "" : ",").append(((TaskLogVO) logs.get(i)).getID());
		}
		return ids.toString();
	}
}
