/*
 * Holds process-wide settings as static fields: fixed markers for file content, batch defaults,
 * and values read from the "task" resource bundle when the class is initialised. The static block
 * calls readSystemParas, which reads keys in a fixed order inside one try, so a missing bundle or
 * key prints an error and leaves that key and all later ones at their declared values or null,
 * without failing class loading. Each numeric batch setting has its own try and falls back to its
 * default. getString offers a plain bundle lookup and a "$(...)" substitution form.
 */
package base.task.base.conf;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 描述: 系统设置文件
 */
public class SystemConfig {


 //用户session标识
 public static final String SESSION_USER="_EII_USER_";

 /**
  * Joins the fields of a row; XMLAdapter builds and splits its "c" and "r" element texts with it.
  */
 public static final String FILE_CONTENT_COL_SEPARATOR = "|~|";
 public static final String FILE_CONTENT_ROW_SEPARATOR = "\nhuichx\n";
 public static final String FILE_CONTENT_BEGIN_SEPARATOR = "#___BEGIN___#";
 public static final String FILE_CONTENT_END_SEPARATOR = "#END#";
  //数据库插入批量
 public static int DB_BATCH_COUNT = 500;
  //插入数据批量后休眠时间(毫秒)
 public static int DB_BATCH_SLEEP =0;
     //批量构造sql语句个数
 public static int SQL_CREATE_COUNT = 0;
     //构造sql语句每个后的休眠毫秒数
 public static int SQL_CREATE_SLEEP =0;
 //ETL日志状态
 public static final String STATUS_DEVELOP = "0";
 // ETL日志状态
 public static final String STATUS_PRODUCE = "1";
 //增量抽取控制的默认值
 public static final String DEFAULT_PATCH_LOAD_COUNT = "COMMIT_COUNT";
 //DEFAULT_ORGINAL_TIMESTAMP
 public static final String DEFAULT_ORGINAL_TIMESTAMP = "1900-01-01 00:00:00";
   //数据库驱动
           public static String CONNDBDRIVER = null;
           //数据库服务器URL
           public static String CONNDBURL = null;
           //数据库帐户
           public static String CONNDBUSERID = null;
           //数据库密码
           public static String CONNDBPASSWORD = null;
           //日志文件目录
           public static String JOBRESULTPATH = null;
 //本地配置文件名
 public static String PROPERTIES_FILE = "task";
           //队列路径
           public static String FILE_PATH_Q = null;
           //定时间隔
           public static String TIMER_INTERVAL = null;
           //消息类型
           public static String MESSAGE_TYPE = null;
           //发送时间
           public static String SEND_TIME = null;
           //接收时间
           public static String RECV_TIME = null;
           //本地节点标识
           public static  String  LOCAL_NODE_CODE = "6788678678";
           //删除天数
           public static  String  DELETEDAYS = "30";
           //最大条数
           public static  String  MAXROWS = "5000";
 /**
  * the max etl job queue's capacity.
  */
 public static int ETLMAXQUEUESIZE = 200;

 	/**
 	 * 配置文件对象
 	 */
         private static ResourceBundle resources=null;

