/*
 * Looks up database-specific SQL fragments by key and fills in their $(...) placeholders. Every
 * lookup goes through getSqlPara, which asks the SqlConfigImpl cached for CommonConfig.DBTYPE, so
 * that field must be set before any getSql call. Keys are built by sqlKey from a target and a
 * name. Parameters are filled either by position, each replacing the first remaining $(...), or by
 * name from a map. getFullJoinSql builds its SQL directly without any lookup.
 */
package com.hx.conf;

import com.hx.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * This class defines standard sql statements used in persistence operation.
 *
 * <p>
 * <code>$(entity name)</code> is a place holder which defined for the
 * <code>entity name</code>. It is always replaced with the real
 * <code>entity name</code> during execution.
 */
public class SqlConfig
{
	/**
	 * Names of database functions, passed as the key to getDBFunc and resolved through sqlKey with
	 * a null target.
	 */
	public static final String COUNT = "COUNT";

	public static final String SUM = "SUM";

	public static final String MAX = "MAX";

	public static final String MIN = "MIN";

	public static final String AVG = "AVG";

	public static final String VARIANCE = "VARIANCE";

	public static final String STDDEV = "STDDEV";

	public static final String COVAR = "COVAR";

	public static final String CORR = "CORR";

	public static final String TONUMBER = "TONUMBER";

	// implementation cache, keyed by database type
	private static HashMap implementCache = new HashMap();

	// This method will build the key of the current configuration.
	private static String sqlKey(Object target, String key)
	{
		// A null target yields the fixed SqlConfig prefix, so getCurrentDatetime looks up that
		// prefix plus .getCurrentDatetime; a String target is used as the prefix itself and any
		// other object contributes its class name.
		if (target == null)
		{
			return "com.icss.pangu.conf.SqlConfig." + key;
		}

		if (target instanceof String)
		{
			return target.toString() + "." + key;
		} else
		{
			return target.getClass().getName() + "." + key;
		}
	}

	// replaceholder is like "$()"
	private static String replacePlaceholder(String sql, String parameter)
	{
		int index = 0;

		String linkElement = null;

		// Only the first placeholder is replaced, ending at the first ) after it: LENGTH($(s))
		// with name gives LENGTH(name); text without $( comes back unchanged.
		if ((index = sql.indexOf("$(")) != -1)
		{
			String postfix = sql.substring(0, index);

			String tmp = sql.substring(index);

			tmp = tmp.substring(tmp.indexOf(")") + 1);

			linkElement = postfix + parameter + tmp;
		} else
		{
			linkElement = sql;
		}

		return linkElement;
	}

	public static String getCurrentDatetime()
	{
		return getSql(null, "getCurrentDatetime");
	}

	public static String getDBFunc(String name, String parameter)
	{
		HashMap tempHash = new HashMap();
		// Single-argument functions use the placeholder $(expr); the multi-argument overloads fill
		// $(expr1) to $(exprN), all by name.
		tempHash.put("expr", parameter);
		return getSql(null, name, tempHash);
	}

	public static String getDBFunc(String name, String parameter1,
			String parameter2)
	{
		HashMap tempHash = new HashMap();

		tempHash.put("expr1", parameter1);

		tempHash.put("expr2", parameter2);

		return getSql(null, name, tempHash);
	}

	public static String getDBFunc(String name, String parameter1,
			String parameter2, String parameter3)
	{
		HashMap tempHash = new HashMap();

		tempHash.put("expr1", parameter1);

		tempHash.put("expr2", parameter2);

		tempHash.put("expr3", parameter3);

		return getSql(null, name, tempHash);
	}

	public static String getDBFunc(String name, String parameter1,
			String parameter2, String parameter3, String parameter4)
	{
		HashMap tempHash = new HashMap();

		tempHash.put("expr1", parameter1);

		tempHash.put("expr2", parameter2);

		tempHash.put("expr3", parameter3);

		tempHash.put("expr4", parameter4);

		return getSql(null, name, tempHash);
	}

	public static String getDate(String parameter)
	{
		return getSql(null, "getDate", new String[] { parameter });
	}

