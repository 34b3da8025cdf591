package base.task.remote;

import base.task.TestHome;
import base.task.base.conf.SystemConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;

/**
 * The receive-folder scan as its main starts it, on FILE_PATH_Q/dy_recv/orig. ProcessorDyRecvFile
 * only ever answers 1 (processed), so of the three outcomes only "deleted" can be produced; the
 * processor is a private field set anew on each run, so no other processor can be put in.
 */
public class ProcessDyRecvFolderTest extends TestCase {

	public void testProcessedFileIsDeletedAndNothingGoesToTheErrorFolder() throws Exception {
		TestHome.home();
		File recv = new File(SystemConfig.FILE_PATH_Q, "dy_recv");
		FileUtils.deleteDirectory(recv);
		File file = new File(recv, "orig" + File.separator + "sub" + File.separator + "a.03");
		FileUtils.writeStringToFile(file, "<common/>\n#END#\n", "GBK");

		ProcessDyRecvFolder.main(new String[0]);

		assertFalse(file.exists());
		File dayErrors = new File(recv, "error" + File.separator + new SimpleDateFormat("yyyyMMdd").format(new Date()));
		assertTrue(dayErrors.isDirectory());
		assertEquals(0, dayErrors.list().length);
	}
}
