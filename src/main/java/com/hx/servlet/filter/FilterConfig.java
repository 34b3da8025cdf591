/*
 * Holds a filter's name and a ServletConfig, and answers init-parameter lookups by reading
 * prefixed servlet init parameters. This lets several filters keep their settings in one servlet
 * configuration. setServletConfig must be called before getInitParameter, and setFilterName should
 * be called too, because getInitParameter reads both fields.
 */
package com.hx.servlet.filter;

import java.util.Vector;

import javax.servlet.ServletConfig;

/**
 * 过滤器的配置信息。
 */
public class FilterConfig
{
    /**
     * 过滤器的名字
     */
    protected String filterName = null;
    
    /**
     * 该过滤器对应的servlet配置信息，从中获取过滤器的部属描述符相关信息
     */
    protected transient ServletConfig servletConfig = null;
    
    /**
     * 过滤器自定义的初始参数
     */
    protected Vector initParameterNames = null;
    
    /**
     * 过滤器类名
     */
    protected String filterClassName = null;
    
    /**
     * 判断可否将该过滤器传递给下一个过滤器
     */
    private boolean sendToNext;
    
    public String getInitParameter( String name )
    {
        String value;
        // The lookup key has the form filter.<filterName>.parameter.<name>. For example,
        // filterName "enc" and name "encoding" give the key "filter.enc.parameter.encoding". A
        // null servletConfig throws NullPointerException here, and a null filterName becomes the
        // text "null" inside the key.
        value = servletConfig.getInitParameter( "filter." + filterName + ".parameter." + name );
        return value;
    }
    
    public ServletConfig getServletConfig()
    {
        return servletConfig;
    }
    
    public void setServletConfig( ServletConfig servletConfig )
    {
        this.servletConfig = servletConfig;
    }
    
    public String getFilterName()
    {
        return filterName;
    }
    
    public void setFilterName( String filterName )
    {
        this.filterName = filterName;
    }
    
    /**
     * The flag is only stored and returned; nothing in this class acts on it.
     */
    public void setSendToNext( boolean sendToNext )
    {
        this.sendToNext = sendToNext;
    }
    
    public boolean isSendToNext()
    {
        return this.sendToNext;
    }
}
