/*
 * Tracks, for one token type, which requests hold it, and is the local mirror the remote factory
 * consults after a remote grant or when the servlet cannot be reached. checkPermission moves
 * holders past their processing time into dead_req, then grants if no live holder conflicts and
 * the holder cap allows, or if the only conflict is the request itself. releaseToken removes a
 * request by id from either queue. Both synchronize on the instance, so one manager's checks and
 * releases run one at a time.
 */
package base.task.token.remote;

import base.task.token.Request;
import base.task.token.TokenManager;

import java.util.Vector;

public class RemoteTokenManager extends TokenManager {

    public RemoteTokenManager(String type) {
        super(type);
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
    public boolean checkPermission(Request req) {
        //以当前对象为单元加锁
        synchronized (this) {
            // Any exception raised during the check is caught below and reported as a refusal.
            try {
                token_logger.debug("TokenManager:" + this.type + "\u68c0\u67e5\u5f53\u524d\u8bf7\u6c42\u961f\u5217:");
                //是否可以使用直接标志位，默认可以
                boolean canUse = true;
                //与当前请求互斥的请求列表
                Vector mutex_req = new Vector();
                //遍历当前发布出去的Token列表
                for (int i = 0; i < current_req.size(); i++) {
                    //获得指定Request请求
                    Request creq = (Request) current_req.elementAt(i);

                    //判断获取Token的请求执行是否超时
                    if (creq.getMax_proc_time() + creq.get_token_time <
                        System.currentTimeMillis()) {
                        // A holder is expired when its grant stamp plus its max processing time
                        // lies in the past: stamped at 2000 ms with a 300 ms limit, it is moved
                        // out at any time after 2300 and stops blocking others.
                        token_logger.error("TokenManager:" + this.type + "\u53d1\u7ed9" +
                                           creq.toString() + "\uff0c\u5f53\u524d\u65f6\u95f4\u4e3a" +
                                           System.currentTimeMillis() +
                                           "\u8d85\u8fc7\u6700\u5927\u8fd0\u884c\u65f6\u95f4\uff0c\u653e\u5165\u6b7b\u8bf7\u6c42\u961f\u5217");
                        dead_req.addElement(creq);
                        current_req.remove(creq);
                        // Removal shifts later holders left, so i is decremented to revisit the
                        // same index.
                        i--;
                    } else if (req.isMutex(creq)) {
                        //与正处理请求相斥，不能使用
                        canUse = false;
                        // Every conflicting holder is kept for the refusal log and for the
                        // self-match test.
                        mutex_req.add(creq);
                    } else {
                        token_logger.info("TokenManager:" + this.type + "\u6b63\u5904\u7406\u8bf7\u6c42" +
                                          creq.toString() + "\uff0c\u4e0d\u4e0e\u5f53\u524d\u8bf7\u6c42\u9501\u7c7b\u578b" +
                                          req.lock.type + "\u76f8\u65a5");
                    }
                }

                //获得Token
                if (canUse) {
                    // The holder cap applies only to a conflict-free request and counts live
                    // holders left after the sweep; -1 disables it.
                    if ((this.MAX_REQ_NUM != -1) &&
                        (current_req.size() >= this.MAX_REQ_NUM)) {
                        token_logger.info("TokenManager:" + this.type +
                                          "\u6b63\u5904\u7406\u8bf7\u6c42\u961f\u5217\u957f\u5ea6\u4e3a" + current_req.size() +
                                          "\uff0c\u8d85\u51fa\u6700\u5927\u8bf7\u6c42\u6570" + this.MAX_REQ_NUM);
                        return false;
                    }
                    // Stamping req with the grant time sets the start for future expiry checks and
                    // the hold time logged on release.
                    token_logger.info("TokenManager:" + this.type + "\u6b63\u5904\u7406\u8bf7\u6c42\u961f\u5217\u957f\u5ea6\u4e3a" +
                                      current_req.size() + "\uff0c\u65e0\u4e0e\u5f53\u524d\u8bf7\u6c42\u76f8\u65a5\u8bf7\u6c42\uff0c\u53d1\u653eToken\u7ed9" +
                                      req.toString());
                    //向当前获取请求队列设置时间
                    req.get_token_time = System.currentTimeMillis();
                    //将请求设置为当前占用Token的对象
                    current_req.addElement(req);
                    return true;
                }
                //唯一相斥的请求是其自身
                else if (mutex_req.size() ==
                         1 &&
                         ((Request) mutex_req.elementAt(0)).getId().equals(req.
                        getId())) {
                    // A lone conflict with the request's own id means it already holds this type,
                    // so it passes again without a second entry or a new stamp.
                    token_logger.info("TokenManager:" + this.type + "\u6b63\u5904\u7406" +
                                      req.toString() + "\u672c\u8eab\uff0c\u4e0d\u505a\u5904\u7406");
                    return true;

                }
                //存在相斥的请求，则不给予Token
                else {
                    // Concatenates the conflicting holders for the refusal message.
                    String tmp = "";
                    for (int i = 0; i < mutex_req.size(); i++) {
                        tmp += mutex_req.elementAt(i).toString() + "\uff0c";
                    }
                    token_logger.info("TokenManager:" + this.type + "\u6b63\u5904\u7406" + tmp +
                                      "\u4e0d\u4e88\u5904\u7406" + req.toString());
                    return false;
                }
            } catch (Exception e) {
                token_logger.error("\u53d1\u73b0\u9519\u8bef\uff01" + e.getMessage());
                //已经异常，执行不会通过
                return false;
            }
        }
    }


    /**
     * Returns the live vector itself, so a busy list captured by the factory keeps tracking later
     * changes to the holders.
     */
    public Vector getCurrent_req() {
        return current_req;
    }


    /**
     * 刷新当前拥有令牌的请求列表，移除指定的请求
     * @param req Request
     */
    public synchronized void releaseToken(Request req) {
        //在处理队列中查找匹配的请求
        for (int i = 0; i < current_req.size(); i++) {
            // Live holders are searched before dead_req, only the first id match is removed, and
            // an unknown id changes nothing.
            Request creq = (Request) current_req.elementAt(i);
            if (req.getId().equals(creq.getId())) {
                // Hold time is computed from the stamp on the request passed in.
                token_logger.info("TokenManager:" + this.type + "\u5bf9\u6b63\u5904\u7406\u8bf7\u6c42\u961f\u5217\u4e2d" +
                                  req.toString() + "\u6536\u56deToken\uff0c\u5360\u7528\u65f6\u95f4\u4e3a" +
                                  (System.currentTimeMillis() -
                                   req.get_token_time) + "\u6beb\u79d2");
                current_req.remove(creq);
                return;
            }
        }

        //在死请求队列中查找匹配的请求
        for (int i = 0; i < dead_req.size(); i++) {
            Request creq = (Request) dead_req.elementAt(i);
            if (req.getId().equals(creq.getId())) {
                token_logger.info("TokenManager:" + this.type + "\u5bf9\u5df2\u6b7b\u4ea1\u8bf7\u6c42\u961f\u5217\u4e2d" +
                                  req.toString() + "\u6536\u56deToken\uff0c\u5360\u7528\u65f6\u95f4\u4e3a" +
                                  (System.currentTimeMillis() -
                                   req.get_token_time) + "\u6beb\u79d2");
                dead_req.remove(creq);
                return;
            }
        }
    }
}
