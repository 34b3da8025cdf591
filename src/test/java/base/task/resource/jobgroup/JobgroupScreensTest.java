/*
 * Drives the job group servlets through one Console and reads each result from the forward, the
 * redirect or the request attributes. Following a redirect reaches the list, whose usingGroups
 * attribute supplies the id of the first group. Edit, save and delete all use that id, in that
 * order. The rename to "日终丙" is what makes the later add a duplicate.
 */
package base.task.resource.jobgroup;

import base.task.base.conf.ErrorCodeConfig;
import base.task.resource.Console;
import base.task.resource.jobgroup.vo.JobGroupVo;

import java.util.List;

import junit.framework.TestCase;

/**
 * The job group screens: new, add, search by name, edit, save, delete; a duplicate name on add or
 * save shows the error page with E010003.
 */
public class JobgroupScreensTest extends TestCase {

	private static final String P = "/base/task/resource/jobgroup/";

	public void testJobgroupScreens() throws Exception {
		Console c = Console.start();
		c.call(P + "NewJobgroupServlet");
		assertEquals("/rwgl/jobgroup/NewJobgroup.jsp", c.forward);
		c.call(P + "AddJobgroupServlet", "GROUP_NAME", "日终甲", "DESCRIPTION", "一");
		// The list redirect carries no query, unlike the job screens.
		assertEquals(P + "JobgroupListServlet", c.redirect);
		c.call(P + "AddJobgroupServlet", "GROUP_NAME", "日终乙", "DESCRIPTION", "二");
		// The filter "甲" matches one of the two groups added, which gives the id used below.
		c.call(c.redirect, "GROUP_NAME", "甲");
		List found = (List) c.attributes.get("usingGroups");
		assertEquals(1, found.size());
		String id = ((JobGroupVo) found.get(0)).getId();

		c.call(P + "EditJobgroupServlet", "ID", id);
		assertEquals("/rwgl/jobgroup/EditJobgroup.jsp", c.forward);
		assertEquals("日终甲", ((JobGroupVo) c.attributes.get("group")).getGroup_name());
		// Changes both name and description; the search by "丙" proves both were stored.
		c.call(P + "SaveJobgroupServlet", "ID", id, "GROUP_NAME", "日终丙", "DESCRIPTION", "三");
		c.call(c.redirect, "GROUP_NAME", "丙");
		assertEquals("三", ((JobGroupVo) ((List) c.attributes.get("usingGroups")).get(0)).getDescription());

		// "日终乙" belongs to the second group, so the save is refused with E010003.
		c.call(P + "SaveJobgroupServlet", "ID", id, "GROUP_NAME", "日终乙", "DESCRIPTION", "");
		assertEquals("/error/CustomErr.jsp", c.forward);
		assertEquals(ErrorCodeConfig.E010003, c.attributes.get("CustomErr"));
		c.call(P + "AddJobgroupServlet", "GROUP_NAME", "日终丙", "DESCRIPTION", "");
		assertEquals(ErrorCodeConfig.E010003, c.attributes.get("CustomErr"));

		c.call(P + "DeleteJobgroupServlet", "ID", id);
		// The filter "日终" matches both groups; the delete leaves one.
		c.call(c.redirect, "GROUP_NAME", "日终");
		found = (List) c.attributes.get("usingGroups");
		assertEquals(1, found.size());
		assertEquals("日终乙", ((JobGroupVo) found.get(0)).getGroup_name());
	}
}
