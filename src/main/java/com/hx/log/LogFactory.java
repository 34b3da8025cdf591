/*
 * Wraps the commons-logging logger for a class in a dynamic proxy that implements com.hx.log.Log,
 * so every call on the returned object is passed by reflection to that logger.
 */
package com.hx.log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hands out com.hx.log.Log instances that pass every call on to commons-logging.
 */
public class LogFactory
{
    public static Log getLog(Class clazz)
    {
        final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(clazz);
        // The proxy can forward every call because Log only extends the commons-logging Log, so
        // each method it receives is one the wrapped logger also has.
        return (Log) Proxy.newProxyInstance(Log.class.getClassLoader(), new Class[] { Log.class },
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    try
                    {
                        return method.invoke(log, args);
                    } catch (InvocationTargetException e)
                    {
                        // Rethrowing the cause lets the logger's own exception reach the caller
                        // unchanged; a checked InvocationTargetException leaving invoke would be
                        // wrapped by the proxy in UndeclaredThrowableException.
                        throw e.getTargetException();
                    }
                }
            });
    }
}
