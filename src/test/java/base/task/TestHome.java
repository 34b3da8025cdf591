package base.task;

import com.hx.util.Globals;

import java.io.File;
import java.io.IOException;

/**
 * The home folder of the tests: "taskhome" in the working directory (target/ under Surefire), as
 * the relative paths of task.properties expect. Call home() first in setUp of every test that
 * touches storage: GlobalConfig reads Globals.hxTaskHome once, when it loads.
 */
public class TestHome {

	/**
	 * Sets Globals.hxTaskHome once, creates its Task/ folder and returns that folder.
	 */
	public static synchronized File home() throws IOException {
		if (Globals.hxTaskHome == null) {
			Globals.hxTaskHome = new File("taskhome").getCanonicalPath();
		}
		File task = new File(Globals.hxTaskHome, "Task");
		task.mkdirs();
		return task;
	}
}
