package com.hx.conf;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Static holder of framework settings. DBTYPE and the DATASOURCE, PROVIDERURL, XMLPATH and APPPATH
 * fields start as null; nothing in this class sets them.
 */
public class CommonConfig
{
    // ---------------------------------------------------------------------------
    // adjustable configuration item
    // ---------------------------------------------------------------------------

    /**
     * 代表PanGu框架的关键字,如pangu.
     */
    private static ConfigContext configContext = new ConfigContext("pangu_config.xml", "pangu"); 

    /**
     * FolderUtil splits and joins paths on this separator as well as on "/".
     */
    public static String FILE_SEPARATOR = System.getProperty("file.separator"); //文件分隔符

    public static String LINE_SEPARATOR = System.getProperty("line.separator"); //行分隔符

    // ----------------------------------------------------------------------
    // connection configuration
    // ----------------------------------------------------------------------

    public static String CONNECTIONPROVIDER_CLASSNAME = 
            "com.icss.pangu.db.JNDIDataSourceProvider"; //数据源提供者callback类名

    public static String MINCONNECTIONS = "1";    //数据源初始化数量

    public static String MAXCONNECTIONS = "20";   //数据源最大数量

    public static String CONNECTIONTIMEOUT = "1000"; //数据源连接超时时间。以毫秒为单位。

    /** 应用系统中数据库的类型. */

    public static String DBTYPE; // 数据库类型

    // ----------------------------------------------------------------------
    // DataSource configuration
    // JNDI方式获取数据源时的配置参数
    // ----------------------------------------------------------------------
    /**如果是以JNDI方式，则为JNDI中的数据源名称 */
    public static String DATASOURCENAME;
    
    /** 数据库名*/
    public static String DATASOURCEDB;
    
    /**  用户名 */
    public static String DATASOURCEUSER;
    
    /** 密码*/
    public static String DATASOURCEPASSWORD;
    
    /** 数据库驱动*/
    public static String DATASOURCEDRIVER;
    
    /**连接地址url*/
    public static String PROVIDERURL;
    
    /** 系统中的XML文件物理路径*/
    public static String XMLPATH;    
    
    /** 系统存在的物理路径*/
    public static String APPPATH;    

    /**
     * dump configuration item for debugging purpose
     */
    private static void dumpConfigTo(PrintWriter writer, String lineEnd)
    {
        // Writes a header, one "NAME:value" line per field, then a footer. lineEnd is added before
        // println's own newline, so the HTML form ends each line with "<br>" plus a newline.
        writer.println("===== config(" + configContext.getConfigFileName()
                       + ") =====" + lineEnd);

        writer.println("DATASOURCENAME:" + DATASOURCENAME + lineEnd);        
        writer.println("DATASOURCEDB:" + DATASOURCEDB + lineEnd);
        writer.println("DATASOURCEUSER:" + DATASOURCEUSER + lineEnd);
        // the password itself is never written out
        writer.println("DATASOURCEPASSWORD:" + (DATASOURCEPASSWORD == null ? null : "******") + lineEnd);
        writer.println("DATASOURCEDRIVER:" + DATASOURCEDRIVER + lineEnd);
        writer.println("PROVIDERURL:" + PROVIDERURL + lineEnd);
        
        writer.println("DBTYPE:" + DBTYPE + lineEnd);
        
        writer.println("XMLPATH:" + XMLPATH + lineEnd);
        
        writer.println("APPPATH:" + APPPATH + lineEnd);

        writer.println("===== config(" + configContext.getConfigFileName()
                       + ") end =====" + lineEnd);
    }
    
    /**
     * 创建目录
     * @param curDir 待创建的目录
     */
    public static void createDir(String curDir) 
	{
		try{
			File dir;
			dir = new File(curDir);
			// Returns at once if the path exists, even when it is a plain file. A failure to create
			// the directory is thrown to the caller as an IllegalStateException.
			if (dir.exists()) return;
			if (!dir.mkdirs() && !dir.isDirectory())
				throw new IllegalStateException("Cannot create directory: " + curDir);
		}catch(SecurityException e){
			throw new IllegalStateException("Cannot create directory: " + curDir, e);
		}
	}
    /**
     * dump configuration item for debugging purpose
     * while, redirect output into the specified stream.
     */
    public static void dumpConfig(java.io.PrintStream printStream)
    {
        // The writer buffers, so it must be flushed. It is not closed, which leaves the caller's
        // stream open.
        PrintWriter printWriter = new PrintWriter(printStream);

        dumpConfigTo(printWriter, "");
        printWriter.flush();
    }


    /**
     * dump configuration item for debugging, but ends
     * lines with the HTML code &lt;br&gt;
     * while, redirect output into the specified html destination.
     */
    public static void dumpConfig(PrintWriter writer)
    {
        // This overload does not flush. Output stays in the caller's writer until the caller
        // flushes it.
        dumpConfigTo(writer, "<br>");
    }

}
