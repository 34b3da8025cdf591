/*
 * Rewrites simple single-table select, update, delete and insert statements over logical tables
 * into statements against the shared tables MDM_COMMPROP_PUB and MDM_COMMPROP_STOP. The logical
 * table name is resolved to an ID through the "alltables" entry of columnInfo. Each logical column
 * is resolved through its table's "sequence" entry to a physical PROPnn, UPDATE_TIME or
 * CODE_STATUS column. Keywords are found in a lowercased copy of each statement, while restoreCase
 * and the raw text keep the original case of literal values.
 */
package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.base.exception.ParseSQLException;
import base.task.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MDMParseSQL extends ParseSQL{

  /**
   * Minimum digit count for PROP column names; shorter sequence numbers are left-padded with
   * zeros.
   */
  private int sequenceLength = 2;
  
  /**
   * Delegates to the base class, whose version returns null.
   */
  public ArrayList parseSQL(DataSet dataset, int mode, HashMap columnInfo) throws ParseSQLException{
  	return super.parseSQL(dataset, mode, columnInfo);
  }
  
  public String[] parseSQL(String[] script, HashMap columnInfo) throws ParseSQLException {
    try {
      String[] final_script = new String[script.length];
      StringBuffer SQL = new StringBuffer();
      HashMap ti = null;
      // Each input statement maps to the output slot with the same index. A statement that starts
      // with none of the four keywords yields an empty string, because SQL is reset at the top of
      // every pass.
      for (int i = 0; i < script.length; i++) {
        String raw = script[i].trim();
        String line = raw.toLowerCase();
        // The caller's array is overwritten with the lowercased, trimmed text.
        script[i] = line;
        SQL = new StringBuffer();
        String[] whole_column = (String[]) null;
        String[] condition = (String[]) null;
        String[] condition2 = (String[]) null;
        String tableName;
        String value;

        if (line.startsWith("select")) {
          // Columns sit between the 6-character "select" keyword and the first "from"; all keyword
          // positions come from the lowercased copy.
          whole_column =
              StringUtil.convertToArray(line.substring(6, line.indexOf("from")),
                  ",");
          if (line.indexOf("where") == -1) {
            tableName =
                line.substring(line.indexOf("from") + 4, line.length()).trim();
          } else {
            tableName =
                line.substring(line.indexOf("from") + 4, line.indexOf("where"))
                    .trim();
          }

          if (line.indexOf("where") != -1) {
            condition =
                StringUtil.convertToArray(
                    line.substring(line.indexOf("where") + 5, line.length()),
                    "and");
            // The lowercased pieces are mapped back to the raw text at the same offsets so quoted
            // values keep their case; this works only while line and raw have equal length.
            condition = restoreCase(condition, line, raw, line.indexOf("where") + 5);
          }
          SQL = new StringBuffer();
          ti = (HashMap) columnInfo.get(tableName);
          HashMap tableList = (HashMap) columnInfo.get("alltables");
          // An unknown table name gives an empty ID, so the CODE_ID filter compares against ''.
          String tableID = getTableId(tableName, tableList);
          StringBuffer SQL1 = new StringBuffer();
          StringBuffer SQL2 = new StringBuffer();
          // Output has the shape ( (select ... from MDM_COMMPROP_PUB where CODE_ID = 'id' and ...
          // ) union (select ... from MDM_COMMPROP_STOP where ... ) ). The two halves differ only
          // in source table and in the constant used for a CODE_STATUS column: '1' for PUB and '0'
          // for STOP.
          SQL.append("( ");
          SQL1.append("(select ");
          SQL2.append("(select ");
          SQL1.append(columnsToString(whole_column, ti, "select", "1"));
          SQL2.append(columnsToString(whole_column, ti, "select", "0"));

          SQL1.append(" from ").append("MDM_COMMPROP_PUB ");
          SQL2.append(" from ").append("MDM_COMMPROP_STOP ");

          SQL1.append(" where ").append("CODE_ID = '").append(tableID).append(
              "'");
          SQL2.append(" where ").append("CODE_ID = '").append(tableID).append(
              "'");
          SQL1.append(conditionsToString(condition, ti, "and"));
          SQL2.append(conditionsToString(condition, ti, "and"));
          SQL1.append(" ) ");
          SQL2.append(" ) ");
          SQL.append(SQL1.toString());
          SQL.append(" union ");
          SQL.append(SQL2.toString());
          SQL.append(" ) ");
        }
        if (line.startsWith("update")) {
          tableName = line.substring(6, line.indexOf("set")).trim();
          // Without a where clause the set list runs to the end of the statement.
          int whereIndex = line.indexOf("where") == -1 ? line.length() : line.indexOf("where");

          condition =
              StringUtil.convertToArray(line.substring(line.indexOf("set") + 3,
                  whereIndex), ",");
          condition = restoreCase(condition, line, raw, line.indexOf("set") + 3);

          if (whereIndex < line.length()) {
            condition2 =
                StringUtil.convertToArray(
                    line.substring(line.indexOf("where") + 5, line.length()),
                    "and");
            condition2 = restoreCase(condition2, line, raw, line.indexOf("where") + 5);
          }

          SQL = new StringBuffer();

          ti = (HashMap) columnInfo.get(tableName);
          HashMap tableList = (HashMap) columnInfo.get("alltables");
          String tableID = getTableId(tableName, tableList);
          // Only MDM_COMMPROP_PUB is updated; no space is needed after "set" because
          // conditionsToString with "," returns text that starts with a space.
          SQL.append("update MDM_COMMPROP_PUB set");
          SQL.append(conditionsToString(condition, ti, ","));
          SQL.append(" where ").append("CODE_ID = '").append(tableID).append(
              "'");
          SQL.append(conditionsToString(condition2, ti, "and"));
        }
        if (line.startsWith("delete")) {
          int whereIndex = line.indexOf("where") == -1 ? line.length() : line.indexOf("where");
          tableName =
              line.substring(line.indexOf("from") + 4, whereIndex)
                  .trim();

          if (whereIndex < line.length()) {
            condition =
                StringUtil.convertToArray(
                    line.substring(line.indexOf("where") + 5, line.length()),
                    "and");
            condition = restoreCase(condition, line, raw, line.indexOf("where") + 5);
          }

          SQL = new StringBuffer();

          ti = (HashMap) columnInfo.get(tableName);
          HashMap tableList = (HashMap) columnInfo.get("alltables");
          String tableID = getTableId(tableName, tableList);
          // As with update, only MDM_COMMPROP_PUB rows with the table's CODE_ID are deleted,
          // narrowed by any where conditions.
          SQL.append("delete from MDM_COMMPROP_PUB");
          SQL.append(" where ").append("CODE_ID = '").append(tableID).append(
              "'");
          SQL.append(conditionsToString(condition, ti, "and"));
        }
        if (line.startsWith("insert")) {
          tableName =
              line.substring(line.indexOf("into") + 4, line.indexOf("(")).trim();

          // Column names are taken between the first "(" and the first ")", so the column list
          // must come before any parenthesis in the values part.
          whole_column =
              StringUtil.convertToArray(line.substring(line.indexOf("(") + 1,
                  line.indexOf(")")), ",");

          // The values text is cut from raw when the lengths match, keeping literal case. For
          // "insert into t (a,b) values ('X',1)", value ends up as 'X',1 once the outer
          // parentheses are stripped on the next line.
          value = (line.length() == raw.length() ? raw : line).substring(line.indexOf("values") + 6, line.length());
          value = value.substring(value.indexOf("(") + 1, value.lastIndexOf(")"));
          SQL = new StringBuffer();

          ti = (HashMap) columnInfo.get(tableName);
          HashMap tableList = (HashMap) columnInfo.get("alltables");
          String tableID = getTableId(tableName, tableList);
          // The table ID is prepended as the first value to match CODE_ID as the first column,
          // e.g. ( CODE_ID , PROP01 , PROP02 ) values ('id','X',1).
          SQL.append("insert into MDM_COMMPROP_PUB ");
          SQL.append("( CODE_ID , ").append(
              columnsToString(whole_column, ti, "insert", "1")).append(")")
              .append(" values ");
          SQL.append("('").append(tableID).append("',").append(value)
              .append(")");
        }

        final_script[i] = SQL.toString();
      }
      return final_script;
    } catch (Exception ex) {
      // Any failure, including a missing table or column entry, surfaces as ParseSQLException
      // carrying the original exception's text.
      throw new ParseSQLException("转换SQL异常" + ex);
    }
  }

  /**
   * 字段排序转为列名
   * */
  private String sequenceToColumnName(Integer value) {
    // Sequences 99 and 98 are reserved for UPDATE_TIME and CODE_STATUS. Other values become PROP
    // plus the number padded to sequenceLength digits: 3 gives PROP03, 12 gives PROP12, and 123
    // gives PROP123 with no truncation.
    String snum = String.valueOf(value.intValue());
    if (value.intValue() == 99) {
      return "UPDATE_TIME";
    }
    if(value.intValue() == 98){
      return "CODE_STATUS";
    }
    while (snum.length() < this.sequenceLength) {
      snum = "0" + snum;
    }
    snum = "PROP" + snum;
    return snum;
  }

  /**
   * 字段名列表转字符串
   * */
  private String columnsToString(String[] SQL, HashMap ti, String type, String state) {
    StringBuffer temp2 = new StringBuffer();
    String columnName;
    HashMap column;
    String snum;
    for (int j = 0; j < SQL.length; j++) {
      columnName = SQL[j].trim();
      // Each column name must exist in the table's map with an Integer under "sequence".
      column = (HashMap) ti.get(columnName);
      snum = sequenceToColumnName((Integer) column.get("sequence"));
      // For select, each entry is aliased back to its logical name, e.g. PROP01 as name; a
      // CODE_STATUS column is replaced by the quoted state constant.
      if (type.equals("select")) {
        if (snum.equalsIgnoreCase("CODE_STATUS")) {
          temp2.append(new StringBuffer("'").append(state).append("'")).append(
              " as ").append(columnName).append(" , ");
        } else {
          temp2.append(snum).append(" as ").append(columnName).append(" , ");
        }
      }
      if (type.equals("insert")) {
        temp2.append(snum).append(" , ");
      }
    }
    // Removes the ", " of the final " , " separator, leaving one trailing space.
    temp2.delete(temp2.length() - 2, temp2.length());
    return temp2.toString();
  }

  /**
   * 条件语句转字符串
   * */
  private String conditionsToString(String[] SQL, HashMap ti, String type) {
    if (SQL != null) {
      StringBuffer temps = new StringBuffer();
      String columnName1;
      String value1;
      HashMap column1;
      String snum1;
      for (int k = 0; k < SQL.length; k++) {
        // Each piece is split at its first "="; the column part is lowercased to match the map
        // keys, while the value keeps the case restoreCase gave it.
        columnName1 = SQL[k].substring(0, SQL[k].indexOf("=")).trim().toLowerCase();
        value1 = SQL[k].substring(SQL[k].indexOf("=") + 1, SQL[k].length()).trim();
        column1 = (HashMap) ti.get(columnName1);
        snum1 = sequenceToColumnName((Integer) column1.get("sequence"));
        // Every piece gets a leading " type " separator, e.g. " and PROP02='Bob'", so and-lists
        // append directly after the CODE_ID filter.
        temps.append(new StringBuffer(" ").append(type).append(" ").toString())
            .append(snum1)
            .append("=")
            .append(value1);
      }
      if(type.equals(",")){
        // For a set list, dropping the first two characters of " , PROP01=1 , PROP02=2" leaves "
        // PROP01=1 , PROP02=2".
        return temps.substring(2, temps.length());
      }else{
        return temps.toString();
      }
    } else {
      // A null list, meaning no where clause, adds nothing.
      return "";
    }
  }

  /**
   * 获取当前表名对应的ID
   * */
  private String getTableId(String tableName, HashMap tables) {
    // alltables maps table IDs to names, so the ID is found by scanning values. The first match in
    // HashMap iteration order wins, and no match returns an empty string.
    Set tableKeys = tables.keySet();
    Iterator keyitor = tableKeys.iterator();
    while (keyitor.hasNext()) {
      Object tableid = keyitor.next();
      String key = tableid.toString();
      Object value = tables.get(key);
      if (value.equals(tableName)) {
        return key;
      }
    }
    return "";
  }
}
