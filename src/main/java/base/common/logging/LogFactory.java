/*
 * Hands out Log wrappers named by class, optionally prefixed with a category. On the first call
 * made once CommonConfig holds a logger setting, each non-empty application.log value is copied
 * into the matching commons-logging system property, so the settings apply to loggers created from
 * that call on.
 */
package base.common.logging;

import base.common.CommonConfig;
import base.common.util.Constants;

/**
 * 取得日志记录器。第一次取记录器时，把 CommonConfig 中的 application.log.* 配置交给 commons-logging
 * （系统属性），未配置的项不改动。
 */
public class LogFactory {

    /** application.log.* 配置键与 commons-logging 系统属性的对应 */
    private static final String[][] LOG_PROPERTIES = {
        {Constants.LOG_LOGFACTORY, "org.apache.commons.logging.LogFactory"},
        {Constants.LOG_LOGGER, "org.apache.commons.logging.Log"},
        {Constants.LOG_SHOW_LOGNAME, "org.apache.commons.logging.simplelog.showlogname"},
        {Constants.LOG_SHOW_SHORT_LOGNAME, "org.apache.commons.logging.simplelog.showShortLogname"},
        {Constants.LOG_SHOW_DATETIME, "org.apache.commons.logging.simplelog.showdatetime"},
        {Constants.LOG_SHOW_DATEFORMAT, "org.apache.commons.logging.simplelog.dateTimeFormat"},
        {Constants.LOG_LEVEL, "org.apache.commons.logging.simplelog.defaultlog"}};

    private static boolean configured = false;

    private LogFactory() {
    }

    public static Log getLog(Class clazz) {
        return getLog(null, clazz);
    }

    /**
     * @param category 日志类别，作为记录器名称的前缀，如 "common" 得到 "common.类名"
     */
    public static synchronized Log getLog(String category, Class clazz) {
        // Until a logger setting appears, every call checks again; once copied, configured stays
        // true and later config changes are not copied again.
        if (!configured && CommonConfig.getObject(Constants.LOG_LOGGER) != null) {
            for (int i = 0; i < LOG_PROPERTIES.length; i++) {
                String value = CommonConfig.getValue(LOG_PROPERTIES[i][0]);
                if (value != null && !"".equals(value)) {
                    System.setProperty(LOG_PROPERTIES[i][1], value);
                }
            }
            configured = true;
        }
        // E.g. category "common" and DBAgent give "common.base.common.database.DBAgent", since
        // getName is fully qualified.
        String name = category == null ? clazz.getName() : category + "." + clazz.getName();
        return new Log(org.apache.commons.logging.LogFactory.getLog(name));
    }
}
