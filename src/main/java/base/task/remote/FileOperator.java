/*
 * Reads a text file as XML, stopping at a "#END#" marker line, and returns the document's root
 * element. It returns null when the file does not exist, when nothing but whitespace comes before
 * the marker, or when reading or parsing fails. Errors are logged and not thrown, so callers must
 * check for null.
 */
package base.task.remote;

import com.hx.util.XmlUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

//提供数据感知移动xml文件的操作
public class FileOperator {
    private static Log log= LogFactory.getLog(FileOperator.class);

    public static Element getRemoteElement(File file){
        if(!file.exists()){
            return null;
        }
        Document doc = null;
        StringBuffer xmlString = null;
        BufferedReader fileReader = null;
        try{
            fileReader = new BufferedReader(new FileReader(file));
            xmlString = new StringBuffer();
            String temp = null;
            // Lines are joined without line breaks. Reading stops at the first line that is
            // exactly "#END#", and everything after it is ignored.
            while((temp = fileReader.readLine()) != null
                  && !"#END#".equals(temp)){
                xmlString.append(temp);
            }

            //解析字符串
            if(xmlString!= null && xmlString.toString().trim().length()!=0){
                doc = XmlUtil.getDocument(xmlString.toString());
            }
        }catch(IOException e){
            log.error(e);
        }catch(DocumentException e){
            log.error(e);
        }finally{
            // The reader is closed in every case, and a failure to close is only logged.
            if(fileReader!=null){
                try{
                    fileReader.close();
                }catch(IOException e){
                    log.error(e);
                }
            }
        }
        return (doc == null)? null : doc.getRootElement();
    }

    /**
     * Manual check: reads a fixed path and prints whether no root element was found.
     */
    public static void main(String[] args){
        try{
            Element e = getRemoteElement(new File("d:\\a.03"));
            System.out.println(e==null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
