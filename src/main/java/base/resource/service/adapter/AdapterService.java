/*
 * Keeps adapter records in an XML file whose path comes from GlobalConfig, using the XMLBeans
 * AdaptersDocument and AdapterType classes. Each call parses the file afresh and works on its
 * adapter array. Changes are written back by saving the whole document with GlobalConfig's save
 * options. Apart from the batchDel cursor, nothing is kept between calls. The methods that read
 * the file need it to exist already; createXmlFile is the only one that builds a document from
 * scratch. Parse and IO errors become BaseException E050002, except in batchDel, which reports
 * them as false.
 */
package base.resource.service.adapter;

import base.resource.console.adapter.model.AdapterType;
import base.resource.console.adapter.model.AdaptersDocument;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.adapter.vo.AdapterVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class AdapterService implements IAdapterService {
	private static Log log = LogFactory.getLog(AdapterService.class);

	/**
	 * Tracks an entry's index in the live adapter list during batchDel; it is reset at the start
	 * of each call.
	 */
	private int current_pointer = 0;

	/**
	 * Read when the instance is created, so a later change to the static path does not affect this
	 * instance.
	 */
	private String filename = GlobalConfig.XML_TASK_ADAPTER_FILE_PATH;

	/**
	 * 添加adaptervo对象
	 */
	public void add(Object obj) throws BaseException {
		// Appends without checking for an existing id. Parse and IO errors are thrown as
		// BaseException.
		AdapterVO avo = (AdapterVO) obj;

		File xmlFile = new File(filename);
		try {
			AdaptersDocument doc = AdaptersDocument.Factory.parse(xmlFile);
			// The new entry is appended after the existing ones.
			AdapterType at = doc.getAdapters().addNewAdapter();
			at.setId(avo.getID());
			at.setAdapterName(avo.getAdapterName());
			at.setDescription(avo.getDescription());
			at.setDsType(avo.getDsType());
			at.setImplCalss(avo.getImplCalss());
			// The whole document is rewritten, not just the new entry.
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		}

	}
	/**
	 * 判断是否存在
	 */
	public boolean isExits(String Adapter_name) throws BaseException {
		boolean isexits = false;
		File xmlFile = new File(filename);

		try {
			AdaptersDocument doc = AdaptersDocument.Factory.parse(xmlFile);
			AdapterType[] ats = doc.getAdapters().getAdapterArray();
			for (int i = 0; i < ats.length; i++) {
				AdapterType at = ats[i];
				String aName = at.getAdapterName();
				// Exact, case-sensitive name match. If parsing fails, BaseException is thrown.
				if (Adapter_name.equals(aName)) {
					isexits = true;
					break;
				}
			}
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		}

		return isexits;
	}
	/**
	 * 批量删除
	 */
	public boolean batchDel(String[] key) throws BaseException {
		boolean isOk = true;
		// index into the freshly parsed document, so start from its beginning
		current_pointer = 0;

		try {
			File xmlFile = new File(filename);
			AdaptersDocument doc = AdaptersDocument.Factory.parse(xmlFile);
			AdapterType[] paramters = doc.getAdapters().getAdapterArray();
			// ats is a snapshot taken before any removal, so i walks every original entry while
			// current_pointer follows that entry's index in the shrinking live list. Example with
			// entries A,B,C and key {B}: at A the pointer goes 0→1. At B, index 1 is removed and
			// the pointer goes 1→0→1. At C the pointer is 1, which is C's new index, and it ends
			// at 2.
			for (int i = 0; i < paramters.length; i++) {
				AdapterType ds = paramters[i];
				// Nil entries are not compared but still advance the pointer, since they keep
				// their place in the list.
				if (!ds.isNil()) {
					String idtmp = ds.getId();
					for (int j = 0; j < key.length; j++) {
						String id = key[j];
						if (id.equals(idtmp)) {
							doc.getAdapters().removeAdapter(current_pointer);
							current_pointer--;
							// Stops at the first matching key, so an entry is removed at most once
							// even if its id appears twice in key.
							break;
						}
					}
				}
				current_pointer++;
			}

			// Reached only if parsing succeeded; the document is saved even when no entry matched.
			doc.save(xmlFile, GlobalConfig.getOpts());

		} catch (XmlException e) {
			// A parse failure or an IO failure on read or save reports false.
			isOk = false;
		} catch (IOException e) {
			e.printStackTrace();
			isOk = false;
		}

		return isOk;
	}
	/**
	 * Overwrites the file with six built-in adapters. A save failure is
	 * thrown as BaseException E050002.
	 */
	public void createXmlFile()throws BaseException {
		// Entries are added in this order, which is also their order in the file and in find
		// results.
		AdaptersDocument doc = AdaptersDocument.Factory.newInstance();
		AdaptersDocument.Adapters adapters = doc.addNewAdapters();
		AdapterType at0 = adapters.addNewAdapter();
		at0.setId("1000000000000_0001");
		at0.setAdapterName("XML适配器");
		at0.setDescription("XML适配器");
		at0.setDsType("DS_TYPE_XML");
		at0.setImplCalss("base.task.adapter.implement.XMLAdapter");

		AdapterType at1 = adapters.addNewAdapter();
		at1.setId("1000000000000_0002");
		at1.setAdapterName("Txt适配器");
		at1.setDescription("Txt适配器");
		at1.setDsType("DS_TYPE_TXT");
		at1.setImplCalss("base.task.adapter.implement.TxtAdapter");

		AdapterType at2 = adapters.addNewAdapter();
		at2.setId("000000000000_0003");
		at2.setAdapterName("Excel适配器");
		at2.setDescription("Excel适配器");
		at2.setDsType("DS_TYPE_EXCEL");
		at2.setImplCalss("base.task.adapter.implement.ExcelAdapter");
		
		AdapterType at3 = adapters.addNewAdapter();
		at3.setId("1000000000000_0004");
		at3.setAdapterName("虚表RDB适配器");
		at3.setDescription("虚表RDB适配器");
		at3.setDsType("DS_TYPE_JDBC");
		at3.setImplCalss("base.task.adapter.implement.VRDBAdapter");
		
		AdapterType at4 = adapters.addNewAdapter();
		at4.setId("1000000000000_0005");
		at4.setAdapterName("Web服务适配器");
		at4.setDescription("Web服务适配器");
		at4.setDsType("DS_TYPE_WEBSERVICE");
		at4.setImplCalss("base.task.adapter.implement.WSAdapter");
		
		AdapterType at5 = adapters.addNewAdapter();
		at5.setId("1000000000000_0006");
		at5.setAdapterName("RDB适配器");
		at5.setDescription("RDB适配器");
		// Two built-ins share DS_TYPE_JDBC, so a find by that type returns both.
		at5.setDsType("DS_TYPE_JDBC");
		at5.setImplCalss("base.task.adapter.implement.RDBAdapter");

		File xmlFile = new File(filename);

		try {
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (IOException e) {
			// The failure is logged here before being rethrown to the caller.
			if (log.isErrorEnabled())
				log.error(ErrorCodeConfig.E050002, e);
			throw new BaseException(ErrorCodeConfig.E050002, e);
		}
	}

	/**
	 * 删除
	 */
	public boolean del(Object obj) throws BaseException {
		return false;
	}

	/**
	 * 根据条件，查找
	 */
	@SuppressWarnings("unchecked")
	public List find(Object obj) throws BaseException {
		List list = new ArrayList();

		AdapterVO adapterVO = (AdapterVO) obj;
		String AdapterName = adapterVO.getAdapterName();
		String DsType= adapterVO.getDsType();
	
		// Null filters become empty strings, and indexOf("") is 0, so a missing filter matches
		// every entry. For example, name "RDB" with no type matches both "虚表RDB适配器" and "RDB适配器".
		if (AdapterName == null)
			AdapterName = "";
		if (DsType== null)
			DsType = "";

		File xmlFile = new File(filename);

		try {
			AdaptersDocument doc = AdaptersDocument.Factory.parse(xmlFile);
			AdapterType[] adaptertypes = doc.getAdapters().getAdapterArray();

			for (int i = 0; i < adaptertypes.length; i++) {
				AdapterType at = adaptertypes[i];
				// Nil entries are skipped, so they never appear in the results.
				if (at.isNil())
					continue;

				String adaptgerN = at.getAdapterName();
				String dstype = at.getDsType();

				// Both tests are case-sensitive substring matches, and an entry must pass both to
				// be returned.
				if (adaptgerN.indexOf(AdapterName) != -1
						&& dstype.indexOf(DsType) != -1) {
					AdapterVO a = new AdapterVO();
					a.setID(at.getId());
					a.setAdapterName(at.getAdapterName());
					a.setDescription(at.getDescription());
					a.setDsType(at.getDsType());
					a.setImplCalss(at.getImplCalss());
					list.add(a);
				}

			}

		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		}

		return list;
	}

	public Object findVo(Object obj) throws BaseException {

		AdapterVO avo = (AdapterVO) obj;
		String ID = avo.getID();
		AdapterVO vo = new AdapterVO();

		File xmlFile = new File(filename);
		try {
			AdaptersDocument doc = AdaptersDocument.Factory.parse(xmlFile);
			AdapterType[] ats = doc.getAdapters().getAdapterArray();

			for (int i = 0; i < ats.length; i++) {
				AdapterType a = ats[i];
				String idtemp = a.getId();
				// The loop does not stop at a match, so if several entries share the id, the last
				// one's fields are returned. With no match, an empty AdapterVO is returned rather
				// than null.
				if (ID.equals(idtemp)) {
					vo.setID(idtemp);
					vo.setAdapterName(a.getAdapterName());
					vo.setDescription(a.getDescription());
					vo.setDsType(a.getDsType());
					vo.setImplCalss(a.getImplCalss());
				}
			}
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		}
		return vo;
	}

	/**
	 * 保存
	 */
	public void save(Object obj) throws BaseException {

		AdapterVO avo = (AdapterVO) obj;
		String id = avo.getID();

		File xmlFile = new File(filename);

		try {
			AdaptersDocument doc = AdaptersDocument.Factory.parse(xmlFile);
			AdapterType[] ats = doc.getAdapters().getAdapterArray();
			for (int i = 0; i < ats.length; i++) {
				AdapterType at = ats[i];
				String idt = at.getId();
				if (id.equals(idt)) {
					// Matching is by id only, and only the first entry with that id is updated. If
					// no id matches, the file is still rewritten unchanged.
					at.setId(id);
					at.setAdapterName(avo.getAdapterName());
					at.setDescription(avo.getDescription());
					at.setImplCalss(avo.getImplCalss());
					at.setDsType(avo.getDsType());
					break;
				}
			}
			doc.save(xmlFile, GlobalConfig.getOpts());

		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E050002, e);
		}
	}
}
