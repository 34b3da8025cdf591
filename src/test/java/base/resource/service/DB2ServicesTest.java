/*
 * Runs each DB2 service through its factory, as the console does. setUp sets DBTYPE to DB2 and
 * registers a connection with autocommit off with ConnectionDistribute as the request connection;
 * tearDown unregisters it, rolls it back and restores DBTYPE, so whatever a test writes through
 * the services is undone. Counts such as 6 adapters, 5 data source types and 7 JDBC parameters are
 * the default rows. The log tests instead delete and commit in a finally block, because the engine
 * writes logs on connections of its own.
 */
package base.resource.service;

import base.common.filter.ConnectionDistribute;
import base.common.junit.AbstractTestCase;
import base.common.page.Page;
import base.common.util.DBUtil;
import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.application.interfaces.IApplicationService;
import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.joblog.JobLogService;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.resource.service.tasklog.TaskLogService;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.resource.service.taskstatus.interfaces.ITaskStatusService;
import base.resource.service.taskstatus.interfaces.TaskStatusServiceFactory;
import base.resource.service.tasktrig.interfaces.ITaskTrigService;
import base.resource.service.tasktrig.interfaces.TaskTrigServiceFactory;
import base.task.TestHome;
import base.task.base.conf.SystemConfig;
import base.task.monitor.Logs;
import base.task.monitor.Monitor;
import base.task.monitor.log.TaskLogListServlet;
import base.task.monitor.log.vo.JobLogVO;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.monitor.task.TaskStatusObject;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.application.vo.ApplicationVO;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;
import base.task.resource.job.vo.JobVo;
import base.task.resource.jobgroup.vo.JobGroupVo;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.resource.task.vo.TaskJobVo;
import base.task.resource.task.vo.TaskTrigVo;
import base.task.resource.task.vo.TaskVo;
import base.task.util.StringUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each DB2 service against the H2 stand-in (task.properties' system database, schema and default
 * rows from db/schema.sql), as the console uses them: within one request connection with
 * autocommit off, as ConnectionFilter gives it, rolled back at the end. Reads see the request's
 * own uncommitted rows.
 */
public class DB2ServicesTest extends AbstractTestCase {

	private String dbtype;

	private Connection conn;

	private String id;

	protected void setUp() throws Exception {
		TestHome.home();
		dbtype = SystemConfig.DBTYPE;
		SystemConfig.DBTYPE = "DB2";
		conn = DBUtil.getConnection();
		// With autocommit off, the rollback in tearDown removes every row the services wrote.
		conn.setAutoCommit(false);
		ConnectionDistribute.setConnection(conn);
		// Used as the key and inside names, so searches by name part match only this test's rows.
		id = StringUtil.getUniqueID();
	}

	protected void tearDown() throws Exception {
		// Unregistered before the rollback and close, so nothing later on this thread is handed a
		// closed connection.
		ConnectionDistribute.setConnection(null);
		conn.rollback();
		DBUtil.closeConnection(conn);
		SystemConfig.DBTYPE = dbtype;
	}

