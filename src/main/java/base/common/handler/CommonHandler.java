/*
 * Builds and runs generic insert, update, delete and single-row select statements for a CommonVO
 * from its table name, field names, values and primary key. Each public method rejects a null VO
 * or config key, assembles SQL with one ? placeholder per bound value, opens a DBAgent for the
 * config key, runs the statement and closes the agent. Values are bound through DBAgent, while
 * table and column names are placed into the SQL text exactly as the VO gives them.
 */
package base.common.handler;

import base.common.database.DBAgent;
import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.CommonVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CommonHandler
{
	private static Log log = LogFactory.getLog("common",
			CommonHandler.class);

	/**
	 * For fields {A,B} on table T the SQL is "insert into T(A,B) values(?,?) "; the values from
	 * getAllValues bind in order, so they must follow the field order.
	 */
	public static int commonInsert(CommonVO vo, String configKey)
	{
		if (vo == null)
		{
			throw new IllegalArgumentException("Parameters 'CommonVO' can't be null.");
		}
		if (configKey == null)
		{
			throw new IllegalArgumentException("Parameters 'configKey' can't be null.");
		}
		
		String tableName = vo.getTableName();
		String[] fieldNames = vo.getAllFieldNames();		
		StringBuffer sql = new StringBuffer("insert into ");
		StringBuffer matchMark=new StringBuffer();
		sql.append(tableName).append("(").append(toTokenString(fieldNames,matchMark)).append(") values(").append(matchMark).append(") ");
		DBAgent dba = new DBAgent(configKey) ;
		int update_result=dba.execute(sql.toString(),vo.getAllValues());
		dba.close();
		return update_result;
	}

	/**
	 * Joins the names with commas and also appends a matching placeholder list to matchMark:
	 * {A,B,C} returns "A,B,C" and adds "?,?,?". An empty array returns "" and adds nothing.
	 */
	private static String toTokenString(String[] strArray,StringBuffer matchMark)
	{
		StringBuffer strBuf=new StringBuffer();
		for (int i=0;i<strArray.length;i++)
		{
			if(i==0)
			{
				strBuf.append(strArray[0]);
				matchMark.append("?");
			}
			else
			{
				strBuf.append(",").append(strArray[i]);
				matchMark.append(",?");
			}
		}				
		return strBuf.toString();
	}
	/**
	 * The same comma join without placeholders, used for the select column list.
	 */
	private static String toTokenString(String[] strArray)
	{
		StringBuffer strBuf=new StringBuffer();
		for (int i=0;i<strArray.length;i++)
		{
			if(i==0)
			{
				strBuf.append(strArray[0]);
			}
			else
			{
				strBuf.append(",").append(strArray[i]);
			}
		}				
		return strBuf.toString();
	}
	/**
	 * For fields {A,B} and key ID the SQL is "update T set A=? , B=? where ID=?"; the key value is
	 * appended after the field values so that it binds to the last placeholder.
	 */
	public static int commonUpdate(CommonVO vo, String configKey)
	{
		if (vo == null)
		{
			throw new IllegalArgumentException("Parameters 'CommonVO' can't be null.");
		}
		if (configKey == null)
		{
			throw new IllegalArgumentException("Parameters 'configKey' can't be null.");
		}
		int result=0;
		String tableName=vo.getTableName();
		String[] fieldNames=vo.getAllFieldNames();
		StringBuffer sql=new StringBuffer("update ");
		sql.append(tableName);	
		for(int i=0;i<fieldNames.length;i++)
		{
			if(i==0)
				sql.append(new StringBuffer(" set ").append(fieldNames[i]).append("=? ").toString());
			else 
				sql.append(new StringBuffer(", ").append(fieldNames[i]).append("=? ").toString());
		}
		sql.append(new StringBuffer("where ").append(vo.getPrimaryKeyName()).append("=?").toString());
		
		// Copies the values into a new list, so adding the key value leaves the VO's own list
		// unchanged.
		ArrayList list=new ArrayList(vo.getAllValues());
		list.add(vo.getPrimaryKeyValue());
		DBAgent dba = new DBAgent(configKey) ;
		result=dba.execute(sql.toString(),list);
		dba.close();
		return result;
	}
	
	/**
	 * Deletes the row whose primary key equals the VO's key value; String.valueOf turns a null key
	 * name into the text "null".
	 */
	public static int commonDelete(CommonVO vo,String configKey)
	{
		if (vo == null)
		{
			throw new IllegalArgumentException("Parameters 'CommonVO' can't be null.");
		}
		if (configKey == null)
		{
			throw new IllegalArgumentException("Parameters 'configKey' can't be null.");
		}
		String tableName=vo.getTableName();
		StringBuffer sql=new StringBuffer();
		sql.append("delete from ").append(tableName).append(" where ");
		sql.append(new StringBuffer(String.valueOf(vo.getPrimaryKeyName())).append("=?").toString());					
		ArrayList list=new ArrayList();				
		list.add(vo.getPrimaryKeyValue());
		DBAgent dba=new DBAgent(configKey);
		int result=dba.execute(sql.toString(),list);
		dba.close();
		return result;
	}
	/**
	 * Fills the VO from the row that matches its primary key, reading each listed field by column
	 * name and writing it back with setValues. The break limits this to the first row; when no row
	 * matches, the VO is left unchanged.
	 */
	public static void commonDetail(CommonVO vo,String configKey)
	{
		if (vo == null)
		{
			throw new IllegalArgumentException("Parameters 'CommonVO' can't be null.");
		}
		if (configKey == null)
		{
			throw new IllegalArgumentException("Parameters 'configKey' can't be null.");
		}		
		String[] fieldNames=vo.getAllFieldNames();
		StringBuffer sql=new StringBuffer("Select ");				
		sql.append(toTokenString(fieldNames));
		sql.append(new StringBuffer(" from ").append(vo.getTableName()).toString());
		sql.append(new StringBuffer(" where ").append(vo.getPrimaryKeyName()).append("=? ").toString());
		
		ArrayList list=new ArrayList();
		list.add(vo.getPrimaryKeyValue());
		DBAgent dba=new DBAgent(configKey);
		ResultSet rs=dba.query(sql.toString(),list);
		try
		{
			while(rs.next())
			{
				for(int i=0;i<fieldNames.length;i++)
				{
					vo.setValues(fieldNames[i],rs.getObject(fieldNames[i]));					
				}
				break;
			}			
		}
		catch(Exception e)
		{
			// Read errors are logged and passed on to the caller.
			log.error(new StringBuffer("获得查询结果异常：").append(e.toString())
					.toString());
			throw new IllegalStateException(e.toString(), e);
		}
		finally
		{
			// Runs whether reading succeeded or failed, so the result set and the agent are
			// released on both paths.
			try
			{
				if (rs != null)
					rs.close();
				dba.close();
			}
			catch (SQLException sqle)
			{
				log.error(new StringBuffer("系统异常：").append(sqle.toString())
					.toString());
			}
		}
	}
}
