/*
 * Drives the Excel example's export, import and list servlets end to end against the PERSONINFO
 * table and a copy of the webapp files under excel-test. setUp copies the template and the import
 * description and empties the table. Each test then fills the table or builds a sheet with jxl and
 * runs servlets through call, which replaces the container with EasyMock mocks. call records the
 * forward or redirect path, the response bytes and the list's rows in fields, and each call resets
 * those fields, so an assertion always refers to the latest call.
 */
package base.common.excel;

import base.common.excel.Util.ExcelUtil;
import base.common.excel.excelBean.ExcelTemplateBean;
import base.common.excel.test.MysqlDBConn;
import base.common.excel.test.PersonInfoExcelExportServlet;
import base.common.excel.test.PersonInfoExcelImportServlet;
import base.common.excel.test.PersonListServlet;
import base.common.junit.AbstractTestCase;
import base.common.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.easymock.EasyMock;
import org.easymock.IAnswer;

/**
 * The Excel example's servlets on their table (excelDataSource, PERSONINFO) and a copy of the
 * webapp's template and import description: the sheet PersonInfoExcelExportServlet sends, posted
 * back to PersonInfoExcelImportServlet as the list page's form does, gives PersonListServlet the
 * same rows; a sheet of another layout goes to the error page.
 */
public class ExcelRoundTripTest extends AbstractTestCase {

	/**
	 * The order in which the forward answer reads each row's columns; the test data arrays hold
	 * five values per person in the same order.
	 */
	private static final String[] COLS = { "NAME", "SEX", "AGE", "PHONE", "ADDRESS" };

	/** The webapp root the servlets' getRealPath answers with. */
	private File root = new File("excel-test");

	/**
	 * Set to null by each call, so assertNull means the servlet neither asked for a dispatcher nor
	 * redirected.
	 */
	private String forward, redirect;

	/**
	 * Every cell of the "rs" result set flattened, five per person, filled only when the
	 * dispatcher's forward runs.
	 */
	private List rows;

	/**
	 * Backs the mocked request's getAttribute and setAttribute, so what the servlet stores can be
	 * read back at the forward.
	 */
	private Map attributes;

	private ByteArrayOutputStream out;

	/**
	 * If basedir is unset, File(null, child) resolves src/main/webapp against the working
	 * directory. The copies keep their relative paths so that getRealPath, which maps onto root,
	 * finds them.
	 */
	protected void setUp() throws Exception {
		File webapp = new File(System.getProperty("basedir"), "src/main/webapp");
		FileUtils.copyFileToDirectory(new File(webapp, "exceldata/excel_template.xml"), new File(root, "exceldata"));
		FileUtils.copyFileToDirectory(new File(webapp, "importExcelXmlFile/import_excel_file1.xml"), new File(root, "importExcelXmlFile"));
		new File(root, "upload/tmp").mkdirs();
		Connection conn = MysqlDBConn.getConnection();
		conn.createStatement().executeUpdate("delete from PERSONINFO");
		conn.close();
	}

	public void testExportedSheetUploadedBackReachesTheList() throws Exception {
		// Two persons of five fields each; the second has an empty phone, so an empty cell must
		// also survive the trip.
		String[] data = { "张三", "男", "28", "13800000001", "北京", "Li Si", "女", "32", "", "上海 浦东" };
		Connection conn = MysqlDBConn.getConnection();
		PreparedStatement ps = conn.prepareStatement("insert into PERSONINFO values (?,?,?,?,?)");
		// i % 5 + 1 is the JDBC parameter index 1 to 5, and the insert runs after the fifth value:
		// i = 0..4 is the first person and i = 5..9 the second.
		for (int i = 0; i < data.length; i++) {
			ps.setString(i % 5 + 1, data[i]);
			if (i % 5 == 4) ps.executeUpdate();
		}
		call(PersonInfoExcelExportServlet.class, null, null);
		byte[] xls = out.toByteArray();
		// The table is emptied after the export, so whatever the list shows later can only come
		// from the import.
		conn.createStatement().executeUpdate("delete from PERSONINFO");
		conn.close();

		call(PersonInfoExcelImportServlet.class, "persons.xls", xls);
		assertNull(forward);
		assertEquals("/servlet/PersonListServlet", redirect);
		call(PersonListServlet.class, null, null);
		assertEquals("/personlist.jsp", forward);
		List expected = new ArrayList();
		for (int i = 0; i < data.length; i++)
			expected.add(data[i]);
		// rows must equal data element by element, so the person order, every field, and the empty
		// phone read back as "" rather than null must all come through.
		assertEquals(expected, rows);
	}

