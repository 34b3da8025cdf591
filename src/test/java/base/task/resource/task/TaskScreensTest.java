/*
 * Drives the task servlets through one Console kept in a field, which the helpers find, edit and
 * job share. It first adds two jobs to link to tasks, then adds two tasks and reads their ids back
 * by name. The flow then covers saves with different schedule settings and putting one task into
 * production. That task's entry in TaskEngine's scheduled map is found and stopped. The first task
 * then gets job links and a following task, is deleted, and the final search shows one task left.
 */
package base.task.resource.task;

import base.task.base.conf.ErrorCodeConfig;
import base.task.process.task.TaskEngine;
import base.task.resource.Console;
import base.task.resource.job.vo.JobVo;
import base.task.resource.task.vo.TaskJobVo;
import base.task.resource.task.vo.TaskTrigVo;
import base.task.resource.task.vo.TaskVo;

import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

/**
 * The task screens: new, add, search, edit, save (the schedule flag sent with the form is kept; a
 * task put into production goes to the engine and the schedule page), a duplicate name's error; a
 * task's jobs (add, move up, modify, delete) and the job's tasks page; a following task (add,
 * delete); delete.
 */
public class TaskScreensTest extends TestCase {

	private static final String P = "/base/task/resource/task/";

	/**
	 * Set at the start of the test; the helpers use it, so none of them may run before that.
	 */
	private Console c;

	public void testTaskScreens() throws Exception {
		c = Console.start();
		// Type-04 jobs whose ids are linked to the first task later.
		String j1 = job("抽取一"), j2 = job("抽取二");
		c.call(P + "NewTaskServlet");
		assertEquals("/rwgl/task/NewTask.jsp", c.forward);
		c.call(P + "AddTaskServlet", task("日报甲", "SCHEDULE_FLAG", "0", "SCHEDULE_TYPE", "00", "SCHEDULE_DETAIL", ""));
		assertEquals(P + "TaskListServlet", c.redirect);
		c.call(P + "AddTaskServlet", task("日报乙", "SCHEDULE_FLAG", "0", "SCHEDULE_TYPE", "00", "SCHEDULE_DETAIL", ""));
		// The same name a second time is refused with E020003.
		c.call(P + "AddTaskServlet", task("日报乙", "SCHEDULE_FLAG", "0", "SCHEDULE_TYPE", "00", "SCHEDULE_DETAIL", ""));
		assertEquals("/error/CustomErr.jsp", c.forward);
		assertEquals(ErrorCodeConfig.E020003, c.attributes.get("CustomErr"));
		// find asserts exactly one match, so each of "甲" and "乙" must pick out one task.
		String t1 = find("甲"), t2 = find("乙");

		// minutes of each hour stay a list; an ss interval sent without a flag is an interval
		c.call(P + "SaveTaskServlet", task("日报甲", "ID", t1, "STATUS", "0", "SCHEDULE_FLAG", "2", "SCHEDULE_TYPE", "hh", "SCHEDULE_DETAIL", "15,45"));
		assertEquals(P + "TaskListServlet", c.redirect);
		assertEquals("2", edit(t1).getSchedule_flag());
		// No SCHEDULE_FLAG is sent, so the stored "1" comes from the save itself.
		c.call(P + "SaveTaskServlet", task("日报甲", "ID", t1, "STATUS", "0", "SCHEDULE_TYPE", "ss", "SCHEDULE_DETAIL", "30"));
		assertEquals("1", edit(t1).getSchedule_flag());
		// Saves t1 under t2's name, which is refused.
		c.call(P + "SaveTaskServlet", task("日报乙", "ID", t1, "STATUS", "0", "SCHEDULE_FLAG", "1", "SCHEDULE_TYPE", "mi", "SCHEDULE_DETAIL", "5"));
		assertEquals(ErrorCodeConfig.E020003, c.attributes.get("CustomErr"));
		// a one-off with no detail, put into production, lists on the schedule page
		c.call(P + "SaveTaskServlet", task("日报乙", "ID", t2, "STATUS", "1", "SCHEDULE_FLAG", "0", "SCHEDULE_TYPE", "00", "SCHEDULE_DETAIL", ""));
		assertEquals("1", edit(t2).getStatus());
		c.call("/base/task/monitor/task/TaskScheduleServlet");
		assertEquals("/eii/jsp/monitor/task/TaskSchedule.jsp", c.forward);
		String key = null;
		// Keys begin with the task id and "@"; the loop keeps the last key that matches t2.
		for (Iterator it = TaskEngine.getScheduledTaskMapRef().keySet().iterator(); it.hasNext();) {
			String k = (String) it.next();
			if (k.startsWith(t2 + "@")) key = k;
		}
		assertNotNull(key);
		// Stops t2's scheduled entry by that key once the check is done.
		TaskEngine.stopScheduledTask(key);

		String r = P + "MaintainRelationServlet";
		c.call(r, "TASK_ID", t1, "way", "Show");
		assertEquals("/rwgl/task/MaintainRelation.jsp", c.forward);
		// Show lists the two jobs added at the start.
		assertEquals(2, ((List) c.attributes.get("jobs")).size());
		c.call(r, "TASK_ID", t1, "TASK_NAME", "日报甲", "way", "Add", "TJ_JOB_ID", j1, "TJ_SEQ_NUM", "1", "TJ_CONTINUE_FLAG", "0");
		c.call(r, "TASK_ID", t1, "TASK_NAME", "日报甲", "way", "Add", "TJ_JOB_ID", j2, "TJ_SEQ_NUM", "2", "TJ_CONTINUE_FLAG", "0");
		// Add gave j1 seq 1 and j2 seq 2; UpJobSeq moves j2 ahead, and Modify then sets j1 to seq
		// 2 with continue flag 1, giving the order j2, j1.
		c.call(r, "TASK_ID", t1, "TASK_NAME", "日报甲", "way", "UpJobSeq", "JOB_ID", j2, "TJ_SEQ_NUM", "2", "TJ_CONTINUE_FLAG", "0");
		c.call(r, "TASK_ID", t1, "TASK_NAME", "日报甲", "way", "Modify", "JOB_ID", j1, "TJ_SEQ_NUM", "2", "TJ_CONTINUE_FLAG", "1");
		List rel = (List) c.attributes.get("relationResult");
		assertEquals(j2, ((TaskJobVo) rel.get(0)).getJob_id());
		assertEquals(j1, ((TaskJobVo) rel.get(1)).getJob_id());
		assertEquals("1", ((TaskJobVo) rel.get(1)).getContinue_flag());
		// Deleting j2 leaves only j1's link.
		c.call(r, "TASK_ID", t1, "TASK_NAME", "日报甲", "way", "Delete", "JOB_ID", j2, "TJ_SEQ_NUM", "1", "TJ_CONTINUE_FLAG", "0");
		assertEquals(1, ((List) c.attributes.get("relationResult")).size());
		c.call("/base/task/resource/job/ShowJobTasksServlet", "ID", j1, "CATALOG", "0");
		assertEquals("日报甲", ((TaskVo) ((List) c.attributes.get("tasks")).get(0)).getTask_name());

		// only production tasks can follow
		String t = P + "TrigManageServlet";
		c.call(t, "ID", t1, "way", "Show");
		assertEquals("/rwgl/task/TrigManage.jsp", c.forward);
		// Only t2 is in production, so it heads the list of tasks that can follow.
		assertEquals(t2, ((TaskVo) ((List) c.attributes.get("tasks")).get(0)).getId());
		c.call(t, "ID", t1, "TASK_NAME", "日报甲", "way", "Add", "TRIG_TASK_ID", t2, "SEQ_NUM", "1", "TRIG_TYPE", "0", "CONSTRAINT", "1", "TRIG_TIME", "0");
		assertEquals(t2, ((TaskTrigVo) ((List) c.attributes.get("trigTasks")).get(0)).getTrig_task_id());
		// Once t2 follows, it drops out of the candidate list, which is then empty.
		assertTrue(((List) c.attributes.get("tasks")).isEmpty());
		// Delete names the following task by TRIG_ID, unlike Add's TRIG_TASK_ID.
		c.call(t, "ID", t1, "TASK_NAME", "日报甲", "way", "Delete", "TRIG_ID", t2, "SEQ_NUM", "1", "TRIG_TYPE", "0", "CONSTRAINT", "1", "TRIG_TIME", "0");
		assertTrue(((List) c.attributes.get("trigTasks")).isEmpty());

		c.call(P + "DeleteTaskServlet", "ID", t1);
		// "日报" matches both names; t2 remains.
		c.call(c.redirect, "TASK_NAME", "日报");
		assertEquals(1, ((List) c.attributes.get("taskList")).size());
	}

