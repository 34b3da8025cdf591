/*
 * Runs the operating-system commands in the os_commands resource bundle as a thread-pool task.
 * Each command's program is first made executable through FolderUtil.chmod, then started with
 * Runtime.exec. Its output streams are passed to ShellJobRunner.drain, and unless it runs in the
 * background it is waited for and its exit code logged.
 */
package base.task.util;

import base.task.process.job.ShellJobRunner;
import base.task.process.task.ThreadPoolRunnable;

import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExecuteComand implements ThreadPoolRunnable {

	/** The log */
	private static Log log = LogFactory.getLog(ExecuteComand.class);
	
	
	/**
	 * @see base.task.process.task.ThreadPoolRunnable#runIt(java.lang.Object[])
	 */
	public void runIt(Object[]thData) {
		
		// A missing bundle is only logged; resources stays null and nothing runs.
		ResourceBundle resources = null;
		try{
			resources = ResourceBundle.getBundle("os_commands");
		}catch(Throwable e){
			log.error(e);
		}
		String command = "";
		boolean isBackgroundNeeded = false;
		int keySequence=0;
		if(resources!=null){
			// The keys only count the passes: with N keys, entries command1 to commandN are read
			// by number, whatever the real key names are.
			for(Enumeration keys = resources.getKeys();keys.hasMoreElements();keys.nextElement()){
				keySequence++;
				isBackgroundNeeded=false;
				command = resources.getString("command"+keySequence);
				if(command!=null && !command.equals("")){
					// For example, bg__/opt/run.sh starts /opt/run.sh and goes on to the next
					// command without waiting for it.
					if(command.startsWith("bg__")){
						command = command.substring(4);
						isBackgroundNeeded=true;
					}
					try{
						
						Runtime rt = Runtime.getRuntime();
						Process proc = null;
						log.info("需要运行的命令："+command);
						
						try{
							FolderUtil.chmod(new StringTokenizer(command).nextToken());
						}catch(RuntimeException e){
							log.error(e);
						}
						
						proc = rt.exec(command);
						ShellJobRunner.drain(proc.getErrorStream());
						ShellJobRunner.drain(proc.getInputStream());
						//background_needed
						if(isBackgroundNeeded) continue;
						// A non-zero exit code is only logged as a warning; the next command still
						// runs.
						int procResult = proc.waitFor();
						log.info("执行部署后本地脚本返回值："+procResult);
						if(procResult !=0)
							log.warn("执行后本地脚本执行失败！");
					}catch(IOException e){
						log.error(e);
					}catch(InterruptedException e){
						log.error(e);
					}
				}
			}
		}
		
	}

	/**
	 * @see base.task.process.task.ThreadPoolRunnable#abort()
	 */
	public boolean abort() {
		return false;
	}

	/**
	 * @see base.task.process.task.ThreadPoolRunnable#stop()
	 */
	public boolean stop() {
		return false;
	}

	/**
	 * @see base.task.process.task.ThreadPoolRunnable#isDaemon()
	 */
	public boolean isDaemon() {
		return false;
	}

	/**
	 * @see base.task.process.task.ThreadPoolRunnable#getInitData()
	 */
	public Object[] getInitData() {
		return null;
	}

	/**
	 * @see base.task.process.task.ThreadPoolRunnable#getRunnableId()
	 */
	public String getRunnableId() {
		return null;
	}

	
	public static void main(String[] args){

	} 
}
