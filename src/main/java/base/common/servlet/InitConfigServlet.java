/*
 * Loads configuration into the global CommonConfig store when the servlet starts. It reads
 * common_config.xml through the context class loader and stores a fixed set of default data
 * source, paging and logging entries under their dotted element paths. It then stores the same
 * data source entries for each other root child whose name contains DataSource. Each servlet init
 * parameter then names a properties resource, and every key in it is copied into CommonConfig too.
 * A failure is printed and swallowed, so the servlet still starts with whatever had been stored
 * before it.
 */
package base.common.servlet;

import base.common.CommonConfig;
import base.common.util.XmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * <p>
 * 初始化通用配置文件common_config.xml中的值。
 * </p>
 * <p>
 * 该Servlet使用xml中元素的路径作为get/set CommonConfig类的key值。
 * </p>
 * <p>
 * 调用方式：CommonConfig.getValue("defaultDataSource.database.JNDIProvider.name");
 * </p>
 * 
 */
public class InitConfigServlet extends HttpServlet {
	/**
	 * 读取common_config.xml及错误代码配置文件，存入CommonConfig
	 * 
	 * @throws ServletException
	 */
	public void init() throws ServletException {
		System.out.println("*******************--System--*********************");
		System.out.println("*    正在初始化全局系统参数...                       ");
		// The no-arg init is called after the container has stored the servlet config, which the
		// init-parameter loop below needs.
		super.init();

        // 当前获取类加载器
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // 获取  common_config.xml 输入流
		InputStream inputStream = classLoader.getResourceAsStream("common_config.xml");

		// A missing common_config.xml gives a null stream; any exception from here on skips every
		// remaining step, the error-code files included.
		try {
			// Each key is the element path, so the name element under JNDIProvider, under
			// database, under defaultDataSource is read and stored as
			// defaultDataSource.database.JNDIProvider.name, the same string callers pass to
			// CommonConfig.getValue.
			XmlParser xmlParser = new XmlParser(inputStream);

            // 读取默认数据源的相关配置参数
			String defaultJndiName = xmlParser
					.getElement("defaultDataSource.database.JNDIProvider.name");
			String defaultJdbcDriver = xmlParser
					.getElement("defaultDataSource.database.JDBCProvider.driver");
			String defaultJdbcUrl = xmlParser
					.getElement("defaultDataSource.database.JDBCProvider.url");
			String defaultJdbcUser = xmlParser
					.getElement("defaultDataSource.database.JDBCProvider.user");
			String defaultJdbcPassword = xmlParser
					.getElement("defaultDataSource.database.JDBCProvider.password");
			String defaultDbType = xmlParser
					.getElement("defaultDataSource.database.dbtype");
			String defaultDbUser = xmlParser
					.getElement("defaultDataSource.database.dbuser");

            // 读取每个页面显示记录的条数
			String perPageSize = xmlParser.getElement("application.page.perPageSize");

            // 读取日志显示及输出方式的相关配置参数
			String logFactory = xmlParser.getElement("application.log.logFactory");
			String logger = xmlParser.getElement("application.log.logger");
			String showLogName = xmlParser.getElement("application.log.showLogName");
			String showShotLogName = xmlParser.getElement("application.log.showShortLogName");
			String showDatetime = xmlParser.getElement("application.log.showDatetime");
			String showDateFormat = xmlParser.getElement("application.log.dateFormat");
			String logLevel = xmlParser.getElement("application.log.logLevel");

            // 将相关配置参数存入全局配置中
			CommonConfig.put("defaultDataSource.database.JNDIProvider.name",
					defaultJndiName);
			CommonConfig.put("defaultDataSource.database.JDBCProvider.driver",
					defaultJdbcDriver);
			CommonConfig.put("defaultDataSource.database.JDBCProvider.url",
					defaultJdbcUrl);
			CommonConfig.put("defaultDataSource.database.JDBCProvider.user",
					defaultJdbcUser);
			CommonConfig.put(
					"defaultDataSource.database.JDBCProvider.password",
					defaultJdbcPassword);
			CommonConfig.put("defaultDataSource.database.dbtype",
					defaultDbType);
			CommonConfig.put("defaultDataSource.database.dbuser",
					defaultDbUser);

			CommonConfig.put("application.page.perPageSize", perPageSize);

			CommonConfig.put("application.log.logFactory", logFactory);
			CommonConfig.put("application.log.logger", logger);
			CommonConfig.put("application.log.showLogName", showLogName);
			CommonConfig.put("application.log.showShortLogName", showShotLogName);
			CommonConfig.put("application.log.showDatetime", showDatetime);
			CommonConfig.put("application.log.dateFormat", showDateFormat);
			CommonConfig.put("application.log.logLevel", logLevel);

            // 循环读取非默认的数据源配置参数
			String[] emelentNameArr = xmlParser.getRootChildrenElementName();

			for (int i = 0; i < emelentNameArr.length; i++) {
				// A root child such as reportDataSource gets the same seven entries under its own
				// prefix; defaultDataSource is skipped because its entries were stored above.
				if (emelentNameArr[i].indexOf("DataSource") != -1
						&& !emelentNameArr[i].equals("defaultDataSource")) {
					String tempJndiName = xmlParser.getElement(emelentNameArr[i]
							+ ".database.JNDIProvider.name");
					String tempJdbcDriver = xmlParser.getElement(emelentNameArr[i]
							+ ".database.JDBCProvider.driver");
					String tempJdbcUrl = xmlParser.getElement(emelentNameArr[i]
							+ ".database.JDBCProvider.url");
					String tempJdbcUser = xmlParser.getElement(emelentNameArr[i]
							+ ".database.JDBCProvider.user");
					String tempJdbcPassword = xmlParser.getElement(emelentNameArr[i]
							+ ".database.JDBCProvider.password");
					String tempDbType = xmlParser.getElement(emelentNameArr[i]
							+ ".database.dbtype");
					String tempDbUser = xmlParser.getElement(emelentNameArr[i]
							+ ".database.dbuser");

					CommonConfig.put(emelentNameArr[i]
							+ ".database.JNDIProvider.name", tempJndiName);
					CommonConfig.put(emelentNameArr[i]
							+ ".database.JDBCProvider.driver", tempJdbcDriver);
					CommonConfig.put(emelentNameArr[i]
							+ ".database.JDBCProvider.url", tempJdbcUrl);
					CommonConfig.put(emelentNameArr[i] + ".database.JDBCProvider.user",
							tempJdbcUser);
					CommonConfig.put(emelentNameArr[i]
							+ ".database.JDBCProvider.password", tempJdbcPassword);
					CommonConfig.put(emelentNameArr[i] + ".database.dbtype",
							tempDbType);
					CommonConfig.put(emelentNameArr[i] + ".database.dbuser",
							tempDbUser);

				}
			}

			// The XML stream is closed here because the same variable is reused below for each
			// properties file, and the finally block only closes the stream it holds at the end.
			if (inputStream != null)
				inputStream.close();

            // 读取错误代码配置文件中的相关信息存入全局配置中，并在界面显示非空判断
			System.out.println("*    正在初始化错误信息配置文件...                           ");
			Properties errorProperties = new Properties();
			String errorFileName = "";
            // Each init parameter with a non-empty name is read as the classpath path of a
            // properties file; beyond that check the parameter name is not used.
            Enumeration enumObj = getServletConfig().getInitParameterNames();
            while (enumObj != null && enumObj.hasMoreElements()) {
                String enumKey = (String) enumObj.nextElement();
                if (enumKey != null && !"".equals(enumKey)) {
                    errorFileName = getServletConfig().getInitParameter(enumKey);
                    inputStream = classLoader.getResourceAsStream(errorFileName);
                    // A path that does not resolve gives a null stream, Properties.load then
                    // throws, and the catch below skips all files not yet loaded.
                    errorProperties.load(inputStream);
                    inputStream.close();
        
                    // errorProperties is shared by all files and never cleared, so each pass
                    // copies the earlier files' keys again, and a key in a later file replaces the
                    // same key from an earlier one.
                    Iterator iterator = errorProperties.keySet().iterator();
                    while (iterator.hasNext()) {
                        String keyName = (String) iterator.next();
                        CommonConfig.put(keyName, errorProperties.get(keyName));
                    }
                } else {
                    System.out.println("错误代码文件的参数名称不能为空。");
                }
            }
            if (inputStream != null) {
                inputStream.close();
            }
			System.out.println("*    初始化错误信息配置文件完成。                                ");

			System.out.println("*    初始化全局系统参数[成功]。                          ");

		} catch (Exception e) {
			// Failures are only printed and init returns normally, so the servlet starts without
			// every entry that would have been stored after the failing step.
			System.out.println("*    初始化全局系统参数[失败]。                          ");
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			System.out.println("*******************--System--*********************");

			// The log banner sits in finally, so it is printed whether or not loading worked; it
			// only writes to standard output and sets nothing up.
			System.out
					.println("*******************-- log  --*********************");
			System.out.println("*    正在初始化log日志...                           ");
			System.out
					.println("*    ----看到此条信息，表示系统日志功能测试通过。----");
			System.out.println("*    初始化log日志完成。                                ");
			System.out
					.println("*******************-- log  --*********************");
		}
	}

}
