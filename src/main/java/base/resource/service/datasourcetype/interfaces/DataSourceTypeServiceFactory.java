package base.resource.service.datasourcetype.interfaces;

import base.resource.service.datasourcetype.DataSourceTypeDB2Service;
import base.resource.service.datasourcetype.DataSourceTypeService;

public class DataSourceTypeServiceFactory
{

	public static IDataSourceTypeService getInstance(String dbtype)
	{
		// "DB2" gets the database service; any other value, null included, the XML service.
		if ("DB2".equals(dbtype))
		{
			return new DataSourceTypeDB2Service();
		}
		return new DataSourceTypeService();
	}
}
