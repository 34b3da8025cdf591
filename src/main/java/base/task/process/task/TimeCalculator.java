/*
 * Works out a task's next run time from a small XML config that holds three parts: type, flag and
 * value. The string form is parsed by getConfigArray into three trimmed strings. The four-argument
 * getNextExecTime then branches on flag: 0 reads a fixed timestamp, 1 adds an interval to a base
 * calendar, and any other number picks the next slot from a comma-separated list within an hour,
 * day, week, ten-day cycle or month. When a base Calendar is passed in, the interval and slot
 * routines change that object in place, so the caller sees it moved. getMinGreator chooses the
 * next slot and wraps to the smallest value when no later slot exists.
 */
package base.task.process.task;

import base.task.util.DateUtil;

import com.hx.log.Log;
import com.hx.log.LogFactory;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * 计算各任务的下次执行时间类
 */

public class TimeCalculator {
	private static final int CONSTANTTIME=0;//定制时刻
	private static final int INTERVAL=1;//时间间隔
	/**
	 * log4j对象
	 */
	private static Log log = LogFactory.getLog(TimeCalculator.class);

	/**
	 * 计算各任务的下次执行时间。
	 * @throws Exception
	 * @param timeConfig：timeConfig中的type,flag,value三类信息。
	 * @based:当前时刻。
	 * @return Date
	 */
	public static Date getNextExecTime(String timeConfig,Calendar based) throws
			Exception {
		if(log.isDebugEnabled())
			log.debug(timeConfig);
		String typeFlagValue[]=null;
		Date nextDate=null;
		try{
			// Any parse or calculation error is logged here and rethrown to the caller unchanged.
			typeFlagValue=getConfigArray(timeConfig);
			if(log.isDebugEnabled())
				if(log.isDebugEnabled())
					log.debug(typeFlagValue[0]+typeFlagValue[1]+typeFlagValue[2]);
			nextDate=getNextExecTime(typeFlagValue[0],typeFlagValue[1],typeFlagValue[2],based);
		}catch(Exception e){log.error(e);throw e;}
		return nextDate;
	}

	/**
	 * 计算各任务的下次执行时间。
	 * @param type:时间类型。比如dd,mm等。
	 * @param flag：时间标识。为0,1,2中的一个。
	 * @param value：值。标识flag的具体值。
	 * @param based：基础时间。
	 * @throws Exception
	 * @return Date
	 */
	public static Date getNextExecTime(String type,String flag,String value,Calendar based) throws
			Exception {
		// If type, flag or value is empty, the method returns a date 1000 years after now, which
		// pushes the task far into the future.
		if(type.length()>0&&flag.length()>0&&value.length()>0){
			// A flag that is not a number throws NumberFormatException, and any value other than 0
			// or 1 falls through to the slot-list routine.
			switch(Integer.parseInt(flag)){
				case CONSTANTTIME:
					return getConstantTime(value);
				case INTERVAL:
					return getIntervalTime(type,value,based);
				default:
					return getPeriodTime(type,value,based);
			}
		}else{
		   log.error("type,flag,value中有一个值是空的");
		   Calendar cal = Calendar.getInstance();
	       cal.add(Calendar.YEAR,1000);
	       return cal.getTime();
		}
	}
	/**
	 * 定制时刻
	 * @param value：值。yyyy-MM-dd HH:mm:ss的格式。
	 * @throws Exception
	 * @return Date
	 */
	private static Date getConstantTime(String value)throws Exception{
		// The value is read by fixed character positions of yyyy-MM-dd HH:mm:ss, so it needs at
		// least 19 characters.
		if(value.length()<19){
			Exception e=new Exception("传入的固定时间（值为："+value+"）不对！");
			log.error(e);
			throw e;
		}
		Calendar cal = Calendar.getInstance();
		// The month is reduced by 1 because Calendar months start at 0. This set call leaves
		// MILLISECOND at the current instant's value.
		cal.set(Integer.parseInt(value.substring(0,4)),
				Integer.parseInt(value.substring(5,7))-1,
				Integer.parseInt(value.substring(8,10)),
				Integer.parseInt(value.substring(11,13)),
				Integer.parseInt(value.substring(14,16)),
				Integer.parseInt(value.substring(17,19)));
		if(log.isDebugEnabled())
			if(log.isDebugEnabled())
				log.debug(cal.getTime());
		return cal.getTime();
	}
	/**
	 * 时间间隔
	 * @param type:类型。比如hh表示小时
	 * @param value：值。比如12，表示12小时
	 * @param based：基础时间。
	 * @throws Exception
	 * @return Date
	 */

