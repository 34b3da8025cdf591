package base.task.process.task;

import base.task.resource.job.vo.JobVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import junit.framework.TestCase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When the engine runs a task: the next times TimeCalculator computes, the first time TaskInit
 * gives a production task at start-up, and the chain of runs TaskRunnerScheduler plans up to the
 * end time.
 */
public class SchedulingTest extends TestCase {

	private static final Log LOG = LogFactory.getLog(SchedulingTest.class);

	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	protected void setUp() throws Exception {
		EngineStore.init();
	}

	private static String next(String type, String flag, String value, String from) throws Exception {
		Calendar based = Calendar.getInstance();
		based.setTime(FORMAT.parse(from));
		return FORMAT.format(TimeCalculator.getNextExecTime(type, flag, value, based));
	}

	public void testNextTimes() throws Exception {
		// interval (flag 1)
		assertEquals("2024-05-15 10:30:00", next("mi", "1", "30", "2024-05-15 10:00:00"));
		// period lists (flag 2): dd hours of the day 0-23
		assertEquals("2024-05-15 15:00:00", next("dd", "2", "3,15", "2024-05-15 14:00:00"));
		assertEquals("2024-05-16 14:00:00", next("dd", "2", "14", "2024-05-15 15:00:00"));
		// ww weekdays, 0 Sunday to 6 Saturday; 2024-05-15 is a Wednesday
		assertEquals("2024-05-17 10:00:00", next("ww", "2", "3,5", "2024-05-15 10:00:00"));
		assertEquals("2024-05-19 10:00:00", next("ww", "2", "0,3", "2024-05-15 10:00:00"));
		assertEquals("2024-05-26 10:00:00", next("ww", "2", "0", "2024-05-19 10:00:00"));
		// mm days of the month
		assertEquals("2024-05-15 10:00:00", next("mm", "2", "1,15", "2024-05-10 10:00:00"));
		assertEquals("2024-06-01 10:00:00", next("mm", "2", "1,15", "2024-05-15 10:00:00"));
	}

	public void testMonthlyDayPastTheEndOfTheMonth() throws Exception {
		// day 31 runs on the last day of a shorter month, then on the 31st of the next
		assertEquals("2024-02-29 10:00:00", next("mm", "2", "31", "2024-02-10 10:00:00"));
		assertEquals("2024-03-31 10:00:00", next("mm", "2", "31", "2024-02-29 10:00:00"));
	}

	public void testOneOffRunsAtItsStartAndLeavesProductionOncePast() throws Exception {
		Calendar start = EngineStore.from(Calendar.HOUR, 1);
		Task once = EngineStore.task("0", "0", "00", "", start, EngineStore.from(Calendar.YEAR, 1), new JobVo[0]);
		assertEquals(start.getTime(), TaskInit.getNextExecTime(once, LOG));

		Task missed = EngineStore.task("0", "0", "00", "", EngineStore.from(Calendar.MINUTE, -1),
				EngineStore.from(Calendar.YEAR, 1), new JobVo[0]);
		try {
			TaskInit.getNextExecTime(missed, LOG);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("该任务为固定时间执行的任务"));
		}
		assertEquals("0", EngineStore.status(missed.getTI_TASK_ID()));
	}

	public void testWeeklyTaskStartedEarlierRunsOnTheNextListedDay() throws Exception {
		Calendar start = EngineStore.from(Calendar.DAY_OF_MONTH, -7);
		Calendar next = EngineStore.from(Calendar.DAY_OF_MONTH, 1);
		next.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
		next.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
		next.set(Calendar.SECOND, start.get(Calendar.SECOND));
		next.set(Calendar.MILLISECOND, 0);
		String tomorrow = String.valueOf(next.get(Calendar.DAY_OF_WEEK) - 1);
		Task weekly = EngineStore.task("0", "2", "ww", tomorrow, start, EngineStore.from(Calendar.YEAR, 1), new JobVo[0]);
		assertEquals(next.getTime(), TaskInit.getNextExecTime(weekly, LOG));
	}

	public void testIntervalPlansFromItsOwnTimeUntilTheEnd() throws Exception {
		Date planned = new Date(System.currentTimeMillis() + 3600000L);
		Task every = EngineStore.task("0", "1", "mi", "1", Calendar.getInstance(), EngineStore.from(Calendar.YEAR, 1),
				new JobVo[0]);
		run(every, planned);
		String nextId = every.getTI_TASK_ID() + "@" + (planned.getTime() + 60000L);
		assertTrue(TaskEngine.getScheduledTaskMapRef().containsKey(nextId));
		TaskEngine.stopScheduledTask(nextId);

		// the next minute is past the end: this run is the last, and the task leaves production
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(planned.getTime() + 30000L);
		Task last = EngineStore.task("0", "1", "mi", "1", Calendar.getInstance(), end, new JobVo[0]);
		assertEquals("1", EngineStore.taskLog(run(last, planned)).getRUN_STATE());
		assertEquals("0", EngineStore.status(last.getTI_TASK_ID()));
		for (Iterator it = TaskEngine.getScheduledTaskMapRef().keySet().iterator(); it.hasNext();) {
			assertFalse(((String) it.next()).startsWith(last.getTI_TASK_ID()));
		}
	}

	/** The scheduler of the task's run planned at the time, run as an engine worker runs it. */
	private static TaskRunner run(Task task, Date planned) throws Exception {
		TaskRunnerScheduler scheduler = new TaskRunnerScheduler(TaskRunner.getNewRunner(task));
		scheduler.setNextExecTime(planned);
		scheduler.runIt(null);
		return scheduler.getTaskRunner();
	}
}
