package base.task.process.task;

import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.TestHome;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseInitServlet;
import base.task.monitor.log.vo.JobLogVO;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.job.vo.JobVo;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.resource.task.vo.TaskJobVo;
import base.task.resource.task.vo.TaskVo;
import base.task.util.StringUtil;

import com.hx.util.Globals;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;

import org.easymock.EasyMock;

/**
 * The engine as the web application has it: the XML store and folders BaseInitServlet makes under
 * the test home, the engine TaskInitServlet starts, and tasks, jobs and H2 data sources added
 * through the services the console saves them with.
 */
class EngineStore {

	static void init() throws Exception {
		TestHome.home();
		ServletConfig config = (ServletConfig) EasyMock.createNiceMock(ServletConfig.class);
		EasyMock.expect(config.getInitParameter("task")).andStubReturn(Globals.hxTaskHome);
		EasyMock.replay(new Object[] { config });
		new BaseInitServlet().init(config);
		if (TaskEngine.getTaskPool() == null) {
			TaskEngine.start();
		}
	}

	/** A data source with the four JDBC parameters DBConnectionMgr reads. */
	static String dataSource(String url) throws Exception {
		String id = StringUtil.getUniqueID();
		String[] values = { "JDBCDRIVER", "org.h2.Driver", "JDBCURL", url, "JDBCUSERNAME", "sa", "JDBCPASSWORD", "" };
		for (int i = 0; i < values.length; i += 2) {
			ParameterVO p = new ParameterVO();
			p.setRefId(id);
			p.setParaname(values[i]);
			p.setCnname(values[i]);
			p.setParavalue(values[i + 1]);
			ParameterServiceFactory.getInstance(SystemConfig.DBTYPE).add(p);
		}
		return id;
	}

	/** A job of the type; the caller fills in what the type reads. */
	static JobVo job(String type) {
		JobVo j = new JobVo();
		j.setId(StringUtil.getUniqueID());
		j.setJob_name("job" + type);
		j.setJob_type(type);
		j.setGroup_id("");
		j.setRespone_type("1");
		return j;
	}

	/**
	 * A production task (status 1) of the run type and schedule, holding the jobs in this order,
	 * which are stored with it.
	 */
	static Task task(String runType, String flag, String type, String detail, Calendar start, Calendar end,
			JobVo[] jobs) throws Exception {
		TaskVo t = new TaskVo();
		t.setId(StringUtil.getUniqueID());
		t.setTask_name("task" + t.getId());
		t.setRun_type(runType);
		t.setContinue_flag("1");
		t.setStart_time(start);
		t.setEnd_time(end);
		t.setSchedule_flag(flag);
		t.setSchedule_type(type);
		t.setSchedule_detail(detail);
		t.setStatus("1");
		TaskServiceFactory.getInstance(SystemConfig.DBTYPE).add(t);
		for (int i = 0; i < jobs.length; i++) {
			JobServiceFactory.getInstance(SystemConfig.DBTYPE).add(jobs[i]);
			TaskJobVo tj = new TaskJobVo();
			tj.setTask_id(t.getId());
			tj.setJob_id(jobs[i].getId());
			tj.setSeq_num(i + 1);
			TaskJobServiceFactory.getInstance(SystemConfig.DBTYPE).add(tj);
		}
		Task task = new Task();
		task.setProperties(t);
		return task;
	}

	/** Now moved by amount in the Calendar field. */
	static Calendar from(int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return c;
	}

	static String status(String taskId) throws Exception {
		TaskVo vo = new TaskVo();
		vo.setId(taskId);
		return ((TaskVo) TaskServiceFactory.getInstance(SystemConfig.DBTYPE).findVo(vo)).getStatus();
	}

	/** The stored task log of the runner's run. */
	static TaskLogVO taskLog(TaskRunner runner) throws Exception {
		TaskLogVO vo = new TaskLogVO();
		vo.setID(runner.getTaskLog().getTL_LOG_ID());
		return (TaskLogVO) TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).findVo(vo);
	}

	/** The stored job logs of the runner's run, by job id. */
	static Map jobLogs(TaskRunner runner) throws Exception {
		JobLogVO vo = new JobLogVO();
		vo.setTASK_LOG(runner.getTaskLog().getTL_LOG_ID());
		List list = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE).findByTASK_LOG(vo);
		Map logs = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			logs.put(((JobLogVO) list.get(i)).getJOB_ID(), list.get(i));
		}
		return logs;
	}
}
