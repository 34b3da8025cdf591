/*
 * Checks three StringUtil routines. convertToArray must keep empty and trailing tokens. replace
 * must treat both pattern and replacement literally and pass null through. getUniqueID must stay
 * distinct when called from several threads at once.
 */
package base.task.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The string rules of the engine: file content split at multi-character separators (XMLAdapter,
 * SqlJobRunner, ParaUtil), literal replace (SQL fragments with "$(...)"), unique ids of new rows.
 */
public class StringUtilTest extends TestCase {

	public void testConvertToArrayKeepsEmptyAndTrailingTokens() {
		// Splitting "1|~||~|c|~|" at "|~|" gives "1", "", "c" and a trailing "".
		assertEquals(Arrays.asList(new String[] { "1", "", "c", "" }),
				Arrays.asList(StringUtil.convertToArray("1|~||~|c|~|", "|~|")));
		assertEquals(Arrays.asList(new String[] { "", "r2", "", "r4" }),
				Arrays.asList(StringUtil.convertToArray("\nhuichx\nr2\nhuichx\n\nhuichx\nr4", "\nhuichx\n")));
	}

	public void testReplaceIsLiteral() {
		assertEquals("CAST('a.b' AS DATE)", StringUtil.replace("CAST($(expr) AS DATE)", "$(expr)", "'a.b'"));
		// "." is not a regex wildcard and "$1" is not a group reference.
		assertEquals("x$1y$1z", StringUtil.replace("x.y.z", ".", "$1"));
		assertNull(StringUtil.replace(null, ".", ""));
	}

	public void testUniqueIdsAcrossThreads() throws Exception {
		final Set ids = Collections.synchronizedSet(new HashSet());
		final int perThread = 5000;
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread() {
				public void run() {
					for (int j = 0; j < perThread; j++) {
						ids.add(StringUtil.getUniqueID());
					}
				}
			};
			threads[i].start();
		}
		for (int i = 0; i < threads.length; i++) {
			threads[i].join();
		}
		// 4 threads times 5000 calls give 20000 ids; the set size proves none repeat.
		assertEquals(threads.length * perThread, ids.size());
		String id = (String) ids.iterator().next();
		// Checks the format on one id only: 13 digits, an underscore, 4 digits.
		assertTrue(id, id.matches("\\d{13}_\\d{4}"));
	}
}
