/*
 * Runs tasks through TaskRunner on two in-memory H2 databases registered as the data sources src
 * and dst, then checks the rows the jobs wrote and the task and job logs the runner left. setUp
 * drops every object in both databases and rebuilds them, so each test starts with T1 and T2 empty
 * at the source, the INS alias defined, and one row (1, 'old') in T1C at the destination. The
 * helpers at the end build SQL jobs, tasks and trigger links between tasks, and read query results
 * as "|"-joined rows.
 */
package base.task.process.task;

import base.resource.service.tasktrig.interfaces.TaskTrigServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.monitor.log.vo.JobLogVO;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskTrigVo;

import com.hx.util.FileUtility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Runs of tasks through TaskRunner, as the engine starts them: the work each job type does on H2
 * data sources and the task and job logs they leave (state 1 ok, 2 failed, 3 exception).
 */
public class TaskRunnerTest extends TestCase {

	/**
	 * DB_CLOSE_DELAY=-1 keeps both in-memory databases while no connection is open, so data
	 * written by the jobs outlives their connections.
	 */
	private static final String SRC_URL = "jdbc:h2:mem:runsrc;DB_CLOSE_DELAY=-1";

	private static final String DST_URL = "jdbc:h2:mem:rundst;DB_CLOSE_DELAY=-1";

	/**
	 * Data source ids returned by EngineStore, given to the jobs as their resource ids.
	 */
	private String src;

	private String dst;

	protected void setUp() throws Exception {
		EngineStore.init();
		src = EngineStore.dataSource(SRC_URL);
		dst = EngineStore.dataSource(DST_URL);
		// The alias binds INS to the static method ins below, which the procedure job invokes.
		execute(SRC_URL, "drop all objects; create table T1(ID int primary key, NAME varchar(20), D date, AMT decimal(10,2));"
				+ "create table T2(V int); create alias INS for 'base.task.process.task.TaskRunnerTest.ins'");
		execute(DST_URL, "drop all objects; create table T1C(ID int primary key, NAME varchar(20), D date, AMT decimal(10,2));"
				+ "insert into T1C values(1, 'old', null, null)");
	}

	/** The stored procedure of the procedure jobs: H2 calls it with its own connection. */
	public static void ins(Connection c, int v) throws SQLException {
		// Because the method's first parameter is a Connection, H2 supplies its own, so INS(5)
		// from the procedure job inserts 5 into T2.
		c.createStatement().executeUpdate("insert into T2 values(" + v + ")");
	}

	/**
	 * T3C's NAME holds two characters, so row 1 ('a') is written and row 2 ('bcd') is not; the row
	 * written before the failure stays, and the job's log state is "2".
	 */
	public void testEtlFailsWhenARowCannotBeWritten() throws Exception {
		execute(SRC_URL, "insert into T1 values(1, 'a', null, null);insert into T1 values(2, 'bcd', null, null)");
		execute(DST_URL, "create table T3C(ID int primary key, NAME varchar(2))");
		JobVo etl = EngineStore.job("07");
		etl.setSource_resid(src);
		etl.setDest_resid(dst);
		etl.setSql_stmt("select ID, NAME from T1");
		etl.setDest_table("PUBLIC.T3C");
		TaskRunner runner = TaskRunner.getNewRunner(task("0", new JobVo[] { etl }));
		runner.run();
		assertEquals(Arrays.asList(new String[] { "1|a" }), rows(DST_URL, "select * from T3C"));
		assertEquals("2", ((JobLogVO) EngineStore.jobLogs(runner).get(etl.getId())).getRUN_STATE());
	}

