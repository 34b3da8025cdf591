/*
 * Picks the adapter service implementation from a database type string: "DB2" gives
 * AdapterDB2Service, and "XML", null or any other value gives AdapterService.
 */
package base.resource.service.adapter.interfaces;

import base.resource.service.adapter.AdapterDB2Service;
import base.resource.service.adapter.AdapterService;

public class AdapterServiceFactory {

	/**
	 * 根据配置的数据库的类型获得操作数据库的实例
	 * @param dbtype
	 * @return IAdapterService
	 */
	public static IAdapterService getInstance(String dbtype){
		IAdapterService ias=null;
		if("XML".equals(dbtype)) ias=new AdapterService();
		else if("DB2".equals(dbtype)) ias=new AdapterDB2Service();
		else ias=new AdapterService();
		return ias;
	}
}
