package base.task.util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import junit.framework.TestCase;

/**
 * The OS commands the engine runs a minute after it starts (os_commands, as TaskInitServlet
 * schedules them): a command that writes more than a pipe holds still ends.
 */
public class ExecuteComandTest extends TestCase {

	public void testCommandWithLargeOutputEnds() throws Exception {
		File bundle = new File(new File(ExecuteComandTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "os_commands.properties");
		FileOutputStream out = new FileOutputStream(bundle);
		out.write("command1=head -c 300000 /dev/zero\n".getBytes("ISO-8859-1"));
		out.close();
		ResourceBundle.clearCache();
		try {
			Thread run = new Thread() {
				public void run() {
					new ExecuteComand().runIt(null);
				}
			};
			run.start();
			run.join(10000);
			assertFalse(run.isAlive());
		} finally {
			bundle.delete();
			ResourceBundle.clearCache();
		}
	}
}
