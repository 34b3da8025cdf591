/*
 * Picks an IParameterService implementation from a database type string, creating a fresh instance
 * on every call.
 */
package base.resource.service.parameter.interfaces;

import base.resource.service.parameter.ParameterDB2Service;
import base.resource.service.parameter.ParameterService;

/**
 *<br><br>描述：配置参数接口工厂
 */
public class ParameterServiceFactory {
	
	/**
	 * 描述：获得参数配置接口服务
	 * @param dbtype
	 */
	public static IParameterService getInstance(String dbtype){
		IParameterService ips = null;
		if("XML".equals(dbtype)){
			ips = new ParameterService();

		}else if("DB2".equals(dbtype)){
			
			ips = new ParameterDB2Service();

		}else{
			
			// Any other value, including null, falls back to the same ParameterService used for
			// "XML".
			ips = new ParameterService();
		}
		return ips;
	}
}
