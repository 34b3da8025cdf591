/*
 * Runs a job whose invoke name is the fully qualified class name of another JobRunner. doIt
 * creates that class through its no-argument constructor and hands it this runner's job, job log
 * and owner task log id. It then calls the delegate's doIt directly and copies back its result and
 * resume strings. stop and abort forward to the delegate, so they depend on doIt having created it
 * first.
 */
package base.task.process.job;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StandardJobRunner extends JobRunner {

	public StandardJobRunner() {
	}

	public StandardJobRunner(Job theJob) {
		job = theJob;
	}

	private JobRunner concreteRunner = null;

	protected boolean doIt() throws Exception {
		String javaClassName = job.getJI_INVOKE_NAME();
		// The named class must be on the classpath, have a public no-argument constructor and
		// extend JobRunner, or this line throws.
		concreteRunner = (JobRunner) (Class.forName(javaClassName).newInstance());
		concreteRunner.setJob(getJob());
		concreteRunner.setJobLog(getJobLog());
		concreteRunner.setOwnerTaskLogID(getOwnerTaskLogID());
		boolean result = concreteRunner.doIt();
		setResultString(concreteRunner.getResultString());
		setResumeString(concreteRunner.getResumeString());
		return result;
	}

	public boolean stop() throws Exception {
		return concreteRunner.stop();
	}

	public boolean abort() throws Exception {
		return concreteRunner.abort();
	}

	/**
	 * Returns the log.
	 * 
	 * @return Log
	 */
	public Log getLog() {
		return log;
	}

	/**
	 * Sets the log.
	 * 
	 * @param log
	 *            The log to set
	 */
	public static void setLog(Log log) {
		StandardJobRunner.log = log;
	}

	private static Log log = LogFactory.getLog(StandardJobRunner.class);
}
