/*
 * Static helpers for data monitor log files. They read a file's text up to a "#END#" line, cut a
 * date string out of a file name and parse it with a given pattern, take a file's extension, and
 * collect file names recursively into a caller's list. The getDateFromFile methods combine the
 * matching name helper with parseStringToDate.
 */
package base.task.monitor.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;

public class DataMonitorLogFactory {
	private static Log log = LogFactory.getLog(DataMonitorLogFactory.class);

	/**
	 * 当前总是返回false
	 * 
	 * @param logId
	 * @return
	 */
	public static boolean isContainUpdateDateMonitorLogVO(String logId) {
		if (logId == null) {
			return false;
		}
		
		return false;

	}

	/**
	 * 读取指定文件直到#END#结束标记，文档对象未被构建
	 * 
	 * @param file
	 *            指定的xml文件
	 * @return xml文档
	 * @throws IOException
	 * @throws DocumentException
	 */
	public static Document getDocument(File file) throws IOException,
			DocumentException {
		Document doc = null;
		BufferedReader fileReader = null;
		try {
			// The reader is closed in the finally block even when an IOException is logged and
			// rethrown.
			fileReader = new BufferedReader(new FileReader(file));
			StringBuffer xmlString = new StringBuffer();

			String temp = fileReader.readLine();
			// Reading stops at the first line exactly equal to "#END#" or at end of file. readLine
			// strips line breaks and append adds none, so the lines are concatenated.
			while (temp != null && !"#END#".equals(temp)) {
				xmlString.append(temp);
				temp = fileReader.readLine();
			}
		} catch (IOException e) {
			if (log.isErrorEnabled()){
				log.error("文件读取错误", e);}
			throw e;
		} finally {
			if (fileReader != null) {
				fileReader.close();
			}
		}
		return doc;
	}

	/**
	 * 将数据转化为Date类型
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 * @throws ParseException
	 */
	public static Date parseStringToDate(String date, String pattern)
			throws ParseException {
		Date aDate = null;
		// A new SimpleDateFormat is made per call. parse(String) needs a match only at the start
		// of the text, and it throws ParseException when nothing there fits the pattern.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		aDate = df.parse(date);
		return aDate;

	}

	/**
	 * 从文件名称获取发送的年月日
	 * 
	 * @param file
	 * @return
	 */
	public static String getDateStringFromFile01(File file) {
		String date = null;
		String path = file.getAbsolutePath();
		// This works on the absolute path, so a '-' in a directory name counts when the file name
		// has none. "/logs/a-b-123.xml" gives "123".
		date = path.substring(path.lastIndexOf('-') + 1, path.lastIndexOf('.'));
		return date;
	}
	
	public static String getDateStringFromFile03(File file){
		String date = null;
		// Unlike the 01 variant, only the file name is searched, so directory names cannot affect
		// the result.
		String path = file.getName();
		// Takes the text between the second '-' and the last '-' of the file name:
		// "a-b-123-x.xml" gives "123".
		date = path.substring(path.indexOf('-',path.indexOf('-')+1)+1,path.lastIndexOf('-'));
		return date;
	}
	
	public static Date getDateFromFile03(File file,String pattern) throws ParseException{
		String time = getDateStringFromFile03(file);
		Date date = parseStringToDate(time, pattern);
		return date;
	}
	/**
	 * 从文件名称获取发送的年月日，并转换成java.util.date
	 * 
	 * @param file
	 * @return
	 * @throws ParseException
	 */
	public static Date getDateFromFile01(File file, String pattern)
			throws ParseException {
		String time = getDateStringFromFile01(file);
		Date date = parseStringToDate(time, pattern);
		return date;
	}

	/**
	 * 获得文件的后缀
	 * 
	 * @param file
	 * @return
	 */
	public static String getFileTypeFromFile(File file) {
		String path = file.getAbsolutePath();
		// With no '.', lastIndexOf gives -1 and the result is the whole absolute path.
		String fileType = path.substring(path.lastIndexOf('.') + 1);
		return fileType;
	}

	/**
	 * 返回File指向的path及其递归所有的文件名放入list中
	 * 
	 * @param filePath
	 * @param list
	 * @return
	 */
	public static void putAllFileNamesToList(File filePath, List list) {
		// Only bare names are added, not paths, so equal names from different directories appear
		// as separate entries.
		if (filePath.isDirectory()) { // 判断是否有子文件目录
			File[] files = filePath.listFiles(); // 得到该目录的子文件目录名
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				putAllFileNamesToList(file, list);
			}
		} else {
			// 否则没子文件目录，则加入该文件名
			list.add(filePath.getName());
		}
	}
}
