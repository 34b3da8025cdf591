/*
 * Base class for data-source adapters, plus a factory that picks the concrete adapter. getInstance
 * finds the adapter record for a data-source ID through two lookups, using services chosen by
 * SystemConfig.DBTYPE. It then loads the implementation class named in that record by reflection
 * and passes the ID to setID on the new object. Subclasses supply the reading, loading, executing
 * and schema-query operations, and can read the commit count from a protected field.
 */
package base.task.adapter;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.task.adapter.Interface.AdapterInterface;
import base.task.adapter.implement.RDBAdapter;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.AdapterExcuteException;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.AdapterInitiationException;
import base.task.base.exception.BaseException;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;
import base.task.base.exception.StructureQueryException;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.datasource.vo.DataSourceVO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class Adapter implements AdapterInterface {

	private static Log log = LogFactory.getLog(Adapter.class);

	/**
	 * Operation codes: DML_* are 1 to 4, LOAD_* are 5 and 6, and DML_DELETE_INSERT is 99.
	 * FILE_APPEND and FILE_REPLACE reuse 1 and 2, so a bare int does not show which family it
	 * belongs to.
	 */
	public static final int DML_INSERT = 1;

	public static final int DML_UPDATE = 2;

	public static final int DML_INSERT_UPDATE = 3;

	public static final int DML_DELETE = 4;

	public static final int LOAD_INSERT = 5;

	public static final int LOAD_REPLACE = 6;

	public static final int FILE_APPEND = 1;

	public static final int FILE_REPLACE = 2;
	
	public static final int DML_DELETE_INSERT = 99;
	
	public String dsID;

	protected int _commitCount;

	public abstract int loadData(DataSet dataSet, int method) throws LoadDataException,
			BaseException;

	public abstract DataSet getDataSet(String sql) throws GetDataSetException;

	public abstract int execute(String sql) throws AdapterExcuteException;

	public abstract DataStructure getDataStructure(String tab_name) throws StructureQueryException;
	public abstract List getAllDataStructure() throws StructureQueryException;

	public abstract int close() throws AdapterIOException;

	public abstract void setID(String id) throws AdapterIOException, BaseException;

	/**
	 * A null or empty ID gives an RDBAdapter without any lookup, and if its setID fails this
	 * returns null instead of throwing.
	 */
	public static Adapter getInstance(String dsID) throws AdapterInitiationException {
		Adapter adapter = null;

		String className = null;
		if (dsID == null || dsID.equals("")) {
			adapter = new RDBAdapter();
			try {
				adapter.setID(dsID);
			} catch (Exception e) {
				log.error(e);
				return null;
			}
			return adapter;
		}
		try {

			// The first lookup finds the data-source record, whose DEF_ADAPTER field names the
			// adapter record to fetch next.
			DataSourceVO dataVo = new DataSourceVO();
			dataVo.setID(dsID);
			IDataSourceService dataService = DataSourceServiceFactory
					.getInstance(SystemConfig.DBTYPE);
			DataSourceVO dsVo = null;
			dsVo = (DataSourceVO) dataService.findVo(dataVo);
			if (dsVo.getID() == null || "".equals(dsVo.getID()))
				throw new AdapterInitiationException("数据源（ID=\"" + dsID + "\"）不存在！");
			String adapterId = dsVo.getDEF_ADAPTER();

			AdapterVO tempVO = new AdapterVO();
			tempVO.setID(adapterId);
			IAdapterService iAdapterService = AdapterServiceFactory
					.getInstance(SystemConfig.DBTYPE);
			AdapterVO adapterVO = (AdapterVO) iAdapterService.findVo(tempVO);
			if (adapterVO.getID() == null || "".equals(adapterVO.getID()))
				throw new AdapterInitiationException("数据源（ID=\"" + dsID + "\"）的适配器（ID=\""
						+ adapterId + "\"）不存在！");
			className = adapterVO.getImplCalss();

			if (log.isDebugEnabled()) {
				log.debug("The Adapter class is " + className);
			}
		} catch (Exception e) {
			// Every failure in this block is logged and rewrapped, including the not-found
			// exceptions thrown just above, so the caller's message is the inner exception's
			// toString.
			log.error("查询数据源的适配器出错", e);
			throw new AdapterInitiationException(e.toString());
		}
		try {
			// The class needs an accessible no-argument constructor and must extend Adapter; a
			// failed constructor or cast ends in the Throwable branch.
			Class clazz = Class.forName(className);
			adapter = (Adapter) clazz.newInstance();
			// On this path a setID failure is only logged, and the adapter is still returned.
			try {
				adapter.setID(dsID);
			} catch (Exception e) {
				log.error(e);				
			}
			if (log.isInfoEnabled()) {
				log.info("针对" + dsID + "的适配器初始化成功！");
			}

		} catch (ClassNotFoundException e) {
			log.error(e);
			throw new AdapterInitiationException(className + "没有找到！" + e);
		} catch (IllegalAccessException e) {
			log.error(e);
			throw new AdapterInitiationException(className + "无法访问！" + e);
		} catch (Throwable e) {
			log.error(e);
			throw new AdapterInitiationException(e.toString());
		}
		return adapter;
	}

	/**
	 * Stored with no range check, so zero or negative values are kept as given.
	 */
	public void setCommitCount(int commitcount) {
		_commitCount = commitcount;
	}
}
