package base.task.token;

import java.io.Serializable;
import java.util.Vector;

/**
 * 描述：申请Token的请求
 */
public class Request implements Serializable
{
   /**请求优先级*/
   public int level;
   
   /**本次请求的ID*/
   public String id;    
   
   /**请求类型*/
   public String request_type;     
   
   /**本次请求所用到的Token*/
   public Vector tokens;   
   
   /**本次请求的上锁需求*/
   public Lock lock;
   
   /**本次请求最大处理时间*/
   public long max_proc_time = 0;
   
   /**本次请求获得所需token最大等待时间（请求最大等待时间），若等待时间超过此值，即使未获得所有所需token，请求也会结束*/
   public long max_request_time = 0;
   
   /**默认的最大处理时间*/
   public static long DEF_PROC_TIME;
   
   /**默认的请求最大等待时间*/
   public static long DEF_REQUEST_TIME;
   
   /**
    * No constructor here sets this field, so it stays 0 unless assigned from outside.
    */
   public long get_token_time = 0;
   
   static
   {
	   // Reading TokenConfig loads its bundle first. A value that is not numeric throws
	   // NumberFormatException and fails initialisation of Request. The values are milliseconds,
	   // as toString shows.
	   Request.DEF_PROC_TIME = Long.parseLong(TokenConfig.DEF_PROC_TIME);
	   Request.DEF_REQUEST_TIME = Long.parseLong(TokenConfig.DEF_REQUEST_TIME);
   }
   
   /**
    * 构造函数，最大处理时间和最大等待时间采用配置文件中的默认值
    * @param request_type 请求的类型
    * @param level 请求的优先级别
    * @param lock_type 请求的锁类型
    */
   public Request(String request_type, int level, String lock_type)
   {
	 this.request_type = request_type;
	 this.level = level;
     // The ID is the decimal hash code of a throwaway object. Nothing here compares it with IDs
     // already issued.
     this.id = generateNewID();
     this.max_proc_time = DEF_PROC_TIME;
     this.max_request_time = DEF_REQUEST_TIME;     
     // lock_type must be a key in the lock bundle, or later isMutex calls on this request throw
     // NullPointerException.
     this.lock = new Lock(lock_type);
   }
   
   /**
    * 构造函数
    * @param request_type 请求的类型
    * @param level 请求的优先级别
    * @param tokens 请求所需的Token vector
    * @param lock_type 请求的锁类型
    */
   public Request(String request_type, int level, Vector tokens, String lock_type)
   {
	   // This constructor and the other constructors without explicit times take the defaults from
	   // DEF_PROC_TIME and DEF_REQUEST_TIME.
	   this(request_type,level,lock_type);
	   this.tokens = tokens;
   }
   
   /**
    * 构造函数
    * @param request_type 请求的类型
    * @param level 请求的优先级别
    * @param token 请求所需的唯一Token
    * @param lock_type 请求的锁类型
    */
   public Request(String request_type, int level, Token token, String lock_type)
   {
	   this(request_type,level,lock_type);	
	   Vector tokens = new Vector();
	   tokens.add(token);	   
	   this.tokens = tokens;	   
   }
   
   /**
    * 构造函数
    * @param request_type 请求的类型
    * @param level 请求的优先级别
    * @param token1 请求所需的第一个Token
    * @param token2 请求所需的第二个Token
    * @param lock_type 请求的锁类型
    */
   public Request(String request_type, int level, Token token1, Token token2, String lock_type)
   {
	   this(request_type,level,lock_type);
	   Vector tokens = new Vector();
	   tokens.add(token1);
	   tokens.add(token2);
	   this.tokens = tokens;	   
   }
      
   /**
   * 构造函数
   * @param request_type 请求的类型
   * @param level 请求的优先级别
   * @param max_request_time 最大请求等待时间
   * @param max_proc_time 最大处理时间
   * @param lock_type 请求的锁类型
   */
  public Request(String request_type, int level, long max_request_time, long max_proc_time, String lock_type)
  {
	 // This body mirrors the default-time constructor, but takes the times as given. A value of 0
	 // is not replaced by the default.
	 this.request_type = request_type;
	 this.level = level;
     this.id = generateNewID();
     this.max_proc_time = max_proc_time;
     this.max_request_time = max_request_time;     
     this.lock = new Lock(lock_type);
  }
  
