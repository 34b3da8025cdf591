/*
 * Drives the task status pages against a live TaskEngine. setUp uses the console servlets to add
 * three jobs, then a task starting in 2099, links the jobs to it in order and saves it again with
 * its id. Each test calls a monitor servlet through Monitor. Because the engine runs tasks on its
 * own threads, the test then polls the status list or detail servlet until the expected state
 * appears. tearDown waits for the task's runner to go away, so a run one test started does not
 * overlap the next test.
 */
package base.task.monitor.task;

import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.monitor.Monitor;
import base.task.monitor.log.vo.JobLogVO;
import base.task.process.task.TaskEngine;
import base.task.process.task.TaskRunner;
import base.task.resource.Console;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskVo;
import base.task.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

/**
 * The task status list and its actions on the engine, as a user runs them: a production task made
 * in the console (three Java jobs, the second one pausing) waits for its start in 2099; run now,
 * the running task's jobs, stop running, stop waiting, run the chosen tasks, verify.
 */
public class TaskControlTest extends TestCase {

	/**
	 * This is the redirect of the control servlets. Those called with CATALOG 2 redirect with the
	 * 2 appended.
	 */
	private static final String LIST = "/base/task/monitor/task/TaskStatusListServlet?CATALOG=";

	private String name;

	private String taskId;

	/**
	 * The three job ids are kept in sequence order, as setUp links them to the task.
	 */
	private String[] jobIds = new String[3];

	/** The second job of the task: waits the milliseconds given. */
	public void pause(String millis) throws InterruptedException {
		// The second job calls this method by reflection with parameter 2000. The 2 s pause gives
		// the tests a window in which the task is seen running.
		Thread.sleep(Long.parseLong(millis));
	}

	protected void setUp() throws Exception {
		Console c = Console.start();
		// The engine may already be running from an earlier test in this JVM, so it is started
		// only once.
		if (TaskEngine.getTaskPool() == null) {
			TaskEngine.start();
		}
		// A unique name lets the name-filtered lists return only this test's rows.
		name = "监控" + StringUtil.getUniqueID();
		String[][] jobs = { { "base.task.test.TestJob", "test", "一" }, { getClass().getName(), "pause", "2000" },
				{ "base.task.test.TestJob", "test1", "三" } };
		for (int i = 0; i < jobs.length; i++) {
			// Job type 02 carries a class, method and parameter to invoke. Each job is named name
			// plus its index so the next call can find it.
			c.call("/base/task/resource/job/AddJobServlet", "CATALOG", "0", "JOB_NAME", name + i, "GROUP_ID", "", "JOB_TYPE", "02",
					"INVOKE_NAME", jobs[i][0], "INVOKE_METHOD", jobs[i][1], "INVOKE_PARAM", jobs[i][2], "DESCRIPTION", "");
			// Following the redirect with a name filter is how the new job's id is read, since the
			// list's first row is that job.
			c.call(c.redirect, "JOB_NAME", name + i);
			jobIds[i] = ((JobVo) ((List) c.attributes.get("pageDBBean")).get(0)).getId();
		}
		// The ID pair comes last, so its value can be set in place after the task is added.
		String[] task = { "TASK_NAME", name, "RUN_TYPE", "0", "CONTINUE_FLAG", "1", "PRIORITY", "1", "TIME_OUT", "", "START_DATE", "2099-01-01",
				"START_TIME", "10:00:00", "END_DATE", "", "END_TIME", "", "FORCAST_TIME", "", "MAX_TIME", "", "DESCRIPTION", "",
				"SCHEDULE_FLAG", "1", "SCHEDULE_TYPE", "dd", "SCHEDULE_DETAIL", "1", "STATUS", "1", "ID", "" };
		c.call("/base/task/resource/task/AddTaskServlet", task);
		c.call("/base/task/resource/task/TaskListServlet", "TASK_NAME", name, "STATUS", "", "RUN_TYPE", "");
		// The new task's id is read back from the task list filtered by its unique name.
		taskId = ((TaskVo) ((List) c.attributes.get("taskList")).get(0)).getId();
		for (int i = 0; i < jobIds.length; i++) {
			// The sequence numbers 1 to 3 follow the jobIds order, which the running-jobs checks
			// rely on.
			c.call("/base/task/resource/task/MaintainRelationServlet", "TASK_ID", taskId, "TASK_NAME", name, "way", "Add", "TJ_JOB_ID",
					jobIds[i], "TJ_SEQ_NUM", String.valueOf(i + 1), "TJ_CONTINUE_FLAG", "1");
		}
		task[task.length - 1] = taskId;
		c.call("/base/task/resource/task/SaveTaskServlet", task);
	}

	protected void tearDown() throws Exception {
		// This waits at most 100 × 100 ms = 10 s, then gives up quietly.
		for (int i = 0; i < 100 && TaskRunner.getRegRunner(taskId) != null; i++) {
			Thread.sleep(100);
		}
	}

