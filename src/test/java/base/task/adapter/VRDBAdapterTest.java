/*
 * Stores and reads rows through the virtual-table adapter, whose data lives in generic tables
 * loaded from db/vrdb.sql. The test describes the virtual table PERSON under id T1 with two
 * columns, registers a JDBC data source whose parameters name the SQL parser and column-info
 * classes, inserts two rows and reads them back through a second adapter. It finally checks the
 * physical rows in DI_BASIC_TEMP.
 */
package base.task.adapter;

import base.task.adapter.implement.ValueDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * The virtual-table adapter on an H2 data source made as the console makes it, its tables from
 * db/vrdb.sql: a virtual table described with an upper-case id takes rows and reads them back.
 */
public class VRDBAdapterTest extends TestCase {

	public void testRowsRoundTripThroughAVirtualTable() throws Exception {
		// DI_TABLE_INFO maps id T1 to PERSON and the two DI_TABLE_DETAIL rows describe its ID and
		// NAME columns.
		ConsoleDataSources.reset(new String[] { "runscript from 'classpath:db/vrdb.sql'",
				"insert into DI_TABLE_INFO values ('T1', 'PERSON')",
				"insert into DI_TABLE_DETAIL values ('T1', 'ID', '1', 'integer', 10, null, null, 0, 1),"
						+ " ('T1', 'NAME', '0', 'varchar', 20, null, null, 1, 2)" });
		Map values = new HashMap();
		values.put("DBTYPE", "DB2");
		values.put("JDBCDRIVER", "org.h2.Driver");
		values.put("JDBCURL", ConsoleDataSources.H2_URL);
		values.put("JDBCUSERNAME", "sa");
		values.put("JDBCPASSWORD", "");
		values.put("PARSESQL", "base.task.adapter.implement.DIParseSQL");
		values.put("COlINFOGETTER", "base.task.adapter.implement.DIColInfoGetter");
		String id = ConsoleDataSources.add("DS_TYPE_JDBC", "1000000000000_0004", values);

		Adapter vr = Adapter.getInstance(id);
		ValueDataSet set = new ValueDataSet();
		// The virtual table is asked for in lower case although it was described as PERSON.
		set.setDataStructure(vr.getDataStructure("person"));
		String[][] rows = { { "1", "Ann" }, { "2", "O'Neil" } };
		for (int r = 0; r < rows.length; r++) {
			Map row = new HashMap();
			row.put("id", rows[r][0]);
			row.put("name", rows[r][1]);
			set.addRow(row);
		}
		vr.loadData(set, Adapter.DML_INSERT);
		vr.close();

		// A new adapter does the read, so the rows come from the database rather than the first
		// adapter.
		DataSet read = Adapter.getInstance(id).getDataSet("select id, name from person order by id");
		List got = new ArrayList();
		while (read.next()) {
			Map row = (Map) read.getCurrentRow();
			got.add(row.get("id") + "|" + row.get("name"));
		}
		assertEquals(Arrays.asList(new String[] { "1|Ann", "2|O'Neil" }), got);
		// The stored rows carry the table id in lower case ("t1") and the values in the generic
		// field columns.
		assertEquals(Arrays.asList(new String[] { "t1|1|Ann", "t1|2|O'Neil" }),
				ConsoleDataSources.rows("select DB_TABLE_ID, DB_FIELD01, DB_FIELD02 from DI_BASIC_TEMP order by DB_FIELD01"));
	}
}
