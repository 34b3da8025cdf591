/*
 * Checks the static averaging the history job chart servlet uses. Console.start gives a fresh
 * store, Logs seeds two jobs and four job log rows, and averageSeconds is asked about different
 * windows and job lists. The test reads each bar's label and value.
 */
package base.task.monitor.job;

import base.task.base.servlet.ChartData;
import base.task.monitor.Logs;
import base.task.resource.Console;

import java.util.List;

import junit.framework.TestCase;

/**
 * The numbers behind the history job chart: the average seconds of the chosen jobs' runs in the
 * period.
 */
public class HisJobChartTest extends TestCase {

	public void testAverageSecondsPerChosenJob() throws Exception {
		Console.start();
		Logs.job("X", "抽取");
		Logs.job("Y", "装载");
		Logs.jobLog("1", "t1", "X", "2024-03-05 10:00:00", "2024-03-05 10:00:04", "1");
		Logs.jobLog("2", "t2", "X", "2024-03-05 11:00:00", "2024-03-05 11:00:06", "2");
		Logs.jobLog("3", "t1", "Y", "2024-03-05 10:00:04", "2024-03-05 10:00:13", "1");
		Logs.jobLog("4", "t3", "X", "2024-03-06 10:00:00", "2024-03-06 10:01:00", "1");

		// Only X's two runs on the fifth fall in the window, lasting 4 s and 6 s. Run 2 is in
		// state 2 and still counts, so the bar is (4 + 6) / 2 = 5.0, labelled with the job name
		// rather than the id.
		List bars = HisJobChartResServlet.averageSeconds("2024-03-05 00:00:00", "2024-03-05 23:59:59", "X");
		assertEquals(1, bars.size());
		assertEquals("抽取", ((ChartData) bars.get(0)).getXkey());
		assertEquals(5.0, ((ChartData) bars.get(0)).getData(), 0);
		// Over both days, with both jobs chosen, there is one bar per job.
		assertEquals(2, HisJobChartResServlet.averageSeconds("2024-03-05 00:00:00", "2024-03-06 23:59:59", "X,Y").size());
		// A window with no runs gives an empty list, not bars of zero.
		assertTrue(HisJobChartResServlet.averageSeconds("2024-03-07 00:00:00", "2024-03-07 23:59:59", "X,Y").isEmpty());
	}
}
