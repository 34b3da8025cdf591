/*
 * Checks the job log list servlet's name and state filters. Logs seeds task, job and job log rows,
 * and each case calls the servlet through Monitor. The page bean is turned into a comma-joined id
 * string, so order is checked as well as which rows appear.
 */
package base.task.monitor.log;

import base.task.monitor.Logs;
import base.task.monitor.Monitor;
import base.task.monitor.log.vo.JobLogVO;
import base.task.resource.Console;

import java.util.List;

import junit.framework.TestCase;

/**
 * The job log list (XML store) filtered by job name and by state, latest end first.
 */
public class JobLogListTest extends TestCase {

	public void testFilters() throws Exception {
		Console.start();
		Logs.task("A", "日报", "dd");
		Logs.taskLog("t1", "A", "2024-03-05 10:00:00", "2024-03-05 10:00:20", "1");
		Logs.taskLog("t2", "A", "2024-03-06 10:00:00", "2024-03-06 10:00:20", "2");
		Logs.job("X", "抽取");
		Logs.job("Y", "装载");
		Logs.jobLog("1", "t1", "X", "2024-03-05 10:00:00", "2024-03-05 10:00:04", "1");
		Logs.jobLog("2", "t1", "Y", "2024-03-05 10:00:04", "2024-03-05 10:00:13", "1");
		Logs.jobLog("3", "t2", "X", "2024-03-06 10:00:00", "2024-03-06 10:00:09", "2");

		// The name 抽取 belongs to job X, which has runs 1 and 3. Run 3 ends on the sixth, so it
		// comes first.
		assertEquals("3,1", ids("jobName", "抽取", "RUN_STATE", ""));
		// An empty name keeps every job, and state 1 drops run 3. That leaves run 2, ending at
		// 10:00:13, ahead of run 1, ending at 10:00:04.
		assertEquals("2,1", ids("jobName", "", "RUN_STATE", "1"));
		assertEquals("1", ids("jobName", "抽取", "RUN_STATE", "1"));
	}

	/**
	 * Each call must forward to the XML job log page. The ids come from the JobLogVO rows in the
	 * pageDBBean attribute.
	 */
	private static String ids(String... filters) throws Exception {
		Monitor m = Monitor.call(JobLogListServlet.class, filters);
		assertEquals("/rwgl/joblog/JobXMLLogList.jsp", m.forward);
		List logs = (List) m.attributes.get("pageDBBean");
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < logs.size(); i++) {
			ids.append(i == 0 ? "" : ",").append(((JobLogVO) logs.get(i)).getID());
		}
		return ids.toString();
	}
}
