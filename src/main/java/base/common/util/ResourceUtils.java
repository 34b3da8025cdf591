package base.common.util;

import java.io.InputStream;
import java.net.URL;

/**
 *<p>
 * 获取Resource的工具类。
 *</p>
 */
public class ResourceUtils {
    
    private static ResourceUtils instance = new ResourceUtils();
    
    /**
     * 装载Resource。
     * @param resourceName 资料源名称
     * @return InputStream Resource转换成输入流
     */
    public static InputStream loadResource(String resourceName) {
	// Names are resolved from the classpath root through the class loader and take no leading
	// slash. A missing resource gives null, which is printed and returned.
	InputStream inputStream = instance.getClass().getClassLoader().getResourceAsStream(resourceName);
	System.out.println("inputStream====="+inputStream);
	return inputStream;
    }

    /**
     * 装载Resource URL。
     * @param resourceName 资料源名称
     * @return URL 装载此 Resource 的Resource URL。
     */
    public static URL loadResourceURL(String resourceName){
	// Same lookup rules as loadResource; a missing resource gives null.
	URL url = instance.getClass().getClassLoader().getResource(resourceName);
	return url;
    }
}