           static{
                // Runs after the initialised field declarations above it, so their values serve as
                // defaults that loaded keys overwrite.
                readSystemParas();
           }
         protected static void readSystemParas(){
           try{
             // Without a locale argument, getBundle uses the default locale.
             resources = ResourceBundle.getBundle(PROPERTIES_FILE);
             CONNDBDRIVER=resources.getString("CONNDBDRIVER");
             CONNDBURL = resources.getString("CONNDBURL");
             CONNDBUSERID=resources.getString("CONNDBUSERID");
            CONNDBPASSWORD=resources.getString("CONNDBPASSWORD");
                   JOBRESULTPATH=resources.getString("JOBRESULTPATH");
                     FILE_PATH_Q=resources.getString("FILE_PATH_Q");
                               TIMER_INTERVAL=resources.getString("TIMER_INTERVAL");
                               MESSAGE_TYPE=resources.getString("MESSAGE_TYPE");

                               // LOCAL_NODE_CODE, DELETEDAYS and MAXROWS keep their declared
                               // values only if loading stopped before reaching them.
                               LOCAL_NODE_CODE=resources.getString("LOCAL_NODE_CODE");
                               DELETEDAYS=resources.getString("DELETEDAYS");
                               MAXROWS=resources.getString("MAXROWS");
                    SEND_TIME=resources.getString("SEND_TIME");
                    RECV_TIME=resources.getString("RECV_TIME");

                    // These three fields are declared after the static block without initialisers,
                    // so the values set here stay; an initialiser on them would run after this
                    // block and overwrite the loaded values.
                    DBTYPE=resources.getString("DBTYPE");
                    CUSTOMJOBJARPATH=resources.getString("CUSTOMJOBJARPATH");
                    PORT=resources.getString("PORT");
                    try{
                       // A missing key or a non-numeric value such as "abc" falls back to 500, the
                       // same as the declared default.
                       DB_BATCH_COUNT = Integer.valueOf(resources.getString("DB_BATCH_COUNT")).intValue();
                    }catch(Exception e){
                      DB_BATCH_COUNT=500;
                    }
                    //休眠毫秒
                    try{
                      DB_BATCH_SLEEP = Integer.valueOf(resources.getString("DB_BATCH_SLEEP")).intValue();
                    }catch(Exception e){
                       DB_BATCH_SLEEP =0;
                    }
        try{
          // A missing or unparsable value falls back to 0, as do both sleep settings.
          SQL_CREATE_COUNT = Integer.valueOf(resources.getString("SQL_CREATE_COUNT")).intValue();
        }catch(Exception e){
          SQL_CREATE_COUNT =0;
        }
        //休眠毫秒
        try{
          SQL_CREATE_SLEEP = Integer.valueOf(resources.getString("SQL_CREATE_SLEEP")).intValue();
        }catch(Exception e){
          SQL_CREATE_SLEEP =0;
        }

         }catch(Exception e){
           // Reached on the first failing step of the outer block; every key after it stays
           // unloaded, while the class still initialises.
           System.err.println("[ERROR] 读取参数配置文件%app%.properties错误");
           e.printStackTrace();
        }
     }

         public static String getString(String key)
                 throws MissingResourceException {
                 return resources.getString(key);
         }

         /**
          * Description:根据资源文件的KEY以及参数列表，得到通过参数列表中的值替换$之后的字符串
          */
         public static String getString(String key,String[] values) {
             // Each value fills the next "$(...)" in turn, the same substitution ErrorCodeConfig
             // uses.
             String str=resources.getString(key);
             for (int i = 0; i < values.length; i++) {
                 str = replaceFirstVar(str, values[i]);
             }
             return str;
         }

         public static String getTIMER_INTERVAL() {
             return TIMER_INTERVAL;
         }


         /**
          * Changes the shared static value for every caller in the process.
          */
         public static void setTIMER_INTERVAL(String timer_interval) {
             TIMER_INTERVAL = timer_interval;
         }

 public static String getMESSAGE_TYPE() {
     return MESSAGE_TYPE;
 }


 public static void setMESSAGE_TYPE(String message_type) {
             MESSAGE_TYPE = message_type;
         }

         /**
          * Description:将字符串中第一个$(...)标示替换为value
          */
         private static String replaceFirstVar(String origString, String value) {
             // Cuts from the first "$(" through the next ")": "Path $(p) ok" with "x" becomes
             // "Path x ok".
             int varIndex = origString.indexOf("$(");
             if (varIndex != -1) {
                 String beforeVar = origString.substring(0, varIndex);
                 String afterVar = origString.substring(varIndex);
                 afterVar =
                     afterVar.substring(afterVar.indexOf(")") + 1, afterVar.length());
                 return beforeVar + value + afterVar;
             } else { // invalid string
                 return origString;
             }
         }


 //数据库类型
 public static String DBTYPE;


 //自定义处理任务的类jar包路径
 public static String CUSTOMJOBJARPATH;

 public static String PORT;
}
