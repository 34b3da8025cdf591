/*
 * Drives the data source servlets through Console over a store emptied by start(): the two steps
 * of new, adding a JDBC source on in-memory H2 and a text file source, searching, the connection
 * test, edit, save, refusing a name already in use, and delete. Steps read what earlier steps
 * stored, so their order matters. A second test counts the stored data source types with no
 * filter.
 */
package base.task.resource.datasource;

import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.task.resource.Console;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;
import base.task.resource.parameter.vo.ParameterVO;

import java.util.List;

import junit.framework.TestCase;

/**
 * The data source screens: the two steps of new (the file types offered too), add with the type's
 * parameters, search by name and type, the connection test on H2, edit, save, delete; a duplicate
 * name shows the data source's message.
 */
public class DataSourceScreensTest extends TestCase {

	/**
	 * The path prefix under which web.xml maps the data source servlets.
	 */
	private static final String P = "/base/task/resource/datasource/";

	public void testDataSourceScreens() throws Exception {
		Console c = Console.start();
		c.call(P + "NewDataSourceServlet", "step", "1");
		assertEquals("/rwgl/datasource/NewDataSource1.jsp", c.forward);
		// Step 1 lists the types, and the fourth of them is the text file type.
		assertEquals("DS_TYPE_TXT", ((DataSourceTypeVO) ((List) c.attributes.get("dsTypeList")).get(3)).getID());
		c.call(P + "NewDataSourceServlet", "step", "2", "DS_TYPE", "DS_TYPE_JDBC");
		assertEquals("/rwgl/datasource/NewDataSource2.jsp", c.forward);
		// Step 2 lists the chosen type's parameters; for JDBC the second is JDBCDRIVER.
		assertEquals("JDBCDRIVER", ((ParameterVO) ((List) c.attributes.get("dsTypeParaList")).get(1)).getParaname());

		// Seven JDBC parameters follow DEF_ADAPTER, DBTYPE through DBENCODE, and the edit screen
		// below lists them in that order.
		c.call(P + "AddDataSourceServlet", "DS_NAME", "库甲", "DESCRIPTION", "", "DS_TYPE", "DS_TYPE_JDBC", "SYSTEMID", "", "DEF_ADAPTER", "1000000000000_0006",
				"DBTYPE", "DB2", "JDBCDRIVER", "org.h2.Driver", "JDBCURL", "jdbc:h2:mem:dstest", "JDBCUSERNAME", "sa", "JDBCPASSWORD", "", "DBVERSION", "", "DBENCODE", "");
		assertEquals(P + "DataSourceListServlet", c.redirect);
		c.call(P + "AddDataSourceServlet", "DS_NAME", "文件乙", "DESCRIPTION", "", "DS_TYPE", "DS_TYPE_TXT", "SYSTEMID", "", "DEF_ADAPTER", "1000000000000_0002",
				"TXTFILENAME", "a.txt", "TXTSEPARATOR", ",");
		// Both filters match parts of values: 库 and JDBC find only the first source.
		c.call(c.redirect, "DS_NAME", "库", "DS_TYPE", "JDBC");
		List found = (List) c.attributes.get("dsList");
		assertEquals(1, found.size());
		String id = ((DataSourceVO) found.get(0)).getID();

		c.call(P + "DataSourceTestServlet", "ID", id, "DS_TYPE", "DS_TYPE_JDBC");
		// The servlet writes its result to the response rather than forwarding, and the test
		// expects it to begin with "0 - " for this H2 URL.
		assertTrue(c.out.toString(), c.out.toString().startsWith("0 - "));

		c.call(P + "EditDataSourceServlet", "ID", id, "DS_TYPE", "DS_TYPE_JDBC");
		assertEquals("/rwgl/datasource/EditDataSource.jsp", c.forward);
		// The seven parameters given on add, so none were lost or duplicated.
		assertEquals(7, ((List) c.attributes.get("paraList")).size());
		c.call(P + "SaveDataSourceServlet", "ID", id, "DS_NAME", "库丙", "DESCRIPTION", "", "DS_TYPE", "DS_TYPE_JDBC", "SYSTEMID", "", "DEF_ADAPTER", "1000000000000_0006",
				"DBTYPE", "DB2", "JDBCDRIVER", "org.h2.Driver", "JDBCURL", "jdbc:h2:mem:other", "JDBCUSERNAME", "sa", "JDBCPASSWORD", "", "DBVERSION", "", "DBENCODE", "");
		assertEquals(P + "DataSourceListServlet", c.redirect);
		c.call(P + "EditDataSourceServlet", "ID", id, "DS_TYPE", "DS_TYPE_JDBC");
		assertEquals("库丙", ((DataSourceVO) c.attributes.get("dsVo")).getDS_NAME());
		// Index 2 is JDBCURL in the order given on add, and it holds the saved URL.
		assertEquals("jdbc:h2:mem:other", ((ParameterVO) ((List) c.attributes.get("paraList")).get(2)).getParavalue());

		// 文件乙 belongs to the other source, so this save is refused on the error page.
		c.call(P + "SaveDataSourceServlet", "ID", id, "DS_NAME", "文件乙", "DESCRIPTION", "", "DS_TYPE", "DS_TYPE_JDBC");
		assertEquals("/error/CustomErr.jsp", c.forward);
		assertEquals("数据源名称已经存在！", c.attributes.get("CustomErr"));
		// 库丙 is now taken by the saved source, so adding it is refused as well.
		c.call(P + "AddDataSourceServlet", "DS_NAME", "库丙", "DESCRIPTION", "", "DS_TYPE", "DS_TYPE_JDBC");
		assertEquals("数据源名称已经存在！", c.attributes.get("CustomErr"));

		c.call(P + "DeleteDataSourceServlet", "checkboxID", id);
		// Empty filters list every source; after the delete, only 文件乙 is left.
		c.call(c.redirect, "DS_NAME", "", "DS_TYPE", "");
		found = (List) c.attributes.get("dsList");
		assertEquals(1, found.size());
		assertEquals("文件乙", ((DataSourceVO) found.get(0)).getDS_NAME());
	}

	public void testTypesWithNoNameFilter() throws Exception {
		Console.start();
		// After start() the XML store holds five data source types, and an empty VO finds them
		// all.
		assertEquals(5, DataSourceTypeServiceFactory.getInstance("XML").find(new DataSourceTypeVO()).size());
	}
}
