/*
 * Base for per-type token managers: each instance keeps the requests now holding its token type in
 * current_req and those that overran their processing time in dead_req, while subclasses decide
 * admission in checkPermission and removal in releaseToken.
 */
package base.task.token;

import java.util.Vector;

/**
 * 令牌管理器基类：管理某一类型Token的当前请求队列和死请求队列。
 * 每个请求需要获得所需的各种Token后才可运行；占用超过最长处理时间的请求会被移入死请求队列。
 */
public abstract class TokenManager {
    public static int MAX_REQ_NUM;
    public Vector current_req = new Vector();
    public Vector dead_req = new Vector();
    public String type = null;
    public TokenLogger token_logger = TokenLogger.getInstance();
    static {
        try {
            MAX_REQ_NUM = Integer.parseInt(TokenConfig.MAX_REQ_NUM);
        } catch (Exception ex) {
            // Any parse failure, including an absent config value, leaves -1, which the subclass
            // checks read as no cap on concurrent holders; with a value of 3, a fourth compatible
            // request is refused.
            MAX_REQ_NUM = -1;
        }
    }

    public TokenManager(String type) {
        this.type = type;
    }

    /**
     * 检查目前拥有获取Token资格的请求队列中（主要用于处理控制临界资源）
     * 1、是否有当前获取请求;
     *   如果有询问是否两者相斥 否：可以获取并添加当前获取请求队列  ；是 不能获取
     *   如果没有 可以获取并添加当前获取请求队列
     *      同时检查是否超时占用Token的内容
     * @param req Request
     * @return boolean
     */
    public abstract boolean checkPermission(Request req) ;

    public Vector getCurrent_req() {
        return current_req;
    }

    /**
     * 刷新当前拥有令牌的请求列表，移除指定的请求
     * @param req Request
     */
    public abstract void releaseToken(Request req) ;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
