/*
 * Scans the subscription receive folder on a timer, hands each file found to ProcessorDyRecvFile
 * and deletes it, moves it into a dated error folder or leaves it in place, depending on the
 * status code returned. runIt builds the folder paths into instance fields, walks the orig folder
 * recursively through walkFolders and then reschedules this same instance through TaskEngine.
 * walkFolders needs runIt to have set processor and errPath first. autoTriggerTasks is a separate
 * static helper that is not called from the scan path.
 */
package base.task.remote;

import base.task.base.conf.SystemConfig;
import base.task.process.task.TaskEngine;
import base.task.process.task.ThreadPoolRunnable;
import base.task.util.FolderUtil;
import base.task.util.StringUtil;

import com.hx.util.FileUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;
import org.dom4j.tree.BaseElement;

/**
 * @description 扫描订阅接收目录，按处理结果删除文件或转移到error目录
 */
public class ProcessDyRecvFolder implements ThreadPoolRunnable {
    private static Log log = LogFactory.getLog(ProcessDyRecvFolder.class);

    /**
     * All three paths and the processor are rebuilt on every runIt pass, so each pass writes into
     * folders named after that pass's date.
     */
    private String objPath = null; //订阅接收根目录dy_recv
    private String objPathDone = null; //处理后文件存放位置worked
    private String errPath = null; //失败文件存放位置error
    private ProcessorDyRecvFile processor = null;

    public ProcessDyRecvFolder() {
    }

    public void runIt(Object[] thData) {
        try {
            log.info(new StringBuffer(" 开始处理订阅信息接收： 开始时间：").append(new java.util.Date(System.currentTimeMillis())).toString());
            // The pieces are joined with no separator after FILE_PATH_Q, so it must end with one:
            // "/data/q/" gives "/data/q/dy_recv/orig". If this folder is missing, nothing is
            // scanned, but the next run is still scheduled.
            File origPath = new File(new StringBuffer(String.valueOf(SystemConfig.FILE_PATH_Q)).append("dy_recv").append(File.separator).append("orig").toString());
            if (origPath.exists() && origPath.isDirectory()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String currentDate = sdf.format(new Date());
                objPath = new StringBuffer(String.valueOf(SystemConfig.FILE_PATH_Q)).append("dy_recv").toString();
                // Each createFolder call returns the path used as the parent for the next call,
                // which gives dy_recv/error/yyyyMMdd and dy_recv/worked/yyyyMMdd.
                errPath = FolderUtil.createFolder(objPath, "error");
                objPathDone = FolderUtil.createFolder(objPath, "worked");
                objPathDone = FolderUtil.createFolder(objPathDone, currentDate);
                errPath = FolderUtil.createFolder(errPath, currentDate);
                processor = new ProcessorDyRecvFile();
                walkFolders(origPath);
            }
        } catch(Exception e) {
            e.printStackTrace();
            log.error(e);
        }

        //设置定时器，TIMER_INTERVAL分钟后再扫描目录下的文件
        try {
            Calendar rightNow = Calendar.getInstance();
            java.util.Date date = new java.util.Date();
            rightNow.setTime(date);
            //设置装载线程时间间隔
            rightNow.add(Calendar.MINUTE, new Integer(SystemConfig.TIMER_INTERVAL));//在当前时间基础上加TIMER_INTERVAL分钟，即TIMER_INTERVAL分钟后重新启动
            date = rightNow.getTime();
            // The same instance is queued again, so the scan repeats every TIMER_INTERVAL minutes
            // for as long as scheduling succeeds.
            TaskEngine.scheduleTask(this, date);
            log.info(new StringBuffer("ProcessDyRecvFolder将在").append(SystemConfig.TIMER_INTERVAL).append("分钟后重新启动！启动时间 = ").append(rightNow.getTime()).toString());
        } catch(Exception e) {
            e.printStackTrace();
            log.error(e);
        }
    }