	private static Date getIntervalTime(String type,String value,
			Calendar based)throws Exception{
		Calendar cal = null;
		if(based == null) {
			cal = Calendar.getInstance();
		} else {
			// The caller's Calendar is used directly and modified, not copied.
			cal = based;
		}

		if (type.equals("ss")) {
			cal.add(Calendar.SECOND,Integer.parseInt(value));
		}else if (type.equals("mi")) {
			cal.add(Calendar.MINUTE,Integer.parseInt(value));
		}else if (type.equals("hh")) {
			cal.add(Calendar.HOUR,Integer.parseInt(value));
		}else if (type.equals("dd")) {
			cal.add(Calendar.DAY_OF_MONTH,Integer.parseInt(value));
		}else if (type.equals("yy")) {
			cal.add(Calendar.YEAR,Integer.parseInt(value));
		}else if (type.equals("ww")) {
			cal.add(Calendar.DAY_OF_MONTH,Integer.parseInt(value)*7);
		}else if (type.equals("qq")) {
			// The qq type moves by ten days per unit, which matches the ten-day cycle used in
			// getPeriodTime.
			cal.add(Calendar.DAY_OF_MONTH,Integer.parseInt(value)*10);
		}else{
			// For an unrecognised type, the value itself is handed to DateUtil.stringToDate as a
			// date string.
			return DateUtil.stringToDate(value);
		}
		return cal.getTime();
	}
	/**
	 * 时间段
	 * @param type:类型。比如hh表示小时
	 * @param value：值。比如1,2,3,4,5,表示1,2,3,4,5几个时刻
	 * @param based：基础时间。
	 * @throws Exception
	 * @return Date
	 */
	private static Date getPeriodTime(String type,String value,
			Calendar based)throws Exception{
		Calendar cal = null;
		if(based == null) {
			cal = Calendar.getInstance();
		} else {
			cal = based;
		}
		// StringTokenizer skips empty tokens, so a value such as "5,,10" gives two slots. A
		// non-numeric token throws NumberFormatException.
		StringTokenizer st=new StringTokenizer(value,",");
		int count=st.countTokens();
		int values[]=new int[count];
		for(int i=0;i<count;i++)
		{   values[i]=Integer.parseInt(st.nextToken());	}
		// For hh, the slots are minutes within the hour. At minute 40 with slots 10,50, the result
		// is 50, so 10 minutes are added. At minute 55 the result wraps to 10, so the minute is
		// set to 10 and one hour is added. Seconds are left as they were.
		if (type.equals("hh")) {
			int temp=cal.get(Calendar.MINUTE);
			int result = getMinGreator(values,temp);
			if(result>temp){
				cal.add(Calendar.MINUTE,result-temp);
			}else{
				cal.set(Calendar.MINUTE,result);
				cal.add(Calendar.HOUR,1);
			}
		}else if (type.equals("dd")) {
			// Values are hours of the day, 0-23, the scale of HOUR_OF_DAY.
			int temp=cal.get(Calendar.HOUR_OF_DAY);
			// At hour 14 with slots 8,20, the result is 20 and 6 hours are added. At hour 22 the
			// result wraps to 8, so the hour is set to 8 and the date moves to the next day.
			int result = getMinGreator(values,temp);
			if(result>temp){
				cal.add(Calendar.HOUR,result-temp);
			}else{
				cal.set(Calendar.HOUR_OF_DAY,result);
				cal.add(Calendar.DAY_OF_MONTH,1);
			}
		}else if (type.equals("ww")) {
			// temp counts Sunday as 0 through Saturday as 6, and values use the same numbering.
			int temp=cal.get(Calendar.DAY_OF_WEEK)-1;
			int result = getMinGreator(values,temp);
			if(log.isDebugEnabled())
				log.debug("result="+result+",tmp="+temp);
			// On a Friday (temp 5) with slots 1,3, the result wraps to 1, so 1-5+7 = 3 days are
			// added, landing on Monday. The time of day stays the same.
			if(result>temp){
				cal.add(Calendar.DAY_OF_MONTH,result-temp);
			}else{
				cal.add(Calendar.DAY_OF_MONTH,result-temp+7);
			}
		}else if (type.equals("qq")) {
			int temp=cal.get(Calendar.DAY_OF_MONTH);
			// The day of the month is folded into a 1..10 cycle: days 10, 20 and 30 map to 10, and
			// day 31 maps to 1. On day 17 (temp 7) with slots 3,9, the result is 9 and 2 days are
			// added, giving day 19.
			temp = temp%10==0?10:temp%10;
			int result = getMinGreator(values,temp);
			if(log.isDebugEnabled())
				log.debug("result="+result+",tmp="+temp);
			if(result>temp){
				cal.add(Calendar.DAY_OF_MONTH,result-temp);
			}else{
				cal.add(Calendar.DAY_OF_MONTH,result-temp+10);
			}
		}else if (type.equals("mm")) {
			int temp=cal.get(Calendar.DAY_OF_MONTH);
			int result = getMinGreator(values,temp);
			if(log.isDebugEnabled())
				log.debug("result="+result+",tmp="+temp);
			// The chosen day is capped at this month's last day. On day 25 of a 30-day month with
			// slots 5,31, the result is 31, it is capped to 30, and 5 days are added.
			int max=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			if(Math.min(result,max)>temp){
				cal.add(Calendar.DAY_OF_MONTH,Math.min(result,max)-temp);
			}else{
				// This branch runs when the cap hides a later day. On day 30 of a 30-day month
				// with slots 5,31, the result 31 exceeds temp, so the search restarts from 0 and
				// gives 5.
				if(result>temp)
					result=getMinGreator(values,0);
				// The day is set to 1 before the month is added, so the month step does not depend
				// on the old day. The wanted day is then capped at the new month's length.
				cal.set(Calendar.DAY_OF_MONTH,1);
				cal.add(Calendar.MONTH,1);
				cal.set(Calendar.DAY_OF_MONTH,Math.min(result,cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
		}else{
			return DateUtil.stringToDate(value);
		}
		return cal.getTime();
	}
/**
 * 对timeconfig或timeparama解析。
 * @throws Exception
 * @return String[]
 */
	private static String[] getConfigArray(String timeConfig)throws Exception{
			if(log.isDebugEnabled())
				if(log.isDebugEnabled())
					log.debug(timeConfig);
			// Each of the three slots is overwritten below, or the method throws before returning.
			String typeFlagValue[]={"","",""};
			DocumentBuilderFactory  dbf=DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE声明，防止外部实体注入
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc=db.parse(new InputSource(new StringReader(timeConfig)));
			Element root =doc.getDocumentElement();
			// Only the first matching element anywhere under the root is read. A missing or empty
			// type, flag or value element makes item(0) or getFirstChild return null, and the next
			// call throws NullPointerException.
			typeFlagValue[0]=root.getElementsByTagName("type").
									item(0).getFirstChild().getNodeValue().trim();
			typeFlagValue[1]=root.getElementsByTagName("flag").
									item(0).getFirstChild().getNodeValue().trim();
			typeFlagValue[2]=root.getElementsByTagName("value").
									item(0).getFirstChild().getNodeValue().trim();
			if(log.isDebugEnabled())
				if(log.isDebugEnabled())
					log.debug(typeFlagValue[0]+"--"+typeFlagValue[1]+"--"+typeFlagValue[2]);
			return typeFlagValue;
   }

	/**
	 * 返回数组中大于n的最小元素；若不存在，则返回数组中的最小元素
	 * @param x int[]数组
	 * @param n int数
	 * @return int
	 */
	private static int getMinGreator(int x[], int n) {
		// gap keeps the smallest positive difference, and minValue keeps the most negative
		// non-positive difference, which belongs to the smallest element not greater than n. With
		// x={3,9}: for n=5 the differences are -2 and 4, so 9 is returned; for n=10 they are -7
		// and -1, so 3 is returned.
		int gap=Integer.MAX_VALUE,minValue=Integer.MAX_VALUE;
		for (int i = 0; i < x.length; i++) {
			int tmp = x[i] - n;
			if (tmp > 0 && tmp < gap) {
				gap = tmp;
			}else if(tmp<=0&&tmp<minValue){
				minValue=tmp;
			}
		}
		if(gap==Integer.MAX_VALUE)
			return minValue+n;
		return gap + n;
	}
	/**
	 * Runs one interval calculation of zero days from now, and the result is discarded.
	 */
	public static void main(String []args)throws Exception {
		TimeCalculator.getNextExecTime("dd","1","0",Calendar.getInstance());
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
}
