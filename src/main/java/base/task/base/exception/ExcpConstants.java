/*
 * Maps six-digit error codes to message text: the exception classes return one of these code
 * constants from getCode, and getMsg looks the text up in a static map filled once when the class
 * loads. Codes are grouped by their leading digits, with adapter codes under 02, component codes
 * under 04, ETL codes under 10 and remote file codes under 40. A code absent from the map, or one
 * mapped to blank text, gets a fixed fallback message instead of null.
 */
package base.task.base.exception;

import java.util.HashMap;
import java.util.Map;

public final class ExcpConstants {

    /**
     * Raw HashMap keyed by code string; written only in the static block below, then read by
     * getMsg.
     */
    private static Map messagesByCode = new HashMap();

    /**
     * Catch-all code, returned by EIIException and inherited by any of its subclasses that does
     * not override getCode.
     */
    public static final String EIIEXCEPTION = "000000";// 不确定错误

    public static final String PARAMETERNOTFOUNDEXCEPTION = "010001";

    // 适配器错误（两级）

    public static final String ADAPTERINITIATIONEXCEPTION = "020001";
    /**
     * With the code above, the adapter codes run from 020001 to 020008, and each of them has a
     * message entry in the static block.
     */
    public static final String DATASETREADEXCEPTION = "020002";
    public static final String ADAPTERIOEXCEPTION = "020003";
    public static final String AdapterExcuteException = "020004";
    public static final String StructureQueryException = "020005";
    public static final String LoadDataException = "020006";
    public static final String GetDataSetException = "020007";
    public static final String ParseSQLException = "020008";
    // 数据库连接错误（二级）
    public static final String CONNECTIONEXCEPTION = "030001";

    // 组件错误
    // 三级错误（1级,2级）
    // 没有合适的服务
    public static final String NOSUITABLESERVICEEXCEPTION = "040001";
    // 组件工作错误
    public static final String NODEPROCESSSEXCEPTION = "040002";
    // 服务控制异常
    public static final String SERVICECTRLEXCEPTION = "040003";

    // ETL引擎错误E（1）
    public static final String ETLEXCEPTION = "100000";
    // ETL工作错误（2级）
    public static final String ETLPROCESSEXCEPTION = "100100";
    // ETL工作下的二级错误（3级）
    public static final String EXTRACTPROCESSEXCEPTION = "100110";
    /**
     * ETL codes nest by digit: 100000 for the engine, 100100 for an ETL process, and 100110,
     * 100120 and 100130 for its extract, transform and load steps.
     */
    public static final String TRANSFORMPROCESSEXCEPTION = "100120";
    public static final String LOADPROCESSEXCEPTION = "100130";

    // Context 对象使用错误
    public static final String CONTEXTEXCEPTION = "200000";

    // 功能部件错误
    // 代码映射错误
    public static final String CODEMAPPINGEXCEPTION = "210000";
    // 函数错误
    public static final String FUNCTIONEXCEPTION = "220000";

    // GlobalVariable 实现部分错误
    public static final String GLOBALVARIABLEEXCEPTION = "300000";

