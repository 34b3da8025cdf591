/*
 * Keeps data source types in an XML file at GlobalConfig.XML_TASK_DATASOURCETYPE_FILE_PATH through
 * the XMLBeans document type DataSourceTypesDocument. createXmlFile writes a fixed set of types.
 * Every other method parses the whole file, works on the in-memory document and, when writing,
 * saves it back with GlobalConfig.getOpts(). Records are matched by exact id, except in find,
 * which matches a name substring. Errors are handled three ways: createXmlFile, add, find and save
 * throw BaseException E010002; batchDel and del return false; findVo only prints the error.
 */
package base.resource.service.datasourcetype;

import base.resource.console.datasourceType.model.DataSourceType;
import base.resource.console.datasourceType.model.DataSourceTypesDocument;
import base.resource.service.datasource.DataSourceService;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class DataSourceTypeService implements IDataSourceTypeService{
	private static Log log = LogFactory.getLog(DataSourceService.class.getName());

	/**
	 * Tracks batchDel's position in the document's live list. It is an instance field, so batchDel
	 * resets it at the start of every call.
	 */
	private int current_pointer = 0;
	/**
	 * The path is read once, when the instance is created.
	 */
	private String filename = GlobalConfig.XML_TASK_DATASOURCETYPE_FILE_PATH;
	
	@Override
	public void createXmlFile() throws BaseException {
		// Replaces whatever the file held with five types, in order: JDBC, JNDI, XML, Txt, Excel.
		DataSourceTypesDocument doc = DataSourceTypesDocument.Factory.newInstance();

		DataSourceTypesDocument.DataSourceTypes data = doc.addNewDataSourceTypes();
		DataSourceType ds0 = data.addNewDataSourceType();
		ds0.setId("DS_TYPE_JDBC");
		ds0.setDsTypeName("JDBC数据源");
		ds0.setDescription("JDBC数据源");
		
		DataSourceType ds1 = data.addNewDataSourceType();
		ds1.setId("DS_TYPE_JNDI");
		ds1.setDsTypeName("JNDI数据源");
		ds1.setDescription("JNDI数据源");
		
		DataSourceType ds2 = data.addNewDataSourceType();
		ds2.setId("DS_TYPE_XML");
		ds2.setDsTypeName("XML数据源");
		ds2.setDescription("XML数据源");
		
		DataSourceType ds3 = data.addNewDataSourceType();
		ds3.setId("DS_TYPE_TXT");
		ds3.setDsTypeName("Txt数据源");
		ds3.setDescription("Txt数据源");
		
		DataSourceType ds4 = data.addNewDataSourceType();
		ds4.setId("DS_TYPE_EXCEL");
		ds4.setDsTypeName("Excel数据源");
		ds4.setDescription("Excel数据源");
		
		File xmlFile = new File(filename);
		try {
			// An IOException from this save is logged only when error logging is on, but it is
			// always rethrown.
			doc.save(xmlFile,GlobalConfig.getOpts());
		} catch (IOException e) {
			if(log.isErrorEnabled()){
				log.error(ErrorCodeConfig.E010002, e);
			}
			
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
	}

	@Override
	public void add(Object obj) throws BaseException {
		// A DataSourceTypeVO is required; any other object fails on this cast. No duplicate check
		// is made, so an id already in the file gets a second entry.
		DataSourceTypeVO dsvo = (DataSourceTypeVO)obj;
		try {
			DataSourceTypesDocument doc = DataSourceTypesDocument.Factory.parse(new File(filename));
	        DataSourceType ds = doc.getDataSourceTypes().addNewDataSourceType();
	        ds.setId(dsvo.getID());
	        ds.setDsTypeName(dsvo.getDsTypeName());
	        ds.setDescription(dsvo.getDESCRIPTION());
	 
	        File xmlFile = new File(filename);
	        // Rewrites the whole file from the parsed document with the new entry appended at the
	        // end.
	        doc.save(xmlFile,GlobalConfig.getOpts());
		} catch (XmlException e) {
			// Parse and write failures are passed on to the caller.
			throw new BaseException(ErrorCodeConfig.E010002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
	}

	@Override
	public boolean batchDel(String[] key) throws BaseException {
		boolean isOk = true;
		// index into the live list, shifted back after each removal
		current_pointer = 0;
		try {
			File xmlFile = new File(filename);
	        DataSourceTypesDocument doc = DataSourceTypesDocument.Factory.parse(xmlFile);
	        // This array is a snapshot, so removals below do not shift its entries. Indices in the
	        // live document do shift.
	        DataSourceType[] dataSources = doc.getDataSourceTypes().getDataSourceTypeArray();
	        	
	        // Example: file [A,B,C] and key [B]. At i=0, A has no match and the pointer goes to 1.
	        // At i=1, B matches: live index 1 is removed and the pointer drops to 0, then rises to
	        // 1. At i=2, C is now at live index 1, which is where the pointer is.
	        for (int i = 0; i < dataSources.length; i++) {
	            DataSourceType ds = dataSources[i];
	            for(int j=0;j<key.length;j++){
	            	String id = key[j];
	            	if(ds.getId().equals(id)){
			            doc.getDataSourceTypes().removeDataSourceType(current_pointer);
			            current_pointer--;
		            }
	            }
	            current_pointer++;
	        }

	        // The file is saved even when no key matched.
	        doc.save(xmlFile,GlobalConfig.getOpts());
        } catch (XmlException e) {
        	// A parse failure or an I/O failure returns false.
        	isOk = false;
        } catch (IOException e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}

	@Override
	public boolean del(Object obj) throws BaseException {
		boolean isOk = true;
		DataSourceTypeVO dsvo = (DataSourceTypeVO)obj;
		String id = dsvo.getID();
		try {
			File xmlFile = new File(filename);
	        DataSourceTypesDocument doc = DataSourceTypesDocument.Factory.parse(xmlFile);
	        DataSourceType[] dataSources = doc.getDataSourceTypes().getDataSourceTypeArray();
	        	
	        // Only the first entry with the id is removed. With no match, the file is rewritten
	        // unchanged and true is returned.
	        for (int i = 0; i < dataSources.length; i++) {
	            DataSourceType ds = dataSources[i];
	            if(ds.getId().equals(id)){
		            // Using i directly is sound because the loop stops right after this single
		            // removal.
		            doc.getDataSourceTypes().removeDataSourceType(i);
		            break;
	            }
	        }

	        doc.save(xmlFile,GlobalConfig.getOpts());
        } catch (XmlException e) {
        	isOk = false;
        } catch (IOException e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}

	@Override
	public List find(Object obj) throws BaseException {
		DataSourceTypeVO dsvo = (DataSourceTypeVO)obj;
		String DS_TYPE = dsvo.getDsTypeName();
		// Entries are added in file order. For example, the name "JDBC" matches the DS_TYPE_JDBC
		// entry from createXmlFile but not DS_TYPE_JNDI.
		List list = new ArrayList();
		try {
			File xmlFile = new File(filename);
	        DataSourceTypesDocument doc = DataSourceTypesDocument.Factory.parse(xmlFile);
	        DataSourceType[] dataSources = doc.getDataSourceTypes().getDataSourceTypeArray();
	        	
	        for (int i = 0; i < dataSources.length; i++) {
	            DataSourceType ds = dataSources[i];
	            // This is a substring match on the type name. An empty or null name matches every
	            // type.
	            if(DS_TYPE == null || ds.getDsTypeName().indexOf(DS_TYPE)!=-1){
	            	DataSourceTypeVO dsvotmp = new DataSourceTypeVO();
	            	dsvotmp.setID(ds.getId());
	            	dsvotmp.setDsTypeName(ds.getDsTypeName());
	            	dsvotmp.setDESCRIPTION(ds.getDescription());
	            	list.add(dsvotmp);
	            }
	        }
        } catch (XmlException e) {
			// Parse and read failures are passed on to the caller.
			throw new BaseException(ErrorCodeConfig.E010002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
		return list;
	}

	@Override
	public Object findVo(Object obj) throws BaseException {
		DataSourceTypeVO dsvo = (DataSourceTypeVO)obj;
		// This empty VO is returned with unset fields when no id matches, and also when parsing or
		// reading fails, because those exceptions are only printed.
		DataSourceTypeVO desvo = new DataSourceTypeVO();
		try {
			File xmlFile = new File(filename);
	        DataSourceTypesDocument doc = DataSourceTypesDocument.Factory.parse(xmlFile);
	        DataSourceType[] dataSources = doc.getDataSourceTypes().getDataSourceTypeArray();
	        for (int i = 0; i < dataSources.length; i++) {
	            DataSourceType ds = dataSources[i];

	            // The first entry whose id matches wins.
	            if(ds.getId().equals(dsvo.getID())){
	            	desvo.setID(ds.getId());
	            	desvo.setDsTypeName(ds.getDsTypeName());
	            	desvo.setDESCRIPTION(ds.getDescription());
	            	break;
	            }
			}
        } catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return desvo;
	}

	@Override
	public void save(Object obj) throws BaseException {
		// Updates the first entry whose id equals the VO's id. Setting the id again leaves it the
		// same.
		DataSourceTypeVO dsvo = (DataSourceTypeVO)obj;
		try {
	        DataSourceTypesDocument doc = DataSourceTypesDocument.Factory.parse(new File(filename));
	        DataSourceType[] dataSources = doc.getDataSourceTypes().getDataSourceTypeArray();
	        for (int i = 0; i < dataSources.length; i++) {
	            DataSourceType ds = dataSources[i];
	            if(ds.getId().equals(dsvo.getID())){
		        	ds.setId(dsvo.getID());
		        	ds.setDsTypeName(dsvo.getDsTypeName());
		        	ds.setDescription(dsvo.getDESCRIPTION());
		            break;
	            }
	        }
	 
	        File xmlFile = new File(filename);
	        // With no matching id, the file is still saved, unchanged, and no error is raised.
	        doc.save(xmlFile,GlobalConfig.getOpts());
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E010002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E010002, e);
		}
	}

}
