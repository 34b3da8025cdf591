/*
 * Declares metadata lookups: a whole column-information map read through a JDBC connection, a
 * table's ID by name, a storage column name for a table column, and a DataStructure for lists of
 * table and column names.
 */
package base.task.adapter.Interface;

import base.task.adapter.DataStructure;
import base.task.base.exception.ParseSQLException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

public abstract interface ColInfoGetterInterface
{
	public abstract String getTableID(String strTableName)
			throws ParseSQLException;

	public abstract HashMap getColInfo(Connection strConn)
			throws ParseSQLException;

	public abstract DataStructure getStructure(ArrayList strTableName,
			ArrayList strColumnName) throws ParseSQLException;
	
	public abstract String getColumnName(String strTableName,
			String strColumnName) throws ParseSQLException;
}
