/*
 * Singleton factory that picks the IParameterSql class at run time by appending
 * SystemConfig.DBTYPE to a fixed class-name prefix and instantiating it through its no-argument
 * constructor.
 */
package base.resource.service.parameter.sql;

import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.util.ClassUtils;
import base.resource.service.parameter.sql.interfaces.IParameterSql;
import base.task.base.conf.SystemConfig;

/**
 *<br><br>描述：配置参数SQL 实例化工厂
 */
public class ParameterSqlFactory{

	private static Log log = LogFactory.getLog(ParameterSqlFactory.class);
	
	public static final ParameterSqlFactory factory = new ParameterSqlFactory();
	
	private ParameterSqlFactory(){
		
	}
	
	public static ParameterSqlFactory getInstance(){
		return factory;
	}
	
	/**
	 * 描述：获取系统参数SQL
	 */
	public  IParameterSql getSql(){
		// With DBTYPE "DB2" this loads ParameterSqlDB2, and a new instance is returned on each
		// call.
		Class classzz = ClassUtils.loadClass(
				new StringBuffer("base.resource.service.parameter.sql.ParameterSql")
				.append(SystemConfig.DBTYPE).toString());
		try {
			return (IParameterSql)classzz.newInstance();
		} catch (InstantiationException e) {

			if (log.isErrorEnabled()) {
				log.error("动态加载类时异常：",e);
			}
			throw new BaseException(); 
		} catch (IllegalAccessException e) {

			if (log.isErrorEnabled()) {
				log.error("动态加载类时异常：",e);
			}
		}
		// Reached after an IllegalAccessException is logged, so both instantiation failures end in
		// a BaseException.
		throw new BaseException();
	}
}
