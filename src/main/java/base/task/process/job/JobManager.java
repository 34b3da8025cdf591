/*
 * Reads job definitions through the job and task-job services selected by SystemConfig.DBTYPE and
 * turns them into Job objects. getJobsInTask loads all task-job links and the job list, then joins
 * them in getResult on job ID for one task. It wraps each match in a JobInTask that carries the
 * link's sequence number and continue-on-error flag. getJob builds a single Job from its stored
 * VO, and getALLJobs returns the raw VO list. Every method is static, and the constructor is
 * protected.
 */
package base.task.process.job;

import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.ITaskJobService;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskJobVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作管理器，负责读取工作的所有信息
 */
public class JobManager {
	private static Log log = LogFactory.getLog(JobManager.class);

	protected JobManager() {
		;
	}

	/**
	 * Returns a synchronized map from job ID to JobInTask. Any failure is logged and rethrown, so
	 * the caller never receives a partly filled map.
	 */
	public static Map getJobsInTask(String taskID) throws Exception {
		Map jobsInTask = null;
		try {
			jobsInTask = Collections.synchronizedMap(new HashMap());
			TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
			ITaskJobService taskJobService = TaskJobServiceFactory
					.getInstance(SystemConfig.DBTYPE);
			// A blank TaskJobVo is used as the query. Narrowing to the requested task happens
			// afterwards, in memory, inside getResult.
			List taskJobList = taskJobService.find(new TaskJobVo());
			IJobService jobService = JobServiceFactory
					.getInstance(SystemConfig.DBTYPE);
			List jobList = jobService.findJobList("0", "", "", "");
			List result = getResult(jobList, taskJobList, taskID);
			for (int i = 0; i < result.size(); i++) {
				HashMap hm = (HashMap) result.get(i);
				Job job = new Job();
				JobInTask jobInTask = new JobInTask();
				job.setProperties(hm);
				jobInTask.setJob(job);
				String temp = (String) hm.get("CONTINUE_FLAG");
				// Only a flag equal to "0" after trimming turns continue-on-error off. For
				// example, " 0 " gives false, while "1", null or any other value gives true.
				if (temp != null && temp.trim().equals("0")) {
					jobInTask.setErrContinue(false);
				} else {
					jobInTask.setErrContinue(true);
				}
				// getResult always stores SEQ_NUM as an Integer, so this cast holds for the maps
				// it builds.
				jobInTask.setSeqence(((Integer) hm.get("SEQ_NUM"))
						.intValue());
				// Keys come from the Job's own ID. If getResult yields two maps for the same job,
				// the later map replaces the earlier entry.
				jobsInTask.put(job.getJI_JOB_ID(), jobInTask);
			}
		} catch (Exception e) {
			log.error(e);
			throw e;
		}
		return jobsInTask;
	}

	/**
	 * Unlike the other readers, a failure here is only logged, and the empty list is returned. The
	 * cast requires the service to return an ArrayList.
	 */
	public static ArrayList getALLJobs() throws Exception {
		ArrayList jobs = new ArrayList();
		try {
			IJobService jobService = JobServiceFactory
					.getInstance(SystemConfig.DBTYPE);
			jobs = (ArrayList) jobService.find(new JobVo());
		} catch (Exception e) {
			log.error(e);
		}
		return jobs;
	}

	/**
	 * On success the result is never null. Errors from the lookup or from setProperties are logged
	 * and rethrown.
	 */
	public static Job getJob(String jobID) throws Exception {
		Job job = null;
		try {
			IJobService jobService = JobServiceFactory
					.getInstance(SystemConfig.DBTYPE);
			JobVo vo = new JobVo();
			vo.setId(jobID);
			JobVo jobvo = (JobVo) jobService.findVo(vo);
			job = new Job();
			job.setProperties(jobvo);
		} catch (Exception e) {

			log.error(e);
			throw e;
		}
		return job;
	}

	public static void main(String[] args) {
		try {
			// Loads one job by a fixed ID, gets its runner from Job.getRunner and calls doIt
			// directly. This skips runIt's token handling and job-log writes.
			Job job = JobManager.getJob("1106718428962_2433");
			JobRunner runner = Job.getRunner(job);
			runner.doIt();
		} catch (Exception e) {

			log.error(e);
		}
	}

	/**
	 * 获得属于指定任务的工作描述
	 * 
	 * @param jobList 工作列表
	 * @param taskJobList 任务与工作的关系列表
	 * @param id 任务编号
	 */
	private static List getResult(List jobList, List taskJobList, String id) {
		// Nested-loop join over every job and every link, so the cost grows as jobs times links. A
		// job linked to the same task twice yields two maps.
		List result = new ArrayList();
		for (int i = 0; i < jobList.size(); i++) {
			JobVo jobvo = (JobVo) jobList.get(i);
			for (int y = 0; y < taskJobList.size(); y++) {
				TaskJobVo taskvo = (TaskJobVo) taskJobList.get(y);
				if (jobvo.getId().equals(taskvo.getJob_id())
						&& id.equals(taskvo.getTask_id())) {
					HashMap map = new HashMap();
					map.put("ID", taskvo.getJob_id());
					map.put("JOB_NAME", jobvo.getJob_name());
					map.put("GROUP_ID", jobvo.getGroup_id());
					map.put("JOB_TYPE", jobvo.getJob_type());
					map.put("RESPONE_TYPE", jobvo.getRespone_type());
					map.put("CHECK_TYPE", jobvo.getCheck_type());
					map.put("SOURCE_RESID", jobvo.getSource_resid());
					map.put("DEST_RESID", jobvo.getDest_resid());
					map.put("PROCESS_RESID", jobvo.getProcess_resid());
					map.put("TKN_LIST", jobvo.getTkn_list());
					// Numeric job fields are boxed as Integer, so readers of the map must cast to
					// Integer, as getJobsInTask does for SEQ_NUM.
					map.put("TKN_MAX_USETIME", new Integer(jobvo
							.getTkn_max_usetime()));
					map.put("MAX_WTIME", new Integer(jobvo.getMax_wtime()));
					map.put("JOB_PRIORITY", new Integer(jobvo
							.getJob_priority()));
					map.put("INVOKE_NAME", jobvo.getInvoke_name());
					map.put("INVOKE_METHOD", jobvo.getInvoke_method());
					map.put("INVOKE_PARAM", jobvo.getInvoke_param());
					map.put("DEST_TABLE", jobvo.getDest_table());
					map.put("SQL_STMT", jobvo.getSql_stmt());
					map.put("DESCRIPTION", jobvo.getDescription());
					map.put("FORCAST_TIME", new Integer(jobvo
							.getForcast_time()));
					map.put("CREATOR", jobvo.getCreator());
					map.put("CREATETIME", jobvo.getCreatetime());
					map.put("MODIFIER", jobvo.getModifier());
					map.put("MODIFYTIME", jobvo.getModifytime());
					// SEQ_NUM and CONTINUE_FLAG come from the link row rather than the job row, so
					// one job can have a different order and flag in each task.
					map.put("SEQ_NUM", new Integer(taskvo.getSeq_num()));
					map.put("CONTINUE_FLAG", taskvo.getContinue_flag());
					result.add(map);
				}
			}
		}
		return result;
	}

}
