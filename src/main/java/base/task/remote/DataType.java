/*
 * Maps java.sql.Types codes to the database's own type names, creation parameters, scales and
 * precision, read from DatabaseMetaData.getTypeInfo. The first getDataType call builds a static
 * map through init from the connection it receives. Every later call uses that map whatever
 * connection it passes in. Each of the listed types takes its values from the first type-info row
 * with its code, because needsSetting blocks later rows. DataFactory reads these values to write
 * column definitions.
 */
package base.task.remote;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


class DataType {

    /**
     * Stays null until the first lookup succeeds, and is then shared by all callers.
     */
    private static HashMap dateTypeMap = null;  // created by the init() method

    private int code;
    private String SQLType;
    private String localType = null;
    private String params = null;
    /**
     * Cleared by the first setLocalTypeAndParams call, which marks this type as matched.
     */
    private boolean needsSetting = true;
        private String min=null;
        private String max=null;
        private String prec=null;
    public DataType(int code, String SQLType) {
        this.code = code;
        this.SQLType = SQLType;
    }

    public boolean needsToBeSet() {
        return needsSetting;
    }

    public int getCode() {
        return code;
    }

    public String getSQLType() {
        return SQLType;
    }

    public String getLocalType() {
        return localType;
    }

    public String getParams() {
        return params;
    }

    public void setLocalTypeAndParams(String local, String p) {
        // Only the first call has any effect; later calls are ignored.
        if (needsSetting) {
            localType = local;
            params = p;
            needsSetting = false;
        }
    }

    /**
     * Returns null for any code outside the 23 types listed in init. A listed type that the
     * database never reported has a null localType.
     */
    public static DataType getDataType(Connection conn, int javaSqlType) throws SQLException {
        if (dateTypeMap == null)  init(conn);
        return (DataType)dateTypeMap.get(new Integer(javaSqlType));
    }

