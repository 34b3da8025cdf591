/*
 * Bridges a Timer to the thread pool: when the timer fires run, the stored runnable is queued on
 * TaskEngine with the stored priority instead of running on the timer thread.
 */
package base.task.process.task;

import java.util.TimerTask;

/**
 *
 * 这个时间点任务,就倒入到线程池就行了
 */
public class ScheduledTask extends TimerTask{
  private int priority;
  private ThreadPoolRunnable threadPoolRunnable;
  public ScheduledTask(int taskPriority,ThreadPoolRunnable runnable){
    this.priority=taskPriority;
    this.threadPoolRunnable=runnable;
  }

  public void run(){
    TaskEngine.addTask(this.priority,this.threadPoolRunnable);
  }
  public int getPriority() {
    return priority;
  }
  public void setPriority(int priority) {
    this.priority = priority;
  }
  public ThreadPoolRunnable getThreadPoolRunnable() {
    return threadPoolRunnable;
  }
  public void setThreadPoolRunnable(ThreadPoolRunnable threadPoolRunnable) {
    this.threadPoolRunnable = threadPoolRunnable;
  }

}
