package base.task.adapter;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.TestHome;
import base.task.base.conf.SystemConfig;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data sources made in the XML store as AddDataSourceServlet makes them, and the in-memory H2
 * database (DB2 mode) the adapter tests read and write.
 */
class ConsoleDataSources {

	static final String H2_URL = "jdbc:h2:mem:adapters;MODE=DB2;DB_CLOSE_DELAY=-1";

	static final String RDB_ADAPTER = "1000000000000_0006";

	/**
	 * Fresh data-source, parameter and adapter stores (the built-in adapters and parameter
	 * templates) and an empty H2 database with the given tables.
	 */
	static void reset(String[] ddl) throws Exception {
		TestHome.home();
		DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE).createXmlFile();
		ParameterServiceFactory.getInstance(SystemConfig.DBTYPE).createXmlFile();
		AdapterServiceFactory.getInstance(SystemConfig.DBTYPE).createXmlFile();
		Connection c = DriverManager.getConnection(H2_URL, "sa", "");
		Statement st = c.createStatement();
		st.execute("drop all objects");
		for (int i = 0; i < ddl.length; i++) {
			st.execute(ddl[i]);
		}
		c.close();
	}

	/**
	 * A data source of the type with its default adapter; the type's and the adapter's parameters
	 * are copied to it with their values from the map.
	 */
	static String add(String type, String adapter, Map values) throws Exception {
		IDataSourceService idss = DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
		DataSourceVO dsvo = new DataSourceVO();
		String id = StringUtil.getUniqueID();
		dsvo.setID(id);
		dsvo.setDS_NAME(type + id);
		dsvo.setDS_TYPE(type);
		dsvo.setSYSTEMID("1");
		dsvo.setDEF_ADAPTER(adapter);
		idss.add(dsvo);
		IParameterService ips = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
		String[] refs = { type, adapter };
		for (int r = 0; r < refs.length; r++) {
			ParameterVO pvo = new ParameterVO();
			pvo.setRefId(refs[r]);
			List list = ips.find(pvo);
			for (int i = 0; i < list.size(); i++) {
				ParameterVO p = (ParameterVO) list.get(i);
				ParameterVO vo = new ParameterVO();
				vo.setId(id + p.getId());
				vo.setRefId(id);
				vo.setParaname(p.getParaname());
				vo.setCnname(p.getCnname());
				vo.setParavalue((String) values.get(p.getParaname()));
				ips.add(vo);
			}
		}
		return id;
	}

	/** The JDBC data source on the H2 database, with the RDB adapter. */
	static String h2() throws Exception {
		Map jdbc = new HashMap();
		jdbc.put("DBTYPE", "DB2");
		jdbc.put("JDBCDRIVER", "org.h2.Driver");
		jdbc.put("JDBCURL", H2_URL);
		jdbc.put("JDBCUSERNAME", "sa");
		jdbc.put("JDBCPASSWORD", "");
		return add("DS_TYPE_JDBC", RDB_ADAPTER, jdbc);
	}

	/** The rows of a query, each as its values joined by "|". */
	static List rows(String sql) throws Exception {
		Connection c = DriverManager.getConnection(H2_URL, "sa", "");
		ResultSet rs = c.createStatement().executeQuery(sql);
		List rows = new ArrayList();
		int n = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			StringBuffer sb = new StringBuffer(rs.getString(1));
			for (int i = 2; i <= n; i++) {
				sb.append('|').append(rs.getString(i));
			}
			rows.add(sb.toString());
		}
		c.close();
		return rows;
	}
}
