/*
 * Keeps application records in the XML file at GlobalConfig.XML_TASK_APPLICATION_FILE_PATH through
 * XMLBeans. Every call parses the whole file and reads or edits its system elements; methods that
 * change data write the whole document back with GlobalConfig.getOpts(). The file must already
 * exist, for example from createXmlFile, before the other methods can parse it. In add, find and
 * save, parse and I/O failures become BaseException E020002. batchDel, findVo and both existence
 * checks instead print the stack trace and return their default result.
 */
package base.resource.service.application;

import base.resource.console.system.model.SystemType;
import base.resource.console.system.model.SystemsDocument;
import base.resource.service.application.interfaces.IApplicationService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.application.vo.ApplicationVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

/**
 * 操作应用的XML文件的方法类
 *
 */
public class ApplicationService implements IApplicationService{

	private String filename=GlobalConfig.XML_TASK_APPLICATION_FILE_PATH;
	private static Log log = LogFactory.getLog(ApplicationService.class.getName());
	/**
	 * Live index into the document's system list, used only by batchDel and reset at the start of
	 * each call.
	 */
	private int current_p=0;

	/**
	 * 添加应用
	 * @param obj 添加好的应用信息对象
	 * 
	 */
	public void add(Object obj) throws BaseException {
	     ApplicationVO appvo=(ApplicationVO)obj;
	     File xmlFile = new File(filename);
	     try {
			SystemsDocument sd=SystemsDocument.Factory.parse(xmlFile);
			// The new system element is appended after the existing ones; no check on a duplicate
			// ID or name is made here.
			SystemType st=sd.getSystems().addNewSystem();
			st.setId(appvo.getId());
			st.setSystemName(appvo.getSystem_name());
			st.setDescription(appvo.getDescription());
			sd.save(xmlFile,GlobalConfig.getOpts());
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E020002,e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E020002,e);
		}
	}
	
	/**
	 * 批量应用删除
	 * @param key 应用传递过来的ID
	 */
	public boolean batchDel(String[] key) throws BaseException {
		boolean isOk=false;
		current_p=0;
		File xmlFile = new File(filename);
		try {
			SystemsDocument doc=SystemsDocument.Factory.parse(xmlFile);
			// systems is a snapshot taken before any removal, so i walks the original order while
			// current_p follows the shrinking live list. Example with records A,B,C and key {B}:
			// i=0 leaves current_p at 1; i=1 removes live index 1, and the -- and ++ leave
			// current_p at 1; i=2 then finds C at live index 1.
			SystemType[] systems=doc.getSystems().getSystemArray();
			for(int i=0;i<systems.length;i++){
				SystemType systemp=systems[i];
				String sysidtemp=systemp.getId();
				for(int j=0;j<key.length;j++){
					String keyid=key[j];
					if(keyid.equals(sysidtemp)){
						doc.getSystems().removeSystem(current_p);
						current_p--;
						// break stops at the first matching key, so a record is removed at most
						// once even when its ID appears twice in key.
						break;
					}
				}
				current_p++;
			}
			// The file is rewritten even when no key matched.
			doc.save(xmlFile,GlobalConfig.getOpts());
			isOk=true;
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
		return isOk;
	}

	/**
	 * 创建XML文件
	 * 
	 */
	public void createXmlFile() throws BaseException {
		SystemsDocument doc = SystemsDocument.Factory.newInstance();
		doc.addNewSystems();
		File xmlFile = new File(filename);
		try {
			// Writes a document holding only an empty systems root element to filename.
			doc.save(xmlFile,GlobalConfig.getOpts());
		} catch (IOException e) {
			if (log.isErrorEnabled()) {
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002,e);
		}
	}

	/**
	 * 删除应用
	 */
	public boolean del(Object obj) throws BaseException {
		// Returns false and leaves the file unchanged.
		return false;
	}

	/**
	 * 查询应用列表
	 */
	public List find(Object obj) throws BaseException {
		List list=new ArrayList();
		ApplicationVO appvo=(ApplicationVO)obj;
		String SYSTEM_NAME=appvo.getSystem_name();
		String DESCRIPTION=appvo.getDescription();
		File xmlFile = new File(filename);
		try {
			SystemsDocument doc=SystemsDocument.Factory.parse(xmlFile);
			SystemType[] sts=doc.getSystems().getSystemArray();
			for(int i=0;i<sts.length;i++){
				SystemType sttemp=sts[i];
				String name=sttemp.getSystemName();
				String desc=sttemp.getDescription();
				// Both filters are substring matches, so an empty name and an empty description
				// match every record; for example, the filter "order" matches the name
				// "order-sys".
				if(name.indexOf(SYSTEM_NAME)!=-1&&desc.indexOf(DESCRIPTION)!=-1){
					ApplicationVO votemp=new ApplicationVO();
					votemp.setId(sttemp.getId());
					votemp.setSystem_name(sttemp.getSystemName());
					votemp.setDescription(sttemp.getDescription());
					list.add(votemp);
				}
			}
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E020002,e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E020002,e);
		}  
		return list;
	}


	/**
	 * 查询应用的详细信息
	 * @param 	obj 含应用ID的VO对象
	 * @return 	返回应用详细信息的一个VO对象实体
	 */
	public Object findVo(Object obj) throws BaseException {
		ApplicationVO vo=(ApplicationVO)obj;
		ApplicationVO rvo=new ApplicationVO();
		String id=vo.getId();
		File xmlFile = new File(filename);
		try {
			SystemsDocument doc=SystemsDocument.Factory.parse(xmlFile);
			SystemType[] syss=doc.getSystems().getSystemArray();
			for(int i=0;i<syss.length;i++){
				SystemType systemp=syss[i];
				String sysid=systemp.getId();
				// The first record with an equal ID is copied. If none matches, or the file cannot
				// be read, the empty VO is returned.
				if(id.equals(sysid)){
					rvo.setId(id);
					rvo.setSystem_name(systemp.getSystemName());
					rvo.setDescription(systemp.getDescription());
					break;
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rvo;
	}

	/**
	 * 保存应用信息的修改
	 * @param obj 更改后的应用数据
	 */
	public void save(Object obj) throws BaseException {
		ApplicationVO vo=(ApplicationVO)obj;
		String id=vo.getId();
		String name=vo.getSystem_name();
		String descripton=vo.getDescription();
		File xmlFile = new File(filename);
		try {
			 SystemsDocument doc=SystemsDocument.Factory.parse(xmlFile);
			 SystemType[] sts=doc.getSystems().getSystemArray();
			 for(int i=0;i<sts.length;i++){
				 SystemType s=sts[i];
				 String ids=s.getId();
				 // Only the first record with this ID is updated, and its ID is left as is; the
				 // document is saved even when nothing matched.
				 if(id.equals(ids)){
					 s.setSystemName(name);
					 s.setDescription(descripton);
					 break;
				 } 
			 }
			 doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E020002,e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E020002,e);
		}
	}

	/**
	 * 查看是否存在同名应用
	 * @param 	参数对象,VO对象
	 * @return 	boolean,true 已存在同名应用
	 * 			false  不存在同名应用
	 * @throws 	BaseException
	 */
	public boolean isExists(Object obj) throws BaseException {
		boolean isok=false;
		ApplicationVO vo=(ApplicationVO)obj;
		String id=vo.getId();
		String name=vo.getSystem_name();
		File xmlFile=new File(filename);
		try {
			SystemsDocument doc=SystemsDocument.Factory.parse(xmlFile);
			SystemType[] sts=doc.getSystems().getSystemArray();
			for(int i=0;i<sts.length;i++){
				SystemType smp=sts[i];
				String idt=smp.getId();
				String namet=smp.getSystemName();
				// The record with the same ID is the one being edited and is skipped. Any other
				// record with the same name makes the result true, and the loop keeps scanning the
				// remaining records.
				if(!id.equals(idt)){
					if(name.equals(namet))
						isok=true;
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isok;
	}

	/**
	 * 查看是否存在同名应用
	 * @param 	应用名称
	 * @return 	boolean,true 已存在同名应用
	 * 			false  不存在同名应用
	 * @throws 	BaseException
	 */
	public boolean isExists2(String sysname) throws BaseException {
	    boolean isok=false;
		File xmlFile=new File(filename);
		try {
			SystemsDocument doc=SystemsDocument.Factory.parse(xmlFile);
			SystemType[] sts=doc.getSystems().getSystemArray();
			for(int i=0;i<sts.length;i++){
				SystemType smp=sts[i];
				String namet=smp.getSystemName();
				// Unlike isExists, no record is skipped by ID; an exact name match anywhere gives
				// true.
				if(sysname.equals(namet))
					isok=true;
			}
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isok;
	}

}
