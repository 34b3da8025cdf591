package base.task.token;

import com.hx.log.Log;
import com.hx.log.LogFactory;

/**
 * 描述： 日志类，对外提供统一的日志描述
 */
public class TokenLogger
{
	private static Log log;
	
	static Class loggerClass = null;
	
	static
	{
	   if (loggerClass == null)
	   {
	       try {
	     	 // Loading this class by its own name can fail only if the class is absent. The
	     	 // checked exception is rethrown as NoClassDefFoundError.
	     	 loggerClass = Class.forName("base.task.token.TokenLogger");
	       } catch (ClassNotFoundException e) {
	     	throw new NoClassDefFoundError(e.getMessage());
	       }
	   }
	   log = LogFactory.getLog(loggerClass);
	}
	
	/**
	 * 私有构造函数，通过getInstance获取实例
	 *
	 */
	private TokenLogger()
	{
		
	}
	
	/**
	 * 获取日志对象，每次调用返回新实例
	 * @return TokenLogger对象
	 */
	public static TokenLogger getInstance()
	{
		// Every instance writes to the same static log, so a new instance per call adds no
		// separate state.
		return new TokenLogger();
	}

	/**
     * 描述：日志输出，致命错误
     * 
     * @param str 错误说明
     */
	public void fatal(String str)
	{
		log.fatal(str);
	}
	
	/**
     * 描述：日志输出，致命错误
     * 
     * @param e 异常对象
     */
    public void fatal(Exception e)
    {
	    log.fatal(e);
    }
    
    /**
     * 描述：日志输出，一般错误
     * 
     * @param str 错误说明
     */
	public void error(String str)
	{
		log.error(str);
	}
	
	/**
     * 描述：异常对象以致命级别输出
     * 
     * @param e 异常对象
     */
    public void error(Exception e)
    {
	    log.fatal(e);
    }
    
    /**
     * 描述：日志输出，一般警告
     * 
     * @param str 警告说明
     */
	public void warn(String str)
	{
		log.warn(str);
	}
	
	/**
     * 描述：异常对象以致命级别输出
     * 
     * @param e 异常对象
     */
    public void warn(Exception e)
    {
	    log.fatal(e);
    }
    
    /**
     * 描述：日志输出，一般信息
     * 
     * @param str 信息说明
     */
	public void info(String str)
	{
		log.info(str);
	}
	
	/**
     * 描述：异常对象以致命级别输出
     * 
     * @param e 异常对象
     */
    public void info(Exception e)
    {
	    log.fatal(e);
    }
    
    /**
     * 描述：日志输出，调试信息
     * 
     * @param str 信息说明
     */
	public void debug(String str)
	{
		// The check skips building the debug call when debug output is off. The other levels call
		// the log directly.
		if(log.isDebugEnabled())
			log.debug(str);
	}
	
	/**
	 * 描述：异常对象以致命级别输出
	 * 
	 * @param e 异常对象
	 */
	public void debug(Exception e)
	{
		log.fatal(e);
	}
	
	public static void main(String[] args)
	{

	}


}
