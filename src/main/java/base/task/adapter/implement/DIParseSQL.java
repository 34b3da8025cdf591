package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.base.exception.ParseSQLException;
import base.task.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Turns statements on logical tables into statements on the shared DI_BASIC_TEMP table. Each row
 * there carries DB_TABLE_ID, and the data sits in DB_FIELDnn columns picked by column sequence.
 */
public class DIParseSQL extends ParseSQL{
    /**
     * This class is used to convert the given sql statement into the target sql. For example: select a,b,c from user_table --->>> select p1,p2,p3 from BaseTable where p4='xxx'
     * 
     */
    private int sequenceLength = 2;
    
    public DIParseSQL() {
    }

    /**
     * Passes the call to ParseSQL unchanged.
     */
    public ArrayList parseSQL(DataSet dataSet, int i, HashMap hashMap)
            throws ParseSQLException {
        return super.parseSQL(dataSet, i, hashMap);
    }

    /**
     * This method return an string array for target sql statement
     * 
     * @param originalScript
     *            String[]
     * @param columnInfo
     *            HashMap
     * @throws ParseSQLException
     * @return String[]
     */

    public String[] parseSQL(String[] originalScript, HashMap columnInfo)
            throws ParseSQLException {
        // Any failure while parsing or mapping, including an unknown table or column, is rethrown
        // as ParseSQLException.
        try {
            /* declare variables */
            String[] scriptsOut = new String[originalScript.length];
            StringBuffer SQL = new StringBuffer();
            /* start to parse sql */

            /* 1, select * from xxx where xx= 'xxx' and y='yyy' */
            /* 2, update xxx set a = 'aa' where yy ='yyy' */
            /* 3, delete from aaa where xx='bbb' */
            /* 4, insert into xxx(xx,yy,zz) values (1,2,3) */
            for (int i = 0; i < originalScript.length; i++) {
                // The statement is lowercased for parsing, and this form replaces the input entry;
                // values keep their case from raw. Every split below uses the first occurrence of
                // its keyword.
                String raw = originalScript[i].trim();
                String script = raw.toLowerCase();
                originalScript[i] = script;
                SQL = new StringBuffer();

                String[] wholeColumns = (String[]) null;
                String[] conditions = (String[]) null;
                String tableName = null;
                String tableID = null;
                String[] conditions2 = (String[]) null;
                /* if select */
                if (script.startsWith("select")) {
                    // The select list runs from index 6 (just after "select") up to "from", e.g.
                    // "select a,b from t" gives "a" and "b".
                    wholeColumns = StringUtil
                            .convertToArray(
                                    script.substring(6, script.indexOf("from")),
                                    ",");

                    if (script.indexOf("where") == -1)
                        tableName = script.substring(script.indexOf("from") + 4,
                                script.length()).trim();
                    else {
                        tableName = script.substring(script.indexOf("from") + 4,
                                script.indexOf("where")).trim();
                    }
                    // The where text goes to convertToArray with "and" as separator. Each part
                    // must have the form column = value.
                    if (script.indexOf("where") != -1)
                        conditions = restoreCase(StringUtil.convertToArray(
                                script.substring(script.indexOf("where") + 5,
                                        script.length()), "and"), script, raw,
                                script.indexOf("where") + 5);
                    SQL = new StringBuffer();
                    HashMap targetTable = (HashMap) columnInfo.get(tableName);
                    HashMap allTables = (HashMap) columnInfo.get("alltables");
                    tableID = getTableId(tableName,allTables);
                    SQL.append("select ");

                    //setting of columns
                    SQL.append(columnsToString(wholeColumns, targetTable,
                            "select"));
                    // The table id test is always added, so only rows of this logical table match.
                    // User conditions follow, each with a leading " and ".
                    SQL.append(" from ").append("DI_BASIC_TEMP ");
                    SQL.append(" where ").append("DB_TABLE_ID = '").append(
                            tableID).append("'");
                    SQL.append(conditionsToString(conditions, targetTable,
                            "and"));
                }
                // "set" must be present and "where" may be left out. conditions holds the
                // assignments and conditions2 holds the where parts.
                if (script.startsWith("update")) {
                    int where = script.indexOf("where") == -1 ? script.length() : script.indexOf("where");
                    //get tablename
                    tableName = script.substring(6, script.indexOf("set"))
                            .trim();
                    //get column's new value
                    conditions = restoreCase(StringUtil.convertToArray(script.substring(script
                            .indexOf("set") + 3, where), ","), script, raw, script.indexOf("set") + 3);
                    //get conditions
                    if (where < script.length())
                        conditions2 = restoreCase(StringUtil.convertToArray(script
                                .substring(where + 5, script.length()), "and"), script, raw, where + 5);
                    SQL = new StringBuffer();
                    HashMap targetTable = (HashMap) columnInfo.get(tableName);
                    HashMap allTables = (HashMap) columnInfo.get("alltables");
                    tableID = getTableId(tableName,allTables);
                    // No space is needed after "set", because the "," form of conditionsToString
                    // begins with one.
                    SQL.append("update ").append("DI_BASIC_TEMP").append(" set");
                    SQL
                            .append(conditionsToString(conditions, targetTable,
                                    ","));
                    SQL.append(" where ").append("DB_TABLE_ID = '").append(
                            tableID).append("'");
                    SQL.append(conditionsToString(conditions2, targetTable,
                            "and"));
                }
                // A delete without a where clause deletes every row of the table.
                if (script.startsWith("delete")) {
                    int where = script.indexOf("where") == -1 ? script.length() : script.indexOf("where");
                    tableName = script.substring(script.indexOf("from") + 4,
                            where).trim();
                    if (where < script.length())
                        conditions = restoreCase(StringUtil.convertToArray(
                                script.substring(where + 5,
                                        script.length()), "and"), script, raw, where + 5);
                    SQL = new StringBuffer();
                    HashMap targetTable = (HashMap) columnInfo.get(tableName);
                    HashMap allTables = (HashMap) columnInfo.get("alltables");
                    tableID = getTableId(tableName,allTables);
                    SQL.append("delete from ").append("DI_BASIC_TEMP");
                    SQL.append(" where ").append("DB_TABLE_ID = '").append(
                            tableID).append("'");
                    SQL.append(conditionsToString(conditions, targetTable,
                            "and"));

                }
                // The column list is the first pair of parentheses, and the values run from the
                // first "(" after "values" to the last ")". The table id is put in front of both, so
                // the column and value counts stay aligned. The values are copied as written.
                if (script.startsWith("insert")) {
                    tableName = script.substring(script.indexOf("into") + 4,
                            script.indexOf("(")).trim();
                    wholeColumns = StringUtil.convertToArray(script.substring(script
                            .indexOf("(") + 1, script.indexOf(")")), ",");
                    String values = (script.length() == raw.length() ? raw : script).substring(
                            script.indexOf("values") + 6, script.length());
                    values = values.substring(values.indexOf("(") + 1, values
                            .lastIndexOf(")"));
                    SQL = new StringBuffer();
                    HashMap targetTable = (HashMap) columnInfo.get(tableName);
                    HashMap allTables = (HashMap) columnInfo.get("alltables");
                    tableID = getTableId(tableName,allTables);
                    SQL.append("insert into ").append("DI_BASIC_TEMP ");
                    SQL.append("( DB_TABLE_ID , ").append(
                            columnsToString(wholeColumns, targetTable,
                                    "insert")).append(")").append(" values ");
                    SQL.append("('").append(tableID).append("',")
                            .append(values).append(")");
                }
                scriptsOut[i] = SQL.toString();
            }

            return scriptsOut;
        } catch (Exception exception) {
            throw new ParseSQLException(new StringBuffer("转换SQL异常").append(
                    exception).toString());
        }
    }