	public void testSerialRunOfEveryJobType() throws Exception {
		// The doubled quote stores a'b, and the date and decimal values are read back after the
		// ETL job copies them to T1C.
		JobVo sql = sql(src, "insert into T1 values(1, 'a''b', '2024-01-02', 1.5);insert into T1 values(2, 'c', null, 2)");
		sql.setTkn_list("RUN");
		JobVo proc = EngineStore.job("01");
		proc.setProcess_resid(src);
		proc.setInvoke_name("INS");
		// The procedure job calls INS with 5, which is the 5 expected in T2 below.
		proc.setInvoke_param("5");
		proc.setTkn_list("RUN");
		JobVo java = EngineStore.job("02");
		// The assertion on the captured output expects "====engine" from this method, so
		// System.out is replaced around the run.
		java.setInvoke_name("base.task.test.TestJob");
		java.setInvoke_method("test");
		java.setInvoke_param("engine");
		File script = new File("taskhome", "result.sh");
		FileWriter w = new FileWriter(script);
		// The script writes "result of " and its first argument into the file that argument names;
		// the test later finds that file under JOBRESULTPATH, named by the job log id.
		w.write("printf 'result of %s' \"$1\" > \"$1\"\n");
		w.close();
		// a standard job runs the runner class it names, here the SQL runner on its own statement
		JobVo standard = sql(src, "insert into T2 values(3)");
		standard.setJob_type("03");
		standard.setInvoke_name("base.task.process.job.SqlJobRunner");
		final List called = new ArrayList();
		// Port 0 lets the system pick a free port; the handler records each request URI and
		// answers 200 with the two bytes "ok".
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				called.add(x.getRequestURI().toString());
				x.sendResponseHeaders(200, 2);
				x.getResponseBody().write("ok".getBytes());
				x.close();
			}
		});
		server.start();
		JobVo url = EngineStore.job("06");
		url.setInvoke_name("http://localhost:" + server.getAddress().getPort() + "/run?job=06");
		// The remote job gets no settings and is still expected to log state "1".
		JobVo remote = EngineStore.job("09");
		JobVo shell = EngineStore.job("04");
		shell.setInvoke_name("sh " + script.getAbsolutePath());
		shell.setRespone_type("2");
		JobVo etl = EngineStore.job("07");
		etl.setSource_resid(src);
		etl.setDest_resid(dst);
		etl.setSql_stmt("select ID, NAME, D, AMT from T1");
		etl.setDest_table("PUBLIC.T1C");
		// NOPE does not exist, so this job's log state is "3"; with the type 08 job it makes the
		// two failures in the task message.
		JobVo bad = sql(src, "insert into NOPE values(1)");
		JobVo etl08 = EngineStore.job("08");
		Task task = task("0", new JobVo[] { sql, proc, java, standard, shell, url, etl, bad, etl08, remote });

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The second argument makes the stream flush on each println, so the output is in the
		// buffer when checked.
		System.setOut(new PrintStream(printed, true));
		TaskRunner runner = TaskRunner.getNewRunner(task);
		try {
			// The server is stopped and System.out restored in finally, so a failing run leaves
			// neither in place for later tests.
			runner.run();
		} finally {
			System.setOut(out);
			server.stop(0);
		}

		List t1 = rows(SRC_URL, "select * from T1 order by ID");
		// AMT is decimal(10,2), so 1.5 reads back as 1.50, and the null date appears as "null"
		// through rows().
		assertEquals(Arrays.asList(new String[] { "1|a'b|2024-01-02|1.50", "2|c|null|2.00" }), t1);
		// T2 holds 3 from the standard job and 5 from the procedure job.
		assertEquals(Arrays.asList(new String[] { "3", "5" }), rows(SRC_URL, "select * from T2 order by V"));
		assertEquals(Arrays.asList(new String[] { "/run?job=06" }), called);
		assertTrue(printed.toString().indexOf("====engine") >= 0);
		// The destination now equals the source: row 1 carries the source's values instead of
		// 'old', and row 2 was added.
		assertEquals(t1, rows(DST_URL, "select * from T1C order by ID"));
		TaskLogVO log = EngineStore.taskLog(runner);
		// Two jobs failed, so the task's state is "2".
		assertEquals("2", log.getRUN_STATE());
		assertEquals("总共：10个工作，其中成功：8个工作，失败：2个工作，未执行：0个工作", log.getRUN_MSG());
		// CURR_JOB_ID lists all ten job ids separated by commas, the type 08 job included.
		assertEquals(10, log.getCURR_JOB_ID().split(",").length);
		// the type 08 job has no runner and leaves no job log
		Map logs = EngineStore.jobLogs(runner);
		String[] states = { sql.getId(), "1", proc.getId(), "1", java.getId(), "1", standard.getId(), "1", shell.getId(), "1",
				url.getId(), "1", etl.getId(), "1", bad.getId(), "3", remote.getId(), "1" };
		// Nine pairs, 18 strings over 2: every job but the type 08 one left a log.
		assertEquals(states.length / 2, logs.size());
		for (int i = 0; i < states.length; i += 2) {
			assertEquals(states[i + 1], ((JobLogVO) logs.get(states[i])).getRUN_STATE());
		}

		// the shell job's result file, once written, goes into its log's message on the next shell run
		String logId = ((JobLogVO) logs.get(shell.getId())).getID();
		File result = new File(SystemConfig.JOBRESULTPATH + logId + ".xml");
		// The loop gives the script up to five seconds (100 waits of 50 ms) to write the file.
		for (int i = 0; i < 100 && result.length() == 0; i++) {
			Thread.sleep(50);
		}
		String content = FileUtility.getFileContent(result.getPath());
		assertTrue(content, content.startsWith("result of "));
		JobVo again = EngineStore.job("04");
		again.setInvoke_name(shell.getInvoke_name());
		// A second shell run moves the earlier result file into the first run's log message and
		// removes the file.
		TaskRunner.getNewRunner(task("0", new JobVo[] { again })).run();
		assertEquals(content, ((JobLogVO) EngineStore.jobLogs(runner).get(shell.getId())).getRUN_MSG());
		assertFalse(result.exists());
	}

	public void testSqlRunsRegisterTheDriverOnce() throws Exception {
		Task task = task("0", new JobVo[] { sql(src, "insert into T2 values(1)") });
		TaskRunner.getNewRunner(task).run();
		// Counted after the first run, so a second registration by the second run would raise the
		// count.
		int drivers = Collections.list(DriverManager.getDrivers()).size();
		TaskRunner.getNewRunner(task).run();
		assertEquals(drivers, Collections.list(DriverManager.getDrivers()).size());
	}

	/**
	 * Run type "1" runs the jobs on threads, so run() returns before they finish and the test
	 * joins them before reading the logs.
	 */
	public void testParallelRunEndsWhenEveryJobHasReported() throws Exception {
		Task task = task("1", new JobVo[] { sql(src, "insert into T2 values(7)"), EngineStore.job("08") });
		TaskRunner runner = TaskRunner.getNewRunner(task);
		runner.run();
		// the last job to report writes the task log on its thread, in the task's thread group
		for (Iterator it = Thread.getAllStackTraces().keySet().iterator(); it.hasNext();) {
			Thread job = (Thread) it.next();
			// getThreadGroup is null for a thread that has ended, which is skipped rather than
			// joined.
			if (job.getThreadGroup() != null && task.getTI_TASK_ID().equals(job.getThreadGroup().getName())) {
				job.join();
			}
		}

		assertEquals(Arrays.asList(new String[] { "7" }), rows(SRC_URL, "select * from T2"));
		TaskLogVO log = EngineStore.taskLog(runner);
		assertEquals("2", log.getRUN_STATE());
		// Of two jobs the SQL one succeeds and the type 08 one counts as failed, and only the SQL
		// job leaves a log.
		assertEquals("总共：2个工作，其中成功：1个工作，失败：1个工作，未执行：0个工作", log.getRUN_MSG());
		assertEquals(1, EngineStore.jobLogs(runner).size());
	}

	public void testEtlOfAQueryWithOrderBy() throws Exception {
		execute(SRC_URL, "insert into T1 values(2, 'b', null, 1)");
		JobVo etl = EngineStore.job("07");
		etl.setSource_resid(src);
		etl.setDest_resid(dst);
		etl.setSql_stmt("select ID, NAME, D, AMT from T1 order by ID");
		etl.setDest_table("PUBLIC.T1C");
		TaskRunner.getNewRunner(task("0", new JobVo[] { etl })).run();
		// The source has only row 2, so T1C keeps row 1 as 'old' and gains row 2 with AMT 1 read
		// back as 1.00.
		assertEquals(Arrays.asList(new String[] { "1|old|null|null", "2|b|null|1.00" }), rows(DST_URL, "select * from T1C order by ID"));
	}

	public void testForcedPredecessorGatesItsFollowingTask() throws Exception {
		Task predecessor = task("0", new JobVo[0]);
		Task follower = task("0", new JobVo[] { sql(src, "insert into T2 values(9)") });
		// Constraint "1" makes the predecessor a forced one for the follower.
		follows(follower, predecessor, "1");
		// put into production from the console: cached and scheduled
		TaskManager.addProductTask(follower.getTI_TASK_ID());

		TaskRunner refused = TaskRunner.getNewRunner(follower);
		refused.run();
		TaskLogVO log = EngineStore.taskLog(refused);
		assertEquals("2", log.getRUN_STATE());
		String skipped = "任务校验没有通过：其强制性的前置任务（" + predecessor.getTI_TASK_NAME();
		assertTrue(log.getRUN_MSG(), log.getRUN_MSG().startsWith(skipped));
		// The refused run left its task log but started none of the follower's jobs.
		assertEquals(0, EngineStore.jobLogs(refused).size());

		// once the predecessor has succeeded, it starts its follower, which now passes
		TaskRunner.getNewRunner(predecessor).run();
		// Right after the predecessor's run returns, T2 holds the 9 the follower's job inserted.
		assertEquals(Arrays.asList(new String[] { "9" }), rows(SRC_URL, "select * from T2"));
	}

	public void testSerialFollowingTasksOfOneNumberAllRun() throws Exception {
		Task predecessor = task("0", new JobVo[0]);
		for (int v = 1; v <= 2; v++) {
			Task follower = task("0", new JobVo[] { sql(src, "insert into T2 values(" + v + ")") });
			// Both followers get sequence number 1 from follows() and constraint "0", and the
			// assertion below needs both of them to run.
			follows(follower, predecessor, "0");
			TaskManager.addProductTask(follower.getTI_TASK_ID());
		}

		TaskRunner.getNewRunner(predecessor).run();
		assertEquals(Arrays.asList(new String[] { "1", "2" }), rows(SRC_URL, "select * from T2 order by V"));
	}

	/** Makes follower a following task of predecessor, number 1, forced ("1") or not ("0"). */
	private static void follows(Task follower, Task predecessor, String constraint) throws Exception {
		TaskTrigVo trig = new TaskTrigVo();
		trig.setTask_id(predecessor.getTI_TASK_ID());
		trig.setTrig_task_id(follower.getTI_TASK_ID());
		trig.setTrig_constraint(constraint);
		trig.setTrig_time("0");
		trig.setTrig_type("0");
		trig.setSeq_num(1);
		// The trigger is stored through the service for SystemConfig.DBTYPE, the same one the
		// runner reads.
		TaskTrigServiceFactory.getInstance(SystemConfig.DBTYPE).add(trig);
	}

	/**
	 * A type "05" job that runs the statements, separated by semicolons, on the given data source.
	 */
	private static JobVo sql(String dataSource, String statements) {
		JobVo j = EngineStore.job("05");
		j.setProcess_resid(dataSource);
		j.setSql_stmt(statements);
		return j;
	}

	/** A task of the run type, started a day from now on an interval of a minute. */
	private static Task task(String runType, JobVo[] jobs) throws Exception {
		return EngineStore.task(runType, "1", "mi", "1", EngineStore.from(Calendar.DAY_OF_MONTH, 1),
				EngineStore.from(Calendar.YEAR, 1), jobs);
	}

	/**
	 * Each call opens and closes its own connection; the databases' close delay keeps the data
	 * between calls.
	 */
	private static void execute(String url, String sql) throws SQLException {
		Connection c = DriverManager.getConnection(url, "sa", "");
		c.createStatement().execute(sql);
		c.close();
	}

	/** The rows of a query, each as its values joined by "|". */
	private static List rows(String url, String sql) throws SQLException {
		Connection c = DriverManager.getConnection(url, "sa", "");
		ResultSet rs = c.createStatement().executeQuery(sql);
		List rows = new ArrayList();
		while (rs.next()) {
			// String.valueOf and append(Object) both print a SQL null as "null"; the column count
			// comes from the metadata on each row.
			StringBuffer row = new StringBuffer(String.valueOf(rs.getObject(1)));
			for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
				row.append('|').append(rs.getObject(i));
			}
			rows.add(row.toString());
		}
		c.close();
		return rows;
	}
}
