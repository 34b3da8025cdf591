/*
 * Reads the TokenConfig resource bundle once, when the class is initialised, into static strings
 * for sleep time, default times, request limit and server mode. Other classes parse these strings
 * as needed, as Request does for the two default times. A missing bundle or key stops class
 * initialisation.
 */
package base.task.token;

import java.io.ObjectInputFilter;
import java.util.ResourceBundle;

/**
 * 描述：Token管理器的配置类，在该类中读取Token的配置文件
 */
public class TokenConfig
{
	/**所有不同类型Token配置信息的文件中，相同部分的文件名*/
	public static String PROPERTIES_FILE = "TokenConfig";   
	
	/**服务器的类型（本地、远程）*/
	public static String SERVER_TYPE;
	
	/**单次sleep的时间*/
	public static String SINGLE_SLEEP_TIME;
	
	/**默认的最大处理时间*/
	public static String DEF_PROC_TIME;
	
	/**默认的请求最大等待时间*/
	public static String DEF_REQUEST_TIME;
	
	/**RequestChain中最大的请求数*/
	public static String MAX_REQ_NUM;
	
	/**远程模式常数*/
	public static String REMOTE = "REMOTE";
	
	/**本地模式常数*/
	public static String LOCAL = "LOCAL";
	
	/**远程服务器的URL*/
	public static String REMOTE_URL;
	
	/**令牌请求与应答中可以读入的类：Request、Response、Token、Lock及其Vector，其余的类一律拒绝*/
	public static final ObjectInputFilter SERIAL_FILTER = ObjectInputFilter.Config.createFilter("base.task.token.*;java.util.Vector;java.lang.Object;!*");
	
	static
	{
	    // getString throws MissingResourceException for any absent key, so all five keys must be
	    // present.
	    ResourceBundle resources = ResourceBundle.getBundle(PROPERTIES_FILE);
	    SINGLE_SLEEP_TIME = resources.getString("SINGLE_SLEEP_TIME");
	    DEF_PROC_TIME = resources.getString("DEF_PROC_TIME");
	    DEF_REQUEST_TIME = resources.getString("DEF_REQUEST_TIME");
	    MAX_REQ_NUM = resources.getString("MAX_REQ_NUM");
	    SERVER_TYPE = resources.getString("SERVER_TYPE");
	    // REMOTE_URL is read only in REMOTE mode and stays null for any other SERVER_TYPE.
	    if(SERVER_TYPE.equals(REMOTE))
	    	REMOTE_URL = resources.getString("REMOTE_URL");
	}
}
