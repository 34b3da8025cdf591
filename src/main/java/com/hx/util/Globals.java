/*
 * Holds process-wide static values: mutable home and configuration paths, string keys for names
 * and attributes, a JNDI data source name, database type labels and a shared map. Nothing here
 * assigns the path fields, so they stay null until other code sets them.
 */
package com.hx.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Globals {

  public static String hxHome;

  public static String hxTaskHome;
  public static String hxCoreConfigPath;
  public static String hxAppConfigPath;

  public static final String HXHOME = "{hxHome}";

  /**
   * A name in the java:comp/env component namespace, used for a JNDI lookup.
   */
  public static final String DATASOURCEJNDI = "java:comp/env/HX/DataSource";

  public static final String J2EE_USER_NAME = "_j2ee_user";

  public static final String J2EE_CONN = "j2ee_conn";

  public static final String J2EE_WATCHCONN = "j2ee_watchconn";

  public static final String LOGINFAIL_MSG_ATTRNAME = "ecexpress_message";

  public static final String DATABASE_TYPE_DB2 = "IBMDB2";
  public static final String DATABASE_TYPE_ORACLE = "ORACLE";
  public static final String DATABASE_TYPE_SQLSERVER = "MSSQLSERVER";
  public static final String DATABASE_TYPE_MYSQL = "MYSQL";

  /**
   * Single calls on this map are synchronized, but iterating over it requires a synchronized block
   * on the map itself.
   */
  public static Map roneConn = Collections.synchronizedMap(new HashMap()); //存放一次性连接

}