	public void testAdaptersTypesAppsDataSourcesParameters() throws Exception {
		IAdapterService adapters = AdapterServiceFactory.getInstance("DB2");
		assertEquals(6, adapters.find(new AdapterVO()).size());
		AdapterVO a = new AdapterVO();
		a.setID(id);
		a.setAdapterName("适配器" + id);
		a.setDsType("DS_TYPE_JDBC");
		a.setImplCalss("base.task.adapter.implement.RDBAdapter");
		assertFalse(adapters.isExits(a.getAdapterName()));
		adapters.add(a);
		assertTrue(adapters.isExits(a.getAdapterName()));
		a.setDescription("改");
		adapters.save(a);
		assertEquals("改", ((AdapterVO) adapters.findVo(a)).getDescription());
		AdapterVO jdbc = new AdapterVO();
		jdbc.setDsType("DS_TYPE_JDBC");
		// The new adapter is DS_TYPE_JDBC: with 6 defaults and 7 adapters in total after the add,
		// a count of 3 means 2 JDBC defaults plus the new one.
		assertEquals(3, adapters.find(jdbc).size());

		List types = DataSourceTypeServiceFactory.getInstance("DB2").find(new DataSourceTypeVO());
		assertEquals(5, types.size());
		DataSourceTypeVO jndi = new DataSourceTypeVO();
		jndi.setID("DS_TYPE_JNDI");
		assertEquals("JNDI数据源", ((DataSourceTypeVO) DataSourceTypeServiceFactory.getInstance("DB2").findVo(jndi)).getDsTypeName());

		IApplicationService apps = ApplicationServiceFactory.getInstance("DB2");
		ApplicationVO app = new ApplicationVO();
		app.setId(id);
		app.setSystem_name("应用" + id);
		app.setDescription("d");
		apps.add(app);
		assertTrue(apps.isExists2(app.getSystem_name()));
		// isExists on the application itself is false even though its name is stored.
		assertFalse(apps.isExists(app));
		app.setSystem_name("应用改" + id);
		apps.save(app);
		assertEquals("应用改" + id, ((ApplicationVO) apps.findVo(app)).getSystem_name());

		IDataSourceService sources = DataSourceServiceFactory.getInstance("DB2");
		DataSourceVO ds = new DataSourceVO();
		ds.setID(id);
		ds.setDS_NAME("数据源" + id);
		ds.setDS_TYPE("DS_TYPE_JDBC");
		ds.setSYSTEMID(id);
		ds.setDEF_ADAPTER(id);
		sources.add(ds);
		assertTrue(sources.isExits(ds.getDS_NAME()));
		ds.setDESCRIPTION("说明");
		sources.save(ds);
		assertEquals("说明", ((DataSourceVO) sources.findVo(ds)).getDESCRIPTION());
		DataSourceVO byName = new DataSourceVO();
		// Only the ID was given as the name, yet the data source named with the ID inside it is
		// found, so the match is on a part of the name.
		byName.setDS_NAME(id);
		assertEquals(1, sources.find(byName).size());

		// the default parameters, and a data source's own ones
		IParameterService parameters = ParameterServiceFactory.getInstance("DB2");
		ParameterVO jdbcParameters = new ParameterVO();
		jdbcParameters.setRefId("DS_TYPE_JDBC");
		// The 7 default parameters of the JDBC type.
		assertEquals(7, parameters.find(jdbcParameters).size());
		List list = new ArrayList();
		list.add(parameter("JDBCURL", "jdbc:h2:mem:x"));
		list.add(parameter("DBVERSION", null));
		parameters.addList(list);
		ParameterVO own = new ParameterVO();
		own.setRefId(id);
		assertEquals(2, parameters.find(own).size());
		// an unset value stays SQL NULL, not the text null
		ParameterVO version = named(parameters.find(own), "DBVERSION");
		assertNull(version.getParavalue());
		assertNull(version.getOptionValue());
		version.setParavalue("2.2");
		parameters.save(version);
		assertEquals("2.2", named(parameters.find(own), "DBVERSION").getParavalue());
		List byAdapter = new ArrayList();
		byAdapter.add(a);
		// a's ID is the refId of both parameters just added, so a list holding a finds those two.
		assertEquals(2, parameters.findList(byAdapter).size());

		parameters.delByRefId(id);
		assertEquals(0, parameters.find(own).size());
		sources.batchDel(new String[] { id });
		assertFalse(sources.isExits(ds.getDS_NAME()));
		apps.batchDel(new String[] { id });
		// findVo of a deleted application returns a VO with a null ID rather than null, unlike the
		// group lookup below.
		assertNull(((ApplicationVO) apps.findVo(app)).getId());
		adapters.batchDel(new String[] { id });
		assertEquals(6, adapters.find(new AdapterVO()).size());
	}

	public void testGroupsAndJobs() throws Exception {
		IJobGroupService groups = JobGroupServiceFactory.getInstance("DB2");
		JobGroupVo g = new JobGroupVo();
		g.setId(id);
		g.setGroup_name("组" + id);
		groups.add(g);
		// An empty list: checkExists does not count the group itself.
		assertEquals(0, groups.checkExists(g).size());
		assertEquals(1, groups.find(g).size());
		g.setDescription("说明");
		groups.save(g);
		assertEquals("说明", ((JobGroupVo) groups.findVo(g)).getDescription());

		IJobService jobs = JobServiceFactory.getInstance("DB2");
		JobVo sql = job(id, "05");
		sql.setSql_stmt("UPDATE T SET A='x'");
		JobVo etl = job(id + "e", "07");
		jobs.add(sql);
		jobs.add(etl);
		assertTrue(jobs.isExits(sql.getJob_name()));
		assertFalse(jobs.isExits2(sql));
		// catalog "0" with no type is every job, as JobManager.getJobsInTask asks for them
		assertEquals(2, jobs.findJobList("0", id, "", "").size());
		// Under catalog "1", the type filter keeps only the job of type "07"; under catalog "0",
		// the same type matches none.
		assertEquals(1, jobs.findJobList("1", id, "", "07").size());
		assertEquals(0, jobs.findJobList("0", id, "", "07").size());
		JobVo read = (JobVo) jobs.findVo(sql);
		assertEquals("UPDATE T SET A='x'", read.getSql_stmt());
		// An unset check type reads back as "", not null.
		assertEquals("", read.getCheck_type());
		read.setDescription("改");
		jobs.save(read);
		assertEquals("改", ((JobVo) jobs.findVo(sql)).getDescription());

		jobs.batchDel(new String[] { sql.getId(), etl.getId() });
		assertEquals(0, jobs.findJobList("0", id, "", "").size());
		groups.batchDel(new String[] { id });
		assertNull(groups.findVo(g));
	}

