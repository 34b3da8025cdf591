/*
 * Drives the job servlets in order through one Console, which after each call exposes the forward
 * page, the redirect target and the request attributes. The test follows each redirect to reach
 * the list page and reads the list from its pageDBBean attribute. The job found there gives the id
 * that edit, save and delete all reuse. Later steps depend on earlier ones: the rename to "装载丙"
 * sets up the duplicate check at the add, and the job "装载乙" remains for the final search.
 */
package base.task.resource.job;

import base.task.resource.Console;
import base.task.resource.job.vo.JobVo;

import java.util.List;

import junit.framework.TestCase;

/**
 * The job screens: new, add (fields without suffix), search by catalog and name, edit, save (fields
 * with the type as suffix), delete; a duplicate name shows its message. SQL keeps its quotes as
 * typed, however often it is saved.
 */
public class JobScreensTest extends TestCase {

	private static final String P = "/base/task/resource/job/";

	private static final String SQL = "insert into T values('a')";

	public void testJobScreens() throws Exception {
		Console c = Console.start();
		c.call(P + "NewJobServlet", "CATALOG", "0");
		assertEquals("/rwgl/job/NewJob.jsp", c.forward);
		// A type-05 job whose SQL has quotes; the redirect keeps CATALOG=0, so the list shows the
		// same catalog.
		c.call(P + "AddJobServlet", "CATALOG", "0", "JOB_NAME", "装载甲", "GROUP_ID", "", "JOB_TYPE", "05", "SQL_STMT", SQL, "DESCRIPTION", "");
		assertEquals(P + "JobListServlet?CATALOG=0", c.redirect);
		// A type-02 job whose INVOKE_PARAM holds an apostrophe, read back at the check of it
		// later; it outlives the delete.
		c.call(P + "AddJobServlet", "CATALOG", "0", "JOB_NAME", "装载乙", "GROUP_ID", "", "JOB_TYPE", "02", "INVOKE_NAME", "base.task.test.TestJob",
				"INVOKE_METHOD", "run", "INVOKE_PARAM", "it's", "DESCRIPTION", "");
		// The filter "甲" matches only the first name, so the list holds one job.
		c.call(c.redirect, "JOB_NAME", "甲");
		List found = (List) c.attributes.get("pageDBBean");
		assertEquals(1, found.size());
		JobVo job = (JobVo) found.get(0);
		assertEquals(SQL, job.getSql_stmt());

		c.call(P + "EditJobServlet", "ID", job.getId(), "CATALOG", "0");
		assertEquals("/rwgl/job/EditJob.jsp", c.forward);
		assertEquals(SQL, ((JobVo) c.attributes.get("job")).getSql_stmt());
		// Two saves in a row: any change a save made to the quotes would show up doubled in the
		// search that follows.
		for (int i = 0; i < 2; i++) {
			c.call(P + "SaveJobServlet", "ID", job.getId(), "CATALOG", "0", "JOB_NAME", "装载丙", "GROUP_ID", "", "JOB_TYPE", "05", "SQL_STMT05", SQL, "DESCRIPTION", "",
					"STATUS", "");
			assertEquals(P + "JobListServlet?CATALOG=0", c.redirect);
		}
		c.call(c.redirect, "JOB_NAME", "丙");
		assertEquals(SQL, ((JobVo) ((List) c.attributes.get("pageDBBean")).get(0)).getSql_stmt());
		c.call(P + "JobListServlet", "CATALOG", "0", "JOB_NAME", "乙");
		assertEquals("it's", ((JobVo) ((List) c.attributes.get("pageDBBean")).get(0)).getInvoke_param());

		// Renames the job to the other job's name, sending only ID, catalog, name and type, and
		// lands on the error page.
		c.call(P + "SaveJobServlet", "ID", job.getId(), "CATALOG", "0", "JOB_NAME", "装载乙", "JOB_TYPE", "05");
		assertEquals("/error/CustomErr.jsp", c.forward);
		assertEquals("工作名称已经存在！", c.attributes.get("CustomErr"));
		// After the rename, "装载丙" is taken, so adding it is refused with the same message.
		c.call(P + "AddJobServlet", "CATALOG", "0", "JOB_NAME", "装载丙", "JOB_TYPE", "05");
		assertEquals("工作名称已经存在！", c.attributes.get("CustomErr"));

		c.call(P + "DeleteJobServlet", "CATALOG", "0", "ID", job.getId());
		// The filter "装载" matches both names; after the delete only "装载乙" is left.
		c.call(c.redirect, "JOB_NAME", "装载");
		found = (List) c.attributes.get("pageDBBean");
		assertEquals(1, found.size());
		assertEquals("装载乙", ((JobVo) found.get(0)).getJob_name());
	}
}
