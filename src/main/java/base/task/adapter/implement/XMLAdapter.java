/*
 * Reads and writes a table kept in an XML file whose root holds a "head" element describing the
 * structure and a "body" element with a "c" child listing column names and "r" children holding
 * one row each, fields joined by SystemConfig.FILE_CONTENT_COL_SEPARATOR. setID must run first: it
 * resolves the file from the XMLFILENAME parameter and parses it into doc when the file exists.
 * getDataSet builds a ValueDataSet from the body rows, caches it and attaches the structure that
 * StructureConverter derives from the head. loadData either appends "r" elements to the parsed
 * document or writes a fresh file from the data set's structure and rows.
 */
package base.task.adapter.implement;

import base.task.adapter.Adapter;
import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.AdapterExcuteException;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.BaseException;
import base.task.base.exception.DataSetWriteException;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;
import base.task.base.exception.StructureQueryException;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.FolderUtil;
import base.task.util.ParaUtil;
import base.task.util.StringUtil;

import com.hx.util.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 描述: 读写XML文件的适配器
 */

public class XMLAdapter extends Adapter {

    private static Log _log=LogFactory.getLog(XMLAdapter.class);
    /**
     * Target file, set by setID from the id's XMLFILENAME parameter; every read and write goes
     * through it.
     */
    private File xmlFile;
    /**
     * Cached result of getDataSet(Element); once set, later calls return it without rereading doc,
     * and nothing here clears it.
     */
    private ValueDataSet dataSet;
    /**
     * Parsed file contents; null until setID finds the file or appendXmlFile reads it, and appends
     * change it in place before it is saved.
     */
    private Document doc;


    /**
     * Description:关闭（目前此方法是空函数）
     * @return
     */
    public int close() throws AdapterIOException {
        return 0;
    }

    /**
     * Description:执行命令，"1"表示删除XML文件
     * @param script:命令
     * @return
     */
    public int execute(String script) throws AdapterExcuteException {
        // Only the script "1" is recognised; it deletes the file and returns 0, while any other
        // script is logged and rejected with an exception.
        if (script.equals("1")) {
            xmlFile.delete();
        }
        else {
            if (_log.isErrorEnabled()) {
                _log.error("script命令未知");
            }
            throw new AdapterExcuteException("未知命令！");
        }

        return 0;
    }

    /**
     * Description:获得数据集信息
     * @param script:数据集标识
     * @return ValueDataSet
     */
    public DataSet getDataSet(String script) throws GetDataSetException {
        // The script argument is ignored and the whole document root is used, so doc must already
        // have been parsed.
        Element e = doc.getRootElement();
        return getDataSet(e);
    }

    /**
     * Description:获得数据集结构信息
     * @param script:数据集标识
     * @return DataStructure
     */
    public DataStructure getDataStructure(String script) throws
            StructureQueryException {
        try{
            // Any exception here, including a null doc when the file was absent at setID, is
            // swallowed and reported as a null structure.
            Element e=doc.getRootElement();
            return getDataStructure(e);
        }catch(Exception e){
            return null;
        }
    }

    public DataStructure getDataStructure(Element e) throws
    StructureQueryException {
        // Returns null when the file no longer exists on disk, even if doc still holds a parsed
        // copy.
        if (xmlFile.exists()) {
            e=e.element("head");
            DataStructure str= StructureConverter.getStructureFromXML(
                e);
            return str;
        }
        return null;
    }

    /**
     * Description:从XML的body节点读取数据集
     * @param e:根节点
     * @return ValueDataSet
     */
    public DataSet getDataSet(Element e) throws GetDataSetException {
        // Only the first call parses; a different element passed on a later call has no effect.
        if (dataSet != null) {
            return dataSet;
        }
        dataSet = new ValueDataSet();
        HashMap row = new HashMap();
        e=e.element("body");
        Element colE=e.element("c");
        // Column names come from the "c" element, for example "ID|~|Name" splits into ID and Name.
        String colName[] = StringUtil.convertToArray(colE.getData().toString(), SystemConfig.FILE_CONTENT_COL_SEPARATOR);
        List rows=e.elements();
        for (int i = 0; i < rows.size(); i++) {
            Element oneRow=(Element)rows.get(i);
            // Children other than "r", including "c" itself, are skipped.
            if(!oneRow.getName().equals("r")) continue;
            row = new HashMap();
            String rowValue[] = StringUtil.convertToArray(oneRow.getData().toString(), SystemConfig.FILE_CONTENT_COL_SEPARATOR);
            for(int j=0;j<colName.length;j++) {
                // Values are matched to column names by position and keys are lower-cased, so the
                // row "1|~|a" under ID and Name becomes {id=1, name=a}.
                row.put(colName[j].toLowerCase(), rowValue[j]);
            }
            dataSet.addRow(row);
        }
        try {
            // The structure is attached after all rows are added; a failure there is rethrown as
            // GetDataSetException with the cause text in its message.
            dataSet.setDataStructure(this.getDataStructure(doc.getRootElement()));
        }
        catch (StructureQueryException e1) {
            if (_log.isErrorEnabled()) {
                _log.error("得到数据结构异常");
            }
            throw new GetDataSetException("得到数据结构异常" + e1);
        }

        return dataSet;
    }

    /**
     * Description:写入数据
     * @param data:数据集
     * @param mode: mode为1表示增量
     *               mode为2表示替换
     * @return int:0表示处理成功
     *              <0表示处理错误
     */
    public int loadData(DataSet data, int mode) throws LoadDataException {
        // FILE_APPEND adds rows to an existing file or creates one when absent, FILE_REPLACE
        // always rewrites, and any other mode returns -1 without touching the file.
        switch (mode) {
            case FILE_APPEND:
                if (xmlFile.exists()) {
                    appendXmlFile(data);
                }
                else {
                    writeNewXmlFile(data);
                }
                break;
            case FILE_REPLACE:
                writeNewXmlFile(data);
                break;
            default:
                return -1;
        }
        return 0;
    }

