/*
 * Stores the objects belonging to one scope of the task system in a map, where the scope is fixed
 * at construction as "application", "task" or "job". Each setter and getter first checks the
 * scope: an application context holds only the list of all tasks, a task context holds its task
 * and its list of jobs, and a job context holds its job and its task. A call outside the allowed
 * scope throws ContextException, and so does a getter whose key was never set.
 */
package base.task.process;

import base.task.base.exception.ContextException;
import base.task.process.job.Job;
import base.task.process.task.Task;

import com.hx.log.Log;
import com.hx.log.LogFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Context{
	/**
	 * Created through getClass(), so a subclass instance logs under the subclass name.
	 */
	protected Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * 常量，表示应用上下文
	 */
	public static final String APPLICATION = "application";
	
	/**
	 * 常量，表示任务上下文
	 */
	public static final String TASK = "task";
	
	/**
	 * 常量，表示工作上下文
	 */
	public static final String JOB = "job";
	
	/**
	 * 常量，存储所有的任务信息的对象，对应于应用上下文环境
	 */
	public static final String ALL_TASK_OBJ = "alltask";
	
	/**
	 * 常量，存储所有的，与某一任务相关的工作信息的对象，对应于任务上下文环境
	 */
	public static final String ALL_JOB_OBJ = "alljob";
	
	/**
	 * 常量，存储某一任务的对象，对应于任务上下文环境及工作上下文环境
	 */
	public static final String TASK_OBJ = "task";
	
	/**
	 * 常量，存储某一工作的对象，对应于工作上下文环境
	 */
	public static final String JOB_OBJ = "job";
	
	/**
	 * 上下文对象的类型，可为"application"/"task"/"job"
	 * 分别对应于某一应用的上下文、中某一任务的上下文、某一工作的上下文
	 */
	private String type;
	
	//存储所有的与上下文环境相关的对象
	private Map objMap = new HashMap();
	
	/**
	 * The type is not checked; any string other than the three constants makes every setter and
	 * getter below throw.
	 */
	public Context(String type){
		this.type = type;
		if(log.isDebugEnabled())log.debug(
				new StringBuffer("Construct a context object whose type is ")
				.append(type)
				.toString());
	}
	
	/**
	 * 设置对应的Job对象
	 */
	public void setJob(Job job) throws ContextException{
		// A null job is stored as well; getJob then finds the key and returns null instead of
		// throwing.
		if(!JOB.equals(type))
			throw new ContextException("The Context Object is not a Job Context!");
		else objMap.put(JOB_OBJ, job);
	}
	
	/**
	 * 获得对应的Job对象
	 */
	public Job getJob() throws ContextException{
		if(!JOB.equals(type))
			throw new ContextException("The Context Object is not a Job Context!");
		else if(!objMap.containsKey(JOB_OBJ))
			throw new ContextException("The Context Object does not set a Job Object!");
		else return (Job)objMap.get(JOB_OBJ);
	}
	
	/**
	 * 设置对应的Task对象
	 */
	public void setTask(Task task) throws ContextException{
		// Allowed in both task and job contexts, so a job context can reach its task without going
		// through a task context.
		if(!JOB.equals(type) && !TASK.equals(type))
			throw new ContextException("The Context Object is not a Job or Task Context!");
		else objMap.put(TASK_OBJ, task);
	}
	
	/**
	 * 获得对应的Task对象
	 */
	public Task getTask() throws ContextException{
		if(!JOB.equals(type) && !TASK.equals(type))
			throw new ContextException("The Context Object is not a Job or Task Context!");
		else if(!objMap.containsKey(TASK_OBJ))
			throw new ContextException("The Context Object does not set a Task Object!");
		else return (Task)objMap.get(TASK_OBJ);
	}
	
	/**
	 * 设置对应的所有Job对象
	 */
	public void setAllJob(List alljob) throws ContextException{
		// Only a task context holds the job list; a job context throws here even though it can
		// hold a task.
		if(!TASK.equals(type)){
			throw new ContextException("The Context Object is not a Task Context!");
		}
		else objMap.put(ALL_JOB_OBJ, alljob);
	}
	
	/**
	 * 获得对应的所有Job对象
	 */
	public List getAllJob() throws ContextException{
		// Example: after setAllJob(null) in a task context, containsKey is true, so null is
		// returned rather than an exception.
		if(!TASK.equals(type))
			throw new ContextException("The Context Object is not a Task Context!");
		else if(!objMap.containsKey(ALL_JOB_OBJ))
			throw new ContextException("The Context Object does not set all job Objects!");
		else return (List)objMap.get(ALL_JOB_OBJ);
	}
	
	/**
	 * 设置对应的所有Task对象
	 */
	public void setAllTask(List alltask) throws ContextException{
		// Only the application context may hold the full task list; task and job contexts throw.
		if(!APPLICATION.equals(type)){
			throw new ContextException("The Context Object is not a Application Context!");
		}
		else objMap.put(ALL_TASK_OBJ, alltask);
	}
	
	/**
	 * 获得对应的所有Task对象
	 */
	public List getAllTask() throws ContextException{
		if(!APPLICATION.equals(type))
			throw new ContextException("The Context Object is not a Application Context!");
		else if(!objMap.containsKey(ALL_TASK_OBJ))
			throw new ContextException("The Context Object does not set all task Objects!");
		else return (List)objMap.get(ALL_TASK_OBJ);
	}
}
