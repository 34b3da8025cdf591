package com.hx.conf;

import com.hx.util.IOUtility;
import com.hx.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SQL fragments of one database type (DB2, ORACLE, SQLSERVER, SYBASE), read from the
 * resource sqlconfig-&lt;type&gt;.properties beside this class. Keys are built as SqlConfig builds
 * them; "$(...)" in a fragment is a placeholder for a value.
 */
public class SqlConfigImpl
{
    private Properties sqls = new Properties();

    public SqlConfigImpl(String dbType)
    {
        InputStream in = SqlConfigImpl.class.getResourceAsStream("sqlconfig-" + dbType + ".properties");
        if (in == null)
        {
            throw new IllegalArgumentException("不支持的数据库类型：" + dbType);
        }
        try
        {
            sqls.load(in);
        } catch (IOException e)
        {
            throw new IllegalStateException("读取数据库类型 " + dbType + " 的SQL配置出错：" + e);
        } finally
        {
            IOUtility.shutdownStream(in);
        }
    }

    /**
     * The fragment stored under the full key, or null.
     */
    public String getSqlPara(String key)
    {
        return sqls.getProperty(key);
    }

    /**
     * A one-argument database function, e.g. getDBFunc(SqlConfig.MAX, "AGE") gives "MAX(AGE)":
     * parameter fills every "$(expr)".
     */
    public String getDBFunc(String name, String parameter)
    {
        return StringUtil.replace(getSqlPara(sqlKey(null, name)), "$(expr)", parameter);
    }

    /**
     * A date expression of a date text, e.g. for DB2 CAST('2007-04-01' AS DATE).
     */
    public String getDate(String parameter)
    {
        return getSql(null, "getDate", new String[] { parameter });
    }

    /**
     * A timestamp expression of a date-time text.
     */
    public String getDatetime(String parameter)
    {
        return getSql(null, "getDatetime", new String[] { parameter });
    }

    /**
     * The fragment of target and key with its placeholders filled in order by values: each value
     * takes the place of the first "$(...)" left.
     */
    public String getSql(Object target, String key, String[] values)
    {
        String sql = getSqlPara(sqlKey(target, key));
        for (int i = 0; values != null && i < values.length; i++)
        {
            int begin = sql.indexOf("$(");
            if (begin == -1)
            {
                break;
            }
            sql = sql.substring(0, begin) + values[i] + sql.substring(sql.indexOf(")", begin) + 1);
        }
        return sql;
    }

    // the key as SqlConfig builds it: a null target gives the SqlConfig prefix
    private static String sqlKey(Object target, String key)
    {
        if (target == null)
        {
            return "com.icss.pangu.conf.SqlConfig." + key;
        }
        return (target instanceof String ? (String) target : target.getClass().getName()) + "." + key;
    }
}
