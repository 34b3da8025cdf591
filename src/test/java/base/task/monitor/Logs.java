package base.task.monitor;

import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.monitor.log.vo.JobLogVO;
import base.task.monitor.log.vo.TaskLogVO;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskVo;

/**
 * A small store for the log screens and charts: tasks and jobs as the console keeps them, and their
 * runs written to the task and job logs through the services the engine writes them with. Call
 * Console.start() first for empty files.
 */
public class Logs {

	public static void task(String id, String name, String scheduleType) throws Exception {
		TaskVo vo = new TaskVo();
		vo.setId(id);
		vo.setTask_name(name);
		vo.setStatus("1");
		vo.setRun_type("0");
		vo.setSchedule_type(scheduleType);
		TaskServiceFactory.getInstance(SystemConfig.DBTYPE).add(vo);
	}

	public static void taskLog(String id, String taskId, String start, String end, String state) throws Exception {
		TaskLogVO vo = new TaskLogVO();
		vo.setID(id);
		vo.setTASK_ID(taskId);
		vo.setSTART_TIME(start);
		vo.setEND_TIME(end);
		vo.setRUN_STATE(state);
		TaskLogServiceFactory.getInstance(SystemConfig.DBTYPE).add(vo);
	}

	public static void job(String id, String name) throws Exception {
		JobVo vo = new JobVo();
		vo.setId(id);
		vo.setJob_name(name);
		vo.setGroup_id("");
		vo.setJob_type("05");
		JobServiceFactory.getInstance(SystemConfig.DBTYPE).add(vo);
	}

	public static void jobLog(String id, String taskLogId, String jobId, String start, String end, String state) throws Exception {
		JobLogVO vo = new JobLogVO();
		vo.setID(id);
		vo.setTASK_LOG(taskLogId);
		vo.setJOB_ID(jobId);
		vo.setSTART_TIME(start);
		vo.setEND_TIME(end);
		vo.setRUN_STATE(state);
		JobLogServiceFactory.getInstance(SystemConfig.DBTYPE).add(vo);
	}
}