	/** A person without an age is exported with the age cell left empty. */
	public void testNullAgeIsExportedAsAnEmptyCell() throws Exception {
		Connection conn = MysqlDBConn.getConnection();
		conn.createStatement().executeUpdate("insert into PERSONINFO values ('张三', '男', null, '13800000001', '北京')");
		conn.close();
		call(PersonInfoExcelExportServlet.class, null, null);
		// jxl's getCell takes column then row, zero-based: row 3 is the first person, and column 2
		// is AGE, whose blank cell gives "" from getContents.
		jxl.Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet(0);
		assertEquals("张三", sheet.getCell(0, 3).getContents());
		assertEquals("", sheet.getCell(2, 3).getContents());
	}

	/** Two exports of the same template description each write a template file of their own. */
	public void testEachExportGetsItsOwnTemplateFile() throws Exception {
		String xml = new File(root, "exceldata/excel_template.xml").getAbsolutePath();
		ExcelTemplateBean e = ExcelUtil.returnExcelTempBean(xml, new ArrayList(), "x");
		String first = ExcelUtil.generateExcelTemplate(e, xml);
		String second = ExcelUtil.generateExcelTemplate(e, xml);
		// The files are deleted before the assertion, so neither is left behind when it fails.
		new File(first).delete();
		new File(second).delete();
		assertFalse(first.equals(second));
	}

