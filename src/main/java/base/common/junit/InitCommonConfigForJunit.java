/*
 * Loads configuration for unit tests into the static CommonConfig store. initData reads
 * common_config.xml from the classpath with XmlParser and copies the default data source settings
 * and the application page and log settings. It then copies the same database settings for each
 * other root element whose name contains "DataSource". Next it loads errorCodeDesc.properties and
 * puts every entry into CommonConfig. Progress is printed to standard output; any exception is
 * printed and swallowed, so a failure leaves only the entries put before it.
 */
package base.common.junit;

import base.common.CommonConfig;
import base.common.logging.LogFactory;
import base.common.util.XmlParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Properties;

public class InitCommonConfigForJunit
{
	// 配置文件绝对路径
	private final static String COMMON_CONFIG_PATH = new StringBuffer(
			InitCommonConfigForJunit.class.getClassLoader().getResource("common_config.xml")
					.getPath()).toString();
	private final static String ERROR_CONFIG_PATH = new StringBuffer(
			InitCommonConfigForJunit.class.getClassLoader().getResource("errorCodeDesc.properties")
					.getPath()).toString();

	public static void initData()
	{
		System.out
				.println("*******************--System--*********************");
		System.out
				.println("*    正在初始化junit全局系统参数...                       ");
		// URLDecoder.decode(String) uses the platform default encoding, so "%20" in a path becomes
		// a space.
		System.out.println(new StringBuffer("*配置文件绝对路径：").append(
				URLDecoder.decode(COMMON_CONFIG_PATH)).append(";").append(
				URLDecoder.decode(ERROR_CONFIG_PATH)).toString());		
		InputStream inputStream = null;
		try
		{
			inputStream = new FileInputStream(URLDecoder
					.decode(InitCommonConfigForJunit.COMMON_CONFIG_PATH));
			XmlParser xmlParser = new XmlParser(inputStream);
			// Each value is looked up by a dotted path and stored in CommonConfig under that same
			// string, so code reading CommonConfig uses the XML paths as its keys.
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
			String perPageSize = xmlParser
					.getElement("application.page.perPageSize");
			String logFactory = xmlParser
					.getElement("application.log.logFactory");
			String logger = xmlParser.getElement("application.log.logger");
			String showLogName = xmlParser.getElement("application.log.showLogName");
			String showShotLogName = xmlParser.getElement("application.log.showShortLogName");
			String showDatetime = xmlParser.getElement("application.log.showDatetime");
			String showDateFormat=xmlParser.getElement("application.log.dateFormat");
			String logLevel = xmlParser.getElement("application.log.logLevel");

			// The method names are only printed, for diagnosis; the array is not used afterwards.
			Method[] methods = CommonConfig.class.getMethods();
			for(int i=0;i<methods.length;i++)
				System.out.println(new StringBuffer("method:= ").append(methods[i].getName()).toString());
			
			
			CommonConfig
					.put(
							"defaultDataSource.database.JNDIProvider.name",
							defaultJndiName);
			CommonConfig
					.put(
							"defaultDataSource.database.JDBCProvider.driver",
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
			CommonConfig.put("application.log.showLogName",showLogName);
			CommonConfig.put("application.log.showShortLogName",showShotLogName);
			CommonConfig.put("application.log.showDatetime",showDatetime);
			CommonConfig.put("application.log.dateFormat",showDateFormat);
			CommonConfig.put("application.log.logLevel", logLevel);

			// For a root element named, for example, reportDataSource, the same seven database
			// keys are copied with that name as the prefix; defaultDataSource is skipped because
			// it was handled above, and the match is case-sensitive.
			String[] emelentNameArr = xmlParser.getRootChildrenElementName();
			for (int i = 0; i < emelentNameArr.length; i++)
			{
				if (emelentNameArr[i].indexOf("DataSource") != -1
						&& !emelentNameArr[i].equals("defaultDataSource"))
				{
					String tempJndiName = xmlParser
							.getElement(new StringBuffer(emelentNameArr[i])
									.append(".database.JNDIProvider.name")
									.toString());
					String tempJdbcDriver = xmlParser
							.getElement(new StringBuffer(emelentNameArr[i])
									.append(".database.JDBCProvider.driver")
									.toString());
					String tempJdbcUrl = xmlParser
							.getElement(new StringBuffer(emelentNameArr[i])
									.append(".database.JDBCProvider.url")
									.toString());
					String tempJdbcUser = xmlParser
							.getElement(new StringBuffer(emelentNameArr[i])
									.append(".database.JDBCProvider.user").toString());
					String tempJdbcPassword = xmlParser
							.getElement(new StringBuffer(emelentNameArr[i])
									.append(".database.JDBCProvider.password")
									.toString());
					
					String tempDbType = xmlParser
							.getElement(new StringBuffer(emelentNameArr[i])
									.append(".database.dbtype")					
									.toString());
					String tempDbUser = xmlParser
							.getElement(new StringBuffer(emelentNameArr[i])
									.append(".database.dbuser")
									.toString());
					CommonConfig.put(new StringBuffer(emelentNameArr[i])
							.append(".database.JNDIProvider.name").toString(),
							tempJndiName);
					CommonConfig.put(new StringBuffer(emelentNameArr[i])
							.append(".database.JDBCProvider.driver").toString(),
							tempJdbcDriver);
					CommonConfig.put(new StringBuffer(emelentNameArr[i])
							.append(".database.JDBCProvider.url").toString(),
							tempJdbcUrl);
					CommonConfig.put(new StringBuffer(emelentNameArr[i])
							.append(".database.JDBCProvider.user").toString(), tempJdbcUser);
					CommonConfig.put(new StringBuffer(emelentNameArr[i])
							.append(".database.JDBCProvider.password")
							.toString(), tempJdbcPassword);
					CommonConfig.put(new StringBuffer(emelentNameArr[i])
							.append(".database.dbtype")
							.toString(), tempDbType);
					CommonConfig.put(new StringBuffer(emelentNameArr[i])
							.append(".database.dbuser")
							.toString(), tempDbUser);
				}
			}
			System.out.println("*    正在初始化错误信息配置文件...                           ");
			Properties errorProperties = new Properties();
			// The XML stream is closed before the variable is reused, so it is not left open once
			// the properties stream is assigned.
			inputStream.close();
			inputStream = new FileInputStream(URLDecoder
					.decode(InitCommonConfigForJunit.ERROR_CONFIG_PATH));
			errorProperties.load(inputStream);
			Iterator iterator = errorProperties.keySet().iterator();
			while (iterator.hasNext())
			{
				String keyName = (String) iterator.next();
				// Error-code entries go into the same CommonConfig store as the XML settings, with
				// keys and values as read from the file.
				CommonConfig.put(keyName, errorProperties.get(keyName));
			}

			inputStream.close();
			System.out.println("*    初始化junit全局系统参数[成功]。                          ");
			LogFactory.getLog(InitCommonConfigForJunit.class);
		}
		catch (Exception e)
		{
			// The error is printed rather than rethrown, so a test class still loads with partly
			// filled configuration.
			e.printStackTrace();
		}
		finally
		{
			// Closes whichever stream is still open if an exception came before the explicit
			// close; after a normal run this repeats a close on an already closed FileInputStream,
			// which has no effect.
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (Exception ignore)
				{
				}
			}
		}
		
	}
}
