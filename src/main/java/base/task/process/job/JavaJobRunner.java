/*
 * Runs a user-defined job by reflection: it reads a class name, a method name and a
 * comma-separated parameter string from the Job, then creates an instance and invokes the method
 * with each parameter passed as a String. The class is looked up first on the current classpath,
 * then in the jar files of the configured job directory through a shared class loader, and finally
 * through Class.forName. doIt returns true when the invoked method returns normally; any exception
 * from it is rethrown.
 */
package base.task.process.job;

import base.common.util.ClassUtils;
import base.task.base.conf.SystemConfig;
import base.task.util.ExtensionFileFilter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Description: 执行用户自定义的Java任务的类
 * </p>
 */
public class JavaJobRunner extends JobRunner {
	
	private static String libPath = SystemConfig.CUSTOMJOBJARPATH;
	
	/**
	 * Built on the first call to loadJob and reused afterwards, so its URLs are the jar files
	 * found at that first call.
	 */
	private static URLClassLoader jobClassLoader = null;
	
	private static Log log = LogFactory.getLog(JavaJobRunner.class);
	public JavaJobRunner() {

	}

	public JavaJobRunner(Job theJob) {
		this.job = theJob;
	}

	protected boolean doIt() throws Exception {
		// 从job中获取Java类名
		String javaClassName = job.getJI_INVOKE_NAME(); // 取出Java类名
		log.info("javaClassName====="+javaClassName);
		String javaMethodName = job.getJI_INVOKE_METHOD(); // 取出Java执行方法名
		log.info("javaMethodName====="+javaMethodName);
		String javaMethodParas = job.getJI_INVOKE_PARAM(); // 取出Java执行方法参数列表
		log.info("javaParasName====="+javaMethodParas);
		// 判断是否正确获取类名及必要参数
		if (javaClassName == null || "".equals(javaClassName))
			log.error("Java类名为空，无法调用,出错啦...");
		if (javaMethodName == null || "".equals(javaMethodName))
			log.error("Java工作方法为空，无法调用，出错了...");

		Class[] paraClasses = null;
		String[] parasArray = null;
		// The -1 limit keeps trailing empty fields: "a,,b," gives four String arguments, "a", "",
		// "b" and "". With no parameter string, both arrays stay null, so a method with no
		// parameters is looked up and invoked.
		if (javaMethodParas != null && !"".equals(javaMethodParas)) {//多个参数逗号分割
			String[] st = javaMethodParas.split(",", -1);
			parasArray = new String[st.length];
			paraClasses = new Class[st.length];
			for (int i = 0; i < st.length; i++) {
				parasArray[i] = st[i];
				paraClasses[i] = String.class;
			}
		}
		
		Class classz = null;
		Object objInstance;
		try {
			//在当前classpath下搜索
			Class classzz = ClassUtils.loadClass(javaClassName);
			// ClassUtils returns null when the class is not found, which sends the lookup to the
			// jar directory.
			if(classzz != null){
				objInstance = classzz.newInstance();
			}
			else{
				//如果找不到，可能在工作类的存放目录 jar 包中
				classz = loadJob(javaClassName);
				objInstance = classz.newInstance();
			}
		} catch (ClassNotFoundException e) {
			//最后用默认类加载器搜索一下
			log.error("从工作类包存放目录下找不到该类实例,再从默认lib包中搜索");
			// Reached when the jar directory lookup throws ClassNotFoundException.
			objInstance = Class.forName(javaClassName).newInstance();
		}

		try {
			// getDeclaredMethod finds only methods declared on the class itself, not inherited
			// ones, and the parameter list must be exactly n Strings.
			Method objMethod = objInstance.getClass().getDeclaredMethod(javaMethodName, paraClasses);
			objMethod.invoke(objInstance, parasArray);
			return true;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 从工作类 jar 包存放目录下动态加载 class 类
	 * 
	 * @throws ClassNotFoundException
	 */
	private static Class loadJob(String className)
			throws ClassNotFoundException {
		File file = new File(libPath);
		ExtensionFileFilter ex = new ExtensionFileFilter("jar");
		// listFiles returns null when the path is not a readable directory, and that case is
		// reported as the class not being found.
		File[] jars = file.listFiles(ex);
		if (jars == null)
			throw new ClassNotFoundException(className);
		URL[] urls = new URL[jars.length];
		String []paths = new String[jars.length];
		for (int i = 0; i < urls.length; i++) {
			try {
				// A jar whose URL cannot be formed leaves a null entry in the array.
				urls[i] = jars[i].toURL();
				paths[i] = jars[i].toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		if(jobClassLoader == null){
			jobClassLoader = new URLClassLoader(urls, ex.getClass().getClassLoader());
		}
		Class jobClass = jobClassLoader.loadClass(className);
		return jobClass;
	}

	public org.apache.commons.logging.Log getLog() {
		return log;
	}

	public static void setLog(org.apache.commons.logging.Log log) {
		JavaJobRunner.log = log;
	}
}
