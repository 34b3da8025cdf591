/*
 * Drives the adapter servlets through Console in one sequence, each step reading the store left by
 * the steps before it: two adapters are added, one is found by part of its name, edited and saved,
 * a duplicate name is refused, and one is deleted. Calls with c.redirect follow the last redirect
 * with the given search parameters.
 */
package base.task.resource.adapter;

import base.task.resource.Console;
import base.task.resource.adapter.vo.AdapterVO;

import java.util.List;

import junit.framework.TestCase;

/**
 * The adapter screens: new, add (a duplicate name comes back to the form with its message), search
 * by name and type, edit, save with its parameter rows, delete.
 */
public class AdapterScreensTest extends TestCase {

	/**
	 * The path prefix under which web.xml maps the adapter servlets.
	 */
	private static final String P = "/base/task/resource/adapter/";

	public void testAdapterScreens() throws Exception {
		// start() empties the test home's Task folder, so only the adapters added here are found.
		Console c = Console.start();
		c.call(P + "NewAdapterServlet");
		assertEquals("/rwgl/adapter/NewAdapter.jsp", c.forward);
		assertFalse(((List) c.attributes.get("dsTypeList")).isEmpty());

		// a parameter row with an empty value keeps its place (split with -1)
		c.call(P + "AddAdapterServlet", "ADAPTER_NAME", "文本甲", "DS_TYPE", "DS_TYPE_TXT", "IMPL_CLASS", "a.B", "DESCRIPTION", "", "paraStr", "FILE;文件;a.txt@@SEP;分隔符;@@");
		assertEquals(P + "AdapterListServlet", c.redirect);
		c.call(P + "AddAdapterServlet", "ADAPTER_NAME", "文本乙", "DS_TYPE", "DS_TYPE_TXT", "paraStr", "");
		// Only the first adapter's name contains 甲, so the search finds one, listed under
		// dsTypeList.
		c.call(c.redirect, "ADAPTER_NAME", "甲", "DS_TYPE", "DS_TYPE_TXT");
		List found = (List) c.attributes.get("dsTypeList");
		assertEquals(1, found.size());
		String id = ((AdapterVO) found.get(0)).getID();

		c.call(P + "EditAdapterServlet", "ID", id);
		assertEquals("/rwgl/adapter/EditAdapter.jsp", c.forward);
		// Rows are separated by @@ and fields by ';', and the edit screen returns the stored
		// string unchanged, the empty SEP value included.
		assertEquals("FILE;文件;a.txt@@SEP;分隔符;@@", c.attributes.get("paraStr"));

		c.call(P + "SaveAdapterServlet", "ID", id, "ADAPTER_NAME", "文本丙", "DS_TYPE", "DS_TYPE_TXT", "IMPL_CLASS", "a.C", "DESCRIPTION", "", "paraStr", "FILE;文件;@@");
		// Following the save's redirect gives a page whose attributes hold the saved adapter and
		// its parameters.
		c.call(c.redirect);
		assertEquals("文本丙", ((AdapterVO) c.attributes.get("adapterVO")).getAdapterName());
		assertEquals("FILE;文件;@@", c.attributes.get("paraStr"));

		// 文本乙 already exists, so the form comes back instead of a redirect.
		c.call(P + "AddAdapterServlet", "ADAPTER_NAME", "文本乙", "DS_TYPE", "DS_TYPE_TXT", "paraStr", "");
		assertEquals("/rwgl/adapter/NewAdapter.jsp", c.forward);
		assertEquals("适配器名称已经存在！", c.attributes.get("message"));

		c.call(P + "DeleteAdapterServlet", "checkboxid", id);
		// After the delete, 文本乙 is the one remaining name containing 文本.
		c.call(c.redirect, "ADAPTER_NAME", "文本");
		found = (List) c.attributes.get("dsTypeList");
		assertEquals(1, found.size());
		assertEquals("文本乙", ((AdapterVO) found.get(0)).getAdapterName());
	}
}