	public void testRunNowAndTheRunningJobs() throws Exception {
		// Before anything runs, the single row waits for 2099-01-01 10:00:00 and no row has status
		// 1.
		TaskStatusObject waiting = poll("2");
		assertEquals("2099-01-01 10:00:00", waiting.getNextExecTime());
		assertEquals("0", waiting.getRunType());
		assertTrue(list("1").isEmpty());

		// The waiting entry's runnable id picks the entry to start. Without CATALOG, the redirect
		// is the bare list.
		Monitor m = Monitor.call(StartTaskServlet.class, "status", "2", "taskId", taskId, "threadPoolRunnableId",
				waiting.getThreadPoolRunnableId());
		assertEquals(LIST, m.redirect);
		// The snapshot is taken while job two pauses: job one shows 1, job two shows 0, and job
		// three, not yet started, shows 4.
		List jobs = whilePausing(poll("1"));
		assertEquals(jobIds[0], ((JobStatusObject) jobs.get(0)).getJobId());
		assertEquals(name + "0", ((JobStatusObject) jobs.get(0)).getJobName());
		assertEquals("1", ((JobStatusObject) jobs.get(0)).getRunningState());
		assertEquals(jobIds[1], ((JobStatusObject) jobs.get(1)).getJobId());
		assertEquals(jobIds[2], ((JobStatusObject) jobs.get(2)).getJobId());
		assertEquals("4", ((JobStatusObject) jobs.get(2)).getRunningState());
	}

	public void testStopRunning() throws Exception {
		// Only the status and the waiting entry's runnable id are passed here, with no taskId.
		Monitor.call(StartTaskServlet.class, "status", "2", "threadPoolRunnableId", poll("2").getThreadPoolRunnableId());
		TaskStatusObject running = poll("1");
		// Waiting for job two to run makes the stop land mid-run.
		whilePausing(running);
		Monitor m = Monitor.call(StopRunningTaskServlet.class, "CATALOG", "2", "taskId", taskId, "threadPoolRunnableId",
				running.getThreadPoolRunnableId());
		assertEquals(LIST + "2", m.redirect);
		// After the stop, the task is back waiting in status 2.
		poll("2");
		// the pausing job ends its run, the third never starts
		assertEquals(1, runs(jobIds[1]));
		assertEquals(0, runs(jobIds[2]));
	}

	public void testStopWaitingThenRunChosen() throws Exception {
		// Stopping the wait moves the task to status 3.
		Monitor m = Monitor.call(StopWaitingTaskServlet.class, "taskId", taskId, "threadPoolRunnableId", poll("2").getThreadPoolRunnableId());
		assertEquals(LIST, m.redirect);
		poll("3");

		// runTasks pairs the task id with its current status 3, and the entry ends with a
		// semicolon.
		m = Monitor.call(StartTaskServlet.class, "CATALOG", "2", "runSelects", "true", "runTasks", taskId + ",3;");
		assertEquals(LIST + "2", m.redirect);
		poll("1");
	}

	public void testVerify() throws Exception {
		Monitor m = Monitor.call(VerifyTaskStateServlet.class, "taskId", taskId);
		assertEquals(LIST, m.redirect);
		// The empty status filter lists every status, so no row for the name remains.
		assertTrue(list("").isEmpty());
		TaskVo vo = new TaskVo();
		vo.setId(taskId);
		assertEquals("0", ((TaskVo) TaskServiceFactory.getInstance(SystemConfig.DBTYPE).findVo(vo)).getStatus());
	}

	/** The rows of the status list for the task's name, with the status filter given. */
	private List list(String status) throws Exception {
		// This asks for the rows for this test's task name only.
		Monitor m = Monitor.call(TaskStatusListServlet.class, "taskName", name, "taskStatus", status);
		assertEquals("/rwgl/taskstatus/TaskStatusList.jsp", m.forward);
		return (List) m.attributes.get("taskStatusList");
	}

	/** Waits until the list shows the task in the status. */
	private TaskStatusObject poll(String status) throws Exception {
		// This polls for up to 10 s, and exactly one row must match. Two rows for the name would
		// keep it polling until it fails.
		for (int i = 0; i < 100; i++) {
			List rows = list("");
			if (rows.size() == 1 && status.equals(((TaskStatusObject) rows.get(0)).getStatus())) {
				return (TaskStatusObject) rows.get(0);
			}
			Thread.sleep(100);
		}
		fail("the task never showed status " + status);
		// fail throws, so this return only satisfies the compiler.
		return null;
	}

	/** Waits until the detail of the running task shows its second job running; its job rows. */
	private List whilePausing(TaskStatusObject running) throws Exception {
		for (int i = 0; i < 100; i++) {
			List jobs = (List) Monitor.call(ShowTaskStatusDetailServlet.class, "runType", "1", "threadPoolRunnableId",
					running.getThreadPoolRunnableId()).attributes.get("jobStatusList");
			// The rows are accepted only once all three jobs are listed and the second shows state
			// 0.
			if (jobs != null && jobs.size() == 3 && "0".equals(((JobStatusObject) jobs.get(1)).getRunningState())) {
				return jobs;
			}
			Thread.sleep(100);
		}
		fail("the second job never ran");
		return null;
	}

	/** The job's runs in the job log. */
	private int runs(String jobId) throws Exception {
		// The query VO has empty start, end and state. The rows it returns are then counted by job
		// id in the loop.
		JobLogVO all = new JobLogVO();
		all.setSTART_TIME("");
		all.setEND_TIME("");
		all.setRUN_STATE("");
		int runs = 0;
		for (Iterator it = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE).find(all).iterator(); it.hasNext();) {
			runs += jobId.equals(((JobLogVO) it.next()).getJOB_ID()) ? 1 : 0;
		}
		return runs;
	}
}
