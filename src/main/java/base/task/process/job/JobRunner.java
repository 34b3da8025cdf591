/*
 * Base class for running one job under token control and recording the run in the job log. run,
 * executed on a worker thread, calls runIt. runIt first acquires the tokens named in the job's
 * token list and writes a "running" log row. It then calls the subclass's doIt, records the
 * outcome against that row and releases the tokens. If the tokens are refused, it inserts a single
 * "not completed" row instead. Finally, run reports success or failure to the TaskRunner
 * registered under the current thread group's name. The job must be set before run is called.
 */
package base.task.process.job;

import base.resource.service.joblog.JobLogService;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.AdapterIOException;
import base.task.monitor.log.vo.JobLogVO;
import base.task.process.task.TaskRunner;
import base.task.token.Request;
import base.task.token.Response;
import base.task.token.Token;
import base.task.token.TokenFactory;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 作业执行器，执行一个作业的执行体
 */

public abstract class JobRunner implements Runnable {
	private static Log log = LogFactory.getLog(JobRunner.class.getName());

	protected Job job = null;

	/** 工作日志对象 */
	private JobLog jobLog = null;

	//拥有本作业的任务日志编号
	private String ownerTaskLogID;
	//每个工作运行的运行状态信息
	private String resultString = "";
	//每个工作运行的输入内容
	private String resumeString = "";

	/**
	 * token_request is set whenever getTokens builds a request, even if permission is refused, and
	 * is cleared only by releaseTokens.
	 */
	private TokenFactory token_factory = null;
	private Request token_request = null;

	/**
	 * 执行任务的实质内容
	 * @return 操作是否成功完成
	 * @throws Exception
	 */
	protected abstract boolean doIt() throws Exception;

	/**
	 * 获得运行状态要存储到的日志或者位置
	 * @return
	 */
	abstract public Log getLog();
	
	/**
	 * Returns null when DBConnectionMgr throws AdapterIOException, so callers must check the
	 * result before using it.
	 */
	public static Connection getDataConnection(String dataSourceID, Log log) {
		Connection connect = null;
		try {
			connect = DBConnectionMgr.getConnByDSID(dataSourceID);
		} catch (AdapterIOException e) {
			e.printStackTrace();
		}
		return connect;
	}