    /**
     * This method convert the original sequence number to base table columns,
     * for example 1 will be converted to DB_FIELD01
     * 
     * @param sequence
     *            Integer
     * @return String
     */
    private String sequenceToColumnName(Integer sequence) {
            String s = String.valueOf(sequence.intValue());
            // Pads to two digits, e.g. 1 gives DB_FIELD01.
            while (s.length()<sequenceLength)
            {
                s = new StringBuffer("0").append(s).toString();
            }
            return new StringBuffer("DB_FIELD").append(s).toString();
    }

    /**
     * This method convert all the column in one table into baseTable structure
     * for example: select xxx,yyy --> select DB_FIELD01 as xxx , DB_FIELD02 as yyy
     * 
     * @param wholeColumns
     *            String[]
     * @param targetTable
     *            HashMap
     * @param mode
     *            String
     * @return String
     */
    private String columnsToString(String[] wholeColumns, HashMap targetTable,
            String mode) {
        StringBuffer sb = new StringBuffer();

        // A lone "*" stands for every column of targetTable.
        if (wholeColumns.length == 1 && wholeColumns[0].trim().equals("*")) {
            wholeColumns = (String[]) targetTable.keySet().toArray(new String[0]);
        }
        // Every column must exist in targetTable, since its sequence gives the DB_FIELD name.
        for (int j = 0; j < wholeColumns.length; j++) {
            String column = wholeColumns[j].trim();
            HashMap oneColumn = (HashMap) targetTable.get(column);
            String columnName = sequenceToColumnName((Integer) oneColumn
                    .get("sequence"));
            if (mode.equals("select")) {
                sb.append(columnName).append(" as ").append(column).append(
                        " , ");
            }

            if (mode.equals("insert")) {
                sb.append(columnName).append(" , ");
            }

        }

        // Removes the final ", " and leaves one trailing space.
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

    /**
     * This method convert all conditions into basetable structure, for example:
     * where xxx = yyy and zzz = aaa -->> where db_field01 = yyy and db_field02
     * = aaa
     * 
     * @param conditions
     *            String[]
     * @param targetTable
     *            HashMap
     * @param spliter
     *            String
     * @return String
     */
    private String conditionsToString(String[] conditions, HashMap targetTable,
            String spliter) {

        if (conditions != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < conditions.length; i++) {
                // Each condition is split at its first "=". Only "=" comparisons map, and the
                // value text, quotes included, is kept as written.
                String column = conditions[i].substring(0,
                        conditions[i].indexOf("=")).trim().toLowerCase();
                String value = conditions[i].substring(
                        conditions[i].indexOf("=") + 1, conditions[i].length())
                        .trim();
                HashMap oneColumn = (HashMap) targetTable.get(column);
                String columnName = sequenceToColumnName((Integer) oneColumn
                        .get("sequence"));
                // Every part gets a leading separator. That suits "and", because the table id test
                // always comes before it.
                sb.append(new StringBuffer(" ").append(spliter).append(" ")
                        .toString()).append(columnName).append("=").append(value);
            }

            // For "," the leading " ," is cut, e.g. " , DB_FIELD01='x'" becomes " DB_FIELD01='x'".
            if (spliter.equals(","))
                return sb.substring(2, sb.length());
            else
                return sb.toString();
        }

        // With no conditions nothing is added, leaving only the table id test.
        return "";
    }

    /**
     * This method returns the baseTable ID from finding the hashmap that stores
     * table vs id, and this information is derived from baseTable DI_TABLE_INFO
     * 
     * @param tableName
     *            String
     * @param targetTable
     *            HashMap
     * @return String
     */
    private String getTableId(String tableName, HashMap targetTable) {
        // Reverse lookup of id by name. It returns "" when no table matches.
        Set keySet = targetTable.keySet();
        Iterator iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            if (targetTable.get(key).equals(tableName)) {
                return key;
            }
        }
        return "";
    }
}
