/*
 * Runs TaskManager's main the way the command line does and finds out which tasks ran by pairing
 * each task's log states with the rows its SQL job inserted into RUNS. A second test checks that a
 * failed first load of the production tasks is not kept as the result. Shared globals, the task
 * property and the task file are put back in finally blocks, since later tests rely on them.
 */
package base.task.process.task;

import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.resource.util.GlobalConfig;
import base.task.base.conf.SystemConfig;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.Console;
import base.task.resource.job.vo.JobVo;

import com.hx.util.Globals;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

/**
 * The engine's command line, TaskManager main with -Dtask as the home: a task id runs that task
 * once, "all" every production task, each run doing its jobs and leaving its task log in the store.
 */
public class TaskManagerTest extends TestCase {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open, so rows the jobs
	 * insert through their own connections are still there to count.
	 */
	private static final String URL = "jdbc:h2:mem:cmdline;DB_CLOSE_DELAY=-1";

	private Connection c;

	protected void setUp() throws Exception {
		// an empty store, so that "all" runs only this test's tasks
		Console.start();
		EngineStore.init();
		c = DriverManager.getConnection(URL, "sa", "");
		// The in-memory table can outlive an earlier test in the same JVM, hence if not exists.
		c.createStatement().execute("create table if not exists RUNS(JOB varchar(40))");
	}

	protected void tearDown() throws Exception {
		c.close();
	}

	public void testRunsATaskByIdThenAllProductionTasks() throws Exception {
		String ds = EngineStore.dataSource(URL);
		// Two SQL jobs, each inserting its own id, so each task's rows are counted apart from the
		// other's.
		JobVo[] jobs = { EngineStore.job("05"), EngineStore.job("05") };
		Task[] tasks = new Task[2];
		for (int i = 0; i < 2; i++) {
			jobs[i].setProcess_resid(ds);
			jobs[i].setSql_stmt("insert into RUNS values('" + jobs[i].getId() + "')");
			tasks[i] = EngineStore.task("0", "1", "mi", "1", EngineStore.from(Calendar.DAY_OF_MONTH, 1),
					EngineStore.from(Calendar.YEAR, 1), new JobVo[] { jobs[i] });
		}
		String home = Globals.hxTaskHome;
		// hxTaskHome is cleared so the assertion below can only pass if main set it from the task
		// property.
		System.setProperty("task", home);
		Globals.hxTaskHome = null;
		try {
			TaskManager.main(new String[] { tasks[0].getTI_TASK_ID() });
			assertEquals(home, Globals.hxTaskHome);
			// After the run by id, task 0 has one log in state "1" and one row, and task 1 has
			// neither.
			assertEquals("1", runs(tasks[0], jobs[0]));
			assertEquals("", runs(tasks[1], jobs[1]));
			TaskManager.main(new String[] { "all" });
		} finally {
			Globals.hxTaskHome = home;
			System.getProperties().remove("task");
		}
		// "all" ran both tasks, so task 0 now has two successful logs ("11") and task 1 one.
		assertEquals("11", runs(tasks[0], jobs[0]));
		assertEquals("1", runs(tasks[1], jobs[1]));
	}

	public void testFailedFirstLoadIsLoadedAgain() throws Exception {
		Task task = EngineStore.task("0", "1", "mi", "1", EngineStore.from(Calendar.DAY_OF_MONTH, 1),
				EngineStore.from(Calendar.YEAR, 1), new JobVo[0]);
		// The field is static, so the reflective set below takes null as its target and empties
		// the cached map.
		Field loaded = TaskManager.class.getDeclaredField("tasks");
		loaded.setAccessible(true);
		loaded.set(null, null);
		File store = new File(GlobalConfig.XML_TASK_TASK_FILE_PATH);
		File away = new File(store.getPath() + ".away");
		// Moving the task file aside makes the first load fail, and the assertion keeps the test
		// from passing without it.
		assertTrue(store.renameTo(away));
		try {
			assertTrue(TaskManager.getProductTaskMap().isEmpty());
		} finally {
			assertTrue(away.renameTo(store));
		}
		// The second call must load again and find the task, which it cannot do from a cached
		// empty map.
		assertNotNull(TaskManager.getProductTaskMap().get(task.getTI_TASK_ID()));
	}

	/**
	 * The run states of the task's logs in the store, after checking its job left a row per run.
	 */
	private String runs(Task task, JobVo job) throws Exception {
		// The probe's state and times are set to empty strings, and its results are filtered by
		// task id below rather than by find.
		TaskLogVO all = new TaskLogVO();
		all.setRUN_STATE("");
		all.setSTART_TIME("");
		all.setEND_TIME("");
		StringBuffer states = new StringBuffer();
		List logs = TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(all);
		for (Iterator it = logs.iterator(); it.hasNext();) {
			TaskLogVO log = (TaskLogVO) it.next();
			if (task.getTI_TASK_ID().equals(log.getTASK_ID())) {
				states.append(log.getRUN_STATE());
			}
		}
		ResultSet rs = c.createStatement().executeQuery("select count(*) from RUNS where JOB = '" + job.getId() + "'");
		rs.next();
		// Each run state here is one character, so the string's length counts the task's logs, and
		// each logged run must have inserted exactly one row.
		assertEquals(states.length(), rs.getInt(1));
		return states.toString();
	}
}
