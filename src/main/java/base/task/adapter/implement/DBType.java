/*
 * Maps lowercase SQL type names to java.sql.Types codes through a static table filled once when
 * the class loads.
 */
package base.task.adapter.implement;

import java.sql.Types;
import java.util.HashMap;

public class DBType {
	private static HashMap dbType = new HashMap();
	static{dbType.put("char",new Integer(Types.CHAR));
	dbType.put("numeric", new Integer(Types.NUMERIC));
	dbType.put("decimal",new Integer(Types.DECIMAL));
	dbType.put("integer",new Integer(Types.INTEGER));
	dbType.put("smallint",new Integer(Types.SMALLINT));
	dbType.put("float",new Integer(Types.FLOAT));
	dbType.put("varchar",new Integer(Types.VARCHAR));
	dbType.put("date", new Integer(Types.DATE));
	dbType.put("time",new Integer(Types.TIME));
	dbType.put("timestamp",new Integer(Types.TIMESTAMP));
	dbType.put("blob",new Integer(Types.BLOB));
	dbType.put("clob",new Integer(Types.CLOB));
	}
	
	/**
	 * Lookup is an exact, case-sensitive match, so "VARCHAR" or any name outside the twelve keys,
	 * such as "bigint", gives null.
	 */
	public static Integer getIntType(String strType){
		return (Integer)dbType.get(strType);
	}

}
