/*
 * Holds task-management constants: XML file locations under a Task folder of Globals.hxTaskHome,
 * database type names, and the folder for custom job jars. Its helpers supply XmlBeans save
 * options, test a file's size in kilobytes against a limit, and stamp the current time. Every path
 * is computed once when the class loads, so a later change to hxTaskHome does not move them.
 */
package base.resource.util;

import com.hx.util.Globals;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.xmlbeans.XmlOptions;

/**
 * 任务管理的全局配置信息
 */

public class GlobalConfig {

	// 自定义业务程序所在的jar/zip压缩包
	public static final String TASK_JOB_CLASS_PATH = "customJobPath";

	// 任务管理中XML以Task目录为基准
	public static final String XML_FILE_PATH = "Task";

	// XML文件默认标准大小
	public static int DEFALUT_FILESIZE = 512;

	/* ------xml文件名称----------------- */
	private static final String XML_TASK_JOBGROUP_FILE_NAME = "JobGroup.xml";

	/* ------xml文件路径----------------- */
	public static final String XML_TASK_JOBGROUP_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator
			+ XML_TASK_JOBGROUP_FILE_NAME;

	public static final String XML_TASK_JOB_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "Job.xml";

	public static final String XML_TASK_DATASOURCE_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "DataSource.xml";

	public static final String XML_TASK_DATASOURCETYPE_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator
			+ "DataSourceType.xml";

	public static final String XML_TASK_APPLICATION_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator
			+ "Application.xml";

	public static final String XML_TASK_ADAPTER_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "Adapter.xml";

	public static final String XML_TASK_TASK_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "TASK.xml";

	public static final String XML_TASK_TASK_JOB_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "TaskJob.xml";

	public static final String XML_TASK_TASKLOG_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "TaskLog.xml";

	public static final String XML_TASK_JOBLOG_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "JobLog.xml";

	public static final String XML_TASK_JOB_TRIG_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "TaskTrig.xml";

	public static final String XML_TASK_SYS_MONITOR_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator
			+ "TaskSysMonitor.xml";

	public static final String XML_TASK_PARAMETER_MONITOR_FILE_PATH = Globals.hxTaskHome
			+ File.separator + XML_FILE_PATH + File.separator + "Parameter.xml";

	/*
	 * 标识XML和日志表两种环境
	 */
	public static final String XML_FILE = "XML";

	/*
	 *任务管理中涉及到的数据库版本
	 */
	public static final String DB_ORACLE = "ORACLE";

	/**
	 * Same text as the suffix on TaskTrigSqlDB2, the form of class name that TaskTrigSqlFactory
	 * builds from a database type.
	 */
	public static final String DB_DB2 = "DB2";

	public static final String DB_MSSQL = "";

	public static final String DB_SYSBASE = "";

	// 定义自定义JOB程序jar包所在文件夹路径.
	public static String CUSTOMJOBJARPATH = Globals.hxTaskHome + File.separator
			+ "JobLibPath";

	/**
	 * 设置存xml文件的字符集和格式
	 * 
	 * @return
	 */
	public static XmlOptions getOpts() {
		// Saved XML is encoded in gb2312 and pretty-printed with four-space indents. Each call
		// returns a fresh XmlOptions, so a caller may adjust its copy without affecting others.
		XmlOptions opts = new XmlOptions();
		opts.setCharacterEncoding("gb2312");// 设置XML文件所支持的字符集
		opts.setSavePrettyPrint(); // 使保存的XML文件具有层次性和缩进
		opts.setSavePrettyPrintIndent(4);// XML文件的缩进
		return opts;
	}

	/**
	 * 判断传入的文件大小(KB)是否不小于传入的size
	 * 
	 */
	public static boolean fileGreaterGiveSize(File xmlFile, int defaultSize) {
		boolean flag = false;
		// Integer division drops the remainder and the +1 rounds up, so a 1,000-byte file counts
		// as 1 KB and an exact 2,048-byte file as 3 KB. With defaultSize 512, any file of 523,264
		// bytes (511 KB) or more returns true.
		long fileSize = xmlFile.length() / 1024 + 1;
		if (fileSize >= defaultSize) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 返回当前时间 YYYY-MM-DD-HH-MM-SS类型
	 * 
	 * @return String
	 */
	public static String getCurDate() {
		SimpleDateFormat df = null;
		// A new formatter per call keeps threads from sharing one SimpleDateFormat. The pattern
		// gives a 19-character stamp with hyphens between every field.
		df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String curDate = df.format(new Date());
		return curDate;
	}
}
