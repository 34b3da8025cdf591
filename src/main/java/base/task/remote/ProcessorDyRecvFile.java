/*
 * Handles one received subscription file and returns a status code that ProcessDyRecvFolder uses
 * to decide whether to delete the file or move it.
 */
package base.task.remote;

import base.task.base.conf.SystemConfig;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @description 处理订阅接收的文件
 */

public class ProcessorDyRecvFile {

    private static Log log = LogFactory.getLog(ProcessorDyRecvFile.class);

    public ProcessorDyRecvFile() {
    }

    /**
     * Returns 1 unless the body throws, in which case it returns 2. The text after the last dot
     * becomes msgType; with no dot, lastIndexOf gives -1 and the whole path is taken.
     */
    public int processFile(File file) {
        log.info("-------------------------->processFile begin");
        int result = 1;
        try {
            String fileName = file.getAbsolutePath();
            String msgType = null;
            msgType = fileName.substring(fileName.lastIndexOf(".") + 1);
            String localNodeCode = SystemConfig.LOCAL_NODE_CODE;
            StringBuffer logInfo = new StringBuffer();

            log.info("处理的文件格式为：03");
            log.info("-------------------------->processFile end");
        } catch(Exception e) {
            log.error(e);
            result = 2;
        }

        return result;
    }
}
