/*
 * Base class for servlets: GET and POST turn off caching and hand the request to the subclass's
 * performTask, and a BaseException becomes a rollback plus a forward to an error page that carries
 * a configured message. The request attribute common_url picks that page. Subclasses also get
 * forward, redirect, page-number parsing and commit, rollback and setAutoCommit helpers; each
 * helper acts on whatever ConnectionDistribute.getConnection returns and does nothing when that is
 * null.
 */
package base.common.servlet;

import base.common.CommonConfig;
import base.common.filter.ConnectionDistribute;
import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.util.StringUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractHttpServlet extends HttpServlet {
    /** 信息记录器 */
    private static Log log = LogFactory.getLog(AbstractHttpServlet.class);

    /**
     * 处理HTTP GET请求
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @throws IOException
     *             IO异常
     * @throws ServletException
     *             Servlet异常
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        response.setHeader("Pragma", "No-cache");
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control", "no-cache");

        try {
            performTask(request, response);

        } catch (BaseException baseE) {
            // A page can choose its own error view by setting common_url before the exception is
            // thrown; a missing or empty value falls back to the shared error page.
            String requestUrl = (String) request.getAttribute("common_url");
            if (requestUrl == null || "".equals(requestUrl)) {
                requestUrl = "/jsp/errorPage.jsp";
            }
    
            // Rollback runs before the forward so the work performTask did before failing is
            // undone; rollback only logs its own SQL errors, so the forward still happens.
            rollback();
            
            String errorCode = baseE.getErrorCode();
            // The error code is a key into CommonConfig, which InitConfigServlet fills from the
            // error-code properties files.
            String message = CommonConfig.getValue(errorCode);
    
            message = StringUtils.changeISOtoGBK(message);
            request.setAttribute("message", message);
            request.getRequestDispatcher(requestUrl).forward(request, response);
    
        } catch (Exception e) {
            // In doGet any other exception, including an SQLException from performTask, gets no
            // rollback and no error page; it reaches the container wrapped in a RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 处理HTTP POST请求
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @throws IOException
     *             IO异常
     * @throws ServletException
     *             Servlet异常
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        response.setHeader("Pragma", "No-cache");
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control", "no-cache");

        try {
            performTask(request, response);
    
        } catch (base.common.servlet.BaseException baseE) {
            String requestUrl = (String)request.getAttribute("common_url");
            if (requestUrl == null || "".equals(requestUrl)) {
                requestUrl = "/jsp/errorPage.jsp";
            }
            
            rollback();
    
            String errorCode = baseE.getErrorCode();
            String message = CommonConfig.getValue(errorCode);
    
            message = StringUtils.changeISOtoGBK(message);
            request.setAttribute("message", message);
            request.getRequestDispatcher(requestUrl).forward(request, response);
    
        } catch (Exception e) {
            // Unlike doGet, doPost handles any other exception like a BaseException: rollback,
            // then the error page with the message stored for IErrorCode.UNKNOWN_EXCEPTION.
            String requestUrl = (String) request.getAttribute("common_url");
            if (requestUrl == null || "".equals(requestUrl)) {
                requestUrl = "/jsp/errorPage.jsp";
            }
            
            rollback();
            
            String message = CommonConfig.getValue(IErrorCode.UNKNOWN_EXCEPTION);
            message = StringUtils.changeISOtoGBK(message);
            request.setAttribute("message", message);
            request.getRequestDispatcher(requestUrl).forward(request, response);
        }
    }

    /**
     * 真正的处理方法，该方法在doGet和doPost中被调用
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @throws SQLException
     */
    protected abstract void performTask(HttpServletRequest request, HttpServletResponse response) throws SQLException;

    /**
     * 跳转
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @param uri
     *            String
     */
    protected void forward(HttpServletRequest request, HttpServletResponse response, String uri) {
        if (log.isDebugEnabled()) {
            log.debug("forward转向的uri为:" + uri);
        }

        try {
            // The servlet context dispatcher resolves uri from the context root; dispatch errors
            // are logged and rethrown unchecked because this method declares no checked
            // exceptions.
            getServletContext().getRequestDispatcher(uri).forward(request, response);
            
        } catch (ServletException e) {
            log.error("forward跳转异常：",e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            log.error("forward跳转异常：",e);
            throw new RuntimeException(e);
        }

    }

    /**
     * 跳转
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @param uri
     *            String
     * @param appendParamBool
     *            boolean 是否将参数加入到uri中
     */
    protected void redirect(HttpServletRequest request, HttpServletResponse response, String uri, boolean appendParamBool) {
        StringBuffer buf = new StringBuffer(uri);
        if (appendParamBool) {
            // flag tells whether the next parameter needs a leading &. Example: uri /list with a=1
            // and b=x y gives /list?a=1&b=x+y, while /list?p=2 gives /list?p=2&a=1&b=x+y.
            boolean flag = false;
            if (uri.indexOf('?') < 0) {
                buf.append("?");
            } else
                flag = true;

            for (Enumeration paramEnu = request.getParameterNames(); paramEnu.hasMoreElements();) {

                String name = (String) paramEnu.nextElement();
                // getParameter returns only the first value, so further values of a repeated
                // parameter are left out of the redirect URL.
                String value = request.getParameter(name);
                if (flag) {
                    buf.append("&");
                } else {
                    flag = true;
                }
                buf.append(name);
                buf.append("=");
                buf.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("跳转的uri为:" + uri);
        }

        try {
            // An IOException from sendRedirect is logged and rethrown as a RuntimeException.
            response.sendRedirect(buf.toString());
        } catch (IOException e) {
            log.error("redirect跳转异常：",e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Method getCurrentPageNo.
     * 
     * @param request
     * @return int
     */
    public int getCurrentPageNo(HttpServletRequest request) {

        String curPageNum = request.getParameter("curPageNum");

        // A missing, empty or non-numeric curPageNum gives page 1; abc gives 1, while 0 or -3
        // parse and are returned as they are.
        if (curPageNum == null || "".equals(curPageNum))
            curPageNum = "1";

        try {
            return Integer.parseInt(curPageNum);
        } catch (Exception e) {
            return 1;
        }

    }

    /**
     * Method commit.
     * 
     */
    protected void commit() {
        // A failed commit is rethrown as a RuntimeException so the caller sees it, whereas
        // rollback and setAutoCommit only log.
        Connection conn = ConnectionDistribute.getConnection();
        try {
            if(conn != null) {
                conn.commit();
            }
        } catch (SQLException e) {
            log.error("SQLException：",e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Method rollback.
     * 
     */
    protected void rollback() {
        Connection conn = ConnectionDistribute.getConnection();
        try {
            if(conn != null) {
                conn.rollback();
            }
        } catch (SQLException e) {
            // Only logging here lets doGet and doPost call rollback in their error handling and
            // still forward to the error page.
            log.error("SQLException：",e);
        }
    }
    
    /**
     * Method setAutoCommit.
     * 
     * @param bool
     */
    protected void setAutoCommit(boolean bool) {
        Connection conn = ConnectionDistribute.getConnection();
        try {
            if(conn != null) {
                conn.setAutoCommit(bool);
            }
        } catch (SQLException e) {
            log.error("SQLException：",e);
        }
    }

}