    /**
     * Description:设置ID
     * @param id:数据集标识
     */
    public void setID(String Id) throws
            BaseException {
        // dsID is assigned before the lookup, so it stays set even when the lookup throws. The
        // file comes from the XMLFILENAME parameter and is read when it exists.
        dsID = Id;
        try {
            List paras = ParaUtil.getParaListByRefid(Id);
            for (int i = 0; i < paras.size(); i++) {
                ParameterVO vo = (ParameterVO) paras.get(i);
                // When several XMLFILENAME parameters exist, the last one wins.
                if ("XMLFILENAME".equals(vo.getParaname())) xmlFile = new File(vo.getParavalue());
            }
            if (xmlFile.exists()) doc = new SAXReader().read(xmlFile);
        }
        catch (BaseException e) {
            if(_log.isErrorEnabled())
            _log.error(e);
            throw e;
        }
        catch (DocumentException e) {
            // A parse failure is wrapped as AdapterIOException carrying the parser's message.
            throw new AdapterIOException("XML文件读取错误" + e);
        }

    }



    /**
     * Description:新建文件并写入内容
     * @param data:数据集
     * @throws LoadDataException
     */
    public void writeNewXmlFile(DataSet data) throws LoadDataException {
        // Parent folders are created first so a new path can be created; a bare file name has no
        // parent and skips this.
        if (xmlFile.getParentFile() != null)
            FolderUtil.createFolder(xmlFile.getParentFile().toString(), "");
        try{
        // createNewFile leaves an existing file as it is; the save below is what writes the
        // content.
        xmlFile.createNewFile();
        }catch(IOException e1){
            throw new LoadDataException("文件不存在，创建文件失败"+e1);
        }
        // The head comes from the data set's own structure and the body from its rows, so nothing
        // already in the file is kept.
        Document document = StructureConverter.buildXMLHead(data.
                getDataStructure());
        document = StructureConverter.buildXMLBody(document, data);
        try {
            XmlUtil.saveToFile(document,xmlFile);
        }
        catch (IOException e) {
            throw new LoadDataException("写入文件失败" + e);
        }

    }

    /**
     * Description:增量追加文件内容，失败时重新写入文件
     * @param data:数据集
     * @throws LoadDataException
     */
    public void appendXmlFile(DataSet data) throws LoadDataException {
        Element body=null;
        try{
            // The file is parsed here only if setID found no file; otherwise the document read at
            // setID is extended.
            if (doc == null) doc = new SAXReader().read(xmlFile);
            body=doc.getRootElement().element("body");
            Element c = body.element("c");
            String columns[] = StringUtil.convertToArray(c.getData().toString(),
                                                     SystemConfig.FILE_CONTENT_COL_SEPARATOR);
            try {
                while (data.next()) {
                    HashMap row = (HashMap) data.getCurrentRow();
                    StringBuffer temp=new StringBuffer("");
                    for (int i = 0; i < columns.length; i++) {
                            // Fields follow the column order stored in "c". Row keys are looked up
                            // with those names as written there, or in lower case when absent, and
                            // fields that are not listed are dropped. A null value is written as an empty field.
                            Object value = row.containsKey(columns[i]) ? row.get(columns[i]) : row.get(columns[i].toLowerCase());
                            temp.append(convertToString(value) +
                                    SystemConfig.FILE_CONTENT_COL_SEPARATOR);
                    }
                    Element r = body.addElement("r");
                    // The trailing separator is cut off: with values 1 and a, "1|~|a|~|" becomes
                    // "1|~|a".
                    r.addCDATA(temp.substring(0, temp.length() - SystemConfig.FILE_CONTENT_COL_SEPARATOR.length()));
                }
            }
            catch (DataSetWriteException e1) {
                throw new LoadDataException("追加数据失败" + e1);
            }
            try {
                // The whole document, old rows plus the new ones, is written back to the file.
                XmlUtil.saveToFile(doc,xmlFile);
            }
            catch (IOException e1) {
                throw new LoadDataException("写入文件失败" + e1);
            }

       }catch(LoadDataException e){
        // A LoadDataException from the steps above is passed on unchanged, so only other failures
        // reach the fallback.
        throw e;
       }catch(Exception e){
        // Any other failure, such as an unparsable file or a body without "c", falls back to
        // rewriting the file from data alone.
        this.writeNewXmlFile(data);
       }
    }

    public List getAllDataStructure() throws StructureQueryException {
        List list = new ArrayList();
        // The list always has exactly one entry, which is null when getDataStructure fails.
        list.add(this.getDataStructure(""));
        return list;
    }

    private String convertToString(Object object) {
        // A null value becomes an empty field rather than the text "null".
        if (object == null) {
            return "";
        }
        return object.toString();
    }

    public static void main(String[] args) throws BaseException {
        // Copies the rows read from one configured file into another in append mode.
        XMLAdapter source=new XMLAdapter();
        XMLAdapter target=new XMLAdapter();
        try {
            source.setID("222222");
                    target.setID("111111");
                    DataSet ds=source.getDataSet("");
                    target.loadData(ds,FILE_APPEND);

        }
        catch (AdapterIOException e) {
            e.printStackTrace();
        }
        catch (LoadDataException e) {
            e.printStackTrace();
        }
        catch (GetDataSetException e) {
            e.printStackTrace();
        }
    }
}
