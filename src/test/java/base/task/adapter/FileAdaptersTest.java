/*
 * Copies rows between H2 tables by way of text, XML and Excel files, with every adapter obtained
 * through Adapter.getInstance on a data-source id. setUp recreates the stores and the H2 tables,
 * empties the adapterfiles folder beside the task home and registers the H2 JDBC source. file()
 * registers a file data source whose single parameter is a path in that folder, and copy() pushes
 * the result of a query into it through a fresh pair of adapters. The round trips read the file
 * back, retarget its structure to DST and compare DST with SRC row by row; the other tests cover
 * repeated appends, a missing file, null values and an unwritable target.
 */
package base.task.adapter;

import base.task.TestHome;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;

import java.io.File;
import java.sql.Types;
import java.util.Collections;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;

/**
 * Rows from an H2 table through a file data source (text, XML, Excel) into another H2 table, each
 * step through Adapter.getInstance on data sources made as the console makes them.
 */
public class FileAdaptersTest extends TestCase {

	/**
	 * SRC and DST share these columns, so a structure read from a file can insert into DST
	 * unchanged; they cover integer, text, decimal, date and timestamp values.
	 */
	private static final String COLUMNS = "(ID INTEGER PRIMARY KEY, NAME VARCHAR(20), AMOUNT DECIMAL(10,2), BIRTH DATE, STAMP TIMESTAMP)";

	private File folder;

	private String h2;

	protected void setUp() throws Exception {
		// The rows include an SQL-escaped quote (''), non-ASCII text, the leap day 2000-02-29 and
		// a timestamp one second before midnight, values a file round trip must keep intact.
		ConsoleDataSources.reset(new String[] { "create table SRC " + COLUMNS, "create table DST " + COLUMNS,
				"insert into SRC values (1, 'Ann', 12.50, '1990-01-02', '2020-03-04 05:06:07'),"
						+ " (2, 'Bob O''Neil', 7.00, '1985-12-31', '2021-01-01 00:00:00'),"
						+ " (3, '李雷', 0.25, '2000-02-29', '2022-06-30 23:59:59')" });
		// The folder is a sibling of the Task folder under the test home and is deleted so that
		// each test starts without files.
		folder = new File(TestHome.home().getParentFile(), "adapterfiles");
		FileUtils.deleteDirectory(folder);
		// Registered after reset, which recreates the data-source and parameter stores the id is
		// kept in.
		h2 = ConsoleDataSources.h2();
	}

	public void testTxtRoundTrip() throws Exception {
		roundTrip("DS_TYPE_TXT", "1000000000000_0002", "TXTFILENAME", "rows.txt");
	}

	public void testXmlRoundTrip() throws Exception {
		roundTrip("DS_TYPE_XML", "1000000000000_0001", "XMLFILENAME", "rows.xml");
	}

	public void testExcelRoundTrip() throws Exception {
		roundTrip("DS_TYPE_EXCEL", "000000000000_0003", "EXCELFILENAME", "rows.xls");
	}

	public void testXmlTwoAppendsThroughOneAdapter() throws Exception {
		appendTwice("DS_TYPE_XML", "1000000000000_0001", "XMLFILENAME", "twice.xml");
	}

	public void testExcelTwoAppendsThroughOneAdapter() throws Exception {
		appendTwice("DS_TYPE_EXCEL", "000000000000_0003", "EXCELFILENAME", "twice.xls");
	}

