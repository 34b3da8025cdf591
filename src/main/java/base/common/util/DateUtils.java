package base.common.util;

import base.common.logging.Log;
import base.common.logging.LogFactory;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 *<p>
 * 日期工具类。
 *</p>
 */
public final class DateUtils {

  private static Log log = LogFactory.getLog("common", DateUtils.class);

  private DateUtils() {}

  /**
   * 获取当前日期。
   * @return String 格式为yyyy-MM-dd的当前日期
   */
  public static String getCurrentDate() {
    return parseDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
  }

  /**
   * 获取当前时间。
   * @return String 格式为yyyy-MM-dd HH:mm的当前时间
   */
  public static String getCurrentTimeHm() {
    return parseDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm");
  }

  /**
   * 获取当前时间。
   * @return String 格式为yyyy-MM-dd HH:mm:ss的当前时间
   */
  public static String getCurrentTimeHms() {
    return parseDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * 获取当前日期是几号。
   * @return String 几号
   */
  public static String getCurrentDay() {
    return parseDate(Calendar.getInstance().getTime(), "dd");
  }

  /**
   * 获取当前日期所在月份。
   * @return String 所在月份
   */
  public static String getCurrentMonth() {
    return parseDate(Calendar.getInstance().getTime(), "MM");
  }

  /**
   * 获取当前日期所在年份。
   * @return String 所在年份
   */
  public static String getCurrentYear() {
    return parseDate(Calendar.getInstance().getTime(), "yyyy");
  }

  /**
   * 获取当前星期。
   * @return String 星期
   */
  public static String getCurrentWeek() {
    // EEE gives the short weekday name in the default locale.
    return parseDate(Calendar.getInstance().getTime(), "EEE");
  }

  /**
   * 获取当前日期所在月的第一天日期。
   * @return String 格式为yyyy-MM-dd的当前日期所在月的第一天日期
   */
  public static String getFirstDateOfCurrentMonth() {
    // The literal 01 in the pattern replaces the day, so any day of the month, say the 17th,
    // prints as day 01 of the same month and year.
    return parseDate(Calendar.getInstance().getTime(), "yyyy-MM-01");
  }

  /**
   * 获取当前日期所在月的最后一天日期。
   * @return String 格式为yyyy-MM-dd的当前日期所在月的最后一天日期
   */
  public static String getLastDateOfCurrentMonth() {
    // Reparsing the first-of-month string drops the time of day. Adding one month and then
    // subtracting one day lands on the last day, 28 to 31 as the calendar decides.
    Date date = parseDate(getFirstDateOfCurrentMonth(), "yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.MONTH, 1);
    calendar.add(Calendar.DATE, -1);
    return parseDate(calendar.getTime(), "yyyy-MM-dd");
  }

  /**
   * 获取上月的第一天日期。
   * @return String 格式为yyyy-MM-dd的上月的第一天日期
   */
  public static String getFirstDateOfLastMonth() {
    Calendar calendar = Calendar.getInstance();
    // The month is moved back before day 01 is printed. Calendar clamps the day when the earlier
    // month is shorter, for example on the 31st, but the month and year stay right.
    calendar.add(Calendar.MONTH, -1);
    return parseDate(calendar.getTime(), "yyyy-MM-01");
  }

  /**
   * 获取上月的最后一天日期。
   * @return String 格式为yyyy-MM-dd的上月的最后一天日期
   */
  public static String getLastDateOfLastMonth() {
    // The day before the first of the current month is the last day of the previous month, across
    // a year end too.
    Date date = parseDate(getFirstDateOfCurrentMonth(), "yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.DATE, -1);
    return parseDate(calendar.getTime(), "yyyy-MM-dd");
  }

  /**
   * 获取输入日期所在月的第一天日期。
   * @param dateStr 格式为yyyy-MM-dd的输入日期
   * @return String 格式为yyyy-MM-dd的输入日期所在月的第一天日期
   */
  public static String getFirstDateOfTheMonth(String dateStr) {
    // A dateStr that does not match gives a null Date, which the inner call logs and turns into an
    // empty string.
    return parseDate(parseDate(dateStr, "yyyy-MM-dd"), "yyyy-MM-01");
  }

  /**
   * 获取输入日期所在月的最后一天日期。
   * @param dateStr 格式为yyyy-MM-dd的输入日期
   * @return String 格式为yyyy-MM-dd的输入日期所在月的最后一天日期
   */
  public static String getLastDateOfTheMonth(String dateStr) {
    Date date = parseDate(getFirstDateOfTheMonth(dateStr), "yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.MONTH, 1);
    calendar.add(Calendar.DATE, -1);
    return parseDate(calendar.getTime(), "yyyy-MM-dd");
  }

  /**
   * 当前日期的“日”增减。
   * @param dif 需要增减的日数
   * @return String 格式为yyyy-MM-dd的当前日期的“日”增减若干天后的日期
   */
  public static String addDate(int dif) {
    return addDate(getCurrentDate(), dif);
  }

  /**
   * 输入日期的“日”增减。
   * @param dateStr 格式为yyyy-MM-dd的输入日期
   * @param dif 需要增减的日数
   * @return String 格式为yyyy-MM-dd的输入日期的“日”增减若干天后的日期
   */
  public static String addDate(String dateStr, int dif) {
    // dif may be negative. Calendar carries across month and year ends, so day 31 plus 1 gives day
    // 1 of the next month.
    Date date = parseDate(dateStr, "yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.DATE, dif);
    return parseDate(calendar.getTime(), "yyyy-MM-dd");
  }

  /**
   * 当前日期的“日”增1天。
   * @return String 格式为yyyy-MM-dd的日期
   */
  public static String getNextDate() {
    return addDate(1);
  }

  /**
   * 当前日期的“日”减1天。
   * @return String 格式为yyyy-MM-dd的日期
   */
  public static String getPreviousDate() {
    return addDate(-1);
  }

  /**
   * 根据指定日期格式返回输入日期。
   * @param date 输入日期
   * @param formatString 指定日期格式
   * @return String 指定日期格式的输入日期
   */
  public static String parseDate(Date date, String formatString) {
    // A null date is logged and gives an empty string instead of throwing.
    if (null == date) {
      log.error("日期不能为空。");
      return "";
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // A new formatter is built on every call, because SimpleDateFormat instances must not be
    // shared across threads without locking.
    SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
    return dateFormat.format(calendar.getTime());
  }

  /**
   * 根据指定日期格式解析输入字符串。
   * @param str 输入日期字符串
   * @param formatString 指定日期格式
   * @return Date 解析得到的日期
   */
  public static Date parseDate(String str, String formatString) {
    // The ParsePosition overload does not throw. It returns null when the text does not match the
    // pattern.
    SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
    ParsePosition pos = new ParsePosition(0);
    return dateFormat.parse(str, pos);
  }

  /**
   * 转换为长整型时间。
   * @param dateStr 输入日期
   * @param formatString 指定日期格式
   * @return long 长整型时间
   */
  public static long toLongDate(String dateStr, String formatString) {
    // A string that does not match the format gives a null date here, so getTime throws
    // NullPointerException.
    Date date = parseDate(dateStr, formatString);
    return date.getTime();
  }

  /**
   * 转换为字符串型时间。
   * @param date 输入日期
   * @param formatString 指定日期格式
   * @return String 指定格式的字符串型时间
   */
  public static String toStringDate(long date, String formatString) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(date);
    return parseDate(calendar.getTime(), formatString);
  }

  /**
   * 比较两个日期的差，精确到天。
   * @param beforeDateStr 格式为yyyy-MM-dd的第一个日期
   * @param afterDateStr  格式为yyyy-MM-dd的第二个日期
   * @return long 天数的差
   */
  public static long compareDate(String beforeDateStr, String afterDateStr) {
    //计算日期格式
    Date beforeDate = parseDate(beforeDateStr, "yyyy-MM-dd");
    // Both dates parse to local midnight, so the millisecond difference divided by 86,400,000
    // and rounded gives whole days. The 10th to the 13th gives 3, and the reverse gives
    // -3. A span across a daylight-saving change still rounds to the whole number of days.
    Date afterDate = parseDate(afterDateStr, "yyyy-MM-dd");
    //计算两个日期的时间差
    long dif =
        Math.round(((afterDate.getTime() - beforeDate.getTime()) / 1000.0) / 60 / 60 / 24);
    return dif;
  }

  /**
   * 返回该日期的字符串表示。
   * @param cal 日历对象
   * @return String 字符串形式的日期
   */
  public static String getDate(Calendar cal) {
    // A null calendar stands for the current time.
    if (cal == null) {
      cal = new GregorianCalendar();
    }
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String dateStr = df.format(cal.getTime());
    return dateStr;
  }

  public static void main(String args[]) {
    System.out.println(DateUtils.getDate(null));
  }

  /**
   * 根据指定的字符串生成Calendar对象，如果传入的此参数为null则获取当前的Calendar对象。
   * @param date
   * @return
   */
  public static Calendar getCalendar(String date) {
    // The literal text "null" and the empty string are treated like null and give the current
    // time.
    if (date != null && !date.equals("null") && !date.equals("")) {
      Calendar cal = new GregorianCalendar();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date tempdate = null;
      try {
        tempdate = sdf.parse(date);
      } catch (ParseException e) {
        // A parse failure is logged and rethrown as IllegalArgumentException with its cause.
        log.error("转换时间时出现异常");
        throw new IllegalArgumentException("转换时间时出现异常: " + date, e);
      }
      cal.setTime(tempdate);
      return cal;

    } else { //取当前时间串
      Date tempdate = new Date();
      Calendar cal = Calendar.getInstance();
      cal.setTime(tempdate);
      return cal;
    }
  }

  /**
   * 将时间格式进行转换
   * @param before
   * @return
   */
  public static String changeDateFormat(String before) {
    // Null or empty input gives an empty string. Other text is parsed and printed back in the same
    // pattern, so lenient parsing normalises it: 2:5:7 becomes 02:05:07, and 24:00:00 rolls into
    // the next day.
    if (before == null || "".equals(before)) {
      return "";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = sdf.parse(before);
    } catch (ParseException e) {
      log.error("转换时间时出现异常");
      throw new IllegalArgumentException("转换时间时出现异常: " + before, e);
    }
    return sdf.format(date);

  }
}
