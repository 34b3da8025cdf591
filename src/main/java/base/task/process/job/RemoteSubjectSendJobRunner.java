package base.task.process.job;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteSubjectSendJobRunner extends JobRunner {
 
		public RemoteSubjectSendJobRunner() {
		}
	
		public RemoteSubjectSendJobRunner(Job theJob) {
			job = theJob;
		}
	
		/**
		 * Performs no work and always reports success, so a job of this type finishes at once.
		 */
		protected boolean doIt() throws Exception {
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
			RemoteSubjectSendJobRunner.log = log;
		}

		private static Log log = LogFactory.getLog(RemoteSubjectSendJobRunner.class);

}
