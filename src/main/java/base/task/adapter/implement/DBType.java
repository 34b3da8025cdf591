package base.task.adapter.implement;

import java.util.HashMap;

public class DBType {
	/**
	 * Keys are lowercase type names. Values are the java.sql.Types codes, e.g. varchar is 12 and
	 * timestamp is 93.
	 */
	private static HashMap dbType = new HashMap();
	static{dbType.put("char",new Integer(1));
	dbType.put("numeric", new Integer(2));
	dbType.put("decimal",new Integer(3));
	dbType.put("integer",new Integer(4));
	dbType.put("smallint",new Integer(5));
	dbType.put("float",new Integer(6));
	dbType.put("varchar",new Integer(12));
	dbType.put("date", new Integer(91));
	dbType.put("time",new Integer(92));
	dbType.put("timestamp",new Integer(93));
	dbType.put("blob",new Integer(2004));
	dbType.put("clob",new Integer(2005));
	}
	
	/**
	 * The lookup is case-sensitive, so an unknown or uppercase name returns null.
	 */
	public static Integer getIntType(String strType){
		return (Integer)dbType.get(strType);
	}

}
