package base.resource.service.adapter;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.task.TestHome;
import base.task.base.conf.SystemConfig;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.util.StringUtil;

import java.io.File;
import java.util.List;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;

/**
 * The adapters in the XML store (Task/Adapter.xml), through the service the console's adapter
 * servlets get from the factory.
 */
public class AdapterServiceTest extends TestCase {

	private File taskFolder;

	private IAdapterService ias;

	protected void setUp() throws Exception {
		taskFolder = TestHome.home();
		ias = AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
	}

	public void testAdapterLifeCycle() throws Exception {
		assertTrue(ias instanceof AdapterService);

		// the built-in adapters, as BaseInitServlet writes them
		ias.createXmlFile();
		assertEquals(6, ias.find(new AdapterVO()).size());
		assertEquals("base.task.adapter.implement.RDBAdapter", ((AdapterVO) ias.findVo(vo("1000000000000_0006"))).getImplCalss());

		// add, as AddAdapterServlet does: name checked first
		String id = StringUtil.getUniqueID();
		AdapterVO avo = vo(id);
		avo.setAdapterName("测试RDB适配器");
		avo.setDescription("说明");
		avo.setDsType("DS_TYPE_JDBC");
		avo.setImplCalss("base.task.adapter.implement.RDBAdapter");
		assertFalse(ias.isExits("测试RDB适配器"));
		ias.add(avo);
		assertTrue(ias.isExits("测试RDB适配器"));
		String onDisk = FileUtils.readFileToString(new File(taskFolder, "Adapter.xml"), "GB2312");
		assertTrue(onDisk, onDisk.indexOf("测试RDB适配器") != -1);

		// search: both criteria are parts of name and type
		AdapterVO criteria = new AdapterVO();
		criteria.setAdapterName("RDB");
		criteria.setDsType("JDBC");
		assertEquals(3, ias.find(criteria).size());
		AdapterVO found = (AdapterVO) ias.findVo(vo(id));
		assertEquals("测试RDB适配器", found.getAdapterName());
		assertEquals("说明", found.getDescription());
		assertEquals("DS_TYPE_JDBC", found.getDsType());

		// save, as SaveAdapterServlet does
		found.setAdapterName("测试Txt适配器");
		found.setDsType("DS_TYPE_TXT");
		ias.save(found);
		assertEquals(2, ias.find(criteria).size());
		assertEquals("测试Txt适配器", ((AdapterVO) ias.findVo(vo(id))).getAdapterName());
		assertEquals(7, ias.find(new AdapterVO()).size());

		// delete of entries apart from each other, as DeleteAdapterServlet does
		assertTrue(ias.batchDel(new String[] { "1000000000000_0002", id, "1000000000000_0005" }));
		List left = ias.find(new AdapterVO());
		String[] ids = { "1000000000000_0001", "000000000000_0003", "1000000000000_0004", "1000000000000_0006" };
		assertEquals(ids.length, left.size());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], ((AdapterVO) left.get(i)).getID());
		}
		assertFalse(ias.isExits("测试Txt适配器"));
	}

	private static AdapterVO vo(String id) {
		AdapterVO avo = new AdapterVO();
		avo.setID(id);
		return avo;
	}
}
