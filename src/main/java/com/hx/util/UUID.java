/*
 * Wraps java.util.UUID.randomUUID; every call, including toString, returns a fresh random string.
 */
package com.hx.util;

public class UUID {
	
	public String toString() {
		return UUID.JavaUUID();
	}
	
	public static String getUUID(){
		return UUID.JavaUUID();
	}
	
	/**
	* 利用JDK自带的函数实现UUID生成
	*/
	public static String JavaUUID()
	{
		return java.util.UUID.randomUUID().toString();
	}
}
