/*
 * Obtains and returns tokens through two remote servlets while keeping a per-type
 * RemoteTokenManager map in step locally. getPermission posts the serialized request to the
 * request servlet on each pass. A granted reply is mirrored by running the local checks, a refused
 * reply supplies the blocking token and its holders, and an exception in the exchange falls back
 * to the local checks alone. Passes repeat with a level-scaled sleep until success or the
 * request's deadline. releaseAllToken posts the request to the return servlet and then releases it
 * from the local managers, even when the remote call fails.
 */
package base.task.token.remote;

import base.task.token.Request;
import base.task.token.Response;
import base.task.token.Token;
import base.task.token.TokenConfig;
import base.task.token.TokenFactory;
import base.task.token.TokenLogger;
import base.task.token.TokenManager;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Vector;

/**
 * 通过远程Servlet获取和归还Token，并同步更新本地TokenManager；连接远程服务器失败时使用本地Token。
 */
public class RemoteTokenFactory extends TokenFactory {

    //最大控制时间，单位毫秒
    public static int TIME_OUT = 10 * 60 * 1000;
    //Token管理器
    public static HashMap tokenManagers;
    //令牌工厂
    private static RemoteTokenFactory token_factory;
    //日志记录器
    private static TokenLogger token_logger = TokenLogger.getInstance();

    /**
     * 私有构造方法，构造单例对象
     */
    private RemoteTokenFactory() {
        tokenManagers = new HashMap();
    }