	public void testJobSaveStoresChangedCatalog() throws Exception {
		IJobService jobs = JobServiceFactory.getInstance("DB2");
		JobVo job = job(id, "05");
		// The catalog changes between add and save, and the saved value must be the one read back.
		job.setJob_catalog("0");
		jobs.add(job);
		job.setJob_catalog("1");
		jobs.save(job);
		assertEquals("1", ((JobVo) jobs.findVo(job)).getJob_catalog());
	}

	public void testTasksTheirJobsAndTriggers() throws Exception {
		ITaskService tasks = TaskServiceFactory.getInstance("DB2");
		TaskVo t = task(id);
		tasks.add(t);
		TaskVo other = task(id + "b");
		tasks.add(other);
		// A different ID with t's name is reported as existing.
		assertTrue(tasks.checkExists(task(id + "x", t.getTask_name())));
		// Both names contain the ID, so both tasks match.
		assertEquals(2, tasks.find(name(id)).size());
		assertEquals(1, tasks.findByID(t).size());
		t.setDescription("改");
		t.setStatus("1");
		tasks.save(t);
		assertEquals("改", ((TaskVo) tasks.findVo(t)).getDescription());
		assertTrue(contains(tasks.findListByStatus(t), id));

		ITaskJobService taskJobs = TaskJobServiceFactory.getInstance("DB2");
		taskJobs.add(taskJob(id, "j1", 1));
		taskJobs.add(taskJob(id, "j2", 2));
		TaskJobVo byTask = new TaskJobVo();
		byTask.setTask_id(id);
		assertEquals(2, taskJobs.find(byTask).size());
		TaskJobVo second = new TaskJobVo();
		second.setTask_id(id);
		second.setSeq_num(2);
		assertEquals("j2", ((TaskJobVo) taskJobs.findVo(second)).getJob_id());
		TaskJobVo j1 = taskJob(id, "j1", 3);
		j1.setContinue_flag("0");
		taskJobs.save(j1);
		// After save and saveSeqNum, j1's row is found under sequence 3 with its changed continue
		// flag.
		taskJobs.saveSeqNum(j1);
		TaskJobVo moved = new TaskJobVo();
		moved.setTask_id(id);
		moved.setSeq_num(3);
		assertEquals("0", ((TaskJobVo) taskJobs.findVo(moved)).getContinue_flag());
		assertTrue(taskJobs.del(j1));
		assertEquals(1, taskJobs.find(byTask).size());

		ITaskTrigService trigs = TaskTrigServiceFactory.getInstance("DB2");
		TaskTrigVo trig = new TaskTrigVo();
		trig.setTask_id(id);
		trig.setTrig_task_id(other.getId());
		trig.setTrig_type("1");
		trig.setSeq_num(1);
		trig.setTrig_constraint("1");
		trig.setTrig_time("0");
		trigs.add(trig);
		TaskTrigVo byTrigTask = new TaskTrigVo();
		byTrigTask.setTask_id(id);
		assertEquals(1, trigs.find(byTrigTask).size());
		byTrigTask.setTrig_time("0");
		assertEquals(1, trigs.findList(byTrigTask).size());
		trig.setTrig_time("1");
		trigs.save(trig);
		// findList filters on the trigger time, so the saved time "1" no longer matches "0".
		assertEquals(0, trigs.findList(byTrigTask).size());
		assertEquals("1", ((TaskTrigVo) trigs.findVo(trig)).getTrig_time());
		assertTrue(trigs.del(trig));
		// Added again so that the task's batchDel, not trigs.del, is what removes it.
		trigs.add(trig);

		// deleting the task deletes its triggers
		tasks.batchDel(new String[] { id, other.getId() });
		assertEquals(0, tasks.find(name(id)).size());
		assertEquals(0, trigs.find(byTrigTask).size());
	}