    //遍历指定文件夹中的文件
    public void walkFolders(File folderPath) {
        try {
            log.info(new StringBuffer("folder = ").append(folderPath.getAbsolutePath()).toString());
            if (folderPath == null || !folderPath.exists()) {
                log.error("目录不存在！");
                return;
            }
            if (folderPath.isDirectory()) {
                //如果是文件夹，列出它的所有子文件和子文件夹
                File[] folders = folderPath.listFiles();
                // File ordering is by pathname, so files are processed in name order within each
                // folder.
                Arrays.sort(folders);//按路径名排序
                if (folders.length != 0) {
                    for (int i = 0; i < folders.length; i++) {
                        walkFolders(folders[i]);//递归调用
                    }
                } else {
                    // Emptiness is checked before recursing, so a folder emptied during this pass
                    // is only removed on the next pass. If orig itself is empty it is removed, and
                    // later passes skip scanning until it exists again.
                    FileUtility.deleteDirectory(folderPath);//删除空文件夹
                    log.info(new StringBuffer("delete folder! folder = ").append(folderPath).toString());
                }
            } else {//如果是文件，进行文件处理
                log.info(new StringBuffer("开始处理文件：").append(folderPath).toString());
                Date bTime = new Date();//处理前记录系统当前时间
                int result = processor.processFile(folderPath);
                log.info(new StringBuffer("处理文件的返回状态：").append(result).toString());
                String fileName = folderPath.getAbsolutePath();
                String info = "";
                // Status 1 deletes the file, 2 copies it into the dated error folder and then
                // deletes it, and 3 leaves it where it is so the next pass retries it. Any other
                // value is handled like 2.
                if (result == 1) {//成功处理
                    info = new StringBuffer("成功处理文件：").append(folderPath).toString();
                    log.info(info);
                    FileUtility.forceDelete(folderPath);
                } else if (result == 2) {//处理过程中操作错误
                    info = new StringBuffer("处理文件：").append(folderPath).append("时出现操作错误，拷贝到err目录").toString();
                    log.info(info);
                    FileUtility.copyFileToDirectory(fileName, errPath);
                    FileUtility.forceDelete(folderPath);
                } else if (result == 3) {//处理过程中抛出异常，文件保留
                    info = new StringBuffer("处理文件：").append(folderPath).append("时出现异常错误，文件将不被处理，保留在orig目录").toString();
                    log.info(info);
                } else {
                    result = 3;//复制到error目录后删除原文件
                    info = "先前已有同类型的文件出错，为避免重复操作，所以该文件将不被处理，直接复制到error目录";
                    log.info(info);
                    FileUtility.copyFileToDirectory(fileName, errPath);
                    FileUtility.forceDelete(folderPath);
                }
                Date eTime = new Date();//处理后记录系统当前时间
            }
        } catch(Exception e) {
            log.error(e);
        }
    }

    //向各个相关节点触发任务
    public static void autoTriggerTasks(String subDataId) {
        StringBuffer hql = null;
        try {
            hql = new StringBuffer("select distinct(a.NODE_ID), b.SERVICEURL from EII_SUBJECT_TRIGTASK_RELATE a,")
                    .append(" EII_WS_NODE b where a.SUBJECT_ID='").append(subDataId).append("' and a.NODE_ID = b.ID");
            Map nodeWSUrlMap = new HashMap();
            nodeWSUrlMap.put("localhost", "");
            //发送触发任务
            Iterator nodeWSUrlIt = nodeWSUrlMap.entrySet().iterator();
            while (nodeWSUrlIt.hasNext()) {
                Map.Entry entry = (Map.Entry)nodeWSUrlIt.next();
                Element commonElement = new BaseElement("common");
                try {
                    //触发web service
                    if (((String)entry.getKey()).equalsIgnoreCase("localhost")) {
                        commonElement.elements().size();
                    }
                } catch (Exception e) {
                    //节点网络异常或者组件无法启动
                    log.error(e);
                    log.error(new StringBuffer("触发web service url为:").append((String)entry.getValue()).append(", 节点id为：")
                            .append((String)entry.getKey())
                            .append("上的任务失败！").toString());
                }
            }
        } catch (Exception e) {
            log.error(e);
            log.error(new StringBuffer("id为：").append(subDataId).append("的主题自动触发任务发生错误").toString());
        }
    }


    /**
     * Runs one scan directly; that scan also schedules follow-up runs through TaskEngine.
     */
    public static void main(String[] args) {
        ProcessDyRecvFolder sender = new ProcessDyRecvFolder();
        sender.runIt(null);
    }

    public boolean abort() {
        return false;
    }

    public Object[] getInitData() {
        return null;
    }

    public String getRunnableId() {
        // A new id is generated on every call, so the id is not stable across calls for the same
        // instance.
        return StringUtil.getUniqueID();
    }

    public boolean isDaemon() {
        return false;
    }

    public boolean stop() {
        return false;
    }
}
