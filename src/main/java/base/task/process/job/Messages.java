package base.task.process.job;

import java.util.ResourceBundle;

/**
 * Names of the data-source parameters read by the job runners and adapters, from the bundle
 * base/task/process/job/messages.properties.
 */
public class Messages {

	private static final String BUNDLE_NAME = "base.task.process.job.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
