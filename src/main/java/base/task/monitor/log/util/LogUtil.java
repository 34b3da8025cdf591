/*
 * Turns date strings into Calendar values. getCalendarFromStr2 parses a full timestamp with
 * SimpleDateFormat, and getCalendarFromStr splits a plain date by hand and keeps the current time
 * of day. The two methods share no state.
 */
package base.task.monitor.log.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogUtil {

	public LogUtil() {
	}

	/**
	 * 由format为"yyyy-MM-dd HH:mm:ss"的日期字符串转换为calendar。 如果timestampeStr为null，
	 * 则返回当前的calendar
	 * 
	 * @param timestampeStr
	 *            Timestamp字符串，如2007-04-12 12:34:56
	 * 
	 * @return Calendar
	 */
	public Calendar getCalendarFromStr2(String timestampeStr) {
		Calendar calendar = Calendar.getInstance();
		if (timestampeStr != null) {
			// If parsing fails, the stack trace is printed and date keeps the value from this
			// line, the moment of the call, so the result is about the current time rather than an
			// error.
			java.util.Date date = new java.util.Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = sdf.parse(timestampeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.setTime(date);
		}

		return calendar;
	}

	/**
	 * 由format为"yyyy-MM-dd"的日期字符串转换为calendar，时分秒取当前时间。
	 * 
	 * @param timeStr
	 *            时间字符串，如2007-04-12
	 * 
	 * @return Calendar
	 */
	public Calendar getCalendarFromStr(String timeStr) {
		Calendar calendar = Calendar.getInstance();
		// The string is split at the first and last "-". "2007-04-12" gives year 2007, month 4 - 1
		// = 3 (Calendar months start at 0) and day 12. A string without "-" makes substring throw,
		// and a null string throws at indexOf.
		int year = Integer.parseInt(timeStr.substring(0, timeStr.indexOf("-")));
		int month = Integer.parseInt(timeStr.substring(timeStr.indexOf("-") + 1,
				timeStr.lastIndexOf("-"))) - 1;
		int date = Integer.parseInt(timeStr.substring(timeStr.lastIndexOf("-") + 1, timeStr.length()));
		calendar.set(year, month, date);
		return calendar;
	}

}
