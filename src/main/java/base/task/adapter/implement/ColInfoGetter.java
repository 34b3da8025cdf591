/*
 * Implements the column-information contract with four methods that ignore their arguments and
 * return null; DIColInfoGetter extends it and overrides all four with lookups against its loaded
 * metadata cache.
 */
package base.task.adapter.implement;

import base.task.adapter.DataStructure;
import base.task.adapter.Interface.ColInfoGetterInterface;
import base.task.base.exception.ParseSQLException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

public class ColInfoGetter implements ColInfoGetterInterface {

	public String getTableID(String strTableName) throws ParseSQLException {
		return null;
	}

	public String getColumnName(String strTableName, String strColumnName)
			throws ParseSQLException {
		return null;
	}

	public DataStructure getStructure(ArrayList strTableName,
			ArrayList strColumnName) throws ParseSQLException {
		return null;
	}

	public HashMap getColInfo(Connection strConn) throws ParseSQLException {
		return null;
	}

}
