/*
 * For each of four type names, getImplement returns an implementation whose getDate gives an exact
 * fragment. Its time and datetime fragments are only required to contain the literal passed in. An
 * unknown type is refused at construction. The DB2 fragments are then run on an in-memory H2
 * database in DB2 mode and read back through JDBC.
 */
package com.hx.conf;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;

import junit.framework.TestCase;

/**
 * The date and time SQL of RDBAdapter for each DBTYPE a JDBC data source may have (the option
 * values of its DBTYPE parameter).
 */
public class SqlConfigImplTest extends TestCase {

	public void testOneFragmentPerDatabaseType() {
		String[][] dateSql = {
				{ "DB2", "CAST('2007-04-01' AS DATE)" },
				{ "ORACLE", "TO_DATE('2007-04-01', 'YYYY-MM-DD')" },
				{ "SQLSERVER", "CONVERT(DATETIME, '2007-04-01', 121)" },
				{ "SYBASE", "CONVERT(DATETIME, '2007-04-01')" } };
		for (int i = 0; i < dateSql.length; i++) {
			SqlConfigImpl impl = SqlConfig.getImplement(dateSql[i][0]);
			assertEquals(dateSql[i][1], impl.getDate("'2007-04-01'"));
			// the two other keys RDBAdapter asks for
			assertTrue(impl.getSql(null, "getTime", new String[] { "'10:11:12'" }).indexOf("'10:11:12'") != -1);
			assertTrue(impl.getDatetime("'2007-04-01 10:11:12'").indexOf("'2007-04-01 10:11:12'") != -1);
		}
	}

	public void testUnknownTypeIsRefused() {
		try {
			new SqlConfigImpl("IBMDB2");
			fail();
		} catch (IllegalArgumentException e) {
			// The message names the refused type.
			assertTrue(e.getMessage().indexOf("IBMDB2") != -1);
		}
	}

	public void testDb2FragmentsRunOnTheH2StandIn() throws Exception {
		SqlConfigImpl db2 = new SqlConfigImpl("DB2");
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:sqlconfig;MODE=DB2");
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT " + db2.getDate("'2007-04-01'") + ", "
					+ db2.getSql(null, "getTime", new String[] { "'10:11:12'" }) + ", "
					+ db2.getDatetime("'2007-04-01 10:11:12'") + ", " + db2.getDBFunc(SqlConfig.MAX, "1"));
			assertTrue(rs.next());
			assertEquals("2007-04-01", rs.getDate(1).toString());
			assertEquals("10:11:12", rs.getTime(2).toString());
			assertEquals(Timestamp.valueOf("2007-04-01 10:11:12"), rs.getTimestamp(3));
			assertEquals(1, rs.getInt(4));
		} finally {
			conn.close();
		}
	}
}
