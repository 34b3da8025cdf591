/*
 * Holds the string keys and default names used to look up configuration, grouped into request,
 * data source, paging and logging entries.
 */
package base.common.util;

/**
 *<p>
 * 常量定义，包括数据源（连接池）、JNDI、分页和日志相关的配置键。
 *</p>
 */
public class Constants {

  public static final String REQUEST_URL = "common_url";
  public static final String COMMON_CONFIGKEY = "common";
  public static final String APP_NAME = "defaultDataSource";

  /**
   * These data-source keys start with a dot and carry no prefix of their own, unlike the
   * application.* keys below.
   */
  public static final String DATASOURCE_JNDI_NAME = ".database.JNDIProvider.name";
  public static final String DATASOURCE_JDBC_DRIVER = ".database.JDBCProvider.driver";
  public static final String DATASOURCE_JDBC_URL = ".database.JDBCProvider.url";
  public static final String DATASOURCE_JDBC_USER = ".database.JDBCProvider.user";
  public static final String DATASOURCE_JDBC_PASSWORD = ".database.JDBCProvider.password";
  public static final String DATASOURCE_DBTYPE = ".database.dbtype";
  public static final String DATASOURCE_DBUSER = ".database.dbuser";

  public static final String PER_PAGE_SIZE = "application.page.perPageSize";

  /**
   * All logging keys share the application.log. prefix, but the constant names do not always match
   * the key text: LOG_SHOW_DATEFORMAT maps to application.log.dateFormat.
   */
  public static final String LOG_LOGFACTORY = "application.log.logFactory";
  public static final String LOG_LOGGER = "application.log.logger";
  public static final String LOG_SHOW_LOGNAME = "application.log.showLogName";
  public static final String LOG_SHOW_SHORT_LOGNAME = "application.log.showShortLogName";
  public static final String LOG_SHOW_DATETIME = "application.log.showDatetime";
  public static final String LOG_SHOW_DATEFORMAT = "application.log.dateFormat";
  public static final String LOG_LEVEL = "application.log.logLevel";
}
