package base.task.util;

import java.util.Calendar;

import junit.framework.TestCase;

/**
 * The date-time text of tasks (start and end times, read by TimeCalculator and TaskInit).
 */
public class DateUtilTest extends TestCase {

	public void testStringToDate() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2007, Calendar.APRIL, 1, 10, 11, 12);
		assertEquals(c.getTime(), DateUtil.stringToDate("2007-04-01 10:11:12"));
	}

	public void testStringToDateGivesNullOnBadText() {
		assertNull(DateUtil.stringToDate("2007-04-01"));
		assertNull(DateUtil.stringToDate(null));
	}
}
