/*
 * Exercises the relational adapter's loadData modes and structure reading against table T, whose
 * key is (ID, SINCE). setUp recreates the stores and the H2 database with two rows sharing ID 1,
 * then opens one adapter per test that tearDown closes. rows() builds a ValueDataSet of string
 * values carrying T's own structure, as a file adapter would pass them, and assertTable compares
 * the whole table in key order.
 */
package base.task.adapter;

import base.task.adapter.implement.ValueDataSet;

import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * RDBAdapter on an H2 data source made as the console makes it: loadData's rules by key and the
 * structure it reads. The key has two columns, one of them a date, so each rule must match both.
 */
public class RDBAdapterTest extends TestCase {

	private Adapter rdb;

	protected void setUp() throws Exception {
		// Both rows have ID 1 and differ only in SINCE, so a rule that matched on ID alone would
		// change both.
		ConsoleDataSources.reset(new String[] {
				"create table T (ID INTEGER, SINCE DATE, NAME VARCHAR(20), AMOUNT DECIMAL(10,2), PRIMARY KEY (ID, SINCE))",
				"insert into T values (1, '2020-01-01', 'Ann', 1.50), (1, '2020-01-02', 'Bob', 2.00)" });
		rdb = Adapter.getInstance(ConsoleDataSources.h2());
	}

	protected void tearDown() throws Exception {
		rdb.close();
	}

	public void testUpdateChangesOnlyTheRowsWithTheKey() throws Exception {
		// Only (1, 2020-01-01) exists; the row keyed (2, 2020-01-01) matches nothing, so an update
		// must not insert it.
		rdb.loadData(rows(new String[][] { { "1", "2020-01-01", "O'Neil", "3.25" }, { "2", "2020-01-01", "New", "1" } }),
				Adapter.DML_UPDATE);
		assertTable(new String[] { "1|2020-01-01|O'Neil|3.25", "1|2020-01-02|Bob|2.00" });
	}

	public void testInsertUpdateInsertsNewRowsAndReplacesExistingOnes() throws Exception {
		// (1, 2020-01-02) is replaced and (2, 2020-01-01) is inserted; its amount "1" comes back
		// as "1.00" because of DECIMAL(10,2).
		rdb.loadData(rows(new String[][] { { "1", "2020-01-02", "李雷", "0.50" }, { "2", "2020-01-01", "New", "1" } }),
				Adapter.DML_INSERT_UPDATE);
		assertTable(new String[] { "1|2020-01-01|Ann|1.50", "1|2020-01-02|李雷|0.50", "2|2020-01-01|New|1.00" });
	}

	public void testDeleteRemovesTheRowsWithTheKey() throws Exception {
		// The non-key values are empty; the delete must rely on the two key columns alone.
		rdb.loadData(rows(new String[][] { { "1", "2020-01-01", "", "" } }), Adapter.DML_DELETE);
		assertTable(new String[] { "1|2020-01-02|Bob|2.00" });
	}

	public void testStructureHasColumnsTypesAndKey() throws Exception {
		DataStructure s = rdb.getDataStructure("T");
		// Column names come back lower-case and in table order.
		assertEquals(Arrays.asList(new String[] { "id", "since", "name", "amount" }), s.get_tableColList());
		int[] types = { Types.INTEGER, Types.DATE, Types.VARCHAR, Types.DECIMAL };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], s.getColumnType((String) s.get_tableColList().get(i)));
		}
		assertEquals("10,2", s.getColumnLength("amount"));
		// Compared as a set, so the order of the key columns is not part of the check.
		assertEquals(new HashSet(Arrays.asList(new String[] { "id", "since" })), s.get_primaryKeys());

		List all = rdb.getAllDataStructure();
		boolean listed = false;
		for (int i = 0; i < all.size(); i++) {
			listed |= "T".equals(((DataStructure) all.get(i)).getTableName());
		}
		assertTrue(listed);
	}

	public void testClobKeepsItsLineBreaks() throws Exception {
		// chr(10) puts a newline between the two copies, and the CLOB read as a string must keep
		// it.
		DataSet set = rdb.getDataSet("select cast(NAME || chr(10) || NAME as clob) as NOTE from T where SINCE = '2020-01-01'");
		assertTrue(set.next());
		assertEquals("Ann\nAnn", set.getValue("note"));
	}

	public void testStructureOfATableInAnotherSchema() throws Exception {
		// The test expects "|~|" to split the string into two statements run in order, the schema
		// first.
		rdb.execute("create schema S2|~|create table S2.T (ID INTEGER, NOTE VARCHAR(5))");
		DataStructure s = rdb.getDataStructure("S2.T");
		assertEquals(Arrays.asList(new String[] { "id", "note" }), s.get_tableColList());
		// The structure keeps the schema-qualified name it was asked for.
		assertEquals("S2.T", s.getTableName());
	}

	/** Rows of T as a file adapter hands them on: text values under lower-case names. */
	private DataSet rows(String[][] values) throws Exception {
		ValueDataSet set = new ValueDataSet();
		set.setDataStructure(rdb.getDataStructure("T"));
		String[] names = { "id", "since", "name", "amount" };
		for (int r = 0; r < values.length; r++) {
			Map row = new HashMap();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], values[r][i]);
			}
			set.addRow(row);
		}
		return set;
	}

	private static void assertTable(String[] expected) throws Exception {
		assertEquals(Arrays.asList(expected), ConsoleDataSources.rows("select * from T order by ID, SINCE"));
	}
}
