/*
 * Holds settings for the whole process in one static map, which the getters read back cast to
 * String, String[] or Object according to the getter called.
 */
package base.common;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: CommonConfig </p>
 * <p>Description:
 * <br>定义一些通用的系统参数 
 * </p>
 */

public class CommonConfig {

	private static Map commonConfigMap = new HashMap();
	
	public static String getValue(String key){
		return (String)commonConfigMap.get(key);
	}
	
	public static String[] getValues(String key){
		return (String[])commonConfigMap.get(key);
	}
	
	public static Object getObject(String key){
		return commonConfigMap.get(key);
	}
	
	public static void put(String key, Object value){
		commonConfigMap.put(key, value);
	}
	
	public static Map getMap(){
		// Returns the live map itself, so anything written through it is seen by every getter.
		return commonConfigMap;
	}
}
