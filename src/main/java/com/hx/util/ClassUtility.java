/*
 * Loads classes and classpath resources by name, trying several lookups in a fixed order and
 * returning the first that succeeds. Each method first asks this class or Class.forName, then the
 * current thread's context class loader, and finally the loader that defined ClassUtility. The
 * static instance is used only to reach this class's Class object and its loader.
 */
package com.hx.util;

import java.io.InputStream;
import java.net.URL;

/**
 *  本类主要提供一组通过完全限定名称加载类和资源的方法
 */
public class ClassUtility
{
    private static ClassUtility instance = new ClassUtility();
    
    /**
     *  通过完全限定名称加载类。
     * 依次尝试Class.forName、当前线程的类装载器以及本类的类装载器。
     *
     * @param name 你要加载的完全限定类的名称
     * @return 加载的类。
     */
    public static Class loadClass(String name)
        throws ClassNotFoundException
    {
        Class clazz = null;
        try
        {
            // With one argument, Class.forName uses the loader that defined ClassUtility and also
            // initializes the class.
            clazz = Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            try
            {
                clazz = Thread.currentThread().getContextClassLoader().loadClass(name);
            }
            catch (ClassNotFoundException e2)
            {
                // If this last attempt fails too, its ClassNotFoundException reaches the caller.
                clazz = instance.getClass().getClassLoader().loadClass(name);
            }
        }
        return clazz;
    }
    
    
      public static InputStream loadResource(String name)
      {
        InputStream stream = null;
        // Class.getResourceAsStream resolves a name without a leading slash relative to this
        // package. So "conf/a.xml" is first sought as com/hx/util/conf/a.xml, while "/conf/a.xml"
        // is read from the classpath root.
        if ((stream = instance.getClass().getResourceAsStream(name)) == null)
        {
            // ClassLoader lookups take the name as a path from the classpath root, so "conf/a.xml"
            // is sought here as conf/a.xml. The method returns null if all three lookups find
            // nothing.
            if ((stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(name)) == null)
            {
                stream = instance.getClass().getClassLoader().getResourceAsStream(name);
            }
        }
        return stream;
      }
      
      public static URL loadResourceURL(String name)
      {
        URL url = null;
        // Follows the same lookup order as loadResource but returns the resource's URL instead of
        // an open stream.
        if ((url = instance.getClass().getResource(name)) == null)
        {
            if ((url = Thread.currentThread().getContextClassLoader().getResource(name)) == null)
            {
                url = instance.getClass().getClassLoader().getResource(name);
            }
        }
        return url;
      }
 
}