	public void testTaskStatusRows() throws Exception {
		TaskVo t = task(id);
		t.setStatus("1");
		TaskServiceFactory.getInstance("DB2").add(t);
		ITaskStatusService status = TaskStatusServiceFactory.getInstance("DB2");
		assertTrue(contains(status.findStatusChange(), id));
		TaskStatusObject row = new TaskStatusObject();
		row.setTaskId(id);
		row.setThreadPoolRunnableId(id + "@1");
		row.setStatus("2");
		row.setOperation("0");
		status.add(row);
		// Once a status row exists for the task, it no longer appears among status changes.
		assertFalse(contains(status.findStatusChange(), id));
		TaskStatusObject byName = new TaskStatusObject();
		byName.setTaskName(id);
		List found = status.find(byName);
		assertEquals(1, found.size());
		assertEquals(t.getTask_name(), ((TaskStatusObject) found.get(0)).getTaskName());
		// an operation written as the status servlets do: only the given fields change
		TaskStatusObject run = new TaskStatusObject();
		run.setTaskId(id);
		run.setOperation("1");
		status.save(run);
		found = status.find(byName);
		assertEquals("1", ((TaskStatusObject) found.get(0)).getOperation());
		assertEquals("2", ((TaskStatusObject) found.get(0)).getStatus());
		assertTrue(contains(status.findOperationChange(), id));
		status.del(run);
		assertEquals(0, status.find(byName).size());
	}

	/**
	 * The engine writes its logs on its own connections (committed at once); the request reads
	 * them.
	 */
	public void testTaskAndJobLogs() throws Exception {
		TaskLogService taskLogs = TaskLogServiceFactory.getInstance("DB2");
		TaskLogVO tl = new TaskLogVO();
		tl.setID(id);
		tl.setTASK_ID(id);
		tl.setSTART_TIME("2001-01-01 10:00:00");
		tl.setRUN_STATE("0");
		tl.setCURR_JOB_ID("");
		tl.setRUN_MSG("");
		JobLogService jobLogs = JobLogServiceFactory.getInstance("DB2");
		JobLogVO jl = new JobLogVO();
		jl.setID(id);
		jl.setTASK_LOG(id);
		jl.setJOB_ID("j1");
		jl.setSTART_TIME("2001-01-01 10:00:01");
		jl.setRUN_STATE("0");
		// The engine's log rows are committed on other connections, which tearDown's rollback does
		// not reach, so they are deleted through conn and committed here.
		try {
			taskLogs.add(tl);
			jobLogs.add(jl);
			// added at job start, before its end time and message are known
			JobLogVO started = (JobLogVO) jobLogs.findVo(jl);
			assertNull(started.getEND_TIME());
			assertNull(started.getRUN_MSG());
			tl.setEND_TIME("2001-01-01 10:00:05");
			tl.setRUN_STATE("1");
			tl.setRUN_MSG("总共：1个工作");
			taskLogs.save(tl);
			jl.setEND_TIME("2001-01-01 10:00:04");
			jl.setRUN_STATE("3");
			jl.setRUN_MSG("出错了");
			jobLogs.save(jl);

			TaskLogVO readTask = (TaskLogVO) taskLogs.findVo(tl);
			assertEquals("1", readTask.getRUN_STATE());
			assertEquals("总共：1个工作", readTask.getRUN_MSG());
			TaskLogVO before = new TaskLogVO();
			// Date-only bounds around the run's start time select it.
			before.setSTART_TIME("2001-01-01");
			before.setEND_TIME("2001-01-02");
			assertTrue(contains(taskLogs.find(before), id));
			JobLogVO readJob = (JobLogVO) jobLogs.findVo(jl);
			assertEquals("出错了", readJob.getRUN_MSG());
			assertEquals("2001-01-01 10:00:04", readJob.getEND_TIME());
			JobLogVO byTaskLog = new JobLogVO();
			byTaskLog.setTASK_LOG(id);
			assertEquals(1, jobLogs.findByTASK_LOG(byTaskLog).size());
		} finally {
			conn.createStatement().executeUpdate("DELETE FROM TBL_TS_TASK_LOG WHERE ID='" + id + "'");
			conn.createStatement().executeUpdate("DELETE FROM TBL_TS_JOB_LOG WHERE ID='" + id + "'");
			conn.commit();
		}
	}

