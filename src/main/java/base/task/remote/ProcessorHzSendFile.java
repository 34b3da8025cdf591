/*
 * Works like ProcessorDySendFile for receipt files: the same "tbd" and null-root checks give 3 and
 * 2, and the remote/nodesId text is passed to send. The difference is that logging is at info
 * level and that send always returns 2.
 */
package base.task.remote;

import base.task.base.conf.SystemConfig;

import java.io.File;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * @description 处理待发送的文件，按节点逐个发送
 */
public class ProcessorHzSendFile {
    private static Log log = LogFactory.getLog(ProcessorHzSendFile.class);

    public ProcessorHzSendFile() {
    }

    public int processFile(File file) {
        int result = 1;
        try {
            //把未生成完毕的XML文件过滤掉
            if (!file.getName().endsWith("tbd")) {
                //获取包含发送节点信息、任务与日志信息的Element对象
                Element eRoot = FileOperator.getRemoteElement(file);
                if (eRoot == null) {
                    log.info(new StringBuffer("文件【").append(file.getName()).append("】结构异常，不能发送该文件。").toString());
                    result = 2;
                } else {
                    Element eRemote = eRoot.element("remote");
                    String nodes = eRemote.element("nodesId").getData().toString();
                    log.info(new StringBuffer("文件【").append(file.getName()).append("】已经生成完毕，发送该文件。").toString());
                    result = send(nodes, file, eRemote);
                }
            } else {
                log.info(new StringBuffer("文件【").append(file.getName()).append("】未生成完毕，暂不发送该文件。").toString());
                result = 3;//暂不发送
            }
        } catch(Exception e) {
            e.printStackTrace();
            result = 2;
        }
        return result;
    }

    /**
     * @descpition 发送到各个节点
     * @param nodes 节点
     * @param file 文件
     * @return 发送状态
     */
    public int send(String nodes, File file, Element eRemote) {
        if (nodes == null || "".equals(nodes))
            return 2;

        int flag = 2;
        String nodeID = null;
        try {
            StringTokenizer st = new StringTokenizer(nodes, "|");
            while (st.hasMoreTokens()) {
                nodeID = st.nextToken();
                Integer i = new Integer(SystemConfig.MESSAGE_TYPE);
                log.info(new StringBuffer("回执：").append("nodeId===").append(nodeID).append("       i========").append(i).append("    file====").append(file).toString());
            }
            return flag;
        } catch(Exception e) {
            log.error(e);
            flag = 2;
            return flag;
        }
    }
}
