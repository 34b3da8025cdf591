package base.common.excel;

import base.common.excel.Util.ExcelUtil;
import base.common.excel.excelBean.ExcelTemplateBean;
import base.common.excel.test.MysqlDBConn;
import base.common.excel.xml.ImportExcelUtil;
import base.common.junit.AbstractTestCase;
import base.common.util.FileUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

/**
 * The Excel example's jobs on its own table (excelDataSource, PERSONINFO in schema JEXCEL) with the
 * shipped template and import description: the rows exported through ExcelUtil come back through
 * the upload check and ExcelBean; a sheet of another layout fails the check.
 */
public class ExcelRoundTripTest extends AbstractTestCase {

	private File dir = new File("excel-test");

	private String templateXml;

	private String importXml;

	private Connection conn;

	protected void setUp() throws Exception {
		// copies: the export writes its .xls files beside the template
		File webapp = new File(System.getProperty("basedir"), "src/main/webapp");
		FileUtils.copyFileToDirectory(new File(webapp, "exceldata/excel_template.xml"), dir);
		FileUtils.copyFileToDirectory(new File(webapp, "importExcelXmlFile/import_excel_file1.xml"), dir);
		templateXml = new File(dir, "excel_template.xml").getAbsolutePath();
		importXml = new File(dir, "import_excel_file1.xml").getAbsolutePath();
		conn = MysqlDBConn.getConnection();
		conn.createStatement().executeUpdate("delete from PERSONINFO");
	}

	protected void tearDown() throws Exception {
		conn.close();
	}

	public void testExportThenImportGivesTheSameRows() throws Exception {
		PreparedStatement ps = conn.prepareStatement("insert into PERSONINFO values (?,?,?,?,?)");
		String[][] rows = { { "张三", "男", "28", "13800000001", "北京" }, { "Li Si", "女", "32", "", "上海 浦东" } };
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < 5; j++)
				ps.setString(j + 1, rows[i][j]);
			ps.executeUpdate();
		}
		String xls = export();

		assertTrue(ImportExcelUtil.readImportExcelXml(xls, importXml));
		conn.createStatement().executeUpdate("delete from PERSONINFO");
		ImportExcelUtil.InsertExcelToDataBase(xls, importXml, "PERSONINFO", conn);

		ResultSet rs = conn.createStatement().executeQuery(
				"select NAME,SEX,AGE,PHONE,ADDRESS from PERSONINFO order by AGE");
		List back = new ArrayList();
		while (rs.next())
			for (int j = 1; j <= 5; j++)
				back.add(rs.getString(j));
		List expected = new ArrayList();
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < 5; j++)
				expected.add(rows[i][j]);
		assertEquals(expected, back);
	}

	public void testSheetOfAnotherLayoutFailsTheUploadCheck() throws Exception {
		File renamed = new File(dir, "renamed.xls");
		WritableWorkbook wwb = Workbook.createWorkbook(renamed, Workbook.getWorkbook(new File(export())));
		wwb.getSheet(0).addCell(new Label(1, 2, "Gender"));
		wwb.write();
		wwb.close();
		assertFalse(ImportExcelUtil.readImportExcelXml(renamed.getPath(), importXml));

		File small = new File(dir, "small.xls");
		wwb = Workbook.createWorkbook(small);
		wwb.createSheet("x", 0).addCell(new Label(0, 0, "id"));
		wwb.write();
		wwb.close();
		assertFalse(ImportExcelUtil.readImportExcelXml(small.getPath(), importXml));
	}

	/** What PersonInfoExcelExportServlet does through ExcelUtil.exportExcelHandler, up to the download. */
	private String export() throws Exception {
		Statement stmt = conn.createStatement();
		List list = ExcelUtil.resultSetToList(stmt.executeQuery("select * from JEXCEL.PERSONINFO"));
		ExcelTemplateBean e = ExcelUtil.returnExcelTempBean(templateXml, list, "人员信息");
		e.setTemplateRealPath(ExcelUtil.generateExcelTemplate(e, templateXml));
		return ExcelUtil.exportExcel(e, null);
	}
}
