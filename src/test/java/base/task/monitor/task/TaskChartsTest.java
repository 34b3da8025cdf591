/*
 * Checks the static computations behind each task chart servlet, then checks that each servlet,
 * called through Monitor, writes PNG bytes. setUp runs before every test and rebuilds the same
 * data on a fresh Console. That data is task A (schedule dd) and task B (schedule mi), with four
 * runs over two days. The runs last 10 s (run 1, first day), 30 s and 60 s (runs 2 and 3), and 5 s
 * (run 4, B). Run 3 is in state 2 and run 4 in state 3.
 */
package base.task.monitor.task;

import base.task.base.servlet.ChartData;
import base.task.monitor.Logs;
import base.task.monitor.Monitor;
import base.task.monitor.job.HisJobChartResServlet;
import base.task.resource.Console;

import java.util.List;

import junit.framework.TestCase;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * The numbers behind the task charts, from four runs of two tasks over two days, and each chart
 * servlet's image.
 */
public class TaskChartsTest extends TestCase {

	/**
	 * Each prefix ends in a space so a time of day can be appended straight to it.
	 */
	private static final String DAY1 = "2024-03-04 ", DAY2 = "2024-03-05 ";

	protected void setUp() throws Exception {
		Console.start();
		Logs.task("A", "日报", "dd");
		Logs.task("B", "分钟报", "mi");
		Logs.taskLog("1", "A", DAY1 + "09:00:00", DAY1 + "09:00:10", "1");
		Logs.taskLog("2", "A", DAY2 + "10:00:00", DAY2 + "10:00:30", "1");
		Logs.taskLog("3", "A", DAY2 + "11:00:00", DAY2 + "11:01:00", "2");
		Logs.taskLog("4", "B", DAY2 + "10:30:00", DAY2 + "10:30:05", "3");
	}

	public void testTodaysRunsOfTheChosenTasks() throws Exception {
		// There is one series per chosen task, keyed by task name, with a point per run in the
		// window. A gets runs 2 and 3 (30 and 60 s) and B gets run 4 (5 s). Run 1 is on the
		// previous day and is left out.
		TimeSeriesCollection runs = CurrDateTaskChartResServlet.runTimes(DAY2 + "00:00:00", DAY2 + "23:00:00", "A,B");
		assertEquals(2, runs.getSeriesCount());
		TimeSeries a = runs.getSeries(0);
		assertEquals("日报", a.getKey());
		assertEquals(2, a.getItemCount());
		assertEquals(30, a.getValue(0).intValue());
		assertEquals(60, a.getValue(1).intValue());
		assertEquals(5, runs.getSeries(1).getValue(0).intValue());
		assertEquals("分钟报", CurrDateTaskChartResServlet.runTimes(DAY2 + "00:00:00", DAY2 + "23:00:00", "B").getSeries(0).getKey());
		// For a day with no runs, A still gets a series, just with no points.
		assertEquals(0, CurrDateTaskChartResServlet.runTimes("2024-03-06 00:00:00", "2024-03-06 23:00:00", "A").getSeries(0).getItemCount());
	}

	public void testAverageSecondsPerTask() throws Exception {
		// A's bar averages its three runs over both days regardless of state: (10 + 30 + 60) / 3 =
		// 33.33 s, hence the tolerance. B's single run gives 5.
		List bars = HisTaskChartResServlet.averageSeconds(DAY1 + "00:00:00", DAY2 + "23:59:59", "A,B");
		assertEquals(2, bars.size());
		assertEquals("日报", ((ChartData) bars.get(0)).getXkey());
		assertEquals(100 / 3.0, ((ChartData) bars.get(0)).getData(), 1e-9);
		assertEquals(5.0, ((ChartData) bars.get(1)).getData(), 0);
		assertTrue(HisTaskChartResServlet.averageSeconds("2024-03-06 00:00:00", "2024-03-07 23:59:59", "A,B").isEmpty());
	}

	public void testSecondsPerDayOfOneTask() throws Exception {
		TimeSeries days = new TimeSeries("", Day.class);
		// The seconds are summed per day into the series passed in: 10 on the fourth, and 30 + 60
		// = 90 on the fifth.
		SingleTaskChartResServlet.addDailySeconds(days, DAY1 + "00:00:00", DAY2 + "23:59:59", "A");
		assertEquals(2, days.getItemCount());
		assertEquals(10, days.getValue(0).intValue());
		assertEquals(90, days.getValue(1).intValue());
	}