	/**
	 * Returns true without building a request when the job lists no tokens. Otherwise it returns
	 * the factory's permission answer, and false on any exception.
	 */
	private boolean getTokens() {
		boolean result = false;
		try {
			if (job.getJI_TKN_LIST() == null
					|| job.getJI_TKN_LIST().trim().equals(""))
				return true;
			else {
				//得到令牌
				Vector tokens = new Vector();
				// Token IDs are comma-separated; for example, "A,B" gives two Tokens.
				// StringTokenizer skips empty items between consecutive commas.
				StringTokenizer st = new StringTokenizer(getJob()
						.getJI_TKN_LIST(), ",");
				String tokenID = null;
				while (st.hasMoreTokens()) {
					tokenID = st.nextToken();
					tokens.add(new Token(tokenID));
				}

				// The request priority is the job priority plus one; for example, "3" gives 4. A
				// null or non-numeric priority leaves it at 1.
				int level = 1;
				long maxWaitTime = Request.DEF_REQUEST_TIME;;
				long maxProcTime = Request.DEF_PROC_TIME;;

				try {
					level = Integer.parseInt(getJob().getJI_JOB_PRIORITY());
					level++;
				} catch (NumberFormatException numberFormatException) {
					getLog().error(numberFormatException);
				}

				try {
					// A null or "0" wait time keeps Request.DEF_REQUEST_TIME. The use time below
					// follows the same rule with DEF_PROC_TIME.
					if (getJob().getJI_TKN_MAX_WAITTIME() != null
							&& !getJob().getJI_TKN_MAX_WAITTIME().equals("0"))
						maxWaitTime = Long.parseLong(getJob()
								.getJI_TKN_MAX_WAITTIME());
				} catch (NumberFormatException numberFormatException) {
					getLog().error(numberFormatException);
				}
				try {
					if (getJob().getJI_TKN_MAX_USETIME() != null
							&& !getJob().getJI_TKN_MAX_USETIME().equals("0"))
						maxProcTime = Long.parseLong(getJob()
								.getJI_TKN_MAX_USETIME());
				} catch (NumberFormatException numberFormatException) {
					getLog().error(numberFormatException);
				}
				// The request is named "jobName(id=jobId)"; for example, name "load" and id "7"
				// give "load(id=7)".
				token_request = new Request(new StringBuffer().append(
						getJob().getJI_JOB_NAME()).append("(id=").append(
						getJob().getJI_JOB_ID()).append(")").toString(),
						level, maxWaitTime, maxProcTime, tokens, "X");
				token_factory = TokenFactory.getInstance();
				// token_request stays set even when permission is refused, so the releaseTokens
				// call in runIt's finally still processes it.
				Response res = token_factory.getPermission(token_request);

				result = res.isEnabled();
				return result;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			getLog().error(ex);
		}
		return result;
	}

	/**
	 * Because the request is cleared after release, the second call from runIt's finally is a
	 * no-op that returns true.
	 */
	private boolean releaseTokens() {
		try {
			if (token_request == null)
				return true;
			TokenFactory.releaseAllTokens(token_request);
			token_request = null;
			return true;

		} catch (java.lang.RuntimeException ex) {
			getLog().error(ex);
		}

		return false;
	}

	/**
	 * Final, so subclasses change behaviour only through doIt. Returns true only when tokens were
	 * obtained and doIt returned true. Tokens are released in finally on every path.
	 */
	public final boolean runIt() {
		boolean result = false;
		try {
			if (getTokens()) {
				// The "running" row is inserted before doIt. The later save reuses this row's
				// JL_LOG_ID.
				processJobLog();

				JobLogService joblogService;
				try {
					result = doIt();

					// This overwrites any message doIt stored with setResultString, so only these
					// fixed texts or an exception message reach the final save.
					if (result) {
						jobLog.setJL_RUN_STATE("1");
						setResultString("成功");
					} else {
						jobLog.setJL_RUN_STATE("2");
						setResultString("失败");
					}
				} catch (Exception ex) {
					// State codes follow JobLog: 1 means doIt returned true, 2 means it returned
					// false, and 3 means it threw. The exception message, which may be null,
					// becomes the run message.
					jobLog.setJL_RUN_STATE("3");
					setResultString(ex.getMessage());
					getLog().error(ex);
					ex.printStackTrace();
				}
				joblogService = JobLogServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				// Only the message, state, end time and ID are filled in this VO; the start time,
				// job ID and task log ID are left unset.
				JobLogVO joblogVo = new JobLogVO();
				joblogVo.setRUN_MSG(resultString);
				joblogVo.setRUN_STATE(jobLog.getJL_RUN_STATE());
				java.sql.Timestamp time1 = new java.sql.Timestamp(System
						.currentTimeMillis());
				joblogVo.setEND_TIME(time1.toString());
				joblogVo.setID(jobLog.getJL_LOG_ID());
				// If save throws, the explicit release below is skipped, but the outer catch still
				// runs. It turns the result into false even after doIt succeeded, and finally
				// releases the tokens.
				joblogService.save(joblogVo);

				if (getLog().isDebugEnabled()) {
					getLog().debug(
							new StringBuffer().append("更新工作日志状态")
									.append(joblogVo.getRUN_STATE())
									.toString());
				}
				//释放令牌
				releaseTokens();
			} else {
				//不能获得必需的独占资源，工作没有执行
				result = false;
				getLog().error(
						new StringBuffer().append("未能获得必须的独占资源，工作： ")
								.append(job.getJI_JOB_NAME()).append("(id=")
								.append(job.getJI_JOB_ID()).append(
										") 没有执行").toString());

				// Without tokens, no "running" row exists. A complete row is inserted instead,
				// with start and end both set to now and state 2.
				jobLog = JobLog.getJobLog();
				jobLog.setJL_JOB_ID(job.getJI_JOB_ID());
				jobLog.setJL_TASK_LOG_ID(ownerTaskLogID);
				jobLog.setJL_START_TIME(new Timestamp(System.currentTimeMillis()));
				jobLog.setJL_END_TIME(new Timestamp(System.currentTimeMillis()));
				jobLog.setJL_RUN_STATE("2");
				jobLog.setJL_RUN_MSG("未能获得必须的独占资源，工作没有执行成功");
				jobLog.setJL_RESUME_KEYLIST(resumeString);
				jobLog.saveToDb();

			}
		} catch (Exception ex) {
			getLog().error(
					new StringBuffer().append("工作中出错，").append(job.toString())
							.toString(), ex);
			// 执行结果不确定,因此定位为失败
			result = false;
		} finally {
			releaseTokens();
		}
		return result;
	}

	/**
	 * 创建本次运行的工作日志，并以正在执行的状态写入数据库
	 */
	private synchronized void processJobLog() {
		// Replaces any earlier jobLog held by this runner. The end time written now is superseded
		// by the end time in runIt's later save.
		jobLog = JobLog.getJobLog();
		jobLog.setJL_JOB_ID(getJob().getJI_JOB_ID());
		jobLog.setJL_TASK_LOG_ID(ownerTaskLogID);
		java.sql.Timestamp time = new java.sql.Timestamp(System
				.currentTimeMillis());
		jobLog.setJL_START_TIME(time);

		getLog().info(
				new StringBuffer().append("已经获得必须的独占资源，工作： ").append(
						job.getJI_JOB_NAME()).append("(id=").append(
						job.getJI_JOB_ID()).append(") 开始执行").toString());

		jobLog.setJL_RUN_STATE("0");

		jobLog.setJL_END_TIME(new Timestamp(System.currentTimeMillis()));

		// resultString still holds whatever was set before this run, which is "" for a fresh
		// runner.
		jobLog.setJL_RUN_MSG(resultString);
		log.debug(new StringBuffer().append("******************").append(resultString).toString());
		jobLog.setJL_RESUME_KEYLIST(resumeString);
		log.debug(new StringBuffer().append("******************").append(resumeString).toString());
		// saveToDb swallows insert failures, so doIt still runs even if this row was not written.
		jobLog.saveToDb();
	}

	/** 注册运行器，完成运行器的最后一步，供执行线程调用 */
	public final void run() {
		boolean result = false;
		try {
			result = runIt();
		} catch (Exception ex) {
			result = false;
		} finally {
			//处理运行的任务组，返回运行状态
			TaskRunner taskRunner = null;
			try {
				// The TaskRunner is found by the current thread group's name, so the thread must
				// belong to the group the task registered. If no runner is found, nothing is
				// reported.
				taskRunner = TaskRunner.getRegRunner(Thread.currentThread()
						.getThreadGroup().getName());
				if (taskRunner != null) {
					// complete is called on true and fail otherwise, including when runIt threw.
					if (result)
						taskRunner.complete();
					else
						taskRunner.fail();
				}
			} catch (Exception ex1) {
				this.getLog()
						.error(
								new StringBuffer().append("工作中最后处理注册时出错，")
										.append(job.toString()).toString(), ex1);
			}
		}
	}

	/** 暂停任务的运行 */
	public boolean stop() throws Exception {
		// The default refuses both stop and abort; NullJobRunner overrides both to return true.
		return false;
	};

	/** 取消任务的运行 */
	public boolean abort() throws Exception {
		return false;
	};

	/**
	 * Returns the job.
	 * 
	 * @return Job
	 */
	public Job getJob() {
		return job;
	}

	/**
	 * Sets the job.
	 * 
	 * @param newJob
	 *                  The job to set
	 */
	public void setJob(Job newJob) {
		this.job = newJob;
	}

	/**
	 * Returns the resultString.
	 * @return String
	 */
	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {

		this.resultString = resultString;
	}

	/**
	 * Returns the ownerTaskLogID.
	 * @return String
	 */
	public String getOwnerTaskLogID() {
		return ownerTaskLogID;
	}

	/**
	 * Sets the ownerTaskLogID.
	 * @param ownerTaskLogID
	 *                  The ownerTaskLogID to set
	 */
	public void setOwnerTaskLogID(String ownerTaskLogID) {
		this.ownerTaskLogID = ownerTaskLogID;
	}

	/**
	 * Returns the resumeString.
	 * @return String
	 */
	public String getResumeString() {
		return resumeString;
	}

	/**
	 * Sets the resumeString.
	 * @param resumeString
	 *                  The resumeString to set
	 */
	public void setResumeString(String resumeString) {
		this.resumeString = resumeString;
	}

	public JobLog getJobLog() {
		return jobLog;
	}

	/**
	 * @param jobLog
	 *                  The jobLog to set.
	 */
	public void setJobLog(JobLog jobLog) {
		this.jobLog = jobLog;
	}

}
