/*
 * Collects column metadata for a target table or a source query into one holder. Per column, it
 * keeps the JDBC type, precision and nullability keyed by column name, places the column in an
 * ascii or a binary set, and records the ordered column list. A target table also gets its primary
 * key columns and the driver's batch support. Instances are built only through the two static
 * factories, which run a query that returns no rows and read its ResultSetMetaData.
 * getSrcStructure first passes its query through format to add a false "1=0" condition.
 */
package base.task.process.job;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableStructure {
		/**
		 * Column name to Integer precision from getPrecision, or 0 when the driver throws for that
		 * column.
		 */
		private HashMap columnLength;
	
		/**
		 * Column name to Integer java.sql.Types code.
		 */
		private HashMap columnType;
	
		/**
		 * Column name to the Integer returned by ResultSetMetaData.isNullable (columnNoNulls,
		 * columnNullable or columnNullableUnknown).
		 */
		private HashMap columnNullable;
	
		/**
		 * Together with asciiColumns, this splits the columns by type: each column lands in
		 * exactly one of the two sets.
		 */
		private HashSet binaryColumns;
	
		private HashSet asciiColumns;
	
		/**
		 * Upper-cased column names, filled only by getTargetStructure; the other maps and sets
		 * keep the driver's spelling of the names. Null for a source structure.
		 */
		private HashSet primaryKeys;
	
		/**
		 * Set only by getTargetStructure, in metadata column order; srcTableColList is set only by
		 * getSrcStructure, so each instance has just one of the two lists.
		 */
		private ArrayList targetTableColList;
	
		private ArrayList srcTableColList;
		
		/**
		 * Defaults to true and is read from the driver only by getTargetStructure, so a source
		 * structure always reports true.
		 */
		private boolean supportBatch=true;
	
			/**
			 * Private so that instances come only from the two factories, which fill every field
			 * they use.
			 */
			private TableStructure() {
			}
	
			public static TableStructure getTargetStructure(
					String targetTableName, Connection targetConn,
					String targetSchemaName) throws Exception {
				TableStructure tgt = new TableStructure();
				HashMap len = new HashMap(), type = new HashMap(), nullable =
					new HashMap();
				HashSet pks = new HashSet(), bins = new HashSet(), asciis =
					new HashSet();
				ArrayList tmpColList = new ArrayList();
				Statement stmt = null;
				ResultSet rs = null;
				try {
					if (log.isDebugEnabled())
						log.debug("getTargetStructure(" + targetTableName + ",conn,"
								+ targetSchemaName + ") is running...");
					stmt = targetConn.createStatement();
					DatabaseMetaData dbmd = targetConn.getMetaData();
					tgt.setSupportBatch(dbmd.supportsBatchUpdates());
					// Primary keys are first looked up in the given schema using the upper-cased
					// table name; when none come back, the lookup is repeated with no schema
					// filter, which also matches same-named tables in other schemas.
					rs = dbmd.getPrimaryKeys(null, targetSchemaName,
							targetTableName.toUpperCase());
					// rs.next() here already consumes the first key row, so the else branch
					// records it before the loop reads the rest. After the retry, the loop starts
					// from the retried result's first row.
					if (!rs.next()) {
						rs.close();
						rs = dbmd.getPrimaryKeys(null, null, targetTableName.toUpperCase());
					} else {
						pks.add(rs.getString("COLUMN_NAME").toUpperCase());
					}
					while (rs.next()) {
						pks.add(rs.getString("COLUMN_NAME").toUpperCase());
					}
					rs.close();
					// A "where 1=0" query returns no rows but gives metadata for every column in
					// table order. The table name is used as given here, not upper-cased.
					rs = stmt.executeQuery("select * from " + targetTableName
							+ " where 1=0");
					ResultSetMetaData rsmd = rs.getMetaData();
					for (int i = 1; i <= rsmd.getColumnCount(); i++) {
						String colName = rsmd.getColumnName(i);
						int colType = rsmd.getColumnType(i);
						if (log.isDebugEnabled())
							log.debug("tgt." + colName + ".type=" + colType);
						// The listed numeric, date/time, CHAR and VARCHAR types count as ascii;
						// every other type code, such as BLOB, CLOB or LONGVARCHAR, goes to the
						// binary set.
						if (colType == Types.BIT
								|| colType == Types.TINYINT
								|| colType == Types.SMALLINT
								|| colType == Types.INTEGER
								|| colType == Types.BIGINT
								|| colType == Types.FLOAT
								|| colType == Types.REAL
								|| colType == Types.DOUBLE
								|| colType == Types.NUMERIC
								|| colType == Types.DECIMAL
								|| colType == Types.DATE
								|| colType == Types.TIME
								|| colType == Types.TIMESTAMP
								|| colType == Types.CHAR
								|| colType == Types.VARCHAR)
							asciis.add(colName);
						// every other type is treated as binary
						else {
							bins.add(colName);
						}
						int colNullType = rsmd.isNullable(i);
						int colLength = 0;
						try {
							// Some drivers throw on getPrecision for certain types; 0 then stands
							// for an unknown length.
							colLength = rsmd.getPrecision(i);
						} catch (Exception ex1) {
							colLength = 0;
						}
						if (log.isDebugEnabled())
							log.debug("name: " + colName
									+ " length: " + colLength + " null: "
									+ colNullType + " tn:"
									+ rsmd.getColumnTypeName(i));
						tmpColList.add(colName);
						len.put(colName, new Integer(colLength));
						nullable.put(colName, new Integer(colNullType));
						type.put(colName, new Integer(colType));
					}
					tgt.setColumnLength(len);
					tgt.setColumnType(type);
					tgt.setColumnNullable(nullable);
					tgt.setPrimaryKeys(pks);
					tgt.setTargetTableColList(tmpColList);
					tgt.setAsciiColumns(asciis);
					tgt.setBinaryColumns(bins);
					rs.close();
					rs = null;
					stmt.close();
					stmt = null;
					return tgt;
				} catch (SQLException ex) {
					// SQLExceptions are rethrown unchanged; the finally block closes the result
					// set and statement quietly, swallowing close errors.
					throw ex;
				} finally {
					if (rs != null)
						try {
							rs.close();
						} catch (SQLException ex2) {
						}
					if (stmt != null)
						try {
							stmt.close();
						} catch (SQLException ex2) {
						}
				}
			}
	
			public static TableStructure getSrcStructure(String sql,
					Connection srcConn) throws Exception {
				TableStructure src = new TableStructure();
				HashMap len = new HashMap(), type = new HashMap();
				// Example: "select a from t" becomes "select a from t where 1=0 ", so executing it
				// only fetches metadata.
				sql = format(sql);
				if (log.isDebugEnabled())
					log.debug("getSrcStructure(sql=" + sql + ") is running");
				HashMap nullable = new HashMap();
				HashSet bins = new HashSet(), asciis = new HashSet();
				ArrayList tmpsrcTableColList = new ArrayList();
				Statement stmt = null;
				ResultSet rs = null;
				try {
					stmt = srcConn.createStatement();
					rs = stmt.executeQuery(sql);
					ResultSetMetaData rsmd = rs.getMetaData();
					// Names come from getColumnName. If a name repeats in the select list, the
					// maps keep only the last column's values, while the list keeps both entries.
					for (int i = 1; i <= rsmd.getColumnCount(); i++) {
						String colName = rsmd.getColumnName(i);
						int colType = rsmd.getColumnType(i);
						int colNullType = rsmd.isNullable(i);
						if (log.isDebugEnabled())
							log.debug("tgt." + colName + ".type=" + colType);
						if (colType == Types.BIT
								|| colType == Types.TINYINT
								|| colType == Types.SMALLINT
								|| colType == Types.INTEGER
								|| colType == Types.BIGINT
								|| colType == Types.FLOAT
								|| colType == Types.REAL
								|| colType == Types.DOUBLE
								|| colType == Types.NUMERIC
								|| colType == Types.DECIMAL
								|| colType == Types.DATE
								|| colType == Types.TIME
								|| colType == Types.TIMESTAMP
								|| colType == Types.CHAR
								|| colType == Types.VARCHAR)
							asciis.add(colName);
						// every other type is treated as binary
						else {
							bins.add(colName);
						}
						int colLength = 0;
						try {
							colLength = rsmd.getPrecision(i);
						} catch (Exception ex1) {
							colLength = 0;
						}
						if (log.isDebugEnabled())
							log.debug("name: " + colName + "\t\tlength: "
									+ colLength + "\t\tnull: " + colNullType
									+ "\t\ttn:" + rsmd.getColumnTypeName(i));
						len.put(colName, new Integer(colLength));
						tmpsrcTableColList.add(colName);
						nullable.put(colName, new Integer(colNullType));
						type.put(colName, new Integer(colType));
					}
					src.setColumnLength(len);
					src.setColumnType(type);
					src.setColumnNullable(nullable);
					src.setAsciiColumns(asciis);
					src.setBinaryColumns(bins);
					src.setSrcTableColList(tmpsrcTableColList);
					rs.close();
					rs = null;
					stmt.close();
					stmt = null;
					return src;
				} catch (SQLException ex) {
					throw ex;
				} finally {
					if (rs != null)
						try {
							rs.close();
						} catch (SQLException ex2) {
						}
					if (stmt != null)
						try {
							stmt.close();
						} catch (SQLException ex2) {
						}
				}
			}
	
			public HashMap getColumnLength() {
				return columnLength;
			}
	
			public HashMap getColumnType() {
				return columnType;
			}
	
			public HashMap getColumnNullable() {
				return columnNullable;
			}
	
			public HashSet getPrimaryKeys() {
				return primaryKeys;
			}
	
			public HashSet getBinaryColumns() {
				return binaryColumns;
			}
	
			public HashSet getAsciiColumns() {
				return asciiColumns;
			}
	
			public void setColumnLength(HashMap newColumnLength) {
				columnLength = newColumnLength;
			}
	
			public void setColumnType(HashMap newColumnType) {
				columnType = newColumnType;
			}
	
			public void setColumnNullable(HashMap newColumnNullable) {
				columnNullable = newColumnNullable;
			}
	
			public void setPrimaryKeys(HashSet newPrimaryKeys) {
				primaryKeys = newPrimaryKeys;
			}
	
			public void setBinaryColumns(HashSet newBins) {
				binaryColumns = newBins;
			}
	
			public void setAsciiColumns(HashSet newAsciis) {
				asciiColumns = newAsciis;
			}
	
			public ArrayList getSrcTableColList() {
				return srcTableColList;
			}
	
			public ArrayList getTargetTableColList() {
				return targetTableColList;
			}
	
			public void setSrcTableColList(ArrayList srcTableColList) {
				this.srcTableColList = srcTableColList;
			}
	
			public void setTargetTableColList(ArrayList targetTableColList) {
				this.targetTableColList = targetTableColList;
			}
	
			/**
			 * Add a "1=0" in where clause to the given sql. If there is no where
			 * clause, added it.
			 * 
			 * @param sql
			 *            String
			 * @return String
			 */
			private static String format(String sql) {
				// Only a space-delimited " where " is found, compared case-insensitively. A
				// "where" that follows a line break or a tab is not seen, and the text is treated
				// as having no where clause.
				int whereIndex = sql.toLowerCase().lastIndexOf(" where ");
				// With no " where " the condition is appended, or put before a " group by" or
				// " order by", so "select a from t" gives "select a from t where 1=0 ".
				if (whereIndex < 0) {
					// " group by" is searched before " order by". Example: "select a, count(*)
					// from t group by a" gives "select a, count(*) from t where 1=0 group by a".
					int tailIndex = sql.toLowerCase().indexOf(" group by");
					if (tailIndex < 0)
						tailIndex = sql.toLowerCase().indexOf(" order by");
					if (tailIndex < 0) {
						sql += " where 1=0 ";
					} else {
						sql = sql.substring(0, tailIndex) + " where 1=0"
								+ sql.substring(tailIndex);
					}
				} else {
					// When there is exactly one " where ", "1=0 and" is inserted right after it.
					// Example: "select a from t where b=1" gives "select a from t where  1=0 and
					// b=1".
					if (whereIndex == sql.toLowerCase().indexOf(" where ")) {
						sql = sql.substring(0, whereIndex + 7)
								+ " 1=0 and "
								+ sql.substring(whereIndex + 7, sql.length());
					} else {
						// When there are several " where " occurrences, such as with a subquery,
						// and no " order by" after the start, " and 1=0 " is appended and ANDed
						// with the final condition.
						if (sql.toLowerCase().lastIndexOf(" order by") <= 0) {
							sql += " and 1=0 ";
						} else {
							int orderIndex = sql.toLowerCase().lastIndexOf(
									" order by");
							// The condition goes in front of the last " order by" only when it
							// comes after the last ")". Example: "select a from t where x in
							// (select b from u where c=1) order by a" gives "... where c=1) and
							// 1=0 order by  a". Otherwise the query is returned unchanged.
							if (orderIndex > sql.lastIndexOf(")")) {
								sql = sql.substring(0, orderIndex)
										+ " and 1=0 order by "
										+ sql.substring(orderIndex + 9);
							}
						}
					}
				}
				return sql;
			}

			private static Log log = LogFactory.getLog(TableStructure.class);
	
			public boolean isSupportBatch() {
				return supportBatch;
			}
	
			public void setSupportBatch(boolean supportBatch) {
				this.supportBatch = supportBatch;
			}
	
		}