	public void testSuccessfulAndFailedRunsByScheduleType() throws Exception {
		// The counts are {runs, runs in state 1}. With aa, all four runs count. With dd, runs 1 to
		// 3 count, and 2 of them succeed because run 3 is in state 2. With mi, only B's run
		// counts, and it is in state 3.
		assertCounts(4, 2, "aa");
		assertCounts(3, 2, "dd");
		assertCounts(1, 0, "mi");
		int[] none = SuccTaskChartResServlet.countRuns("2024-03-06 00:00:00", "2024-03-07 23:59:59", "aa");
		assertEquals(0, none[0]);
	}

	public void testSuccessfulAndFailedJobRunsOfOneTask() throws Exception {
		// Each job log points at a task log id, so a job run belongs to one task run. J1 hangs off
		// run 1 on the first day, outside the window checked below.
		Logs.jobLog("J1", "1", "X", DAY1 + "09:00:00", DAY1 + "09:00:10", "2");
		Logs.jobLog("J2", "2", "X", DAY2 + "10:00:00", DAY2 + "10:00:30", "1");
		Logs.jobLog("J3", "3", "X", DAY2 + "11:00:00", DAY2 + "11:00:20", "1");
		Logs.jobLog("J4", "3", "Y", DAY2 + "11:00:20", DAY2 + "11:01:00", "3");
		Logs.jobLog("J5", "4", "X", DAY2 + "10:30:00", DAY2 + "10:30:05", "1");
		// Triples of task id, expected job runs and expected runs in state 1. A has J2 and J3
		// (state 1) plus J4 (state 3), giving 3 and 2. B has J5, giving 1 and 1. Z is unknown and
		// has none.
		String[] expected = { "A", "3", "2", "B", "1", "1", "Z", "0", "0" };
		for (int i = 0; i < expected.length; i += 3) {
			int[] counts = RateOfJobChartResServlet.countJobRuns(expected[i], DAY2 + "00:00:00", "2024-03-06 00:00:00");
			assertEquals(expected[i + 1], String.valueOf(counts[0]));
			assertEquals(expected[i + 2], String.valueOf(counts[1]));
		}
	}

	public void testEachChartIsAnImage() throws Exception {
		// The fifth has runs and the sixth has none, so each chart is rendered both with data and
		// empty.
		String[] periods = { "2024-03-05", "2024-03-06" };
		for (int i = 0; i < periods.length; i++) {
			String d = periods[i];
			image(Monitor.call(CurrDateTaskChartResServlet.class, "TI_START_DATE", d, "TI_START_TIME", "00:00:00", "TI_END_TIME", "23:00:00",
					"Task_List", "A,B"));
			image(Monitor.call(HisTaskChartResServlet.class, "TI_START_DATE", d, "TI_START_TIME", "00:00:00", "TI_END_DATE", d,
					"TI_END_TIME", "23:59:59", "Task_List", "A,B"));
			image(Monitor.call(SingleTaskChartResServlet.class, "TI_TASK_ID", "A", "TI_START_DATE", d, "TI_END_DATE", d));
			image(Monitor.call(SuccTaskChartResServlet.class, "TI_START_DATE", d, "TI_END_DATE", d, "TI_SCHEDULE_TYPE", "aa"));
			image(Monitor.call(RateOfJobChartResServlet.class, "TI_TASK_ID", "A", "TI_START_DATE", d, "TI_END_DATE", d));
			image(Monitor.call(HisJobChartResServlet.class, "START_DATE", d, "START_TIME", "00:00:00", "END_DATE", d, "END_TIME", "23:59:59",
					"Job_List", "X"));
		}
		// The sample chart is called with no parameters.
		image(Monitor.call(SampleChartServlet.class));
	}

	private static void assertCounts(int runs, int successful, String scheduleType) throws Exception {
		int[] counts = SuccTaskChartResServlet.countRuns(DAY1 + "00:00:00", DAY2 + "23:59:59", scheduleType);
		assertEquals(runs, counts[0]);
		assertEquals(successful, counts[1]);
	}

	/** A PNG was written, no error page. */
	private static void image(Monitor m) {
		// These are the bytes the servlet wrote to the output Monitor captures.
		byte[] png = m.out.toByteArray();
		assertNull(m.forward);
		// Bytes 1 to 3 of a PNG signature spell PNG. A length over 4 rules out empty or truncated
		// output.
		assertTrue(png.length > 4 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
	}
}