	/** A row without a name still imports the first column, for the rows before it too. */
	public void testRowStartingWithAnEmptyCellKeepsTheFirstColumn() throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook wwb = Workbook.createWorkbook(xls);
		WritableSheet ws = wwb.createSheet("x", 0);
		// A title row, then two persons; the second person's empty name is never written, so its
		// cell is missing rather than an empty label.
		String[] cells = { "姓名", "性别", "年龄", "电话", "地址", "张三", "男", "28", "13800000001", "北京", "", "女", "32", "13800000002", "上海" };
		for (int i = 0; i < cells.length; i++)
			if (!"".equals(cells[i])) ws.addCell(new Label(i % 5, 2 + i / 5, cells[i]));
		wwb.write();
		wwb.close();
		call(PersonInfoExcelImportServlet.class, "persons.xls", xls.toByteArray());
		assertEquals("/servlet/PersonListServlet", redirect);
		call(PersonListServlet.class, null, null);
		List expected = new ArrayList();
		// Starts at 5 to skip the titles; the missing name must come back as "" at index 5 while
		// the first person's name stays intact.
		for (int i = 5; i < cells.length; i++)
			expected.add(cells[i]);
		assertEquals(expected, rows);
	}

	public void testSheetOfAnotherLayoutIsRejected() throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook wwb = Workbook.createWorkbook(xls);
		WritableSheet ws = wwb.createSheet("x", 0);
		// Differs from the expected titles only in the second column.
		String[] titles = { "姓名", "Gender", "年龄", "电话", "地址" };
		for (int i = 0; i < titles.length; i++) {
			ws.addCell(new Label(i, 2, titles[i]));
			ws.addCell(new Label(i, 3, "1"));
		}
		wwb.write();
		wwb.close();
		call(PersonInfoExcelImportServlet.class, "other.xls", xls.toByteArray());
		assertEquals("/uploaderror.jsp", forward);
		assertNull(redirect);
		call(PersonListServlet.class, null, null);
		// The table was emptied in setUp and the rejected import added nothing.
		assertEquals(0, rows.size());
	}

	/** An Excel file named with an upper-case extension is imported like any other. */
	public void testUpperCaseExtensionIsImported() throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook wwb = Workbook.createWorkbook(xls);
		WritableSheet ws = wwb.createSheet("x", 0);
		String[] cells = { "姓名", "性别", "年龄", "电话", "地址", "张三", "男", "28", "13800000001", "北京" };
		for (int i = 0; i < cells.length; i++)
			ws.addCell(new Label(i % 5, 2 + i / 5, cells[i]));
		wwb.write();
		wwb.close();
		call(PersonInfoExcelImportServlet.class, "PERSONS.XLS", xls.toByteArray());
		assertEquals("/servlet/PersonListServlet", redirect);
		call(PersonListServlet.class, null, null);
		// Five cells are exactly one person.
		assertEquals(5, rows.size());
	}

	/**
	 * Runs a new servlet of the class on an EasyMock POST, with the file as a multipart upload of
	 * field "file" when the name is not null; keeps where it forwarded or redirected, the bytes it
	 * wrote and the cells of the "rs" attribute as personlist.jsp reads them at the forward.
	 */
	private void call(Class servletClass, String fileName, byte[] file) throws Exception {
		// Clears what the previous call recorded.
		forward = redirect = null;
		rows = new ArrayList();
		attributes = new HashMap();
		out = new ByteArrayOutputStream();
		// Nice mocks answer unstubbed calls with null, 0 or false, so servlet calls the test does
		// not care about go through.
		HttpServletRequest req = (HttpServletRequest) EasyMock.createNiceMock(HttpServletRequest.class);
		HttpSession session = (HttpSession) EasyMock.createNiceMock(HttpSession.class);
		ServletContext context = (ServletContext) EasyMock.createNiceMock(ServletContext.class);
		final RequestDispatcher dispatcher = (RequestDispatcher) EasyMock.createNiceMock(RequestDispatcher.class);
		HttpServletResponse resp = (HttpServletResponse) EasyMock.createNiceMock(HttpServletResponse.class);
		// POST makes HttpServlet.service dispatch to doPost.
		EasyMock.expect(req.getMethod()).andStubReturn("POST");
		EasyMock.expect(req.getContextPath()).andStubReturn("");
		EasyMock.expect(req.getSession()).andStubReturn(session);
		EasyMock.expect(session.getServletContext()).andStubReturn(context);
		// Any relative path is mapped under root; for example, "exceldata/excel_template.xml"
		// becomes the absolute path of root/exceldata/excel_template.xml.
		EasyMock.expect(context.getRealPath((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				return new File(root, (String) EasyMock.getCurrentArguments()[0]).getAbsolutePath();
			}
		});
		// Without a file, the content type stays null and the request is not multipart.
		if (fileName != null) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// One part named "file" under boundary XyZ, with its headers ended by a blank line;
			// ISO-8859-1 turns each character into exactly one byte.
			body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/vnd.ms-excel\r\n\r\n").getBytes("ISO-8859-1"));
			body.write(file);
			// The CRLF belongs to the closing delimiter "--XyZ--" and not to the file's bytes.
			body.write("\r\n--XyZ--\r\n".getBytes("ISO-8859-1"));
			final ByteArrayInputStream in = new ByteArrayInputStream(body.toByteArray());
			EasyMock.expect(req.getContentType()).andStubReturn("multipart/form-data; boundary=XyZ");
			// The length covers the whole body, including the headers and boundaries, not only the
			// sheet.
			EasyMock.expect(req.getContentLength()).andStubReturn(body.size());
			// Only read() is needed; ByteArrayInputStream returns -1 at the end, which ends the
			// stream.
			EasyMock.expect(req.getInputStream()).andStubReturn(new ServletInputStream() {
				public int read() {
					return in.read();
				}
			});
		}
		EasyMock.expect(req.getAttribute((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				return attributes.get(EasyMock.getCurrentArguments()[0]);
			}
		});
		// A void method is stubbed by calling it during recording and then configuring
		// expectLastCall.
		req.setAttribute((String) EasyMock.anyObject(), EasyMock.anyObject());
		EasyMock.expectLastCall().andStubAnswer(new IAnswer() {
			public Object answer() {
				return attributes.put(EasyMock.getCurrentArguments()[0], EasyMock.getCurrentArguments()[1]);
			}
		});
		// The path is recorded when a dispatcher is requested, not when forward is called.
		EasyMock.expect(req.getRequestDispatcher((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				forward = (String) EasyMock.getCurrentArguments()[0];
				return dispatcher;
			}
		});
		dispatcher.forward(req, resp);
		EasyMock.expectLastCall().andStubAnswer(new IAnswer() {
			public Object answer() throws Throwable {
				// The rows are read during the forward, as the JSP would read them, while the
				// result set is still open; a missing "rs" leaves rows empty.
				ResultSet rs = (ResultSet) attributes.get("rs");
				while (rs != null && rs.next())
					for (int i = 0; i < COLS.length; i++)
						rows.add(rs.getString(COLS[i]));
				return null;
			}
		});
		EasyMock.expect(resp.getOutputStream()).andStubReturn(new ServletOutputStream() {
			public void write(int b) {
				out.write(b);
			}
		});
		resp.sendRedirect((String) EasyMock.anyObject());
		EasyMock.expectLastCall().andStubAnswer(new IAnswer() {
			public Object answer() {
				// The assignment records the path; its value is ignored because sendRedirect is
				// void.
				return redirect = (String) EasyMock.getCurrentArguments()[0];
			}
		});
		// Stubs take effect only after replay, and each call gets a new servlet through
		// newInstance, which needs a public no-argument constructor.
		EasyMock.replay(new Object[] { req, session, context, dispatcher, resp });
		((HttpServlet) servletClass.newInstance()).service(req, resp);
	}
}
