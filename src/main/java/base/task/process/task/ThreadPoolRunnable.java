/*
 * Contract the pool uses to fetch init data, run, stop and identify a task.
 */
package base.task.process.task;

public interface ThreadPoolRunnable {
	
	public Object[] getInitData();
	
	public void runIt(Object data[]);
	
	public boolean stop();
	
	public boolean abort();
	
	public String getRunnableId();
	
	public boolean isDaemon();
}
