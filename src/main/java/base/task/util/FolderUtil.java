/*
 * Creates directories on demand, building missing parents one level at a time, and on non-Windows
 * systems sets them to mode 755 with a recursive chmod.
 */
package base.task.util;

import com.hx.conf.CommonConfig;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FolderUtil {
	/** The log */
	private static Log log = LogFactory.getLog(FolderUtil.class);
	
	/**
	 * 执行 linux命令并设置成计算机可以执行
	 * @param folderPath
	 */	
	static void chmod(String folderPath) {
		String systemType = System.getProperty("os.name");
		// Any os.name without WINDOW in upper case, such as Linux, runs chmod; the process is not
		// waited for and failures are only printed.
		if(systemType.toUpperCase().indexOf("WINDOW") == -1){
			try {
				Runtime.getRuntime().exec(new String[]{"chmod", "-R", "755", folderPath});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * create folder
	 * 根据父目录，创建子目录，如bbb在e:/aaa/下面生成 e:/aaa/bbb目录
	 * 假如aaa目录不存在，父目录也可以帮父目录修复创建
	 * @param folder
	 * @param sub
	 */
	public static String createFolder(String folder,String sub){
		String full = null;
		try{
			if(folder.endsWith("/")){
				folder = folder.substring(0,folder.length()-1);
			}			
			if(folder.endsWith(CommonConfig.FILE_SEPARATOR)){
				folder = folder.substring(0,folder.length()-1);
			}
			File folderFile = new File(folder);
			if(!folderFile.exists()){
				//假如文件夹不存在，则帮助父母创建
				int indexOfLastFolder = folder.lastIndexOf(CommonConfig.FILE_SEPARATOR);
				if(indexOfLastFolder == -1)
					indexOfLastFolder = folder.lastIndexOf("/");
				// A path with no separator gives index -1, substring throws, and the exception is
				// logged and null returned.
				String father = folder.substring(0,indexOfLastFolder);
				String son = folder.substring(indexOfLastFolder+1);
				FolderUtil.createFolder(father,son);
			}
			StringBuffer sb = new StringBuffer(folder);
			if(!folder.endsWith("/") && !folder.endsWith(CommonConfig.FILE_SEPARATOR))
				sb.append(CommonConfig.FILE_SEPARATOR);
			sb.append(sub);
			full = sb.toString();
			File fullPath = new File(full);
			if(!fullPath.exists()||!fullPath.isDirectory()){
				fullPath.mkdirs();
				chmod(full);
			}
		}catch(Exception e){
			log.error(e);
		}
		return full;
	}
	
	
	public static void main(String[] args) {
		log.error(FolderUtil.createFolder("d:/bbbbbbbbbbb/aaaaaaaaaaaa/dddddddddd/","aa"));
	}
}
