/*
 * Exercises CommonHandler's insert, detail, update and delete of a CommonVO keyed by ID on the
 * CH_PERSON table of excelDataSource, checking each affected-row count. setUp creates the table if
 * needed and empties it through DBAgent, so the test always starts with no rows.
 */
package base.common.handler;

import base.common.database.DBAgent;
import base.common.junit.AbstractTestCase;
import base.common.servlet.CommonVO;

import java.sql.ResultSet;

/**
 * CommonHandler's insert, detail, update and delete of a CommonVO, on a table of the Excel
 * example's data source (common_config.xml, through AbstractTestCase).
 */
public class CommonHandlerTest extends AbstractTestCase {

	private static final String KEY = "excelDataSource";

	protected void setUp() {
		DBAgent dba = new DBAgent(KEY);
		// "if not exists" lets setUp run again on an existing table; the delete clears rows left
		// by an earlier run.
		dba.execute("create table if not exists CH_PERSON (ID varchar(10) primary key, NAME varchar(20), AGE int)", null);
		dba.execute("delete from CH_PERSON", null);
		dba.close();
	}

	public void testInsertDetailUpdateDelete() throws Exception {
		CommonVO vo = vo("1");
		vo.setValues("ID", "1");
		vo.setValues("NAME", "张三");
		// AGE is an int column, so it is read back as an Integer that equals the one written.
		vo.setValues("AGE", new Integer(30));
		assertEquals(1, CommonHandler.commonInsert(vo, KEY));

		CommonVO read = detail("1");
		assertEquals("张三", read.getValues("NAME"));
		assertEquals(new Integer(30), read.getValues("AGE"));

		CommonVO change = vo("1");
		change.setValues("NAME", "李四");
		change.setValues("AGE", new Integer(31));
		assertEquals(1, CommonHandler.commonUpdate(change, KEY));
		read = detail("1");
		assertEquals("李四", read.getValues("NAME"));
		assertEquals(new Integer(31), read.getValues("AGE"));

		// Deleting a key that does not exist returns 0 rows, not an error.
		assertEquals(0, CommonHandler.commonDelete(vo("2"), KEY));
		assertEquals(1, CommonHandler.commonDelete(vo("1"), KEY));
		DBAgent dba = new DBAgent(KEY);
		ResultSet rs = dba.query("select count(*) from CH_PERSON", null);
		rs.next();
		assertEquals(0, rs.getInt(1));
		dba.close();
	}

	private static CommonVO vo(String id) {
		CommonVO vo = new CommonVO();
		vo.setTableName("CH_PERSON");
		vo.setPrimaryKeyName("ID");
		vo.setPrimaryKeyValue(id);
		return vo;
	}

	/**
	 * The columns to read are named by putting null values in the VO; commonDetail fills them into
	 * the same object, which is then returned.
	 */
	private static CommonVO detail(String id) {
		CommonVO vo = vo(id);
		vo.setValues("NAME", null);
		vo.setValues("AGE", null);
		CommonHandler.commonDetail(vo, KEY);
		return vo;
	}
}
