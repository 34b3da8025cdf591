/*
 * Drives the application servlets through Console in one sequence over a store emptied by start():
 * add two, search, edit and save one, then check that a name already in use is refused both on
 * save and on add, and delete. Each call with c.redirect follows the last redirect to the list
 * with the given search values.
 */
package base.task.resource.application;

import base.task.resource.Console;
import base.task.resource.application.vo.ApplicationVO;

import java.util.List;

import junit.framework.TestCase;

/**
 * The application screens: new, add, search by name, edit, save, delete; a duplicate name on add or
 * save shows the error page with its message.
 */
public class ApplicationScreensTest extends TestCase {

	/**
	 * The path prefix under which web.xml maps the application servlets.
	 */
	private static final String P = "/base/task/resource/application/";

	public void testApplicationScreens() throws Exception {
		Console c = Console.start();
		c.call(P + "NewAppServlet");
		assertEquals("/rwgl/application/NewApp.jsp", c.forward);
		c.call(P + "AddAppServlet", "SYSTEM_NAME", "财务甲", "DESCRIPTION", "一");
		assertEquals(P + "AppListServlet", c.redirect);
		c.call(P + "AddAppServlet", "SYSTEM_NAME", "财务乙", "DESCRIPTION", "二");
		// Only 财务甲 contains 甲, so one application is found, listed under appList.
		c.call(c.redirect, "SYSTEM_NAME", "甲", "DESCRIPTION", "");
		List found = (List) c.attributes.get("appList");
		assertEquals(1, found.size());
		String id = ((ApplicationVO) found.get(0)).getId();

		c.call(P + "EditAppServlet", "ID", id);
		assertEquals("/rwgl/application/EditApp.jsp", c.forward);
		assertEquals("一", ((ApplicationVO) c.attributes.get("system")).getDescription());
		c.call(P + "SaveAppServlet", "ID", id, "SYSTEM_NAME", "财务丙", "DESCRIPTION", "三");
		// The search matches both the new name and the new description, showing the save stored
		// both.
		c.call(c.redirect, "SYSTEM_NAME", "丙", "DESCRIPTION", "三");
		assertEquals(1, ((List) c.attributes.get("appList")).size());

		// Renaming to 财务乙, the other application's name, is refused on the error page.
		c.call(P + "SaveAppServlet", "ID", id, "SYSTEM_NAME", "财务乙", "DESCRIPTION", "");
		assertEquals("/error/CustomErr.jsp", c.forward);
		assertEquals("应用名称已经存在！", c.attributes.get("CustomErr"));
		// 财务丙 is now taken by the saved application, so adding it is refused too.
		c.call(P + "AddAppServlet", "SYSTEM_NAME", "财务丙", "DESCRIPTION", "");
		assertEquals("应用名称已经存在！", c.attributes.get("CustomErr"));

		c.call(P + "DeleteAppServlet", "ID", id);
		// After the delete, 财务乙 is the only name containing 财务.
		c.call(c.redirect, "SYSTEM_NAME", "财务");
		found = (List) c.attributes.get("appList");
		assertEquals(1, found.size());
		assertEquals("财务乙", ((ApplicationVO) found.get(0)).getSystem_name());
	}
}
