/*
 * Keeps a list of parameter definitions in one XML file, whose path comes from GlobalConfig when
 * the service is built, and reads and writes it through the XmlBeans-generated ParametersDocument
 * types. Every operation parses the whole file again, changes the in-memory tree and saves it back
 * with GlobalConfig.getOpts(), so nothing is cached between calls. Entries are grouped by refId:
 * find and findList select by it, and batchDel and delByRefId remove by it. createXmlFile writes a
 * fresh seeded file in place of any existing one. The only mutable instance state is
 * current_pointer, which each delete method resets to zero before it walks the entries.
 */
package base.resource.service.parameter;

import base.resource.console.parameter.model.Parameter;
import base.resource.console.parameter.model.ParametersDocument;
import base.resource.console.parameter.model.ParametersDocument.Parameters;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class ParameterService implements IParameterService
{
    /**
     * Used only by createXmlFile; the other methods print stack traces instead of logging.
     */
    private static Log log = LogFactory.getLog(ParameterService.class);
    /**
     * Live child index used by the delete methods while they remove elements from the tree they
     * are walking; its value outside those calls has no meaning.
     */
    private int current_pointer = 0;
    /**
     * Read once when the instance is created, so a later change to the GlobalConfig value does not
     * affect this instance.
     */
    private String filename = GlobalConfig.XML_TASK_PARAMETER_MONITOR_FILE_PATH;

    /**
     * Appends one entry built from a ParameterVO and rewrites the file. The id is always generated
     * by StringUtil.getUniqueID, and any id on the VO is ignored. Parse and I/O failures are
     * printed and the method returns normally, leaving the file unchanged.
     */
    public void add(Object vo) throws BaseException
    {
        ParameterVO pvo = (ParameterVO) vo;
        File file = new File(this.filename);
        try
        {
            ParametersDocument document = ParametersDocument.Factory.parse(file);
            // addNewParameter appends at the end, so the new entry follows all existing ones in
            // file order.
            Parameter parameter = document.getParameters().addNewParameter();
            parameter.setId(StringUtil.getUniqueID());
            parameter.setCnname(pvo.getCnname());
            parameter.setRefId(pvo.getRefId());
            parameter.setParaname(pvo.getParaname());
            parameter.setParavalue(pvo.getParavalue());
            // The VO's optionName and optionValue map to optiontext and optionvalue, the reverse
            // of the mapping find and findList use when reading.
            parameter.setOptiontext(pvo.getOptionName());
            parameter.setOptionvalue(pvo.getOptionValue());
            // Rewrites the whole parsed document, not just the new element.
            document.save(file, GlobalConfig.getOpts());
        }
        catch (XmlException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new document from fixed seed entries and saves it over the configured file,
     * replacing any existing content. The ids are fixed strings here, while add and addList
     * generate theirs. An I/O failure is logged and rethrown as a BaseException carrying
     * ErrorCodeConfig.E050002; the other methods only print such failures.
     */
    public void createXmlFile() throws BaseException
    {
        ParametersDocument document = ParametersDocument.Factory.newInstance();
        // Every seed entry below is appended to this one Parameters element, in the order written,
        // and that order is the file order later searches return.
        Parameters p = document.addNewParameters();
        // EII标准通道
        Parameter parameter = p.addNewParameter();
        parameter.setId("00001");
        parameter.setRefId("EII_NODE");
        parameter.setParaname("COMPRESS");
        parameter.setCnname("节点压缩、解压缩组件");
        // One Parameter reference is reused, each time pointing it at a freshly appended element
        // before its fields are set.
        parameter = p.addNewParameter();
        parameter.setId("00002");
        parameter.setRefId("EII_NODE");
        parameter.setParaname("CODEC");
        parameter.setCnname("节点加密、解密组件");
        parameter = p.addNewParameter();
        parameter.setId("00003");
        parameter.setRefId("EII_NODE");
        parameter.setParaname("DIRECTION");
        parameter.setCnname("通讯方式");
        // optionvalue and optiontext are comma-separated lists paired by position: here value "1"
        // goes with the first text and "0" with the second. Entries without them have no option
        // list.
        parameter.setOptionvalue("1,0");
        parameter.setOptiontext("单向,双向");
        // 数据库，標識
        parameter = p.addNewParameter();
        parameter.setId("00004");
        parameter.setRefId("DS_TYPE_JDBC");
        parameter.setParaname("DBTYPE");
        parameter.setCnname("数据库类型");
        // Four values paired with four texts by position; SQLSERVER is shown as "SQL SERVER".
        parameter.setOptionvalue("DB2,ORACLE,SQLSERVER,SYBASE");
        parameter.setOptiontext("DB2,ORACLE,SQL SERVER,SYBASE");
        parameter = p.addNewParameter();
        parameter.setId("00005");
        parameter.setRefId("DS_TYPE_JDBC");
        parameter.setParaname("JDBCDRIVER");
        parameter.setCnname("JDBC驱动名称");
        parameter = p.addNewParameter();
        parameter.setId("00006");
        parameter.setRefId("DS_TYPE_JDBC");
        parameter.setParaname("JDBCURL");
        parameter.setCnname("数据库访问路径（URL）");
        parameter = p.addNewParameter();
        parameter.setId("00007");
        parameter.setRefId("DS_TYPE_JDBC");
        parameter.setParaname("JDBCUSERNAME");
        parameter.setCnname("用户名");
        parameter = p.addNewParameter();
        parameter.setId("00008");
        parameter.setRefId("DS_TYPE_JDBC");
        parameter.setParaname("JDBCPASSWORD");
        parameter.setCnname("密码");
        parameter = p.addNewParameter();
        parameter.setId("00009");
        parameter.setRefId("DS_TYPE_JDBC");
        parameter.setParaname("DBVERSION");
        parameter.setCnname("数据库版本");
        parameter = p.addNewParameter();
        parameter.setId("00010");
        parameter.setRefId("DS_TYPE_JDBC");
        parameter.setParaname("DBENCODE");
        parameter.setCnname("数据库编码方式");
        parameter = p.addNewParameter();
        // DS_TYPE_JNDI repeats DBTYPE, DBVERSION and DBENCODE from the JDBC group under its own
        // ids, so find with either refId returns its own copy.
        parameter.setId("00011");
        parameter.setRefId("DS_TYPE_JNDI");
        parameter.setParaname("DBTYPE");
        parameter.setCnname("数据库类型");
        parameter.setOptionvalue("DB2,ORACLE,SQLSERVER,SYBASE");
        parameter.setOptiontext("DB2,ORACLE,SQL SERVER,SYBASE");
        parameter = p.addNewParameter();
        parameter.setId("00012");
        parameter.setRefId("DS_TYPE_JNDI");
        parameter.setParaname("JNDIPATH");
        parameter.setCnname("JNDI路径");
        parameter = p.addNewParameter();
        parameter.setId("00013");
        parameter.setRefId("DS_TYPE_JNDI");
        parameter.setParaname("DBVERSION");
        parameter.setCnname("数据库版本");
        parameter = p.addNewParameter();
        parameter.setId("00014");
        parameter.setRefId("DS_TYPE_JNDI");
        parameter.setParaname("DBENCODE");
        parameter.setCnname("数据库编码方式");
        parameter = p.addNewParameter();
        parameter.setId("00016");
        parameter.setRefId("DS_TYPE_OLAP");
        parameter.setParaname("OLAPPORT");
        parameter.setCnname("OLAP服务器端口");
        parameter = p.addNewParameter();
        parameter.setId("00017");
        parameter.setRefId("DS_TYPE_OLAP");
        parameter.setParaname("OLAPUSERNAME");
        parameter.setCnname("用户名");
        parameter = p.addNewParameter();
        parameter.setId("00018");
        parameter.setRefId("DS_TYPE_OLAP");
        parameter.setParaname("OLAPPASSWORD");
        parameter.setCnname("密码");
        parameter = p.addNewParameter();
        parameter.setId("00019");
        parameter.setRefId("DS_TYPE_OLAP");
        parameter.setParaname("OLAPAPPNAME");
        parameter.setCnname("OLAP应用名称");
        // OLAP时的系统数据源动态参数
        parameter = p.addNewParameter();
        parameter.setId("00020");
        parameter.setRefId("DS_TYPE_OLAP");
        parameter.setParaname("OLAPDBNAME");
        parameter.setCnname("OLAP数据库名称");
        // DS_TYPE_WEBSERVICE
        parameter = p.addNewParameter();
        parameter.setId("00021");
        parameter.setRefId("DS_TYPE_WEBSERVICE");
        parameter.setParaname("WSURL");
        parameter.setCnname("访问路径（URL）");
        parameter = p.addNewParameter();
        parameter.setId("00022");
        parameter.setRefId("DS_TYPE_WEBSERVICE");
        parameter.setParaname("WSOPNAME");
        parameter.setCnname("操作方法名称");
        parameter = p.addNewParameter();
        parameter.setId("00023");
        parameter.setRefId("DS_TYPE_WEBSERVICE");
        parameter.setParaname("'WSPARAS");
        parameter.setCnname("调用参数（名称,类型;）");
        parameter = p.addNewParameter();
        parameter.setId("00024");
        parameter.setRefId("DS_TYPE_WEBSERVICE");
        parameter.setParaname("WSRETURNTYPE");
        parameter.setCnname("返回值类型");
        parameter = p.addNewParameter();
        parameter.setId("00025");
        parameter.setRefId("DS_TYPE_WEBSERVICE");
        parameter.setParaname("WSTIMEOUT");
        parameter.setCnname("访问超时（秒）");
        // DS_TYPE_EXCEL
        parameter = p.addNewParameter();
        parameter.setId("00026");
        parameter.setRefId("DS_TYPE_EXCEL");
        parameter.setParaname("EXCELFILENAME");
        parameter.setCnname("EXCEL文件全路径");
        // DS_TYPE_XML
        parameter = p.addNewParameter();
        parameter.setId("00027");
        parameter.setRefId("DS_TYPE_XML");
        parameter.setParaname("XMLFILENAME");
        parameter.setCnname("XML文件全路径");
        // DS_TYPE_TXT
        parameter = p.addNewParameter();
        parameter.setId("00028");
        parameter.setRefId("DS_TYPE_TXT");
        parameter.setParaname("TXTFILENAME");
        parameter.setCnname("TXT文件全路径");
        parameter = p.addNewParameter();
        parameter.setId("00029");
        parameter.setRefId("DS_TYPE_TXT");
        parameter.setParaname("TXTSEPARATOR");
        parameter.setCnname("TXT文件的分隔符");
        // DS_TYPE_SOCKET
        parameter = p.addNewParameter();
        parameter.setId("00030");
        parameter.setRefId("DS_TYPE_SOCKET");
        parameter.setParaname("SOCKETIP");
        parameter.setCnname("IP地址");
        parameter = p.addNewParameter();
        parameter.setId("00031");
        parameter.setRefId("DS_TYPE_SOCKET");
        parameter.setParaname("SOCKETPORT");
        parameter.setCnname("端口");
        // DS_TYPE_MQ
        parameter = p.addNewParameter();
        parameter.setId("00032");
        parameter.setRefId("DS_TYPE_MQ");
        parameter.setParaname("MQ_ORGCODE");
        parameter.setCnname("组织机构代码");
        parameter = p.addNewParameter();
        parameter.setId("00033");
        parameter.setRefId("DS_TYPE_JNDI");
        parameter.setParaname("CTXFACTORY");
        parameter.setCnname("上下文提供程序");
        // NODE_TYPE_SOCKET
        parameter = p.addNewParameter();
        // Same paraname values as the DS_TYPE_SOCKET entries; only refId and id tell them apart.
        parameter.setId("00034");
        parameter.setRefId("NODE_TYPE_SOCKET");
        parameter.setParaname("SOCKETIP");
        parameter.setCnname("IP地址");
        parameter = p.addNewParameter();
        parameter.setId("00035");
        parameter.setRefId("NODE_TYPE_SOCKET");
        parameter.setParaname("SOCKETPORT");
        parameter.setCnname("端口");
        // NODE_TYPE_MQ
        parameter = p.addNewParameter();
        parameter.setId("00036");
        parameter.setRefId("NODE_TYPE_MQ");
        parameter.setParaname("MQ_ORGCODE");
        parameter.setCnname("组织机构代码");
        // NODE_TYPE_WEBSERVICE
        parameter = p.addNewParameter();
        parameter.setId("00037");
        parameter.setRefId("NODE_TYPE_WEBSERVICE");
        parameter.setParaname("WSURL");
        parameter.setCnname("访问路径（URL）");
        parameter = p.addNewParameter();
        parameter.setId("00041");
        parameter.setRefId("NODE_TYPE_WEBSERVICE");
        parameter.setParaname("WSTIMEOUT");
        parameter.setCnname("访问超时（秒）");
        parameter = p.addNewParameter();
        parameter.setId("00051");
        // Unlike the entries above, these two carry a preset paravalue holding a fully qualified
        // class name.
        parameter.setRefId("1000000000000_0004");
        parameter.setParaname("PARSESQL");
        parameter.setCnname("SQL生成类");
        parameter.setParavalue("base.task.adapter.implement.DIParseSQL");
        parameter = p.addNewParameter();
        parameter.setId("00052");
        parameter.setRefId("1000000000000_0004");
        parameter.setParaname("COlINFOGETTER");
        parameter.setCnname("列信息获取类");
        parameter.setParavalue("base.task.adapter.implement.DIColInfoGetter");
        // The file is created or overwritten here, after the whole tree has been built in memory.
        File file = new File(this.filename);
        try
        {
            document.save(file, GlobalConfig.getOpts());
        }
        catch (IOException e)
        {
            if (log.isErrorEnabled())
            {
                log.error(ErrorCodeConfig.E050002, e);
            }
            throw new BaseException(ErrorCodeConfig.E050002, e);
        }
    }


    /**
     * Returns false and leaves the file untouched; removal goes through batchDel or delByRefId.
     */
    public boolean del(Object vo) throws BaseException
    {
        return false;
    }


    /**
     * Updates only paravalue of the entry whose id matches the VO's id, then rewrites the file. If
     * no entry matches, the file is saved with its content unchanged. A null id throws
     * NullPointerException at the comparison.
     */
    public void save(Object vo) throws BaseException
    {
        ParameterVO pvo = (ParameterVO) vo;
        String id = pvo.getId();
        File file = new File(this.filename);
        try
        {
            ParametersDocument document = ParametersDocument.Factory.parse(file);
            Parameters p = document.getParameters();
            Parameter[] ps = p.getParameterArray();
            for (int i = 0; i < ps.length; i++)
            {
                Parameter para = ps[i];
                String idp = para.getId();
                if (id.equals(idp))
                {
                    para.setParavalue(pvo.getParavalue());
                    // Ids are expected to be unique, so the scan stops at the first match and any
                    // later duplicate keeps its old value.
                    break;
                }
            }
            document.save(file, GlobalConfig.getOpts());
        }
        catch (XmlException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Returns null without reading the file.
     */
    public Object findVo(Object vo) throws BaseException
    {
        return null;
    }


    /**
     * Returns a new ParameterVO for each entry whose refId equals the VO's refId, in file order.
     * The list is empty when nothing matches or when parsing or reading fails, since those errors
     * are only printed. A null refId throws NullPointerException.
     */
    public List find(Object vo) throws BaseException
    {
        ParameterVO pvo = (ParameterVO) vo;
        String ref_id = pvo.getRefId();
        List list = new ArrayList();
        File file = new File(this.filename);
        try
        {
            ParametersDocument document = ParametersDocument.Factory.parse(file);
            Parameters p = document.getParameters();
            Parameter[] ps = p.getParameterArray();
            for (int i = 0; i < ps.length; i++)
            {
                Parameter parameter = ps[i];
                String refidtemp = parameter.getRefId();
                if (ref_id.equals(refidtemp))
                {
                    // The pvo variable is reused for each result, so the argument VO itself is
                    // never changed or added to the list.
                    pvo = new ParameterVO();
                    pvo.setCnname(parameter.getCnname());
                    pvo.setParaname(parameter.getParaname());
                    pvo.setId(parameter.getId());
                    pvo.setRefId(parameter.getRefId());
                    pvo.setParavalue(parameter.getParavalue());
                    pvo.setOptionName(parameter.getOptiontext());
                    pvo.setOptionValue(parameter.getOptionvalue());
                    list.add(pvo);
                }
            }
        }
        catch (XmlException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Appends one entry per ParameterVO in the given list, each with a generated id. Only refId,
     * paraname, cnname and paravalue are copied, so option text and value stay unset, unlike in
     * add.
     */
    public void addList(Object vo) throws BaseException
    {
        File file = new File(this.filename);
        try
        {
            ParametersDocument document = ParametersDocument.Factory.parse(file);
            ParametersDocument.Parameters parameters = document.getParameters();
            List list = (List) vo;
            for (int i = 0; i < list.size(); i++)
            {
                ParameterVO pvo = (ParameterVO) list.get(i);
                Parameter newParam = parameters.addNewParameter();
                newParam.setId(StringUtil.getUniqueID());
                newParam.setRefId(pvo.getRefId());
                newParam.setParaname(pvo.getParaname());
                newParam.setCnname(pvo.getCnname());
                newParam.setParavalue(pvo.getParavalue());
                // The file is rewritten after every entry, so if a save fails partway, the entries
                // already saved stay on disk while the rest are skipped.
                document.save(file, GlobalConfig.getOpts());
            }
        }
        catch (XmlException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Collects the entries whose refId equals the ID of each AdapterVO in the list, grouped by
     * adapter in list order and then in file order. For example, adapters [X, Y] with file entries
     * Y1, X1, X2 give X1, X2, Y1. An adapter with no entries adds nothing, and a repeated adapter
     * ID repeats its entries.
     */
    public List findList(List list) throws BaseException
    {
        List listtemp = new ArrayList();
        File file = new File(this.filename);
        try
        {
            ParametersDocument document = ParametersDocument.Factory.parse(file);
            Parameters p = document.getParameters();
            // The array is read once and reused for every adapter, so the file is parsed only once
            // per call.
            Parameter[] ps = p.getParameterArray();
            for (int i = 0; i < list.size(); i++)
            {
                AdapterVO avo = (AdapterVO) list.get(i);
                String id = avo.getID();
                for (int j = 0; j < ps.length; j++)
                {
                    Parameter parameter = ps[j];
                    String refid = parameter.getRefId();
                    if (id.equals(refid))
                    {
                        ParameterVO pvotemp = new ParameterVO();
                        pvotemp.setId(parameter.getId());
                        pvotemp.setRefId(parameter.getRefId());
                        pvotemp.setCnname(parameter.getCnname());
                        pvotemp.setOptionName(parameter.getOptiontext());
                        pvotemp.setOptionValue(parameter.getOptionvalue());
                        pvotemp.setParaname(parameter.getParaname());
                        pvotemp.setParavalue(parameter.getParavalue());
                        listtemp.add(pvotemp);
                    }
                }
            }
        }
        catch (XmlException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return listtemp;
    }


    /**
     * Removes every entry whose refId equals any non-null key, then saves once. It returns true
     * unless parsing or I/O fails, in which case the file is left unchanged. An empty key array
     * still rewrites the file.
     */
    public boolean batchDel(String[] key) throws BaseException
    {
        boolean isOk = true;
        try
        {
            File file = new File(this.filename);
            ParametersDocument document = ParametersDocument.Factory.parse(file);
            Parameters parameters = document.getParameters();
            // This array is a snapshot taken before any removal, so its indexes drift from the
            // live children as elements are removed, and current_pointer follows the live index
            // instead.
            Parameter[] parametersList = parameters.getParameterArray();
            // the pointer tracks the live index in the freshly parsed document
            this.current_pointer = 0;
            for (int i = 0; i < parametersList.length; i++)
            {
                Parameter ds = parametersList[i];
                // Entries marked nil are not compared or removed, but the pointer still steps past
                // them because they remain children.
                if (!ds.isNil())
                {
                    String ref_id = ds.getRefId();
                    // Keys are compared against the entry until one matches, which removes whatever
                    // sits at the live index at that moment.
                    for (int j = 0; j < key.length; j++)
                    {
                        String refid = key[j];
                        if (refid != null && ref_id != null && refid.equals(ref_id))
                        {
                            parameters.removeParameter(this.current_pointer);
                            // Undoes the increment below, so the pointer stays on the element that
                            // has just shifted into the removed slot. Tracing entries [A, B, A]
                            // with key {A}: index 0 is removed (pointer -1 then 0), B moves the
                            // pointer to 1, and the second A, now at live index 1, is removed,
                            // leaving [B].
                            this.current_pointer--;
                            // One match is enough to remove the entry, and breaking here keeps a
                            // key listed twice from removing a second element.
                            break;
                        }
                    }
                }
                this.current_pointer++;
            }
            document.save(file, GlobalConfig.getOpts());
        }
        catch (XmlException e)
        {
            // A parse failure returns false; an I/O failure is printed and also returns false.
            isOk = false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            isOk = false;
        }
        return isOk;
    }


    /**
     * Removes every entry whose refId equals refID and saves once, using the same pointer scheme
     * as batchDel with a single key. A null refID matches nothing, so the file is rewritten
     * unchanged.
     */
    public boolean delByRefId(String refID) throws BaseException
    {
        boolean isOk = true;
        try
        {
            File file = new File(this.filename);
            ParametersDocument document = ParametersDocument.Factory.parse(file);
            Parameters parameters = document.getParameters();
            Parameter[] parametersList = parameters.getParameterArray();
            // the pointer tracks the live index in the freshly parsed document
            this.current_pointer = 0;
            for (int i = 0; i < parametersList.length; i++)
            {
                Parameter ds = parametersList[i];
                if (!ds.isNil())
                {
                    String ref_id = ds.getRefId();
                    if (refID != null && ref_id != null && refID.equals(ref_id))
                    {
                        parameters.removeParameter(this.current_pointer);
                        // With no break, every match is removed. For entries [A, A] and refID A,
                        // both removals happen at live index 0 and the pointer ends at 0, leaving
                        // no entries.
                        this.current_pointer--;
                    }
                }
                this.current_pointer++;
            }
            document.save(file, GlobalConfig.getOpts());
        }
        catch (XmlException e)
        {
            // A parse failure returns false; an I/O failure is printed and also returns false.
            isOk = false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            isOk = false;
        }
        return isOk;
    }
}
