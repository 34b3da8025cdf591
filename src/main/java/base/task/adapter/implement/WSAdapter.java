/*
 * Packs adapter calls into a dom4j element named common with named parameter children: the data
 * source id plus either the script or, for loadData, the load mode and the data set converted to
 * XML. Each call builds this element afresh and returns without passing it on, so execute returns
 * the inherited commit count, getDataSet returns null and loadData returns the mode it was given.
 * setID loads the parameters for an id. close, getDataStructure and getAllDataStructure always
 * throw.
 */
package base.task.adapter.implement;

import base.task.adapter.Adapter;
import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.exception.AdapterExcuteException;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.BaseException;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;
import base.task.base.exception.StructureQueryException;
import base.task.util.ParaUtil;

import com.hx.util.XmlUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 本类未实现对数据集原始结构的操作 getAllDataStructure()方法不支持
 */
public class WSAdapter extends Adapter {
    private static Log log = LogFactory.getLog(WSAdapter.class);
    public static String ADAPTER_LOADDATA = "loadData";
    public static String ADAPTER_GETDATASET = "getDataSet";
    public static String ADAPTER_EXCUTE = "excute";

    private String wsurl;
    private String wsopname;
    private String wsparas;

    private String wsreturntype;
    private String wstimeout;

    /**
     * Sent as the "objdsid" parameter by execute, getDataSet and loadData.
     */
    private String objdsid;

    public WSAdapter() {
        super();
    }

    /* (non-Javadoc)
     * @see base.task.adapter.Adapter#close()
     */
    public int close() throws AdapterIOException {
        // Always throws AdapterIOException.
        throw new AdapterIOException("WSAdapter不支持getAllDataStructure方法");
    }
    /* (non-Javadoc)
     * @see base.task.adapter.Adapter#execute(java.lang.String)
     */
    /**
      * 执行sql语句
      * 提供参数语句为参数名：name ，参数值:content
      * 
      * parameter [0]：objdsid（数据源ID） 
      * parameter [1]：script
      * @param script sql语句
      * @return 提交计数
      */
    public int execute(String script) throws AdapterExcuteException {
        // The element is built and the method then returns _commitCount, which is inherited and
        // not changed here.
        Element common=null;
        StringBuffer temp=new StringBuffer("<common></common>");
        try {
            // Parses an empty common document only to get a root element to attach parameters to;
            // a parse failure becomes AdapterExcuteException.
            common = XmlUtil.getDocument(temp.toString()).getRootElement();
            //添加两个parameter对象（dsid和script参数）
            common.addElement("parameter");
            common.addElement("parameter");
            // elements() lists children in order, so indexes 0 and 1 are the two just added. The
            // result is common holding a parameter named "objdsid" and one named "script", each
            // value as CDATA.
            List elements=common.elements();
            //			添加objdsid 参数
            Element parameter=(Element)elements.get(0);
            parameter.addCDATA(objdsid);
            parameter.addAttribute("name", "objdsid");
            //			添加執行的sql语句
            parameter=(Element)elements.get(1);
            parameter.addCDATA(script);
            parameter.addAttribute("name", "script");
        } catch (DocumentException e) {
            log.error(e);
            throw new AdapterExcuteException(e.toString());
        }

        //TODO 在web service端实现后还需得到WS client端的返回值
        return _commitCount;
    }

    /* (non-Javadoc)
     * @see base.task.adapter.Adapter#getDataSet(java.lang.String)
     */
    /**
     * 
      * 提供参数语句为参数名：name ，参数值:content
      * 
      * parameter [0]：objdsid（数据源ID） 
      * parameter [1]：script
      * @param script sql语句
      * @return null
      */
    public DataSet getDataSet(String script) throws GetDataSetException {
        Element common=null;
        StringBuffer temp=new StringBuffer("<common></common>");
        try {
            common = XmlUtil.getDocument(temp.toString()).getRootElement();
            //添加两个parameter对象（dsid和script参数）
            common.addElement("parameter");
            common.addElement("parameter");
            List elements=common.elements();
            //			添加objdsid 参数
            Element parameter=(Element)elements.get(0);
            parameter.addCDATA(objdsid);
            parameter.addAttribute("name", "objdsid");
            //			添加執行的sql语句
            parameter=(Element)elements.get(1);
            parameter.addCDATA(script);
            parameter.addAttribute("name", "script");

        } catch (DocumentException e) {
            log.error(e);
            throw new GetDataSetException(e.toString());
        }
        //TODO 还有XML>DataSet的部分
        new XMLAdapter();
        return null;
    }

    /* (non-Javadoc)
     * @see base.task.adapter.Adapter#getDataStructure(java.lang.String)
     */
    /**
      * 不支持，总是抛出StructureQueryException
      * @param script sql语句
      */
    public DataStructure getDataStructure(String script) throws StructureQueryException {
        throw new StructureQueryException("WSAdapter不支持getDataStructure方法");

    }

    /* (non-Javadoc)
     * @see base.task.adapter.Adapter#loadData(base.task.adapter.DataSet, int)
     */
    public int loadData(DataSet data, int mode) throws LoadDataException {
        Element common=null;
        //				转换传来的DS >XML格式
        Document document=StructureConverter.buildXMLHead(data.getDataStructure());
        // Head and body are built outside the try, so only the parse of the common document below
        // is mapped to LoadDataException.
        document=StructureConverter.buildXMLBody(document,data);
        Element dataElement = document.getRootElement();
        StringBuffer temp=new StringBuffer("<common></common>");
        try {
            common = XmlUtil.getDocument(temp.toString()).getRootElement();

            common.addElement("parameter");
            common.addElement("parameter");
            List elements=common.elements();
            //			添加objdsid 参数
            Element parameter=(Element)elements.get(0);
            parameter.addCDATA(objdsid);
            parameter.addAttribute("name", "objdsid");
            //			添加装载模式 mode
            parameter=(Element)elements.get(1);
            // The mode travels as decimal text under the name "loadMode", so mode 2 is sent as
            // "2".
            parameter.addCDATA(String.valueOf(mode));
            parameter.addAttribute("name", "loadMode");
            // The converted data becomes a third child of common, after the two parameters.
            common.add(dataElement);
        } catch (DocumentException e) {
            log.error(e);
            throw new LoadDataException(e.toString());

        }
        // Returns the mode argument itself rather than a count.
        return mode;
    }

    /* (non-Javadoc)
     * @see base.task.adapter.Adapter#setID(java.lang.String)
     */
    public void setID(String id) throws BaseException {
        dsID = id;
        List paras;
        // 取入相应的参数
        try {
            // A failure in loading the parameters is logged and rethrown unchanged.
            paras = ParaUtil.getParaListByRefid(this.dsID);
        } catch (BaseException e) {
            if (log.isErrorEnabled())
                log.error(e);
            throw e;
        }
        // Steps through the list without reading the entries, so no field is set from them.
        for (Iterator iterator = paras.iterator(); iterator.hasNext();) {
            iterator.next();
        }
    }

    public List getAllDataStructure() throws StructureQueryException {
        // Always throws, as getDataStructure does.
        throw new StructureQueryException("WSAdapter不支持getAllDataStructure方法");
    }
}
