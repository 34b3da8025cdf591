/*
 * Keeps data source records in an XML file at GlobalConfig.XML_TASK_DATASOURCE_FILE_PATH and reads
 * and writes them through the XMLBeans DataSourcesDocument types. createXmlFile writes a document
 * with an empty root, and every other method depends on that file existing because each one starts
 * by parsing it. Each call parses the whole file and walks the DataSource array. add, batchDel,
 * del and save then write the whole document back with GlobalConfig.getOpts(), and nothing is
 * cached between calls. The only state kept besides the path is the current_i counter that
 * batchDel uses.
 */
package base.resource.service.datasource;

import base.resource.console.datasource.model.DataSource;
import base.resource.console.datasource.model.DataSourcesDocument;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.datasource.vo.DataSourceVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class DataSourceService implements IDataSourceService
{
	private static Log log = LogFactory.getLog(DataSourceService.class);
	/**
	 * Held on the instance and reset to 0 at the start of each batchDel call.
	 */
	private int current_i = 0;
	/**
	 * Read from GlobalConfig once, when the instance is constructed.
	 */
	private String filename = GlobalConfig.XML_TASK_DATASOURCE_FILE_PATH;

	/**
	 *  创建数据源配置文件
	 */
	public void createXmlFile() throws BaseException
	{
		// The document holds only an empty DataSources root, so saving it over an existing file
		// replaces all the records in it.
		DataSourcesDocument doc = DataSourcesDocument.Factory
				.newInstance();
		doc.addNewDataSources();
		File xmlFile = new File(this.filename);

		try
		{
			doc.save(xmlFile, GlobalConfig.getOpts());
		}
		catch (IOException e)
		{
			if (log.isErrorEnabled())
			{
				log.error(ErrorCodeConfig.E010002, e);//创建文件异常E010002
			}
			// A write failure here is logged and rethrown as E010002.
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
	}

	/***************************************************************************
	 * 功能：将数据源信息插入到xml * 参数：数据源信息DataSourceVO * 返回值：返回void *
	 **************************************************************************/
	public void add(Object obj) throws BaseException
	{
		
		// The cast throws ClassCastException for anything but a DataSourceVO. No duplicate ID or
		// name check is made here; isExits is the name check.
		DataSourceVO dsvo = (DataSourceVO) obj;

		try
		{
			File xmlFile = new File(this.filename);
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);
			// The new entry goes at the end of the list. createtime is stamped with the current
			// time, and modifytime stays unset until save.
			DataSource ds = doc.getDataSources().addNewDataSource();
			ds.setId(dsvo.getID());
			ds.setDsName(dsvo.getDS_NAME());
			ds.setDsType(dsvo.getDS_TYPE());
			ds.setSystemid(dsvo.getSYSTEMID());
			ds.setDescription(dsvo.getDESCRIPTION());
			ds.setDefAdapter(dsvo.getDEF_ADAPTER());
			ds.setCreatetime(Calendar.getInstance());
			doc.save(xmlFile, GlobalConfig.getOpts());
		}
		catch (XmlException e)
		{
			// Parse or write failures are rethrown as E010002, and the file is left as it was.
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
		catch (IOException e)
		{
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
	}

	/***************************************************************************
	 * 功能：批量删除数据源信息 * 函数名：batchDel * 参数：1个数据源编号数组 * 返回值：1个boolean值 *
	 **************************************************************************/
	public boolean batchDel(String[] key) throws BaseException
	{

		boolean isOk = true;

		try
		{
			
			File xmlFile = new File(this.filename);
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);

			// current_i tracks the position in the live list while entries are removed
			this.current_i = 0;

			// The array is a snapshot taken before any removal, so i walks the original entries
			// while current_i follows the shrinking live list. Example: entries A,B,C with keys
			// {A,C}: A is removed at 0 and current_i goes to -1 then 0; B is kept and current_i
			// becomes 1; C is removed at 1, leaving only B.
			DataSource[] dataSources = doc.getDataSources().getDataSourceArray();
			for (int i = 0; i < dataSources.length; i++)
			{
				DataSource ds = dataSources[i];

				String idt = ds.getId();

				// Nil entries are never matched, but they still advance current_i because they
				// stay in the live list.
				if (!ds.isNil())
				{
					for (int j = 0; j < key.length; j++)
					{

						String id = key[j];

						// A null element in key is simply no match. The break ends the key scan at
						// the first hit, so an entry is removed once even if its ID appears twice
						// in key.
						if (idt.equals(id))
						{
							doc.getDataSources().removeDataSource(
									this.current_i);
							this.current_i--;
							break;
						}
					}
				}

				this.current_i++;
			}

			// The document is saved even when no entry matched.
			doc.save(xmlFile, GlobalConfig.getOpts());
		}
		catch (XmlException e)
		{
			// A parse or write failure returns false.
			isOk = false;
		}
		catch (IOException e)
		{
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}

	/***************************************************************************
	 * 功能：根据关键字 删除数据源信息 * 函数名：del * 参数：1个数据源VO * 返回值：1个boolean值 *
	 **************************************************************************/
	public boolean del(Object obj) throws BaseException
	{

		boolean isOk = true;

		DataSourceVO dsvo = (DataSourceVO) obj;

		String id = dsvo.getID();

		try
		{
			File xmlFile = new File(this.filename);
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);

			// Only the first entry with the given ID is removed. With no match, the file is
			// rewritten unchanged and true is returned.
			DataSource[] dataSources = doc.getDataSources()
					.getDataSourceArray();
			for (int i = 0; i < dataSources.length; i++)
			{
				DataSource ds = dataSources[i];
				if (ds.getId().equals(id))
				{
					// Removing by i is valid because the loop breaks right after, so no later
					// index is used once the list has shifted.
					doc.getDataSources().removeDataSource(i);
					break;
				}
			}
			doc.save(xmlFile, GlobalConfig.getOpts());
		}
		catch (XmlException e)
		{
			isOk = false;
		}
		catch (IOException e)
		{
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}

	/***************************************************************************
	 * 功能：根据关键字 查找数据源信息 * 函数名：find * 参数：1个数据源名 1个数据源类型 * 返回值：1个List
	 **************************************************************************/
	public List find(Object obj) throws BaseException
	{

		DataSourceVO dsvo = (DataSourceVO) obj;

		String DS_NAME = dsvo.getDS_NAME();

		String DS_TYPE = dsvo.getDS_TYPE();

		List list = new ArrayList();
		try
		{
			File xmlFile = new File(this.filename);
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);

			DataSource[] dataSources = doc.getDataSources()
					.getDataSourceArray();

			for (int i = 0; i < dataSources.length; i++)
			{
				DataSource ds = dataSources[i];

				// Both fields use a case-sensitive substring match. An empty DS_NAME or DS_TYPE
				// matches every entry, since indexOf("") is 0. Example: name "db" with type ""
				// returns all entries whose name contains "db".
				if (ds.getDsName().indexOf(DS_NAME) != -1
						&& ds.getDsType().indexOf(DS_TYPE) != -1)
				{
					// Fresh VOs are built for the result, and the creation time is not copied
					// here, unlike findVo.
					DataSourceVO dsvotmp = new DataSourceVO();
					dsvotmp.setID(ds.getId());
					dsvotmp.setDS_NAME(ds.getDsName());
					dsvotmp.setDS_TYPE(ds.getDsType());
					dsvotmp.setDEF_ADAPTER(ds.getDefAdapter());
					dsvotmp.setDESCRIPTION(ds.getDescription());
					dsvotmp.setSYSTEMID(ds.getSystemid());

					list.add(dsvotmp);
				}
			}

		}
		catch (XmlException e)
		{
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
		catch (IOException e)
		{
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}

		// Empty when nothing matches.
		return list;
	}

	/***************************************************************************
	 * 功能：根据关键字 查找数据源信息 返回值是DATASOURCE类 * 函数名：findVo * 参数：1个数据源ID * 返回值：1个DatasourceVO类型
	 **************************************************************************/
	public Object findVo(Object obj) throws BaseException
	{
		DataSourceVO dsvo = (DataSourceVO) obj;

		String qid = dsvo.getID();

		// Returned with all fields unset when no entry has the ID or when the file can't be read
		// or parsed; those errors are printed, not thrown.
		DataSourceVO desvo = new DataSourceVO();

		try
		{
			File xmlFile = new File(this.filename);
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);
			DataSource[] dataSources = doc.getDataSources()
					.getDataSourceArray();

			for (int i = 0; i < dataSources.length; i++)
			{

				DataSource ds = dataSources[i];

				String id = ds.getId();

				if (qid.equals(id))
				{
					desvo.setID(qid);
					desvo.setDS_NAME(ds.getDsName());
					desvo.setDS_TYPE(ds.getDsType());
					desvo.setDEF_ADAPTER(ds.getDefAdapter());
					desvo.setDESCRIPTION(ds.getDescription());
					desvo.setSYSTEMID(ds.getSystemid());
					// The creation time is turned into Date.toString() text in the JVM's default
					// time zone.
					desvo.setCREATETIME(ds.getCreatetime().getTime().toString());
					return desvo;
				}
			}
		}
		catch (XmlException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return desvo;
	}

	/***************************************************************************
	 * 功能：保存数据源信息 * 函数名：save * 参数：1个数据源信息VO * 返回值：void
	 **************************************************************************/
	public void save(Object obj) throws BaseException
	{
		DataSourceVO dsvo = (DataSourceVO) obj;

		try
		{
			File xmlFile = new File(this.filename);
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);
			DataSource[] dataSources = doc.getDataSources()
					.getDataSourceArray();

			for (int i = 0; i < dataSources.length; i++)
			{

				DataSource ds = dataSources[i];

				// Only the first matching entry is updated. createtime is kept and modifytime is
				// set to now. If no ID matches, the file is rewritten unchanged and no error is
				// raised.
				if (ds.getId().equals(dsvo.getID()))
				{
					ds.setId(dsvo.getID());
					ds.setDsName(dsvo.getDS_NAME());
					ds.setDsType(dsvo.getDS_TYPE());
					ds.setDescription(dsvo.getDESCRIPTION());
					ds.setDefAdapter(dsvo.getDEF_ADAPTER());
					ds.setSystemid(dsvo.getSYSTEMID());
					ds.setModifytime(Calendar.getInstance());
					break;
				}
			}

			doc.save(xmlFile, GlobalConfig.getOpts());
		}
		catch (XmlException e)
		{
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
		catch (IOException e)
		{
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}

	}
	
	/**
	 * Uses an exact, case-sensitive name match. It also returns false when the file can't be read
	 * or parsed.
	 */
	public boolean isExits(String dsName) throws BaseException
	{	
		File xmlFile = new File(this.filename);
		boolean isOk = false;
		try
		{
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);
			DataSource[] dss = doc.getDataSources().getDataSourceArray();
			for(int i=0; i<dss.length; i++)
			{
				DataSource ds = dss[i];
				
				String name = ds.getDsName();
				
				if(dsName.equals(name))
				{
					isOk = true;
					break;
				}
			}
		}
		catch (XmlException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return isOk;
	}
	
	
	/**
	 * Meant for edits: returns true only when an entry with a different ID has the same name, so
	 * an entry keeping its own name is not a clash. Example: editing ID 1 to name "x" while ID 2
	 * is named "x" gives true.
	 */
	public boolean isExits2(Object obj) throws BaseException
	{
		DataSourceVO dsvo = (DataSourceVO) obj;
		
		String qid = dsvo.getID();
		
		String qname = dsvo.getDS_NAME();
		
		
		File xmlFile = new File(this.filename);
		boolean isOk = false;
		try
		{
			DataSourcesDocument doc = DataSourcesDocument.Factory
					.parse(xmlFile);
			DataSource[] dss = doc.getDataSources().getDataSourceArray();
			for(int i=0; i<dss.length; i++)
			{
				DataSource ds = dss[i];
				
				String name = ds.getDsName();
				String id = ds.getId();
				
				if(!qid.equals(id) && qname.equals(name))
				{
					isOk = true;
					break;
				}
			}
		}
		catch (XmlException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return isOk;
	}
}
