/*
 * Opens JDBC connections without pooling, through three routes: a driver class with URL and
 * credentials, a JNDI DataSource lookup, or a data-source ID. For the ID route, an empty ID uses
 * the default SystemConfig settings; otherwise the parameters come from ParaUtil, with the map
 * keys resolved through Messages, and the result is sent to one of the first two routes. Driver
 * classes are registered with DriverManager once per class and tracked in a shared static set. The
 * caller receives an open connection and is responsible for closing it.
 */
package base.task.process.job;

import base.task.base.conf.SystemConfig;
import base.task.base.exception.AdapterIOException;
import base.task.util.ParaUtil;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>Description: 提供数据库连接的类，使用的是非连接池方式的连接</p>
 */
public class DBConnectionMgr {

   private static Log log = LogFactory.getLog(DBConnectionMgr.class);

   /**
    * Driver classes already registered with DriverManager; it is shared by all threads, so access
    * is synchronized.
    */
   private static final Set registeredDrivers = new HashSet();

    /**
     * Private, because all members are static.
     */
    private DBConnectionMgr () {

    }


    public static Connection getConnection(String driverName, String url, 
    		String userName, String password) throws Exception {
        Connection conn = null;
        try {

            // A missing argument returns null instead of throwing, so callers must test the result
            // for null, as main does.
            if (driverName == null || url == null || userName == null ||
                password == null) {
                return null;
            }
            
            //动态加载驱动程序，依次尝试当前类加载器、线程上下文类加载器、日志类的类加载器
            Class theClass = null;
            // Tries three class loaders in order; if the third also fails, its exception reaches
            // the outer catch and is logged and rethrown.
            try {
                theClass = Class.forName(driverName);
            }
            catch (Exception e1) {
                try {
                    theClass = Thread.currentThread().getContextClassLoader().loadClass(driverName);
                }
                catch (Exception e2) {
                    theClass = log.getClass().getClassLoader().loadClass(driverName);
                }
            }
            // The lock makes the check and the add one step, so two threads cannot both register a
            // new instance of the same driver class.
            synchronized (registeredDrivers) {
                if (!registeredDrivers.contains(theClass)) {
                    DriverManager.registerDriver((Driver) theClass.newInstance());
                    registeredDrivers.add(theClass);
                }
            }

            //获取新的连接
            conn = DriverManager.getConnection(url, userName, password);
            return conn;
        }
        catch (Exception e) {
            log.error("driverName ==" + driverName);
            log.error("url ==" + url);
            log.error("userName ==" + userName);
            log.error("password ==******");
            log.error(e);
            throw e;
        }
    }
    
    public static Connection getConnByJNDI(String JNDIName,String ctxFactory)throws Exception{
        javax.naming.Context ctx = null;
        Connection conn = null;
        try {
          Hashtable hsParms  = new Hashtable();
          hsParms.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,ctxFactory);
          if("XML".equals(SystemConfig.DBTYPE)){
            hsParms.put(javax.naming.Context.PROVIDER_URL,"iiop://localhost");
          }
          if("DB2".equals(SystemConfig.DBTYPE)){
            hsParms.put(javax.naming.Context.PROVIDER_URL,"t3://localhost:"+SystemConfig.PORT);
          }
          ctx = new InitialContext(hsParms);
          DataSource dataSource = (DataSource)ctx.lookup(JNDIName);
          conn = dataSource.getConnection();
          // Closed and set to null on success so the finally block does not close it a second
          // time; on failure the finally block closes it.
          ctx.close();
          ctx = null;
        }catch (Exception t) {
          log.error(t);throw t;
        }finally {
          if (ctx != null) {
            ctx.close();
          }
        }
        return conn;
    }

    /**
     * 根据数据源ID获取一个数据库的JDBC或JNDI连接
     * @param dataSourceID 如果为空，则使用默认数据源
     * @return Connection 数据库连接
     * @throws AdapterIOException
     */
    public static java.sql.Connection getConnByDSID(String dataSourceID) throws
        AdapterIOException {
      try {
        // Null or "" selects the default data source configured in SystemConfig.
        if (dataSourceID == null || dataSourceID.equals("")) {
          Connection _connection = getConnection(SystemConfig.
                                                 CONNDBDRIVER,
                                                 SystemConfig.CONNDBURL,
                                                 SystemConfig.
                                                 CONNDBUSERID,
                                                 SystemConfig.
                                                 CONNDBPASSWORD);
          return _connection;
        }
        String jdbc_driver = null, jdbc_url = null,jdbc_username=null,
            jdbc_password = null,jndi_path = null,jndi_ctxFactory = null;
           // The parameter names are looked up through Messages, so the map must use those
           // resolved strings as its keys.
           HashMap paraMap = ParaUtil.getParaMapByRefid(dataSourceID);
           jdbc_driver = (String) paraMap.get(Messages.getString(
               "DBConnectionMgr.JDBCDRIVER")); //JDBC驱动类
           jdbc_url = (String) paraMap.get(Messages.getString(
               "DBConnectionMgr.JDBCURL")); //JDBC连接URL
           jdbc_username = (String) paraMap.get(Messages.getString(
               "DBConnectionMgr.JDBCUSERNAME")); //JDBC用户名
           jdbc_password = (String) paraMap.get(Messages.getString(
               "DBConnectionMgr.JDBCPASSWORD")); //JDBC密码
           jndi_path = (String) paraMap.get(Messages.getString(
               "DBConnectionMgr.JNDIPATH")); //JNDI路径
           jndi_ctxFactory = (String) paraMap.get(Messages.getString(
               "DBConnectionMgr.CTXFACTORY")); //JNDI上下文工厂
           // JDBC takes precedence: if the map holds both a URL and a JNDI path, the JDBC route is
           // used and the JNDI path is ignored.
           Connection _connection; if(jdbc_url!=null) {
             _connection = getConnection(jdbc_driver, jdbc_url,  
                                                      jdbc_username,jdbc_password);
           }
           else if(jndi_path!=null) {
             _connection = getConnByJNDI(jndi_path,jndi_ctxFactory);
           }
         else{
           throw new AdapterIOException("连接参数错误!");
         }

           return _connection;
      }catch (java.sql.SQLException e) {
          log.error(e);
          throw new AdapterIOException("数据库连接出错！" + e);}
      catch (ClassNotFoundException e) {
          log.error(e);
          throw new AdapterIOException("无法实例化JDBC类，类不存在" + e);
        }
      catch (Exception e) {log.error(e);
          throw new AdapterIOException("命名空间异常" + e);}
    }

    /**
     * Manual check that opens a connection for one fixed data-source ID, logs the outcome and
     * closes the connection.
     */
    public static void main(String[] args) {
        try {
            Connection conn = DBConnectionMgr.
                              getConnByDSID("1205896678882_5514");
            if (conn != null) {
                log.info("success");conn.close();
            }
            else {log.info("failed");}
        }
        catch (Exception e) {
            e.printStackTrace();log.error(e);
        }
    }
}