    /**
     * 返回TokenFactory单例对象
     * @return TokenFactory
     */
    public static synchronized TokenFactory getInstance() {
        if (token_factory == null) {
            token_factory = new RemoteTokenFactory();
            // The constructor's map is replaced here and preloaded with one RemoteTokenManager per
            // entry of Token.TOKEN_TYPES, the managers the mirrored checks consult.
            tokenManagers = new HashMap();
            for (int i = 0; i < Token.TOKEN_TYPES.size(); i++) {
                String token_type = (String) Token.TOKEN_TYPES.elementAt(i);
                tokenManagers.put(token_type, new RemoteTokenManager(token_type));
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
        while ((!getTokens &&
                (req.max_request_time == -1)) ||
               (!getTokens &&
                (System.currentTimeMillis() <
                 begin_time + req.max_request_time))) {
            //获得令牌Servlet的URL地址
            String get_url = TokenConfig.REMOTE_URL + "/TokenRequestServlet";

            // Connection objects are fresh on each pass, so every retry performs a full new
            // exchange with the request servlet.
            URL servletURL = null;
            URLConnection servletConnection = null;
            ObjectOutputStream outputToServlet = null;
            ObjectInputStream inputFromServlet = null;
            //获取远程Servlet的回应对象Response
            try {
                //创建URL
                servletURL = new URL(get_url);
                //初始化连接，并指定读/写属性
                servletConnection = servletURL.openConnection();
                //指定读入权限
                servletConnection.setDoInput(true);
                //指定输出权限
                servletConnection.setDoOutput(true);
                //不使用缓存
                servletConnection.setUseCaches(false);
                //设置发送数据类型为序列化对象
                servletConnection.setRequestProperty("Content-Type",
                        "application/octet-stream");

                //创建输出流，以便将Request序列化后传给Servlet
                outputToServlet = new ObjectOutputStream(servletConnection.
                        getOutputStream());

                //发送Request对象
                outputToServlet.writeObject(req);
                // The serialized request must be complete and flushed before getInputStream, which
                // sends it and waits for the servlet's reply.
                outputToServlet.flush();

                //创建输入流，以便读入Response中的值
                inputFromServlet = new ObjectInputStream(servletConnection.
                        getInputStream());
                // The filter is installed before readObject so every class in the reply is checked
                // against TokenConfig.SERIAL_FILTER as it is read.
                inputFromServlet.setObjectInputFilter(TokenConfig.SERIAL_FILTER);

                //读入Response通知对象
                Response response = (Response) inputFromServlet.readObject();
                // A remote grant is mirrored locally: each token type is checked against the local
                // holders in order, getTokens ends true only if all pass, and a local refusal
                // records the blocking token and holders, calls releaseAllTokens and ends the
                // pass.
                if (response.isEnabled()) {
                    token_logger.debug("\u83b7\u53d6Token\u6210\u529f.");
                    //遍历当前列表
                    for (int i = 0; i < tokens.size(); i++) {
                        Token current_token = (Token) tokens.elementAt(i);
                        String token_type = current_token.getToken_type();
                        TokenManager tm = null;
                        //获得指定类型的TokenManager
                        if ((tm = (TokenManager) tokenManagers.get(token_type)) ==
                            null) {
                            tm = new RemoteTokenManager(token_type);
                        }
                        //判断Token是否占用
                        if (tm.checkPermission(req)) {
                            getTokens = true;
                        } else {
                            busy_req = tm.getCurrent_req();
                            unreachable_token = current_token;
                            getTokens = false;
                            //查询过程中出现中断则释放已占用的所有Token
                            releaseAllTokens(req);
                            break;
                        }
                    }
                } else {
                    // A remote refusal takes the blocking token and holder list from the reply and
                    // skips the local check, leaving getTokens false for this pass.
                    unreachable_token = response.getToken();
                    busy_req = response.getBusy_req();
                    //没有取得Token，但是已经成功关联运行，不进行本地检测。
                    getTokens = false;
                    // Each remote holder is described by its request type, id and lock type for
                    // the log entry.
                    String tmp = "";
                    for (int i = 0; i < busy_req.size(); i++) {
                        Request creq = (Request) busy_req.elementAt(i);
                        tmp += creq.request_type + "\u8bf7\u6c42" + creq.getId() + "\u9501\u7c7b\u578b" +
                                creq.lock.type + "\uff0c";
                    }
                    token_logger.info("TokenManager:\u6b63\u5904\u7406" + tmp + "\u4e0d\u4e88\u5904\u7406" +
                                      req.request_type + "\u8bf7\u6c42" + req.getId() +
                                      "\u9501\u7c7b\u578b" + req.lock.type);
                }
            } catch (Exception e) {
                // An exception raised in the try, whether from the URL, the connection,
                // serialization, the cast to Response or handling the reply, lands here, and the
                // local managers decide on their own with the same refusal handling.
                token_logger.fatal(e);
                token_logger.warn(
                        "\u8fde\u63a5WAS\u670d\u52a1\u5668\u51fa\u9519\uff0c\u4e0d\u80fd\u83b7\u5f97\u4e8b\u52a1Token\uff01\u7ee7\u7eed\u8fdb\u884c\u83b7\u53d6\u672c\u5730Token\u64cd\u4f5c\u3002");
                //遍历当前列表
                for (int i = 0; i < tokens.size(); i++) {
                    Token current_token = (Token) tokens.elementAt(i);
                    String token_type = current_token.getToken_type();
                    TokenManager tm = null;
                    //获得指定类型的TokenManager
                    if ((tm = (TokenManager) tokenManagers.get(token_type)) ==
                        null) {
                        tm = new RemoteTokenManager(token_type);
                    }
                    //判断Token是否占用
                    if (tm.checkPermission(req)) {
                        getTokens = true;
                    } else {
                        busy_req = tm.getCurrent_req();
                        unreachable_token = current_token;
                        getTokens = false;
                        //查询过程中出现中断则释放已占用的所有Token
                        releaseAllTokens(req);
                        break;
                    }
                }
            } finally {
                // Both streams are closed whichever branch ran; a failing close only prints a line
                // and the pass continues.
                try {
                    if (outputToServlet != null) {
                        outputToServlet.close();
                    }
                    if (inputFromServlet != null) {
                        inputFromServlet.close();
                    }
                } catch (Exception e) {
                    System.out.println("begin getToken 4.");
                }
            }

            //睡眠当前请求
            try {
                // The sleep follows each pass; level 3 with SINGLE_SLEEP_TIME of 200, for example,
                // waits 600 ms.
                Thread.sleep(req.getLevel() *
                             Integer.parseInt(TokenConfig.SINGLE_SLEEP_TIME));
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                // Restoring the interrupt flag leaves it for the caller, and the break returns
                // with the last pass's decision.
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (getTokens) {
            return new Response(true, req, null, null);
        }
        // On failure the request is returned to the servlet and released from the local managers
        // before the refusal is reported.
        releaseAllToken(req);
        return new Response(false, req, unreachable_token, busy_req);
    }

    /**
     * Returns the request's tokens, first to the return servlet and then to each local manager for
     * its token types.
     */
    public void releaseAllToken(Request req) {
        //获得令牌Servlet的URL地址
        String return_url = TokenConfig.REMOTE_URL + "/TokenReturnServlet";

        URL servletURL = null;
        URLConnection servletConnection = null;
        ObjectOutputStream outputToServlet = null;
        ObjectInputStream inputFromServlet = null;
        try {
            token_logger.debug("\u5f00\u59cb\u5f52\u8fd8Token...");
            //创建URL
            servletURL = new URL(return_url);
            servletConnection = servletURL.openConnection();

            // getOutputStream requires doOutput to be set, and caching is off so each call reaches
            // the servlet.
            servletConnection.setDoInput(true); //指定读入权限
            servletConnection.setDoOutput(true); //指定输出权限
            servletConnection.setUseCaches(false); //不使用缓存

            //设置发送数据类型为序列化对象
            servletConnection.setRequestProperty("Content-Type",
                    "application/octet-stream");

            //创建输出流，以便将Request序列化后传给Servlet
            outputToServlet = new ObjectOutputStream(servletConnection.
                    getOutputStream());
            //发送Request对象
            outputToServlet.writeObject(req);
            outputToServlet.flush();

            //创建输入流，读入Response中的值
            inputFromServlet = new ObjectInputStream(servletConnection.
                    getInputStream());
            // As in getPermission, the filter is set before the reply object is read.
            inputFromServlet.setObjectInputFilter(TokenConfig.SERIAL_FILTER);
            //读入Response通知对象
            Response response = (Response) inputFromServlet.readObject();
            token_logger.debug("Token\u5f52\u8fd8\u6210\u529f.");
        } catch (Exception e) {
            // A failed return is only logged; the local release below still runs.
            token_logger.error(e);
            token_logger.warn("\u8fde\u63a5WAS\u670d\u52a1\u5668\u51fa\u9519\uff0c\u4e0d\u80fd\u5f52\u8fd8\u4e8b\u52a1Token\uff01\u7ee7\u7eed\u8fdb\u884c\u5f52\u8fd8\u672c\u5730Token\u64cd\u4f5c\u3002");
        } finally {
            try {
                if (outputToServlet != null) {
                    outputToServlet.close();
                }
                if (inputFromServlet != null) {
                    inputFromServlet.close();
                }
            } catch (Exception e) {
            }
        }

        // Local release runs whatever the remote outcome; types with no manager are skipped and
        // the re-put stores the same instance.
        Vector tokens = req.getTokens();
        for (int i = 0; i < tokens.size(); i++) {
            Token current_token = (Token) tokens.elementAt(i);
            String token_type = current_token.getToken_type();
            TokenManager tm = null;

            //获得指定类型的TokenManager
            if ((tm = (TokenManager) tokenManagers.get(token_type)) != null) {
                tm.releaseToken(req);
                //将TokenManager放入Map中
                tokenManagers.put(token_type, tm);
            }
        }
    }
}
