/*
 * Hands out named Cache instances from one static registry: the first request for a name creates
 * its cache, and every later request for that name returns the same object. Both factory methods
 * lock the class, so another thread cannot run between the lookup and the registration. The second
 * method builds a chosen implementation class by reflection through a public (String, int, long)
 * constructor. It logs a warning and falls back to DefaultCache when that class cannot be built or
 * does not implement Cache.
 */
package base.common.cache;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.util.ClassUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates caches and keeps them by name; a name already known returns the
 * existing cache.
 */

public class CacheFactory {
    
    private static Log log = LogFactory.getLog("common", CacheFactory.class);

    /**
     * Keyed by cache name, and nothing here removes an entry, so the size and lifetime from the
     * first creation stay: createCache("users", 100, 60000) followed by createCache("users", 500,
     * 0) returns the 100-entry cache.
     */
    private static Map caches = new HashMap();
    
    public static synchronized Cache createCache(String name, int maxCacheSize,
            long maxLifetime) {
        
        Cache cache = (Cache)caches.get(name);
        
        if(cache != null) {
            return cache;
        }
        
        cache = new DefaultCache(name, maxCacheSize, maxLifetime);
        //put into factory
        caches.put(name, cache);
        
        return cache;
    }
    
    public static synchronized Cache createCache(String name, int maxCacheSize,
            long maxLifetime, String className) {
        
        // An existing name wins even when a different className is asked for, so the requested
        // implementation is then ignored.
        Cache cache = (Cache)caches.get(name);
        
        if(cache != null) {
            return cache;
        }
        
        //如果该类名为null或者空串或者实现有问题则使用默认实现
        if(className == null || className.equals("")) {
            cache = new DefaultCache(name, maxCacheSize, maxLifetime);
        }
        else {
            try {
                Class impl = ClassUtils.loadClass(className);
                // getConstructor finds only a public constructor whose parameter types are exactly
                // these, with primitive int and long rather than Integer or Long.
                Constructor 
                cons = impl.getConstructor(
                		new Class[]{String.class, int.class, long.class});
                // The primitives are boxed for newInstance, which unboxes them back into the int
                // and long parameters.
                Object obj = 
                	cons.newInstance(
                			new Object[]{name, new Integer(maxCacheSize), 
                					new Long(maxLifetime)});
                // A class that has the right constructor but does not implement Cache is still
                // instantiated, then discarded in favour of the default.
                if(obj instanceof Cache) {
                    cache = (Cache)obj;
                }
                else {
                    log.warn("指定的Cache实现类："
                            + "[" + className + "]"
                            + " 类型不正确！使用默认实现");
                    cache = new DefaultCache(name, maxCacheSize, maxLifetime);                    
                }
                
            }
            catch (InstantiationException ie) {
                log.warn("指定的Cache实现类："
                        + "[" + className + "]"
                        + " 是接口或者抽象类，无法实例化！" 
                        + "使用默认实现", ie);
                cache = new DefaultCache(name, maxCacheSize, maxLifetime);                
            }
            catch (IllegalAccessException iae) {
                log.warn("指定的Cache实现类："
                        + "[" + className + "]"
                        + " 拒绝访问！使用默认实现", iae);
                cache = new DefaultCache(name, maxCacheSize, maxLifetime);                
            }
            catch (SecurityException se) {
                log.warn("指定的Cache实现类："
                        + "[" + className + "]" 
                        + " 拒绝访问！使用默认实现", se);
                cache = new DefaultCache(name, maxCacheSize, maxLifetime);                
            }
            catch (NoSuchMethodException nsme) {
                log.warn("指定的Cache实现类："
                        +"[" + className + "]"
                        + " 中找不到指定的构造方法(String name, int maxSize, long maxLifetime)！" 
                        + "使用默认实现", nsme);
                cache = new DefaultCache(name, maxCacheSize, maxLifetime);                
            }
            catch (IllegalArgumentException iae) {
                log.warn("构造指定的Cache实现类："
                        +"[" + className + "]"
                        + " 错误！"
                        + "使用默认实现", iae);
              cache = new DefaultCache(name, maxCacheSize, maxLifetime); 
            }
            catch (InvocationTargetException ite) {
                log.warn("构造指定的Cache实现类："
                        +"[" + className + "]"
                        + " 错误！"
                        + "使用默认实现", ite);
              cache = new DefaultCache(name, maxCacheSize, maxLifetime);   
            }
        }
        //put into factory
        caches.put(name, cache);
        
        return cache;
    }

}
