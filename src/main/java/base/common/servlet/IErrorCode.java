/*
 * Error codes used as keys into CommonConfig to look up the message shown on the error page; each
 * must match a key in an error-code properties file that InitConfigServlet loads, and
 * AbstractHttpServlet uses UNKNOWN_EXCEPTION for failures with no code.
 */
package base.common.servlet;

/**
 * <p>
 * 系统中错误代码定义
 * </p>
 * 
 */
public interface IErrorCode {

    /** 未知异常 */
    public static final String UNKNOWN_EXCEPTION = "0000";

    /** IO异常 */
    public static final String IO_EXCEPTION = "0001";

    /** SERVLET异常 */
    public static final String SERVLET_EXCEPTION = "0002";

    public static final String SQL_EXCEPTION = "0003";

    public static final String SEQUENCE_EXCEPTION = "0004";

    public static final String EXCEPTION = "0005";
    
    /** JDOMException */
    public static final String JDOMEXCEPTION = "0006";
    
    /** URL NOT FOUND */
    public static final String URL_NOT_FOUND = "0007";
    
    /** 数据同步中异常 */
    public static final String DATA_SYNCHO_EXCEPTION = "0008";
    
}
