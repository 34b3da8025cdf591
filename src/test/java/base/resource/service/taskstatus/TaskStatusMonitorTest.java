/*
 * Runs the task-status monitor end to end against the DB2 services and checks that a run-now
 * request stored in the status table reaches the engine. setUp switches the shared
 * SystemConfig.DBTYPE, starts the engine if it has no pool, and shares one connection through
 * ConnectionDistribute. The test stores a task, registers it as a production task, starts the
 * monitor and polls until the monitor has written the task's status row. It then saves operation
 * "1" and polls until a finished task-log row exists and the operation is back to "0". tearDown
 * stops the monitor before deleting every row keyed by the test's id.
 */
package base.resource.service.taskstatus;

import base.common.filter.ConnectionDistribute;
import base.common.junit.AbstractTestCase;
import base.common.util.DBUtil;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.interfaces.TaskStatusServiceFactory;
import base.task.TestHome;
import base.task.base.conf.SystemConfig;
import base.task.monitor.task.TaskStatusMonitorThread;
import base.task.monitor.task.TaskStatusObject;
import base.task.process.task.TaskEngine;
import base.task.process.task.TaskManager;
import base.task.resource.task.vo.TaskVo;
import base.task.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.List;

/**
 * A run-now written into the task-status table, as StartTaskServlet does in DB2 mode, is carried
 * out by TaskStatusMonitorThread: the waiting production task runs (its task log is a row) and
 * the operation is cleared.
 */
public class TaskStatusMonitorTest extends AbstractTestCase {

	/**
	 * The previous value of the static SystemConfig.DBTYPE, put back in tearDown so later tests
	 * see their own setting.
	 */
	private String dbtype;

	private Connection conn;

	private TaskStatusMonitorThread monitor;

	private String id;

	protected void setUp() throws Exception {
		TestHome.home();
		dbtype = SystemConfig.DBTYPE;
		SystemConfig.DBTYPE = "DB2";
		// The engine is started only when it has no task pool, so it is not started twice in the
		// same JVM.
		if (TaskEngine.getTaskPool() == null) {
			TaskEngine.start();
		}
		conn = DBUtil.getConnection();
		ConnectionDistribute.setConnection(conn);
		// One unique id serves as the task id, the name suffix and the key of every cleanup
		// DELETE.
		id = StringUtil.getUniqueID();
	}

	protected void tearDown() throws Exception {
		if (monitor != null) {
			// The monitor is stopped and given up to 5000 ms to end before the rows it polls are
			// deleted.
			monitor.stopMonitor();
			monitor.join(5000);
		}
		TaskManager.removeProductTask(id);
		// Each entry joins a table with its key column, so the loop builds, for example, "DELETE
		// FROM TBL_TS_TASK WHERE ID='<id>'".
		String[] tables = { "TBL_TS_TASK WHERE ID", "TBL_TS_TASK_STATUS WHERE TASK_ID", "TBL_TS_TASK_LOG WHERE TASK_ID" };
		for (int i = 0; i < tables.length; i++) {
			conn.createStatement().executeUpdate("DELETE FROM " + tables[i] + "='" + id + "'");
		}
		ConnectionDistribute.setConnection(null);
		DBUtil.closeConnection(conn);
		SystemConfig.DBTYPE = dbtype;
	}

	public void testRunNowIsCarriedOut() throws Exception {
		// a production task (no jobs) waiting for its start in 2099
		TaskVo t = new TaskVo();
		t.setId(id);
		t.setTask_name("监控" + id);
		t.setDescription("");
		t.setRun_type("0");
		t.setContinue_flag("1");
		t.setRun_state("0");
		Calendar start = Calendar.getInstance();
		// Calendar months start at 0, so this is 1 January 2099, 10:00:00, a start the schedule
		// cannot reach during the test; only the run-now below makes the task run.
		start.set(2099, 0, 1, 10, 0, 0);
		t.setStart_time(start);
		t.setSchedule_type("dd");
		t.setSchedule_flag("1");
		t.setSchedule_detail("1");
		t.setStatus("1");
		t.setCreatetime(Calendar.getInstance());
		t.setModifytime(Calendar.getInstance());
		TaskServiceFactory.getInstance("DB2").add(t);
		TaskManager.addProductTask(id);

		monitor = new TaskStatusMonitorThread();
		monitor.start();
		ITaskStatusService status = TaskStatusServiceFactory.getInstance("DB2");
		TaskStatusObject row = null;
		// Up to 100 polls 100 ms apart, about 10 seconds, stopping once row() finds the row.
		for (int i = 0; i < 100 && row == null; i++) {
			Thread.sleep(100);
			row = row(status);
		}
		assertNotNull("the monitor writes the waiting task's row", row);
		assertEquals("2", row.getStatus());
		assertEquals("0", row.getOperation());

		// Only the task id and operation are set, which is the run-now request the monitor must
		// act on.
		TaskStatusObject run = new TaskStatusObject();
		run.setTaskId(id);
		run.setOperation("1");
		status.save(run);
		int logs = 0;
		// The loop keeps going until both a finished log exists and the operation has been reset,
		// capped at 100 rounds of 100 ms.
		for (int i = 0; i < 100 && (logs == 0 || !"0".equals(row(status).getOperation())); i++) {
			Thread.sleep(100);
			ResultSet rs = conn.createStatement().executeQuery(
					"SELECT COUNT(*) FROM TBL_TS_TASK_LOG WHERE TASK_ID='" + id + "' AND END_TIME IS NOT NULL");
			rs.next();
			logs = rs.getInt(1);
		}
		assertEquals(1, logs);
		assertEquals("0", row(status).getOperation());
	}

	/**
	 * Returns the first row that find gives for a task name of id, or null when the list is empty.
	 */
	private TaskStatusObject row(ITaskStatusService status) throws Exception {
		TaskStatusObject byName = new TaskStatusObject();
		byName.setTaskName(id);
		List rows = status.find(byName);
		return rows.isEmpty() ? null : (TaskStatusObject) rows.get(0);
	}
}