    /**
     * The code arrives as text and is parsed with new Integer, so non-numeric text throws
     * NumberFormatException.
     */
    public static DataType getDataType(Connection conn, String javaSqlType) throws SQLException {
        if (dateTypeMap == null)  init(conn);
        return (DataType)dateTypeMap.get(new Integer(javaSqlType));

    }
    private static void init(Connection conn) throws SQLException {
        HashMap map = new HashMap();
        String structName = null;
        String distinctName = null;
        String javaName = null;
        ArrayList dataTypes = new ArrayList();
		dataTypes.add(new DataType(Types.BIT,"BIT"));
		dataTypes.add(new DataType(Types.BIGINT,"BIGINT"));
		dataTypes.add(new DataType(Types.BINARY,"BINARY"));
		dataTypes.add(new DataType(Types.BLOB,"BLOB"));
		dataTypes.add(new DataType(Types.CHAR,"CHAR"));
		dataTypes.add(new DataType(Types.CLOB,"CLOB"));
		dataTypes.add(new DataType(Types.DATE,"DATE"));
		dataTypes.add(new DataType(Types.DECIMAL,"DECIMAL"));
		dataTypes.add(new DataType(Types.DOUBLE,"DOUBLE"));
		dataTypes.add(new DataType(Types.FLOAT,"FLOAT"));
		dataTypes.add(new DataType(Types.INTEGER,"INTEGER"));
		dataTypes.add(new DataType(Types.LONGVARBINARY,"LONGVARBINARY"));
		dataTypes.add(new DataType(Types.LONGVARCHAR,"LONGVARCHAR"));
		dataTypes.add(new DataType(Types.NULL,"NULL"));
		dataTypes.add(new DataType(Types.NUMERIC,"NUMERIC"));
		dataTypes.add(new DataType(Types.OTHER,"OTHER"));
		dataTypes.add(new DataType(Types.REAL,"REAL"));
		dataTypes.add(new DataType(Types.SMALLINT,"SMALLINT"));
		dataTypes.add(new DataType(Types.TIME,"TIME"));
		dataTypes.add(new DataType(Types.TIMESTAMP,"TIMESTAMP"));
		dataTypes.add(new DataType(Types.TINYINT,"TINYINT"));
		dataTypes.add(new DataType(Types.VARBINARY,"VARBINARY"));
		dataTypes.add(new DataType(Types.VARCHAR,"VARCHAR"));

        DatabaseMetaData dbmd = conn.getMetaData();
        ResultSet rs = dbmd.getTypeInfo();

        //Extract Data_Type, Type_Name, Create_Params, Minimum_Scale,
        //Maximum_Scale and Precision from the result set
        while (rs.next()) {
            int codeNumber = rs.getInt("DATA_TYPE");
            String dbmsName = rs.getString("TYPE_NAME");
            String createParams = rs.getString("CREATE_PARAMS");
            String min = rs.getString("MINIMUM_SCALE");
            String max = rs.getString("MAXIMUM_SCALE");
            String prec = rs.getString("PRECISION");

            // Only the first STRUCT, DISTINCT and JAVA_OBJECT names are held. None of these codes
            // is in the list, so they are never mapped.
            if (codeNumber == Types.STRUCT && structName == null) {
                structName = dbmsName;
            } else if (codeNumber == Types.DISTINCT && distinctName == null) {
                distinctName = dbmsName;
            } else if (codeNumber == Types.JAVA_OBJECT && javaName == null) {
                javaName = dbmsName;
            } else {
                //match discovered types to java.sql.Types int codes
                for (int i = 0; i < dataTypes.size(); i++) {
                    DataType type = (DataType) dataTypes.get(i);
                    if (type.getCode()==codeNumber && type.needsToBeSet())  {
                        type.setLocalTypeAndParams(dbmsName, createParams);
                        // Like the name and params, min, max and prec come from the first
                        // matching row.
                        type.setMin(min);
                	type.setMax(max);
                	type.setPrec(prec);
                    }
                }
             }
        }

        //Insert data types into a HashMap
        Iterator it = dataTypes.iterator();
        while (it.hasNext()) {
	        DataType obj = (DataType) it.next();
            // Keyed by the Integer code, which is the same key that getDataType looks up.
            map.put(new Integer(obj.getCode()), obj);
	    }
        // The map is published only after it is fully built. If an exception is thrown earlier,
        // dateTypeMap stays null and the next lookup runs init again.
        dateTypeMap = map;

		rs.close();

    }

    /*
	 * For testing the class
    */
    public static void main(String[] args) {
        	// Manual check: loads a DB2 JDBC driver, connects, and triggers init through one
        	// VARCHAR lookup. A missing driver is printed, and the connection attempt still runs.
        	String url = "jdbc:db2:eiidb"; // change this to your local setup
	try {
	    // Load the driver
	    Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
	} catch( ClassNotFoundException e ) {
	    System.err.print("ClassNotFoundException: ");
	    System.err.println(e.getMessage());
		}
	try {
	    Connection con = DriverManager.getConnection(url,
							      "db2admin",
							  "PASSWORD_PLACEHOLDER");
	    DataType.getDataType(con,Types.VARCHAR);
		con.close();
	} catch (Exception e) {
		    e.printStackTrace();
		}
    }
    /**
     * @return max返回
     */
    public String getMax() {
        // Maximum scale as text from the type-info row; null if unset or reported as null.
        return max;
    }
    /**
     * @param max max 要设置
     */
    public void setMax(String max) {
        this.max = max;
    }

    /**
     * @return min返回
     */
    public String getMin() {
        // Minimum scale as text from the type-info row; null if unset or reported as null.
        return min;
    }
    /**
     * @param min min 要设置
     */
    public void setMin(String min) {
        this.min = min;
    }

    /**
     * @return prec返回
     */
    public String getPrec() {
        // Precision as text from the type-info row; null if unset or reported as null.
        return prec;
    }
    /**
     * @param prec prec 要设置
     */
    public void setPrec(String prec) {
        this.prec = prec;
    }

}
