/*
 * Static class-loading helpers: loadClass prints the stack trace and returns null when the class
 * is missing, and getResourcePath gives the class loader's root resource path.
 */
package base.common.util;

/**
 *<p>
 *这是工具类不实现
 *</p>
 */
public final class ClassUtils {
  
  private ClassUtils() {}

  public static Class loadClass(String className){
      Class clazz = null;
      try {
          clazz = Class.forName(className);
      } catch (ClassNotFoundException e) {
          e.printStackTrace();
      }
      return clazz;
  }
  
    public static String getResourcePath(){
        return ClassUtils.class.getClassLoader().getResource("").getPath();
    }
}
