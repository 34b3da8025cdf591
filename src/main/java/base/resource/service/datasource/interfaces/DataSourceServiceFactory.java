/*
 * Chooses the data source service by storage type: "DB2" gives DataSourceDB2Service, and "XML",
 * null or any other value gives the XML file service.
 */
package base.resource.service.datasource.interfaces;

import base.resource.service.datasource.DataSourceDB2Service;
import base.resource.service.datasource.DataSourceService;

public class DataSourceServiceFactory
{

	/**
	 * Makes a new instance on every call, so XML service instances don't share the batchDel
	 * counter.
	 */
	public static IDataSourceService getInstance(String dbtype)
	{
		IDataSourceService idss = null;

		if ("XML".equals(dbtype))
		{
			idss = new DataSourceService();
		}
		else if ("DB2".equals(dbtype))
		{
			idss = new DataSourceDB2Service();
		}
		else
		{
			idss = new DataSourceService();
		}

		return idss;
	}
}