  /**
   * 构造函数
   * @param request_type 请求的类型
   * @param level 请求的优先级别
   * @param max_request_time 最大请求等待时间
   * @param max_proc_time 最大处理时间
   * @param tokens 请求所需Token的vector
   * @param lock_type 请求的锁类型
   */
  public Request(String request_type, int level, long max_request_time, long max_proc_time, Vector tokens, String lock_type)
  {
	   // The vector is stored by reference, so later changes by the caller show up in this
	   // request.
	   this(request_type,level,max_request_time,max_proc_time,lock_type);
	   this.tokens = tokens;
  }
  
  /**
   * 构造函数
   * @param request_type 请求的类型
   * @param level 请求的优先级别
   * @param max_request_time 最大请求等待时间
   * @param max_proc_time 最大处理时间
   * @param token 请求所需的Token
   * @param lock_type 请求的锁类型
   */
  public Request(String request_type, int level, long max_request_time, long max_proc_time, Token token, String lock_type)
  {
	   this(request_type,level,max_request_time,max_proc_time,lock_type);	
	   Vector tokens = new Vector();
	   tokens.add(token);	   
	   this.tokens = tokens;	   
  }
  
  /**
   * 构造函数
   * @param request_type 请求的类型
   * @param level 请求的优先级别
   * @param max_request_time 最大请求等待时间
   * @param max_proc_time 最大处理时间
   * @param token1 第一个所需Token
   * @param token2 另一个请求所需的Token
   * @param lock_type 请求的锁类型
   */
  public Request(String request_type, int level, long max_request_time, long max_proc_time, Token token1, Token token2, String lock_type)
  {
	   this(request_type,level,max_request_time,max_proc_time,lock_type);
	   Vector tokens = new Vector();
	   tokens.add(token1);
	   tokens.add(token2);
	   this.tokens = tokens;	   
  }   

  /**
   * 描述：通过new一个临时对象，然后获得该对象的Hashcode，最终生成ID
   * @return 该请求的ID
   */
  private String generateNewID()
  {
	InheritableThreadLocal trans_conn = new InheritableThreadLocal();
	return String.valueOf(trans_conn.hashCode());
  }
  
  public String getId()
  {
	  return this.id;
  }
  
  public int getLevel()
  {
	  return this.level;
  }
  
  public String getRequest_type()
  {
	  return this.request_type;
  }
  
  public Vector getTokens()
  {
	  return this.tokens;
  }
  
  public long getMax_proc_time()
  {
	  return this.max_proc_time;
  }
  
  public long getMax_request_time()
  {
	  return this.max_request_time;
  }
  
  /**
   * Delegates to Lock.isMutex, so the conflict test is symmetric. Both requests need lock types
   * known to the bundle.
   */
  public boolean isMutex(Request req)
  {
	  return this.lock.isMutex(req.lock);
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
	  // Requests built with the three-argument or five-argument constructor have null tokens, so
	  // no tokens are listed for them.
	  String str = new StringBuffer().append("请求类型：").append(this.request_type).toString();
	  str += new StringBuffer().append("，ID为").append(this.id).toString();  	  
	  str += new StringBuffer().append("，请求优先级为").append(this.level).toString();
	  str += new StringBuffer().append("，请求锁").append(this.lock.toString()).toString();
	  str += new StringBuffer().append("，最大处理时间").append(this.max_proc_time).append("毫秒").toString();
	  str += new StringBuffer().append("，最大获取Token等待时间").append(this.max_request_time).append("毫秒").toString();
	  str += new StringBuffer().append("，需要的Token：").toString();
	  for(int i = 0; this.tokens != null && i < this.tokens.size(); i++)
	  {
		  str += new StringBuffer().append(this.tokens.elementAt(i).toString()).append("，").toString();
	  }
	  return str;
  }
}
