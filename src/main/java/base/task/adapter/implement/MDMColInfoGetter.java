/*
 * Builds and caches column metadata for the code tables listed in MDM_CODE and MDM_CODEPROP, then
 * turns it into DataStructure objects and view SQL. getColInfo loads it once into the static
 * colInfo map: lowercased table name maps to lowercased column name, which maps to an attribute
 * map (name, type, length, nullable, pk, sequence). colInfo also holds an "alltables" entry that
 * maps table ID to table name. On the first load the view statements from createViews are
 * executed. Each logical column is stored as a PROPnn column (or UPDATE_TIME and CODE_STATUS) in
 * MDM_COMMPROP_PUB and MDM_COMMPROP_STOP. getStructure, getColumnName and getTableID read colInfo,
 * so getColInfo must run first.
 */
package base.task.adapter.implement;

import base.task.adapter.DataStructure;
import base.task.base.exception.ParseSQLException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MDMColInfoGetter extends ColInfoGetter {

	/**
	 * A static cache shared by all instances and kept until the JVM ends.
	 */
	private static HashMap colInfo;

	private static Log _log = LogFactory.getLog(MDMColInfoGetter.class);

	/**
	 * Set once, when view SQL is first built; while it is non-null, no views are created again.
	 */
	private static ArrayList initSQLs = null;
	
	/**
	 * tName and cName are read as parallel lists: entry j names the table of column j. Any missing
	 * table, column or pk entry throws inside the try, and the method then returns null. The
	 * column list keeps cName's original case, while the map keys are lowercased.
	 */
	public DataStructure getStructure(ArrayList tName, ArrayList cName) throws ParseSQLException {
		try{
			DataStructure d = new DataStructure();
			HashMap type = new HashMap();
			HashMap len = new HashMap();
			HashMap nullable = new HashMap();
			HashSet pk = new HashSet();
	
			_log.debug("------#########----------------------------"+cName.size());
			for (int j = 0; j < cName.size(); j++) {
				_log.debug("------------------------------------------"+tName.size());
				String t = tName.get(j).toString().toLowerCase();
				String c = cName.get(j).toString().toLowerCase();
				HashMap tInfo = (HashMap) colInfo.get(t);
				_log.debug("------------------------------------------"+c);
				HashMap cInfo = (HashMap) tInfo.get(c);
				type.put(c, cInfo.get("type"));
				len.put(c, cInfo.get("length"));
				nullable.put(c, cInfo.get("nullable"));
				if(cInfo.get("pk").equals("true"))
				{
					pk.add(c);
				}
			}
			d.set_columnLength(len);
			d.set_columnType(type);
			d.set_columnNullable(nullable);
			d.set_primaryKeys(pk);
			d.set_tableColList(cName);
			return d;
		}catch(Exception e){
			return null;
		}

	}

	public HashMap getColInfo(Connection cc) throws ParseSQLException {
		Statement sc = null;
		ResultSet rs = null;
		if (colInfo != null)
			return colInfo;
		colInfo = new HashMap();
		// If loading fails, the finally block resets colInfo to null so the next call tries again,
		// instead of returning a half-filled map.
		boolean loaded = false;

		try {
			sc = cc.createStatement();
		//建立所有表名对应表
			StringBuffer SQL = new StringBuffer();

			// Only codes that are not deleted and have status 2 or 3 count; both ID and table name
			// are lowercased.
			SQL.append("SELECT ID , CODE_TABNAME FROM MDM_CODE where DEL_FLAG='0' and (CODE_STATUS='2' or CODE_STATUS='3')");
			rs = sc.executeQuery(SQL.toString());
			HashMap allCodes = new HashMap();
			while(rs.next()){
				allCodes.put(rs.getString("ID").toLowerCase(), rs.getString("CODE_TABNAME").toLowerCase());				
			}
			colInfo.put("alltables",allCodes);
			
			//添加字段更新时间及码表状态字段信息
			SQL = new StringBuffer();
			// Each active code gets two extra columns: UPDATE_TIME with sequence 99 and
			// CODE_STATUS with sequence 98. The rows are sorted by CODE_ID so that all columns of
			// one code come together.
			SQL.append("select * from (")
				.append("(SELECT ")
				.append("CODE_ID,COL_NAME,COL_IS_PK,COL_DATATYPE,COL_LENGTH,COL_PRECISION,COL_POINT_LEN,COL_IS_NULL,COL_SEQUENCE,ORDER_NUM ")
				.append("FROM MDM_CODEPROP where DEL_FLAG='0' ORDER BY CODE_ID)")
				.append(" union ")
				.append("(select ")
				.append("ID AS CODE_ID,'UPDATE_TIME' AS COL_NAME,'0' AS COL_IS_PK,93 AS COL_DATATYPE,10 AS COL_LENGTH, 0 AS COL_PRECISION, 0 AS COL_POINT_LEN, '0' AS COL_IS_NULL, 99 AS COL_SEQUENCE, 99 AS ORDER_NUM ")
				.append("from MDM_CODE where DEL_FLAG='0' AND (CODE_STATUS='2' or CODE_STATUS='3'))")
				.append(" union ")
				.append("(select ")
				.append("ID AS CODE_ID,'CODE_STATUS' AS COL_NAME,'0' AS COL_IS_PK,12 AS COL_DATATYPE,1 AS COL_LENGTH, 0 AS COL_PRECISION, 0 AS COL_POINT_LEN, '0' AS COL_IS_NULL, 98 AS COL_SEQUENCE, 98 AS ORDER_NUM ")
				.append("from MDM_CODE where DEL_FLAG='0' AND (CODE_STATUS='2' or CODE_STATUS='3'))) a")
				.append(" order by a.CODE_ID");

			rs = sc.executeQuery(SQL.toString());
			String preCodeId = "";
			
			HashMap t = new HashMap();
			while(rs.next()){
				// When CODE_ID changes, the columns gathered for the previous code are stored
				// under its table name and a new map is started.
				if(rs.getString("CODE_ID").toLowerCase().equals(preCodeId)==false&&preCodeId.equals("")==false)
				{
					if(allCodes.get(preCodeId)!=null){
						colInfo.put(allCodes.get(preCodeId).toString().toLowerCase(), t);
						t = new HashMap();
					}
				}
				preCodeId=rs.getString("CODE_ID").toLowerCase();
				// Rows of codes missing from allCodes are skipped and add no columns.
				if(allCodes.get(preCodeId)==null)
				{
					
				}else{
				HashMap c = new HashMap();
				String name = rs.getString("COL_NAME");
				String pk = rs.getString("COL_IS_PK");
				Integer type = new Integer(rs.getInt("COL_DATATYPE"));
				String len = rs.getString("COL_LENGTH");
				String pre = rs.getString("COL_PRECISION");
				String poilen = rs.getString("COL_POINT_LEN");
				String nullable = rs.getString("COL_IS_NULL");
				int seq = rs.getInt("COL_SEQUENCE");
				c.put("name", name);
				c.put("type", type);
				// For type 6 the length is stored as "precision,scale". For example, precision 10
				// and scale 2 give "10,2".
				if(type.equals(new Integer(6)))
					c.put("length",new StringBuffer(String.valueOf(pre)).append(",").append(poilen).toString());
				else
					c.put("length", len);
				c.put("nullable", Integer.valueOf(nullable));
				// A pk of "1" maps to "true" and "0" to "false"; any other value leaves pk unset,
				// so getStructure returns null for that column.
				if(pk.equals("1"))
				{
					c.put("pk", "true");
				}else if(pk.equals("0"))
				{
					c.put("pk", "false");
				}
				c.put("sequence", new Integer(seq));
				
				t.put(name.toLowerCase(), c);

				}
			}
			// The last code's map is stored after the loop, since the change check inside the loop
			// only stores the previous code.
			if(preCodeId.equals("")||allCodes.get(preCodeId)==null)
			{
				
			}else{
			colInfo.put(allCodes.get(preCodeId).toString().toLowerCase(), t);
			}
			t = new HashMap();
		// Each statement runs on its own, and a failing one is only logged, so one failed DROP or
		// CREATE does not stop the rest.
		if(initSQLs==null)
		{
			initSQLs = createViews(colInfo);
			for (int i = 0; i < initSQLs.size(); i++) {
				try {
					sc.executeUpdate(initSQLs.get(i).toString());
					_log.debug(initSQLs.get(i).toString());
				} catch (Exception e) {
					_log.error(initSQLs.get(i).toString());
				}
			}
		}
		loaded = true;
		}catch (SQLException e) {
			throw new ParseSQLException(new StringBuffer("创建Statement错误").append(e)
					.toString());
		} finally {
			if(!loaded)
				colInfo = null;
			if(rs!=null)
				try {
					rs.close();
				} catch (SQLException e1) {
					
				}
			if(sc!=null)
				try {
					sc.close();
				} catch (SQLException e1) {
					
				}
		}

		return colInfo;
	}
	/**
	 * For each table except "alltables", emits DROP VIEW and then CREATE VIEW. The view unions a
	 * select from MDM_COMMPROP_PUB with one from MDM_COMMPROP_STOP, limited to the table's ID and
	 * mapping each physical column to the logical column name.
	 */
	public ArrayList createViews(HashMap colInfo) throws ParseSQLException {
		Set tabs = colInfo.keySet();		
		ArrayList sqls = new ArrayList();
		Iterator it = tabs.iterator();
		while(it.hasNext()){
			String name = it.next().toString();
			HashMap tabs2 = (HashMap)colInfo.get("alltables");
			String tabID = getTableId(name,tabs2);
			if(!name.equals("alltables")){
			StringBuffer SQL = new StringBuffer();
			HashMap cols = (HashMap)colInfo.get(name);
			SQL.append("CREATE VIEW ").append(name).append(" AS ( ");
			StringBuffer SQL1 = new StringBuffer();
			StringBuffer SQL2 = new StringBuffer();
			SQL1.append("(SELECT ");
			SQL2.append("(SELECT ");
			Iterator it2 = cols.keySet().iterator();

			sqls.add(new StringBuffer("DROP VIEW ").append(name).toString());
			while(it2.hasNext()){
				String name2 = it2.next().toString();
				HashMap cols2 = (HashMap) cols.get(name2);
				String colName = sequenceToColumnName((Integer) cols2
						.get("sequence"));
				// The status column is a constant: '1' for published rows, '0' for stopped rows.
				if(colName.equalsIgnoreCase("CODE_STATUS"))
				{
					SQL1.append("'1'").append(" AS ").append(
						name2).append(" , ");
					SQL2.append("'0'").append(" AS ").append(
						name2).append(" , ");
				}else{

				SQL1.append(colName).append(" AS ").append(
					name2).append(" , ");
				SQL2.append(colName).append(" AS ").append(
					name2).append(" , ");
				}
			}
			// Removes the trailing ", " left after the last column.
			SQL1.delete(SQL1.length()-2,SQL1.length());
			SQL2.delete(SQL2.length()-2,SQL2.length());
			SQL1.append("FROM MDM_COMMPROP_PUB WHERE CODE_ID='").append(tabID).append("')");
			SQL2.append("FROM MDM_COMMPROP_STOP WHERE CODE_ID='").append(tabID).append("')");
			SQL.append(SQL1.toString());
			SQL.append(" union ");
			SQL.append(SQL2.toString());
			SQL.append(" ) ");
			sqls.add(SQL.toString());
			}
		}
		return sqls;
	}
	
	/**
	 * Finds an ID by table name through a linear search; returns "" when no table matches.
	 */
	private String getTableId(String name,HashMap tabs){
		Set ids = tabs.keySet();
		Iterator it = ids.iterator();
		while(it.hasNext()){
			String id = it.next().toString();
			if(tabs.get(id).equals(name)){
				return id;
			}
		}		
		return "";		
	}
	
	
	/**
	 * Sequence 99 maps to UPDATE_TIME and 98 to CODE_STATUS. Other numbers are padded to two
	 * digits, so 7 gives "PROP07" and 12 gives "PROP12".
	 */
	private String sequenceToColumnName(Integer sequence) {

		int colLength = 2;
		String seq = String.valueOf(sequence.intValue());
		if(sequence.intValue()==99){
			return "UPDATE_TIME";
		}	
		if(sequence.intValue()==98){
			return "CODE_STATUS";
		}		
		while (seq.length() < colLength) {
			seq = new StringBuffer("0").append(seq).toString();
		}
		return new StringBuffer("PROP").append(seq).toString();
	}

	/**
	 * Both names must be the lowercased keys that getColInfo stored.
	 */
	public String getColumnName(String tableName, String colName)
			throws ParseSQLException {

		HashMap cInfo = (HashMap) colInfo.get(tableName);
		HashMap colInfo2 = (HashMap) cInfo.get(colName);
		return sequenceToColumnName((Integer) colInfo2.get("sequence"));
	}
	
	public String getTableID(String tableName)
		throws ParseSQLException {
		HashMap tabs = (HashMap)colInfo.get("alltables");		
		return getTableId(tableName,tabs);
	}
}