	/** The fields of the task form (fields.jspf) with the given name, then the rest. */
	private static String[] task(String name, String... rest) {
		String[] f = { "TASK_NAME", name, "RUN_TYPE", "0", "CONTINUE_FLAG", "0", "PRIORITY", "1", "TIME_OUT", "", "START_DATE", "2099-01-01",
				"START_TIME", "10:00:00", "END_DATE", "", "END_TIME", "", "FORCAST_TIME", "", "MAX_TIME", "", "DESCRIPTION", "" };
		// The fixed part has 24 entries (12 field pairs); with 6 extra entries all has 30, with
		// the caller's fields after the defaults.
		String[] all = new String[f.length + rest.length];
		System.arraycopy(f, 0, all, 0, f.length);
		System.arraycopy(rest, 0, all, f.length, rest.length);
		return all;
	}

	private String find(String name) throws Exception {
		// STATUS and RUN_TYPE are sent empty along with the name.
		c.call(P + "TaskListServlet", "TASK_NAME", name, "STATUS", "", "RUN_TYPE", "");
		List found = (List) c.attributes.get("taskList");
		assertEquals(1, found.size());
		return ((TaskVo) found.get(0)).getId();
	}

	private TaskVo edit(String id) throws Exception {
		c.call(P + "EditTaskServlet", "ID", id);
		// Each edit also checks the page it forwards to.
		assertEquals("/rwgl/task/EditTask.jsp", c.forward);
		return (TaskVo) c.attributes.get("task");
	}

	private String job(String name) throws Exception {
		// Searches by the same name and takes the first match's id, so names must not overlap.
		c.call("/base/task/resource/job/AddJobServlet", "CATALOG", "0", "JOB_NAME", name, "GROUP_ID", "", "JOB_TYPE", "04", "INVOKE_NAME", "true", "DESCRIPTION", "");
		c.call(c.redirect, "JOB_NAME", name);
		return ((JobVo) ((List) c.attributes.get("pageDBBean")).get(0)).getId();
	}
}
