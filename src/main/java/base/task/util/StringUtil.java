package base.task.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * String helpers of the engine: unique ids, literal replace and split.
 */
public class StringUtil {

	private static Random random = new Random();

	/** the millisecond and the four-digit counter of the last id handed out */
	private static long lastTime = 0;

	private static int seq = 0;

	private static int firstSeq = 0;

	/**
	 * Makes an id such as "1145599054188_3104": the current milliseconds, "_" and four digits.
	 * The digits start at a random value in each millisecond and count on from there; when all
	 * 10000 are used up within one millisecond the next millisecond is taken, so no id repeats.
	 */
	public static synchronized String getUniqueID() {
		long now = System.currentTimeMillis();
		if (now > lastTime) {
			lastTime = now;
			seq = firstSeq = random.nextInt(10000);
		} else {
			seq = (seq + 1) % 10000;
			if (seq == firstSeq)
				lastTime++;
		}
		String digits = "000" + seq;
		return lastTime + "_" + digits.substring(digits.length() - 4);
	}

	/**
	 * Replaces every occurrence of oldStr in text by newStr, literally (no patterns).
	 * A null text gives null.
	 */
	public static String replace(String text, String oldStr, String newStr) {
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int index;
		while ((index = text.indexOf(oldStr, start)) != -1) {
			sb.append(text.substring(start, index)).append(newStr);
			start = index + oldStr.length();
		}
		return sb.append(text.substring(start)).toString();
	}

	/**
	 * Splits text at each occurrence of the literal delimiter (one or more characters, such as
	 * "|~|" or ";"). Empty tokens, also a trailing one, are kept: "a;;b;" gives "a", "", "b", "".
	 */
	public static String[] convertToArray(String text, String delim) {
		List list = new ArrayList();
		int start = 0;
		int index;
		while ((index = text.indexOf(delim, start)) != -1) {
			list.add(text.substring(start, index));
			start = index + delim.length();
		}
		list.add(text.substring(start));
		return (String[]) list.toArray(new String[list.size()]);
	}
}