	public static String getDatetime(String parameter)
	{
		return getSql(null, "getDatetime", new String[] { parameter });
	}

	public static String getFullJoinSql(String aliasOfentityName,
			String[] entityNames, String[] aliasOfentityNames, Map columnNames)
	{
		String sql = "SELECT " + aliasOfentityName + " FROM ";

		// Joins are nested from the last entity backwards: for tables T1,T2 with aliases a,b and
		// columns a→[id], b→[ref], the result is SELECT x FROM T1 AS a FULL JOIN T2 AS b ON 1=1
		// AND a.id=b.ref.
		String outerEntity = aliasOfentityNames[aliasOfentityNames.length - 1];

		String outerTable = entityNames[entityNames.length - 1];

		String table = outerTable + " AS " + outerEntity;

		String[] outerCol = (String[]) columnNames.get(outerEntity);

		String entity = "";

		String tmpTable = "";

		String on = null;

		String[] col = null;

		for (int i = entityNames.length - 1; i > 0; i--)
		{
			on = "1=1";

			entity = aliasOfentityNames[i - 1];

			tmpTable = entityNames[i - 1];

			col = (String[]) columnNames.get(entity);

			// Columns pair by index with the next outer alias, so each alias's column array must
			// be no longer than the one after it and the three arrays must line up.
			for (int j = 0; j < col.length; j++)
			{
				on += " AND " + entity + "." + col[j] + "=" + outerEntity + "."
						+ outerCol[j];
			}

			table = tmpTable + " AS " + entity + " FULL JOIN " + table
					+ " ON " + on;

			outerEntity = entity;

			outerTable = tmpTable;

			outerCol = col;
		}

		sql += table;

		return sql;
	}

	/**
	 * Synchronized so two callers cannot both create and cache an implementation for the same
	 * type; each type then keeps one instance.
	 */
	public static synchronized SqlConfigImpl getImplement(String type)
	{
		SqlConfigImpl configPara = (SqlConfigImpl) implementCache.get(type);

		if (configPara == null)
		{
			configPara = new SqlConfigImpl(type);

			implementCache.put(type, configPara);
		}

		return configPara;
	}

	public static String getLength(String parameter)
	{
		return getSql(null, "getLength", new String[] { parameter });
	}

	/**
	 * Returns the wildcard character used in LIKE patterns.
	 *
	 * @return always <code>%</code>
	 */
	public static String getLikeChar()
	{
		return "%";
	}

	public static String getSql(Object target, String key)
	{
		return getSqlPara(sqlKey(target, key));
	}

	public static String getSql(Object target, String key,
			ArrayList tempHash)
	{
		String sql = getSqlPara(sqlKey(target, key));

		if (tempHash == null)
			return sql;

		// Elements fill placeholders in list order, each taking the first one still left.
		for (int i = 0; i < tempHash.size(); i++)
		{
			sql = replacePlaceholder(sql, (String) tempHash.get(i));
		}

		return sql;
	}

	public static String getSql(Object target, String key,
			HashMap tempHash)
	{
		String sql = getSqlPara(sqlKey(target, key));

		if (tempHash == null)
			return sql;

		Iterator iterator = tempHash.keySet().iterator();

		String keystr = null;

		String parameter = null;

		while (iterator.hasNext())
		{
			keystr = (String) iterator.next();

			parameter = (String) tempHash.get(keystr);

			// Every occurrence of $(key) is replaced, so a name may appear several times in the
			// fragment.
			sql = StringUtil.replace(sql, "$(" + keystr + ")", parameter);
		}

		return sql;
	}

	public static String getSql(Object target, String key,
			String[] values)
	{
		String sql = getSqlPara(sqlKey(target, key));

		if (values == null)
			return sql;

		for (int i = 0; i < values.length; i++)
		{
			sql = replacePlaceholder(sql, values[i]);
		}

		return sql;
	}

	protected static String getSqlPara(String key)
	{
		return getImplement(CommonConfig.DBTYPE).getSqlPara(key);
	}

	/**
	 * Just for test
	 */
	public static void main(String[] args)
	{
		System.out.print(getImplement("01").getDBFunc(MAX, "kobe"));
	}
}
