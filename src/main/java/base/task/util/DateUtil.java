package base.task.util;

import base.common.util.DateUtils;

import java.util.Date;

/**
 * Date helpers of the engine, in the formats "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss";
 * formatting and parsing are done by base.common.util.DateUtils.
 */
public class DateUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** "yyyy-MM-dd HH:mm:ss" */
	public static String formatDatetime(Date date) {
		return DateUtils.parseDate(date, DATETIME_FORMAT);
	}

	/** "yyyy-MM-dd" */
	public static String formatDate(Date date) {
		return DateUtils.parseDate(date, DATE_FORMAT);
	}

	/** today as "yyyy-MM-dd" */
	public static String getCurrentDate() {
		return DateUtils.getCurrentDate();
	}

	/**
	 * Now, to the precision asked for: 1 the day ("yyyy-MM-dd"), 2 the minute
	 * ("yyyy-MM-dd HH:mm"), 3 the second ("yyyy-MM-dd HH:mm:ss").
	 */
	public static String getCurrentDate(int precision) {
		if (precision == 3)
			return DateUtils.getCurrentTimeHms();
		if (precision == 2)
			return DateUtils.getCurrentTimeHm();
		return DateUtils.getCurrentDate();
	}

	/** now as "yyyy-MM-dd HH:mm:ss" */
	public static String getCurrentDatetime() {
		return DateUtils.getCurrentTimeHms();
	}

	/** tomorrow as "yyyy-MM-dd" */
	public static String getNextDate() {
		return DateUtils.getNextDate();
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss"; null when the text is null or does not match.
	 */
	public static Date stringToDate(String str) {
		return str == null ? null : DateUtils.parseDate(str, DATETIME_FORMAT);
	}

	/**
	 * The time from begin to end as "HH:mm:ss" (hours may pass 24), e.g. "01:02:05".
	 */
	public static String getDatesInterval(Date begin, Date end) {
		long seconds = (end.getTime() - begin.getTime()) / 1000;
		return twoDigits(seconds / 3600) + ":" + twoDigits(seconds / 60 % 60) + ":"
				+ twoDigits(seconds % 60);
	}

	private static String twoDigits(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
