/*
 * Loads the "lock" resource bundle once, at class initialisation, into MUTEX_DEF, mapping each
 * lock type to the comma-separated list of types it conflicts with. Each Lock looks up its own
 * list on construction, and isMutex compares two locks in both directions. A missing bundle makes
 * class loading fail.
 */
package base.task.token;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 描述： 上锁类，包括所有可操作的锁的类型
 */
public class Lock implements java.io.Serializable
{
   /**锁配置文件名*/
   public static String PROPERTIES_FILE = "lock";   

   /**锁类型的唯一编码*/
   public String type;   
   
   /**与当前锁冲突的所有锁类型集合*/
   public Vector mutex_type;  
  
   /**从锁类型到与其相斥的锁类型集合（Vector）的映射*/
   public static HashMap MUTEX_DEF = null;
   
   /**
    * 由PROPERTIES_FILE描述的文件，描述了各种锁的相斥信息，通过该方法读入到MUTEX_DEF中
    */
   static
   {
	   //获得资源绑定
	   ResourceBundle res = ResourceBundle.getBundle(Lock.PROPERTIES_FILE);
	   // MUTEX_DEF is rebuilt here in full each time the class is initialised.
	   Lock.MUTEX_DEF = new HashMap();
	   //取得所有key
	   Enumeration e = res.getKeys();
	   while(e.hasMoreElements()){
		   String key = (String)e.nextElement();
		   String value = res.getString(key);
		   // For A=B,C the key A maps to [B, C]; StringTokenizer drops empty pieces and does not
		   // trim spaces.
		   StringTokenizer st = new StringTokenizer(value,",");
		   Vector v = new Vector();
		   while(st.hasMoreTokens()){
			   v.addElement(st.nextToken());
		   }
		   Lock.MUTEX_DEF.put(key,v);
	   }
   }
   
   /**
    * 构造函数
    * @param lock_type 锁的类型唯一编码
    */
   public Lock(String lock_type)
   {	   
	  this.type = lock_type;
	  // lock_type must be a key in the bundle, otherwise mutex_type is null and isMutex and
	  // toString cannot read it.
	  this.mutex_type = (Vector)Lock.MUTEX_DEF.get(lock_type);
	   
   }   

   /**
    * 描述： 判断本身与输入的Lock对象是否锁起冲突
    * 只要有一方有输入锁类型的信息，则表明其相互有锁住的冲突
    * @param l 要做冲突判断的锁
    * @return 是否冲突
    */
   public boolean isMutex(Lock l)
   {
	   // Conflict needs only one side: if A lists B but B lists nothing, A and B still conflict.
	   if(!this.mutex_type.contains(l.type) && !l.mutex_type.contains(this.type))
		   return false;
	   else
		   return true;   
   }
   
   public static void main(String[] args)
   {
	   Lock a = new Lock("A");
   }
   
   public String toString()
   {
	   String str = new StringBuffer().append("锁类型：").append(this.type).append("，与其相斥的锁类型：").toString();   
	   // Each conflicting type is followed by a full-width comma, including the last one.
	   for(int i = 0; i < this.mutex_type.size(); i++)
	   {
		   str += new StringBuffer().append((String) mutex_type.elementAt(i)).append("，").toString();
	   }
	   return str;
   }
}
