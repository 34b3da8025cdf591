/*
 * Grants and returns tokens using only in-process managers, one LocalTokenManager per token type
 * kept in a shared static map. getInstance builds the singleton and preloads a manager for every
 * entry of Token.TOKEN_TYPES. getPermission asks each manager named by the request's tokens in
 * turn, retrying with a level-scaled sleep until all grant, the request's deadline passes or the
 * thread is interrupted. releaseAllToken hands the request back to each manager so its holder
 * entries are dropped.
 */
package base.task.token.local;

import base.task.token.Request;
import base.task.token.Response;
import base.task.token.Token;
import base.task.token.TokenConfig;
import base.task.token.TokenFactory;
import base.task.token.TokenLogger;
import base.task.token.TokenManager;

import java.util.HashMap;
import java.util.Vector;

/**
 * 将本地TokenManager作为存储中心保存和更新Token，所有请求操作需要通过本接口进行。
 */
public class LocalTokenFactory extends TokenFactory {

    //最大控制时间，单位毫秒
    public static int TIME_OUT = 10 * 60 * 1000;
    //Token管理器
    public static HashMap tokenManagers;
    //令牌工厂
    private static LocalTokenFactory token_factory;
    //日志记录器
    private TokenLogger token_logger = TokenLogger.getInstance();

    /**
     * 私有构造方法，构造单例对象
     */
    private LocalTokenFactory() {
        tokenManagers = new HashMap();
    }

    /**
     * 返回TokenFactory单例对象
     * @return TokenFactory
     */
    public static synchronized TokenFactory getInstance() {
        if (token_factory == null) {
            token_factory = new LocalTokenFactory();
            // The map made by the constructor is replaced here and filled with one manager per
            // configured type; the constructor is private, so only getInstance yields a populated
            // factory.
            tokenManagers = new HashMap();
            for (int i = 0; i < Token.TOKEN_TYPES.size(); i++) {
                String token_type = (String) Token.TOKEN_TYPES.elementAt(i);
                tokenManagers.put(token_type, new LocalTokenManager(token_type));
            }
        }
        return token_factory;
    }

    /**
     * 根据请求信息返回请求是否获取到操作权限
     * 1、对指定的请求获取其相应的TokenManager;
     * 2、遍历请求获取各Token的TokenManager，然后询问是否可以使用；
     *   可以则添加并发布Token;否则退出；如果没有串在当前服务器中，则用本地请求填充。
     * 3、返回是否获得Token
     *
     * @param req Request
     * @return Response
     */
    public Response getPermission(Request req) {
        Vector tokens = req.getTokens();
        //获得Token的标志
        boolean getTokens = false;
        //记录开始时间
        long begin_time = System.currentTimeMillis();
        Token unreachable_token = null;
        Vector busy_req = null;
        //循环检测各种Token的占用状态，直到成功获得，或者等待超时
        while ((!getTokens && (req.max_request_time == -1)) ||
               (!getTokens &&
                (System.currentTimeMillis() < begin_time + req.max_request_time))) {
            // Each pass walks the tokens in order, and getTokens ends true only if every manager
            // grants. The first refusal records that token and the manager's live holder vector,
            // calls releaseAllTokens and ends the pass. Passes repeat until success, until
            // max_request_time ms have elapsed, or without limit when it is -1; an empty token
            // list never sets getTokens.
            for (int i = 0; i < tokens.size(); i++) {
                Token current_token = (Token) tokens.elementAt(i);
                String token_type = current_token.getToken_type();
                TokenManager tm = null;
                //获得指定类型的TokenManager
                synchronized (tokenManagers) {
                // Types not preloaded get a manager on first use, checked and created under the
                // map's lock so two threads cannot install different managers for one type here.
                if ((tm = (TokenManager) tokenManagers.get(token_type)) ==
                    null) {
                    tm = new LocalTokenManager(token_type);
                    tokenManagers.put(token_type, tm);
                }
                }
                //判断Token是否占用
                if (tm.checkPermission(req)) {
                    getTokens = true;
                    //将TokenManager放入Map中
                    tokenManagers.put(token_type, tm);
                } else {
                    busy_req = tm.getCurrent_req();
                    unreachable_token = current_token;
                    getTokens = false;
                    //查询过程中出现中断则释放已占用的所有Token
                    releaseAllTokens(req);
                    break;
                }
            }
            //睡眠当前请求
            try {
                // Back-off scales with the request level: level 2 with SINGLE_SLEEP_TIME of 500
                // waits 1000 ms before the next pass.
                Thread.sleep(req.getLevel() *
                             Integer.parseInt(TokenConfig.SINGLE_SLEEP_TIME));
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                // Re-setting the interrupt flag keeps it visible to the caller, and the break
                // returns with whatever the last pass decided.
                Thread.currentThread().interrupt();
                break;
            }
        }
        Response res = null;
        if (getTokens) {
            res = new Response(true, req, null, null);
            token_logger.info("LocalTokenFactory: " + res.toString());
        } else {
            // A refusal reports the blocking token and its holders, and the request's tokens are
            // released once more through releaseAllToken.
            res = new Response(false, req, unreachable_token, busy_req);
            token_logger.error("LocalTokenFactory: " + res.toString());
            releaseAllToken(req);

        }
        return res;
    }

    /**
     * Drops the request from the manager of each of its token types; types with no manager are
     * skipped, and the re-put stores the same instance under the same key.
     */
    public void releaseAllToken(Request req) {
        Vector tokens = req.getTokens();
        for (int i = 0; i < tokens.size(); i++) {
            Token current_token = (Token) tokens.elementAt(i);
            String token_type = current_token.getToken_type();
            TokenManager tm = null;
            if ((tm = (TokenManager) tokenManagers.get(token_type)) != null) {
                tm.releaseToken(req);
                //将TokenManager放入Map中
                tokenManagers.put(token_type, tm);
            }
        }
    }

}
