/*
 * Runs a job through the SimpleEtlExecutor obtained for this runner and returns that executor's
 * boolean outcome. stop and abort both clear the executor's more-data flag; before doIt has
 * created an executor, they do nothing and still return true.
 */
package base.task.process.job;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SIMPLEEtlJobRunner extends JobRunner {

	public SIMPLEEtlJobRunner() {
	}

	public SIMPLEEtlJobRunner(Job theJob) {
		job = theJob;
	}

	/**
	 * Stays null until doIt runs, which is why stop and abort test it first.
	 */
	private SimpleEtlExecutor executor = null;

	protected boolean doIt() throws Exception {
		executor = SimpleEtlExecutor.getExecutor(this);
		return executor.execute();
	}

	public boolean stop() throws Exception {
		if (executor != null){
			executor.setHasMoreData(false);
		}
		return true;
	}

	public boolean abort() throws Exception {
		if (executor != null){
			executor.setHasMoreData(false);
		}
		return true;
	}

		/**
		 * Returns the log.
		 * @return Log
		 */
		public  Log getLog() {
			return log;
		}
	
		/**
		 * Sets the log.
		 * @param log The log to set
		 */
		public static void setLog(Log log) {
			SIMPLEEtlJobRunner.log = log;
		}

	private static Log log = LogFactory.getLog(SIMPLEEtlJobRunner.class);
}