    // Remote 组件中错误
    public static final String REMOTESENDEXCEPTION = "400000";
    // 结构文件错误
    public static final String StructureProcessException = "400001";
    // 数据文件错误
    public static final String DataProcessException = "400002";
    // 删除文件错误
    public static final String DataDeleteProcessException = "400003";
    // 权限错误
    public static final String RIGHTEXCEPTION = "500000";
    /**
     * Last code in the table; every constant declared in this class, this one included, has a
     * message registered in the static block, 29 entries in all.
     */
    public static final String JobTaskException = "600000";
    static {
        // Runs once at class initialization, before any getMsg call can read the map; each put
        // keys one message string by one code constant, so a later put with the same code would
        // replace the earlier text.
        messagesByCode.put(EIIEXCEPTION, "\u6570\u636e\u4ea4\u6362\u5e73\u53f0\u672a\u77e5\u9519\u8bef\uFF01");
        messagesByCode.put(PARAMETERNOTFOUNDEXCEPTION, "\u8d44\u6e90\u6ce8\u518c\u5904\u7406\u7a0b\u5e8f\u672a\u80fd\u53d6\u5f97\u5fc5\u8981\u7684\u53c2\u6570\uFF01");

        messagesByCode.put(ADAPTERINITIATIONEXCEPTION, "\u9002\u914d\u5668\u521d\u59cb\u5316\u5f02\u5e38");
        messagesByCode.put(DATASETREADEXCEPTION, "\u6570\u636e\u96c6\u8bfb\u53d6\u5f02\u5e38");
        messagesByCode.put(ADAPTERIOEXCEPTION, "\u9002\u914d\u5668\u8bfb\u53d6\u5f02\u5e38");
        messagesByCode.put(AdapterExcuteException, "\u9002\u914d\u5668\u6267\u884c\u5f02\u5e38");
        messagesByCode.put(StructureQueryException, "\u67e5\u8be2\u6570\u636e\u7ed3\u6784\u5f02\u5e38");
        messagesByCode.put(LoadDataException, "\u6570\u636e\u96c6\u88c5\u8f7d\u5f02\u5e38");
        messagesByCode.put(GetDataSetException, "\u5f97\u5230\u6570\u636e\u96c6\u5f02\u5e38");
        messagesByCode.put(ParseSQLException, "\u8f6c\u6362SQL\u5f02\u5e38");
        messagesByCode.put(CONNECTIONEXCEPTION, "\u6570\u636e\u5e93\u8fde\u63a5\u5f02\u5e38");
        messagesByCode.put(ETLEXCEPTION, "ETL\u5f15\u64ce\u5f02\u5e38");
        messagesByCode.put(ETLPROCESSEXCEPTION, "ETL\u8fc7\u7a0b\u5f02\u5e38");
        messagesByCode.put(EXTRACTPROCESSEXCEPTION, "ETL\u8fc7\u7a0b\u4e2dExtract\u5b50\u8fc7\u7a0b\u5f02\u5e38");
        messagesByCode.put(TRANSFORMPROCESSEXCEPTION, "ETL\u8fc7\u7a0b\u4e2dTransform\u5b50\u8fc7\u7a0b\u5f02\u5e38");
        messagesByCode.put(LOADPROCESSEXCEPTION, "ETL\u8fc7\u7a0b\u4e2dLoad\u5b50\u8fc7\u7a0b\u5f02\u5e38");
        messagesByCode.put(CONTEXTEXCEPTION, "\u4f7f\u7528Context\u5bf9\u8c61\u53d1\u751f\u5f02\u5e38");
        messagesByCode.put(CODEMAPPINGEXCEPTION, "\u4ee3\u7801\u6620\u5c04\u8fc7\u7a0b\u4e2d\u53d1\u751f\u5f02\u5e38");
        messagesByCode.put(FUNCTIONEXCEPTION, "\u4f7f\u7528\u6570\u636e\u51fd\u6570\u53d1\u751f\u5f02\u5e38");
        messagesByCode.put(GLOBALVARIABLEEXCEPTION, "GlobalVariable\u5b9e\u73b0\u90e8\u5206\u53d1\u751f\u5f02\u5e38");
        messagesByCode.put(REMOTESENDEXCEPTION, "Remote\u53d1\u9001\u6587\u4ef6\u5f02\u5e38");
        messagesByCode.put(StructureProcessException, "\u5904\u7406\u6570\u636e\u7ed3\u6784\u6587\u4ef6\u5f02\u5e38");
        messagesByCode.put(DataProcessException, "\u5904\u7406\u6570\u636e\u6587\u4ef6\u5f02\u5e38");
        messagesByCode.put(DataDeleteProcessException, "\u5904\u7406\u6570\u636e\u5220\u9664\u6587\u4ef6\u5f02\u5e38");
        // Component codes 040001 to 040003 are registered after the 40xxxx remote codes; the order
        // of puts does not affect lookup because the map is keyed by the full code string.
        messagesByCode.put(NOSUITABLESERVICEEXCEPTION, "\u6ca1\u6709\u5408\u9002\u7684\u5904\u7406\u5668");
        messagesByCode.put(NODEPROCESSSEXCEPTION, "\u7ec4\u4ef6\u5f02\u5e38");
        messagesByCode.put(SERVICECTRLEXCEPTION, "\u670d\u52a1\u8fc7\u7a0b\u5f02\u5e38");
        messagesByCode.put(RIGHTEXCEPTION, "\u6743\u9650\u7ba1\u7406\u5f02\u5e38");
        messagesByCode.put(JobTaskException, "\u8d44\u6e90\u7ba1\u7406\u5f02\u5e38");

    }

    /**
     * Looks up the code's message; a null code, an unknown code or a blank entry all yield the
     * same fixed fallback text, so callers never get null. Example: getMsg("030001") returns the
     * connection entry, while getMsg("999999") finds no entry and returns the fallback.
     */
    public static String getMsg(String code) {
        String msg = (String) messagesByCode.get(code);
        // trim() makes a whitespace-only message count as missing as well.
        if (msg == null || msg.trim().equals("")) msg = "\u672a\u77e5\u9519\u8bef";
        return msg;
    }

}
