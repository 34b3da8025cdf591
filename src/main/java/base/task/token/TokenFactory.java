/*
 * Entry point of the token package: getInstance picks a local or remote factory from
 * TokenConfig.SERVER_TYPE and copies that factory's manager map into tokenManagers. Callers ask
 * getPermission for a request's tokens and then call releaseAllTokens, which does nothing until
 * getInstance has created the singleton. getPermissionForSocket takes the tokens one by one
 * through local managers, creating missing managers in the shared map, and stops at the first
 * token it cannot get.
 */
package base.task.token;

import base.task.token.local.LocalTokenFactory;
import base.task.token.local.LocalTokenManager;
import base.task.token.remote.RemoteTokenFactory;

import java.util.HashMap;
import java.util.Vector;

/**
 * 描述：Token生成工厂，是依赖于具体服务器模式的抽象工厂，采用单件模式，是该包的入口
 */
public abstract class TokenFactory
{
	/**单件对象*/
	private static TokenFactory token_factory = null;
	
	/**从TokenManager的名字到TokenManager的对应*/
	public static HashMap tokenManagers = null;
	
	/**
	 * 描述：获取单件
	 * @return 单件对象
	 */
	public static TokenFactory getInstance()
	{
		// The singleton is created on the first call only; later calls return it whatever
		// SERVER_TYPE says.
		if (null == token_factory)
		{
			// Any SERVER_TYPE other than LOCAL, not just REMOTE, selects the remote factory.
			if(TokenConfig.SERVER_TYPE.equals(TokenConfig.LOCAL))
			{				
				token_factory = LocalTokenFactory.getInstance();
				tokenManagers = LocalTokenFactory.tokenManagers;
			}
			else
			{
				token_factory = RemoteTokenFactory.getInstance();
				tokenManagers = RemoteTokenFactory.tokenManagers;
			}
		}
		return token_factory;
	}
	
	/**
	 * 描述：获取请求所需的Tokens
	 * 
	 * @param req 同步请求
	 * @return Response
	 */
	public abstract Response getPermission(Request req);
	
	/**描述： 本方法释放掉所有token
	 * 
	 * @param reqs Token请求vector，元素应为Request
	 */
	public static void releaseAllTokens(Vector reqs)
	{
		// Before getInstance has run there is no factory, so nothing is released.
		if(token_factory != null)
		{
			for(int i = 0; i < reqs.size(); i++){
				Request req = (Request)reqs.elementAt(i);
				token_factory.releaseAllToken(req);
			}
		}else{
			return;
		}
	}
	
	public static void releaseAllTokens(Request req)
	{
		if(token_factory != null){
			token_factory.releaseAllToken(req);
		}else{
			return;
		}
	}
	
	public abstract void releaseAllToken(Request req);
	
  public Response getPermissionForSocket(Request req)
  {
    // tokens must be non-null, so requests built without tokens cannot come through here.
    Vector tokens = req.getTokens(); // 该请求需要的所有令牌
    // 申请所有的 Tokens
    boolean getTokens = false;
    Token unreachable_token = null; // 记录为满足需求所申请的不可到达的 token
    Vector busy_req = null; // 得到该 token 的当前请求链
    for (int i = 0; i < tokens.size(); i++)
    {
      Token current_token = (Token) tokens.elementAt(i);
      String token_type = current_token.getToken_type();
      TokenManager tm = null;
      // 获得 current_token 的管理器引用：服务端用本地工厂的管理器，新建的也登记进去
      synchronized (LocalTokenFactory.tokenManagers) {
      // The lookup and the put happen under one lock on the map, so two threads asking for a new
      // type end up with one shared manager.
      if((tm = (TokenManager)LocalTokenFactory.tokenManagers.get(token_type)) == null){
    	  tm = new LocalTokenManager(token_type);
    	  LocalTokenFactory.tokenManagers.put(token_type, tm);
      }
      }
      // 检查该请求能否获得此 token
      if(tm.checkPermission(req)){
    	  // 继续申请剩余的 tokens
    	  getTokens = true;
      }else{
        //没申请到，不用继续了，直接把释放掉Tokens(如果有)
        busy_req = tm.getCurrent_req(); // 得到该 token 的当前请求链
        // Recording the first blocking token and its holders lets the response explain the
        // failure.
        unreachable_token = current_token; // 记录为满足需求所申请的不可到达的 token
        getTokens = false;
        //释放之前获得的Tokens
        releaseAllToken(req);
        // Tokens after the blocking one are never asked for.
        break;
      }
    }
    // For an empty token list the loop never runs, getTokens stays false, and the request is
    // reported as failed with no token named.
    if (getTokens)
    { // 所有 token 都获取了
      return new Response(true, req, null, null); // 领取 token 成功
    }
    else
    { // 没有获得所有需要的 token，需要将这些获得的 token 释放掉
      // Runs for every failure, including the empty list, so whatever this request may hold is
      // returned.
      releaseAllToken(req);
      return new Response(false, req, unreachable_token, busy_req);
    }
  }
}
