package base.common.junit;

import base.common.CommonConfig;
import base.common.servlet.IErrorCode;

/**
 * AbstractTestCase fills CommonConfig from common_config.xml and errorCodeDesc.properties on the
 * test classpath: every data source, the application settings and the error messages.
 */
public class InitCommonConfigForJunitTest extends AbstractTestCase {

	public void testConfigAndErrorMessagesAreLoaded() {
		assertNotNull(CommonConfig.getValue("defaultDataSource.database.JDBCProvider.url"));
		assertNotNull(CommonConfig.getValue("excelDataSource.database.JDBCProvider.url"));
		assertNotNull(CommonConfig.getValue("application.page.perPageSize"));
		assertNotNull(CommonConfig.getValue(IErrorCode.SQL_EXCEPTION));
	}
}