	/**
	 * The task log list pages through DB2PageQuery: more runs than a page (20,
	 * application.page.perPageSize) give a full first page and the rest on the second.
	 */
	public void testLogListPages() throws Exception {
		Logs.task(id, "分页" + id, "dd");
		try {
			// i = 10 to 34 gives 25 runs with two-digit seconds; at 20 per page, that makes 2
			// pages of 20 and 5.
			for (int i = 10; i < 35; i++) {
				Logs.taskLog(id + i, id, "2024-03-05 10:00:" + i, "2024-03-05 10:01:" + i, "1");
			}
			Set ids = new HashSet();
			Page first = page("1", ids);
			assertEquals(25, first.getTotalCount());
			assertEquals(2, first.getPageCount());
			assertEquals(20, first.getDataList().size());
			assertEquals(5, page("2", ids).getDataList().size());
			// 25 distinct IDs over both pages: no run is repeated or skipped across the page
			// break.
			assertEquals(25, ids.size());
		} finally {
			conn.createStatement().executeUpdate("DELETE FROM TBL_TS_TASK_LOG WHERE TASK_ID='" + id + "'");
			conn.commit();
		}
	}

	/** The page of the task's logs; adds the ids shown to the set. */
	private Page page(String pageNo, Set ids) throws Exception {
		Monitor m = Monitor.call(TaskLogListServlet.class, "taskName", id, "curPageNum", pageNo);
		assertEquals("/rwgl/tasklog/TaskLogList.jsp", m.forward);
		Page page = (Page) m.attributes.get("page");
		// The page number requested is the one returned.
		assertEquals(Integer.parseInt(pageNo), page.getPageNo());
		for (int i = 0; i < page.getDataList().size(); i++) {
			ids.add(((TaskLogVO) page.getDataList().get(i)).getID());
		}
		return page;
	}

	private static ParameterVO named(List parameters, String name) {
		for (int i = 0; i < parameters.size(); i++) {
			if (name.equals(((ParameterVO) parameters.get(i)).getParaname()))
				return (ParameterVO) parameters.get(i);
		}
		// null when no parameter has that name.
		return null;
	}

	private ParameterVO parameter(String name, String value) {
		ParameterVO p = new ParameterVO();
		p.setRefId(id);
		p.setParaname(name);
		p.setCnname(name);
		p.setParavalue(value);
		return p;
	}

	/**
	 * Each call gets a fresh unique ID, so two jobs made with one name part still differ.
	 */
	private static JobVo job(String name, String type) {
		JobVo j = new JobVo();
		j.setId(StringUtil.getUniqueID());
		j.setJob_name("作业" + name);
		j.setJob_type(type);
		j.setGroup_id("");
		j.setStatus("1");
		j.setCreatetime(Calendar.getInstance());
		j.setModifytime(Calendar.getInstance());
		return j;
	}

	private static TaskVo task(String id) {
		return task(id, "任务" + id);
	}

	private static TaskVo task(String id, String name) {
		TaskVo t = new TaskVo();
		t.setId(id);
		t.setTask_name(name);
		t.setDescription("");
		t.setRun_type("0");
		t.setContinue_flag("1");
		t.setRun_state("0");
		t.setStart_time(Calendar.getInstance());
		t.setSchedule_type("dd");
		t.setSchedule_flag("1");
		t.setSchedule_detail("1");
		t.setStatus("0");
		t.setCreatetime(Calendar.getInstance());
		t.setModifytime(Calendar.getInstance());
		return t;
	}

	/**
	 * A filter with only the name set; the services match it as part of a task name.
	 */
	private static TaskVo name(String part) {
		TaskVo t = new TaskVo();
		t.setTask_name(part);
		return t;
	}

	private static TaskJobVo taskJob(String taskId, String jobId, int seq) {
		TaskJobVo tj = new TaskJobVo();
		tj.setTask_id(taskId);
		tj.setJob_id(jobId);
		tj.setSeq_num(seq);
		tj.setContinue_flag("1");
		return tj;
	}

	private static boolean contains(List list, String id) {
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			String each = o instanceof TaskVo ? ((TaskVo) o).getId()
					: o instanceof TaskLogVO ? ((TaskLogVO) o).getID() : ((TaskStatusObject) o).getTaskId();
			if (id.equals(each))
				return true;
		}
		return false;
	}
}
