/*
 * Job runner whose doIt does nothing but report success, and whose stop and abort always return
 * true. runIt still acquires tokens and writes the job log exactly as for any other job.
 */
package base.task.process.job;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 空作业的执行体
 */
public class NullJobRunner extends JobRunner {
	private static Log log = LogFactory.getLog(NullJobRunner.class);

	public NullJobRunner() {
		;
	}

	public NullJobRunner(Job theJob) {
		super();
		super.job = theJob;
	}

	protected boolean doIt() throws Exception {
		this.setResultString("这是一个不作任何事情的执行器,本工作什么都没有作，成功结束");
		return true;
	}

	/** 暂停任务的运行 */
	public boolean stop() throws Exception {
		return true;
	}

	/** 取消任务的运行 */
	public boolean abort() throws Exception {
		return true;
	};

	/** 
	 * @see base.task.process.job.JobRunner#getLog()
	 */
	public Log getLog() {
		return log;
	}

	/**
	 * @param log The log to set.
	 */
	public static void setLog(Log log) {
		// Replaces the shared static log, which affects every NullJobRunner instance.
		NullJobRunner.log = log;
	}

	public static void main(String[] args) {

	}

}
