/*
 * Thin wrapper that passes each level check and message, with or without a Throwable, straight to
 * a commons-logging logger; its constructor is open only to code in this package.
 */
package base.common.logging;

/**
 * 日志记录器：把日志交给 commons-logging 的记录器输出。
 */
public class Log {

    private org.apache.commons.logging.Log log;

    Log(org.apache.commons.logging.Log log) {
        this.log = log;
    }

    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    public boolean isErrorEnabled() {
        return log.isErrorEnabled();
    }

    public void debug(Object message) {
        log.debug(message);
    }

    public void warn(Object message) {
        log.warn(message);
    }

    public void warn(Object message, Throwable t) {
        log.warn(message, t);
    }

    public void error(Object message) {
        log.error(message);
    }

    public void error(Object message, Throwable t) {
        log.error(message, t);
    }
}
