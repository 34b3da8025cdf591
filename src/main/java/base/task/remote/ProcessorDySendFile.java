/*
 * Decides whether a file ready for sending can be sent, reads its target nodes from the remote
 * element returned by FileOperator and walks those nodes one by one. processFile returns 1 for
 * success, 2 for a broken or failing file and 3 for a file still being written. The private
 * writeSendLog chooses a branch by the file-name suffix and maps an orig path to a worked path.
 */
package base.task.remote;

import base.task.util.StringUtil;

import java.io.File;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * @description 处理待发送的文件，按节点逐个发送
 */
public class ProcessorDySendFile {
    private static Log log = LogFactory.getLog(ProcessorDySendFile.class);

    public ProcessorDySendFile() {
    }

    /**
     * A name ending in "tbd" marks a file still being generated, which returns 3 so the caller
     * keeps it for later. A null root returns 2 at once, skipping the closing debug line. A
     * missing remote or nodesId element makes dom4j return null, and the resulting exception turns
     * into 2.
     */
    public int processFile(File file) {
        if (log.isDebugEnabled()) {
            log.debug("本次文件发送开始-----------》");
        }
        int result = 1;
        try {
            //把未生成完毕的XML文件过滤掉
            if (!file.getName().endsWith("tbd")) {
                //获取包含发送节点信息、任务与日志信息的Element对象
                Element eRoot = FileOperator.getRemoteElement(file);
                if (eRoot == null) {
                    if (log.isDebugEnabled()) {
                        log.debug(new StringBuffer("文件【").append(file.getName()).append("】结构异常，不能发送该文件。").toString());
                    }
                    return 2;
                } else {
                    Element eRemote = eRoot.element("remote");
                    String nodes = eRemote.element("nodesId").getData().toString();
                    if (log.isDebugEnabled()) {
                        log.debug(new StringBuffer("文件【").append(file.getName()).append("】已经生成完毕，发送该文件。").toString());
                    }
                    result = send(nodes, file, eRemote);
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug(new StringBuffer("文件【").append(file.getName()).append("】未生成完毕，暂不发送该文件。").toString());
                }
                result = 3;//暂不发送
            }
        } catch(Exception e) {
            e.printStackTrace();
            result = 2;
        }
        if (log.isDebugEnabled()) {
            log.debug("《-----------本次文件发送结束");
        }
        return result;
    }

    /**
     * @descpition 按节点逐个处理发送
     * @param nodes 以|分隔的节点代码
     * @param file 文件
     * @return 1表示成功，2表示出错
     */
    public int send(String nodes, File file, Element eRemote) {
        if (nodes == null || "".equals(nodes))
            return 1;

        int flag = 1;
        String nodeID = null;
        try {
            StringTokenizer st = new StringTokenizer(nodes, "|");

            while (st.hasMoreTokens()) {
                if (log.isDebugEnabled()) {
                    log.debug("——————————");
                }
                nodeID = st.nextToken();
                if (log.isDebugEnabled()) {
                    log.debug(new StringBuffer("节点代码：").append(nodeID).toString());
                }
                StringBuffer logInfo = new StringBuffer();
                if (log.isDebugEnabled()) {
                    log.debug("——————————");
                }
            }
            return flag;
        } catch(Exception e) {
            log.error(e);
            flag = 2;
            return flag;
        }
    }

    /**
     * @description 输出发送日志
     * @param fileName 发送文件名
     * @param nodeId 接收节点信息
     * @param eRemote 发送日志信息
     * @param result 发送文件情况
     * @return 始终返回true
     */
    private boolean writeSendLog(String fileName, String nodeId, Element eRemote, String result) {
        if (log.isDebugEnabled())
            log.debug("记录发送日至");

        if (fileName.endsWith("03")) {
            if (log.isDebugEnabled())
                log.debug("开始记录03文件发送日志");
            //发送方节点日志信息
            String jobLogId = eRemote.element("jobLogID").getData().toString();
            if (!jobLogId.equals("")) {
                fileName = StringUtil.replace(fileName, "orig", "worked");
            } else {
                String subdataqID = eRemote.element("subdataqID").getData().toString();
                fileName = StringUtil.replace(fileName, "orig", "worked");
            }
        } else if (fileName.endsWith("05")) {
            if (log.isDebugEnabled())
                log.debug("开始记录05文件发送日志");
            String batchNo = eRemote.element("jobLogID").getData().toString();
            fileName = StringUtil.replace(fileName, "orig", "worked");
        }
        return true;
    }
}
