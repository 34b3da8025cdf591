/*
 * Loads table metadata from DI_TABLE_INFO and DI_TABLE_DETAIL into a static cache, creates one
 * view per table that maps its columns onto DB_FIELDnn columns of DI_BASIC_TEMP filtered by
 * DB_TABLE_ID, and answers structure, column-name and table-id lookups from that cache. getColInfo
 * must succeed first, since the other lookups read the cache without a null check, and the cache
 * is shared by every instance.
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

public class DIColInfoGetter
    extends ColInfoGetter
{
    /**
     * Each lowercased table name maps to its lowercased column names, each to a map of name, type,
     * length, nullable, pk and sequence; the reserved key "alltables" maps lowercased table id to
     * lowercased table name. Null until a load fully succeeds.
     */
    private static HashMap colInfo = null;

    private static Log _log = LogFactory.getLog(DIColInfoGetter.class);

    /**
     * Built once, on the first load that reaches view creation; later reloads do not run the
     * CREATE VIEW statements again.
     */
    private static ArrayList initSQLs = null;

    /**
     * This method returns the table struture information of the given table and column, this method returns type and description of basetable
     *
     * @param tName ArrayList
     * @param cName ArrayList
     * @throws ParseSQLException
     * @return DataStructure
     */
    public DataStructure getStructure(ArrayList tName, ArrayList cName) throws
        ParseSQLException
    {

        // Entry i of cName and of tName together name one column, both lowercased for lookup. The
        // four maps are keyed by column name only, so a name repeated across two tables keeps the
        // last entry.
        try
        {

//对于每一个传入的列相应的属性保存在相应的HashMap中,主建保存在主建键集合中
DataStructure structure = new DataStructure();

//记录字段的type，key是列名
HashMap type = new HashMap();
//记录字段的length,key同type
HashMap len = new HashMap();
//记录字段的nullable,key同type
HashMap nullable = new HashMap();
//HashSet，记录定义的主键
HashSet pks = new HashSet();
_log.debug("------#########----------------------------cName.size()=" +
           cName.size());
for (int i = 0; i < cName.size(); i++)
{
    _log.debug("------------------------------------------tName.size()=" +
               tName.size());
                //table
                String tableName = tName.get(i).toString().toLowerCase();
                //column
                String columnName = cName.get(i).toString().toLowerCase();
                HashMap table = (HashMap) colInfo.get(tableName);
                _log.debug("------------------------------------------columnName" +
                           columnName);
                HashMap column = (HashMap) table.get(columnName);
                type.put(columnName, column.get("type"));
                len.put(columnName, column.get("length"));
                nullable.put(columnName, column.get("nullable"));
                if (column.get("pk").equals("true"))
                {
                    pks.add(columnName);
                }
            }
            structure.set_columnLength(len);
            structure.set_columnType(type);
            structure.set_columnNullable(nullable);
            structure.set_primaryKeys(pks);
            // The list is stored as passed, in its original case, while the map keys are
            // lowercased.
            structure.set_tableColList(cName);
            return structure;

        }
        catch (Exception e)
        {
            // Any failure, such as an unknown table or column, a tName shorter than cName, a
            // column with no pk entry or an unloaded cache, is logged and gives null instead of a
            // ParseSQLException.
            _log.error(e);
            return null;
        }
    }

    /**
     * This method returns a hash map of all table information.In the reutrned hashmap, a key is a table name, refers to all information in a table
     *
     * @param connection Connection
     * @throws ParseSQLException
     * @return HashMap
     */

    public HashMap getColInfo(Connection connection) throws ParseSQLException
    {
        Statement statement = null;
        ResultSet resultSet = null;
        // Once loaded, every later call returns the same cache without touching the connection.
        if (colInfo != null)
        {
            return colInfo;
        }
       colInfo = new HashMap();
       boolean loaded = false;

try
{
    statement = connection.createStatement();
    StringBuffer SQL = new StringBuffer();
    SQL.append("SELECT TI_TABLE_ID , TI_TABLE_NAME FROM DI_TABLE_INFO");
    resultSet = statement.executeQuery(SQL.toString());
    HashMap allTables = new HashMap();
    while (resultSet.next())
    {
        allTables.put(resultSet.getString("TI_TABLE_ID").toLowerCase(),resultSet.getString("TI_TABLE_NAME").toLowerCase());
    }
    colInfo.put("alltables", allTables);
    //table id => table name,格式：(tablename->(columnname->(name,type,length,nullable,pk,sequence)),
    // alltables->(tableid->all table))
    SQL = new StringBuffer();
    // Rows are sorted by table id so each table's columns arrive together; the loop stores one
    // table's map when the id changes, e.g. ids A, A, B store table A on the first B row.
    SQL.append("SELECT ")
        .append(
        "TD_TABLE_ID,TD_COLUMN_NAME,TD_COLUMN_IS_PRIKEY,TD_COLUMN_DATATYPE,TD_COLUMN_LENGTH,TD_COLUMN_PRECISION,TD_COLUMN_POINT_LEN,TD_COLUMN_NULL,TD_COLUMN_SEQUENCE ")
        .append("FROM DI_TABLE_DETAIL ORDER BY TD_TABLE_ID");
    resultSet = statement.executeQuery(SQL.toString());
    String tableID = "";
    HashMap oneTable = new HashMap();
    while (resultSet.next())
    {
        //new table
        if (!resultSet.getString("TD_TABLE_ID").equals(tableID) &&
            !tableID.equals(""))
        {
            //put into tablename->(columnname->(name,type,length,nullable,pk,sequence))
            colInfo.put(allTables.get(tableID.toLowerCase()).toString().toLowerCase(),
                        oneTable);
            oneTable = new HashMap();
        }
        HashMap oneColumn = new HashMap();
        tableID = resultSet.getString("TD_TABLE_ID");
        String columnName = resultSet.getString("TD_COLUMN_NAME");
        String pk = resultSet.getString("TD_COLUMN_IS_PRIKEY");
        String type = resultSet.getString("TD_COLUMN_DATATYPE");
        String length = resultSet.getString("TD_COLUMN_LENGTH");
        String precision = resultSet.getString("TD_COLUMN_PRECISION");
        String pointlength = resultSet.getString("TD_COLUMN_POINT_LEN");
        String nullable = resultSet.getString("TD_COLUMN_NULL");
        int sequence = resultSet.getInt("TD_COLUMN_SEQUENCE");
        oneColumn.put("name", columnName);
        oneColumn.put("type", DBType.getIntType(type));
        // Decimal columns store "precision,scale" as their length, e.g. precision 10 and point
        // length 2 give "10,2"; other types keep TD_COLUMN_LENGTH as read. The match is
        // case-sensitive, like the DBType lookup.
        if (type.equals("decimal")){
            oneColumn.put("length", new StringBuffer(String.valueOf(precision))
        .append(",")
        .append(pointlength).toString());

        }
        else
        {oneColumn.put("length", length);}
        // A null or non-numeric TD_COLUMN_NULL throws NumberFormatException, which the
        // SQLException handler does not catch, so it propagates and the finally block clears the
        // cache.
        oneColumn.put("nullable", Integer.valueOf(nullable));
        // Only "1" and "0" set a pk entry; any other value leaves it out, and getStructure then
        // returns null for a structure holding that column.
        if (pk.equals("1"))
        {
            oneColumn.put("pk", "true");
        }
            else
            if (pk.equals("0"))
            {
                oneColumn.put("pk", "false");
            }
        oneColumn.put("sequence", new Integer(sequence));
        oneTable.put(columnName.toLowerCase(), oneColumn);
    }
    //put last table into hashmap
    if (!tableID.equals(""))
    {
        // The last table is never followed by an id change, so it is stored here; with no detail
        // rows tableID stays empty and nothing is stored.
        colInfo.put(allTables.get(tableID.toLowerCase()).toString().toLowerCase(), oneTable);
    }
    oneTable = new HashMap();
    //init formats
    if (initSQLs == null)
    {
        //set basetable =>view
        initSQLs = createViews(colInfo);
        // Each statement runs on its own, and a failure such as an existing view is logged and
        // skipped, so the remaining views are still attempted.
        for (int i = 0; i < initSQLs.size(); i++)
        {
            try
            {
                statement.executeUpdate(initSQLs.get(i).toString());
                _log.debug(initSQLs.get(i).toString());
            }
            //table existed -> skip
            catch (Exception e)
            {
                _log.error(e);
                _log.debug(initSQLs.get(i).toString());
            }
        }

                }
                // loaded is set only here, so any exception leaves the finally block to reset the
                // cache to null; only SQLException is wrapped, other exceptions propagate
                // unchanged.
                loaded = true;
                return colInfo;
            }
            catch (SQLException e)
            {
                _log.error(e);
                throw new ParseSQLException(new StringBuffer("创建Statement错误").append(e).toString());
            }
            finally
            {
        if (!loaded)
        {
            colInfo = null;
        }

        // Running the second query on the same Statement closes the first ResultSet under JDBC, so
        // only the last one needs closing here.
        if ( resultSet != null )
        {
            try
            {
                resultSet.close();
            }
            catch ( SQLException e1 )
            {
                _log.error(e1);
            }
        }
        if ( statement != null )
        {
            try
            {
                statement.close();
            }
            catch (SQLException e)
            {
                _log.error(e);
            }
        }
            }

        }


    /**
     * This method returns an arraylist, the element of arraylist is SQL statement for creating view
     *
     * @param columnInfo HashMap
     * @throws ParseSQLException
     * @return ArrayList
     */
    public ArrayList createViews(HashMap columnInfo) throws ParseSQLException
    {
        Set tableNames = columnInfo.keySet();
        ArrayList initSQLs = new ArrayList();
        for (Iterator iterator = tableNames.iterator(); iterator.hasNext(); )
        {
        String tableName = iterator.next().toString();
                //get id->name
                HashMap allTables = (HashMap)columnInfo.get("alltables");
                // The lookup runs before the "alltables" check; for that key it finds nothing and
                // returns an empty id that is never used.
                String tableID = getTableId(tableName,allTables);

                if (tableName.equals("alltables"))
        {
            continue;
        }
        StringBuffer SQL = new StringBuffer();
        //取出单个name->info
        HashMap tableInfo = (HashMap)columnInfo.get(tableName);
                // Example: table emp with id t1 and columns name at sequence 1 and age at 12 gives
                // CREATE VIEW emp AS SELECT DB_FIELD01 AS name , DB_FIELD12 AS age FROM
                // DI_BASIC_TEMP WHERE DB_TABLE_ID='t1'. Column order follows HashMap iteration,
                // not sequence, and the id is the lowercased one from alltables.
                SQL.append("CREATE VIEW ").append(tableName).append(" AS SELECT ");
        for (Iterator colIterator = tableInfo.keySet().iterator(); colIterator.hasNext(); )
        {
            String columnName = colIterator.next().toString();
            HashMap columnInfoMap = (HashMap)tableInfo.get(columnName);
            //我们需要从表里取出sequence,由sequence推出视图里的basecolumn
                        String tableColumnName = sequenceToColumnName((Integer)columnInfoMap.get("sequence"));
                        SQL.append(tableColumnName).append(" AS ").append(columnName).append(" , ");
                    }
                    // Removes the ", " left after the last column.
                    SQL.delete(SQL.length() - 2, SQL.length());
                    SQL.append("FROM DI_BASIC_TEMP WHERE DB_TABLE_ID='").append(tableID).append("'");
        initSQLs.add(SQL.toString());
        }
        return initSQLs;
    }

    /**
     * Returns the first id, in iteration order, whose name equals tableName exactly, or an empty
     * string when none does, so names must already be lowercase.
     */
    private String getTableId(String tableName,HashMap targetTable){
        Set keySet = targetTable.keySet();
         Iterator iterator = keySet.iterator();
         while (iterator.hasNext()){
             String key = iterator.next().toString();
             if(targetTable.get(key).equals(tableName)){
                 return key;
             }
         }
         return "";
     }
    /**
     * This method converts a column sequence number into the base table column name in the form of DB_FIELDXX
     *
     * @param sequence Integer
     * @return String
     */

    private String sequenceToColumnName(Integer sequence)
    {
        // Pads the number to at least two digits: 5 gives DB_FIELD05, 12 gives DB_FIELD12, 123
        // gives DB_FIELD123.
        int sequenceLength = 2;
            String s = String.valueOf(sequence.intValue());
            while (s.length()<sequenceLength)
            {
                s = new StringBuffer("0").append(s).toString();
            }
            return new StringBuffer("DB_FIELD").append(s).toString();
        }

       public String getColumnName(String strTableName,
                        String strColumnName) throws ParseSQLException
       {
    // Names are looked up exactly, without lowercasing, so callers pass lowercase names; an
    // unknown table or column, or an unloaded cache, throws NullPointerException rather than
    // ParseSQLException.
    HashMap table = (HashMap)colInfo.get(strTableName);
    HashMap column = (HashMap)table.get(strColumnName);
    return sequenceToColumnName((Integer)column.get("sequence"));

       }

       public String getTableID(String strTableName) throws ParseSQLException {
    // Gives an empty string for a table name not found in alltables.
    HashMap allTables = (HashMap)colInfo.get("alltables");
    return getTableId(strTableName,allTables);
}


}
