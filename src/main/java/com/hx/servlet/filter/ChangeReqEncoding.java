/*
 * Sets the character encoding of each incoming request to a configured value before passing the
 * request down the filter chain. init reads the encoding once into a field, and doFilter applies
 * that field to every request it receives.
 */
package com.hx.servlet.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 该过滤器用于把request的编码改为过滤器初始参数<encoding>中配置的编码。
 */
public class ChangeReqEncoding implements Filter
{
    /**
     * 过滤器的配置项，包括<encoding>的编码
     */
    protected javax.servlet.FilterConfig config;
    
    /**
    * 在过滤器初始参数中配置的用以设置request的编码。
    */
    protected String encoding;
    
    /**
     * The parameter type is written in full because this package has its own FilterConfig class.
     * When no "encoding" init parameter is set, the encoding falls back to GBK.
     */
    public void init( javax.servlet.FilterConfig config )
        throws ServletException
    {
        this.config = config;
        encoding =  config.getInitParameter( "encoding" );
        if( encoding == null )
            encoding = "GBK";
    }
    
    /**
    * 改变request的编码,调用预先定义好的编码值。默认为GBK
    */
    public void doFilter( ServletRequest req, ServletResponse res, FilterChain chain )
        throws java.io.IOException, ServletException
    {
        HttpServletRequest httpReq;
        
        // The cast requires an HTTP request, so any other ServletRequest fails here with a
        // ClassCastException.
        httpReq = ( HttpServletRequest )req;
        // Under the servlet API this has effect only if no parameter or body has been read yet. An
        // unsupported encoding name throws UnsupportedEncodingException.
        httpReq.setCharacterEncoding( encoding );
        chain.doFilter( req, res );
    }
    
    public void destroy()
    {
    }
}