	public void testMissingTxtFileGivesTheAdaptersOwnError() throws Exception {
		Adapter txt = Adapter.getInstance(file("DS_TYPE_TXT", "1000000000000_0002", "TXTFILENAME", "none.txt"));
		try {
			// File adapters are passed an empty query; the expected error must name the missing
			// file.
			txt.getDataSet("");
			fail();
		} catch (GetDataSetException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("none.txt") != -1);
		}
	}

	public void testTxtNullValueComesBackEmpty() throws Exception {
		String file = file("DS_TYPE_TXT", "1000000000000_0002", "TXTFILENAME", "nulls.txt");
		Adapter rdb = Adapter.getInstance(h2);
		// The adapter is closed before copy() opens its own adapters on the same database.
		rdb.execute("update SRC set NAME = null where ID = 3");
		rdb.close();
		copy("select * from SRC where ID = 3", file, Adapter.FILE_REPLACE);
		DataSet rows = Adapter.getInstance(file).getDataSet("");
		assertTrue(rows.next());
		// A null NAME written to text is expected back as an empty string under the lower-case key
		// "name".
		assertEquals("", ((java.util.Map) rows.getCurrentRow()).get("name"));
	}

	public void testXmlWriteFailureReachesTheCaller() throws Exception {
		// A directory named dir.xml stands where the XML file would be written, so loadData cannot
		// create it and must throw LoadDataException.
		File dir = new File(folder, "dir.xml");
		dir.mkdirs();
		Adapter rdb = Adapter.getInstance(h2);
		try {
			Adapter.getInstance(file("DS_TYPE_XML", "1000000000000_0001", "XMLFILENAME", dir.getName()))
					.loadData(rdb.getDataSet("select * from SRC"), Adapter.FILE_REPLACE);
			fail();
		} catch (LoadDataException e) {
		}
		rdb.close();
	}

	/**
	 * Two rows written anew (FILE_REPLACE), the third appended (FILE_APPEND), then all read back
	 * with the file's structure and inserted into DST.
	 */
	private void roundTrip(String type, String adapter, String paraName, String fileName) throws Exception {
		String file = file(type, adapter, paraName, fileName);
		// The first copy creates the file and the second adds to it, so the read below must see
		// all three rows.
		copy("select * from SRC where ID < 3 order by ID", file, Adapter.FILE_REPLACE);
		copy("select * from SRC where ID = 3", file, Adapter.FILE_APPEND);

		Adapter in = Adapter.getInstance(file);
		DataSet rows = in.getDataSet("");
		DataStructure structure = rows.getDataStructure();
		// The file must keep column types and "precision,scale" lengths, or the insert into DST
		// would not reproduce SRC.
		assertEquals(Types.DATE, structure.getColumnType("birth"));
		assertEquals("10,2", structure.getColumnLength("amount"));
		// Setting the table name makes loadData insert into DST rather than the table the
		// structure was read from.
		structure.setTableName("DST");
		Adapter dst = Adapter.getInstance(h2);
		assertEquals(0, dst.loadData(rows, Adapter.DML_INSERT));
		dst.close();
		in.close();
		// Comparing the "|"-joined rows checks every value of every column at once.
		assertEquals(ConsoleDataSources.rows("select * from SRC order by ID"),
				ConsoleDataSources.rows("select * from DST order by ID"));
	}

	/** Both appends go through one adapter, made while the file did not exist yet. */
	private void appendTwice(String type, String adapter, String paraName, String fileName) throws Exception {
		String file = file(type, adapter, paraName, fileName);
		Adapter rdb = Adapter.getInstance(h2);
		Adapter out = Adapter.getInstance(file);
		// Both appends use an adapter created before the file existed; a count of 3 shows the
		// second added to the first instead of overwriting it.
		assertEquals(0, out.loadData(rdb.getDataSet("select * from SRC where ID < 3"), Adapter.FILE_APPEND));
		assertEquals(0, out.loadData(rdb.getDataSet("select * from SRC where ID = 3"), Adapter.FILE_APPEND));
		out.close();
		rdb.close();
		Adapter in = Adapter.getInstance(file);
		assertEquals(3, in.getDataSet("").size());
		in.close();
	}

	private void copy(String sql, String file, int method) throws Exception {
		Adapter rdb = Adapter.getInstance(h2);
		Adapter out = Adapter.getInstance(file);
		assertEquals(0, out.loadData(rdb.getDataSet(sql), method));
		out.close();
		rdb.close();
	}

	/**
	 * The map holds only the file-name parameter, so every other copied parameter gets a null
	 * value.
	 */
	private String file(String type, String adapter, String paraName, String fileName) throws Exception {
		return ConsoleDataSources.add(type, adapter,
				Collections.singletonMap(paraName, new File(folder, fileName).getPath()));
	}
}
