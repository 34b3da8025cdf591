package base.common.excel.test;

import base.common.database.DBAgent;

import java.sql.Connection;

/**
 * 例子程序的数据库连接：common_config.xml 中 excelDataSource 数据源的连接。
 */
public class MysqlDBConn {

	/**
	 * @return 新连接，由调用者关闭；失败时返回 null
	 */
	public static Connection getConnection() {
		return new DBAgent("excelDataSource").getConnection();
	}
}
