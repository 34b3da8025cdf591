/*
 * Reads data-exchange receipt files. Each method loads the file's XML through
 * FileOperator.getRemoteElement and goes down to its remote child. It then reads the identifying
 * fields and the type attribute of result/info, and returns the constant 1 once every read
 * succeeds. The values it reads stay local to the method.
 */
package base.task.remote;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

//处理数据交换回执文件

public class FeedbackFactory {
    private static Log log= LogFactory.getLog(FeedbackFactory.class);

    // 处理拉数回执，返回1
    public static int subdataQReceipt(File file){
        // getRemoteElement returns null for a missing, empty or unparsable file. That null, or any
        // missing child element, makes one of these calls throw NullPointerException.
        Element remoteElement = FileOperator.getRemoteElement(file).element("remote");
        //通过文件名，关联到 发起的 集团号和local结点号
        String jobLogId = remoteElement.element("jobLogID").getData().toString();
        //读取 subdataqid
        String subdataqId = remoteElement.element("subdataqID").getData().toString();
        //读取 nodesId
        String nodesId = remoteElement.element("nodesId").getData().toString();
        //读取 localnodeCode
        String localNodeCode = remoteElement.element("localNodeCode").getData().toString();
        //读取 filename
        String fileName = remoteElement.element("fileName").getData().toString();
        //读取 结果类型
        int infotype = Integer.valueOf(remoteElement.element("result").element("info").attribute("type").getStringValue()).intValue();

        return 1;
    }
    //删除数据回执反馈，返回1
    public static int deleteReceipt(File file) {
        // The same null and missing-element rules apply as in subdataQReceipt, with fewer fields
        // read.
        Element remoteElement = FileOperator.getRemoteElement(file).element("remote");
        //通过文件名，关联到 发起的 集团号和local结点号
        String jobLogId = remoteElement.element("jobLogID").getData().toString();
        //读取 localnodeCode
        String localNodeCode = remoteElement.element("localNodeCode").getData().toString();
        //读取 filename
        String fileName = remoteElement.element("fileName").getData().toString();
        //读取 结果类型
        int infotype = Integer.valueOf(remoteElement.element("result").element("info").attribute("type").getStringValue()).intValue();

        return 1;

    }
}
