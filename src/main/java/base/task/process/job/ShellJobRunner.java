package base.task.process.job;

import base.resource.service.joblog.JobLogService;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.monitor.log.vo.JobLogVO;

import com.hx.util.FileUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShellJobRunner extends JobRunner {

	public ShellJobRunner() {
	}

	public ShellJobRunner(Job theJob) {
		job = theJob;
	}

	protected boolean doIt() throws Exception {

		String command = job.getJI_INVOKE_NAME();
		String para = "";
		// For response type "2" the command gets JOBRESULTPATH + log id + ".xml" as its argument.
		// No separator is added between the path and the id.
		if (job.getJI_RESPONE_TYPE().equals("2")) {
			para = SystemConfig.JOBRESULTPATH + getJobLog().getJL_LOG_ID()
					+ ".xml";
		}
		// The process is waited for; result files of shell jobs still running are left for later.
		String logId = getJobLog().getJL_LOG_ID();
		RUNNING_LOG_IDS.add(logId);
		try {
			Process process = Runtime.getRuntime().exec(command + "  " + para);
			process.getOutputStream().close();
			drain(process.getErrorStream());
			drain(process.getInputStream());
			process.waitFor();
		} finally {
			RUNNING_LOG_IDS.remove(logId);
		}
		setResultString("命令" + command + para + "成功执行");
        updateJobLogResults();
		return true;
	}

    /**
	* @description stores the content of each result file as the run message
	* of the job log whose id is the file name, then deletes the file
	* @throws BaseException
	*/
	 private void updateJobLogResults() throws BaseException{
		 // Every file there but this run's own and those of running jobs is handled, and each base name is taken as a job log
		 // id. A file is deleted only once its log is saved.
		 File logFilePath = new File(SystemConfig.JOBRESULTPATH);
		 if(logFilePath.exists()&&logFilePath.isDirectory()){
			    File[] logFiles = logFilePath.listFiles();
			    for(int i = 0; i < logFiles.length; i++){
			    	String logFileName = logFiles[i].getAbsolutePath();
			    	String logID = FileUtility.removeExtension(FileUtility.removePath(logFileName));
			    	// This run's own file waits for a later run: runIt still writes this run's message.
			    	if (logID.equals(getJobLog().getJL_LOG_ID())) continue;
			    	if (RUNNING_LOG_IDS.contains(logID)) continue;
			    	String content = FileUtility.getFileContent(logFileName);
			    	JobLogService jobLogService = JobLogServiceFactory.getInstance(SystemConfig.DBTYPE);
			    	JobLogVO jobLogVo = new JobLogVO();
			    	jobLogVo.setID(logID);
			    	try{
			    		jobLogVo = (JobLogVO)jobLogService.findVo(jobLogVo);
			    		jobLogVo.setRUN_MSG(content);
			    		jobLogService.save(jobLogVo);
				    	logFiles[i].delete();
			    	}catch(BaseException e){
			    		log.error(e);
			    		throw e;
			    	}
			    }
	    }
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
		ShellJobRunner.log = log;
	}
	private static Log log = LogFactory.getLog(ShellJobRunner.class);

	private static final Set RUNNING_LOG_IDS = Collections.synchronizedSet(new HashSet());

	public static void drain(final InputStream in) {
		new Thread() {
			public void run() {
				byte[] buf = new byte[1024];
				try {
					try {
						while (in.read(buf) != -1) {
						}
					} finally {
						in.close();
					}
				} catch (IOException e) {
					log.error(e);
				}
			}
		}.start();
	}
}
