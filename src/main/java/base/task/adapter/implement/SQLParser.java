/*
 * Facade that builds a column-information source and a SQL translator from class names, then
 * serves table structures and translated SQL. The constructor loads both classes reflectively and
 * reads columnInfo once from the given connection. Later calls only use that cached map: structure
 * lookups go through the ColInfoGetter, and every parseSQL overload normalizes its input to a
 * String array or DataSet before passing it with columnInfo to the loaded ParseSQL.
 */
package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.exception.ParseSQLException;
import base.task.util.StringUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title:数据库语法分析器
 * </p>
 * <p>
 * Description:1. 获取对应当前数据库的表结构信息（列名以及列属性）
 * 2. 分析并转换SQL用户语句（主要是多表对应的单表语句）
 * </p>
 */
public class SQLParser {
  private ColInfoGetter colInfoGetter;

  private ParseSQL parseSQL;

  /**
   * Maps each logical table name to a map of its columns, plus an "alltables" entry that maps
   * table IDs to names.
   */
  private HashMap columnInfo;

  private static Log _log = LogFactory.getLog(SQLParser.class);

  /**
   * 获取逻辑表名tName的ID号
   * 
   * @param tName
   *          String
   * @return String
   */
  public String getTableID(String tName) throws ParseSQLException {
    try {
      return colInfoGetter.getTableID(tName);
    } catch (ParseSQLException ex) {
      // Rewraps the exception, keeping only its text.
      throw new ParseSQLException(ex.toString());
    }
  }

  /**
   * 将Table-Column(逻辑表名－逻辑列名)转换为物理属性所在的列
   * 
   * @param tName
   *          String
   * @param cName
   *          String
   * @return String
   */
  public String getColumnName(String tName, String cName)
      throws ParseSQLException {
    try {
      return colInfoGetter.getColumnName(tName, cName);
    } catch (ParseSQLException ex) {
      throw new ParseSQLException(ex.toString());
    }
  }

  public List getAllStructures() throws ParseSQLException {
    java.util.List structures = new ArrayList();
    Set tables = columnInfo.keySet();
    Iterator iterator = tables.iterator();
    String tableName;
    while (iterator.hasNext()) {
      tableName = iterator.next().toString();
      // The "alltables" entry is a lookup map, not a table, so it is skipped.
      if (!tableName.equals("alltables")) {
        DataStructure s = getStructure(tableName);
        structures.add(s);
      }
    }
    return structures;
  }

  /**
   * 获取列名Table中的DataStructure
   * 
   * @param tableName
   *          String
   * @return DataStructure
   */
  public DataStructure getStructure(String tableName)
      throws ParseSQLException {
    _log
        .debug(new StringBuffer("size:=====================").append(
            columnInfo.size()).toString());
    HashMap table = (HashMap) columnInfo.get(tableName);
    Set keySet = table.keySet();
    Iterator iterator = keySet.iterator();
    ArrayList tName = new ArrayList();
    ArrayList cName = new ArrayList();
    // Builds two parallel lists, repeating the table name once per column, as the list-based
    // getStructure expects.
    while (iterator.hasNext()) {
      tName.add(tableName.toLowerCase());
      cName.add(iterator.next().toString().toLowerCase());
    }
    DataStructure structure = getStructure(tName, cName);
    // The table name is set after the lookup, so the returned structure carries the name as given,
    // not lowercased.
    structure.setTableName(tableName);
    return structure;
  }

  /**
   * 获取列名[tableName,columnName]中tableName.columnName的DataStructure
   * 
   * @param tableName
   *          ArrayList
   * @param columnName
   *          ArrayList
   * @return DataStructure
   */
  public DataStructure getStructure(ArrayList tableName, ArrayList columnName)
      throws ParseSQLException {
    DataStructure s;
    s = colInfoGetter.getStructure(tableName, columnName);
    if (s != null) {
      return s;
    } else {
      return null;
    }
  }

  /**
   * 构造函数
   * 
   * @param getColInfoClass
   *          String
   * @param parseSQLClass
   *          String
   * @param connection
   *          Connection
   * @throws Exception
   */
  public SQLParser(String getColInfoClass, String parseSQLClass,
      Connection connection) throws Exception {
    try {

      _log.debug(new StringBuffer("getColInfoClass===============").append(
          getColInfoClass).toString());

      // Each class needs a public no-argument constructor; a class of the wrong type fails with
      // ClassCastException, which is not among the caught exceptions.
      colInfoGetter = (ColInfoGetter) Class.forName(getColInfoClass)
          .newInstance();

      parseSQL = (ParseSQL) Class.forName(parseSQLClass).newInstance();

      // Column information is read only here, so schema changes after construction are not seen.
      columnInfo = colInfoGetter.getColInfo(connection);

    } catch (InstantiationException ex) {
      _log.debug(new StringBuffer("类初始化异常：").append(ex).toString());
      throw ex;
    } catch (IllegalAccessException ex1) {
      _log.debug(new StringBuffer("非法过程：").append(ex1).toString());
      throw ex1;
    } catch (ClassNotFoundException ex2) {
      _log.debug(new StringBuffer("不能找到类").append(ex2).toString());
      throw ex2;
    }
  }

  /**
   * 转换为能够解析的数据库语句（单表SQL）
   * 
   * @param script
   *          String
   * @return String[]
   */
  public String[] parseSQL(String script) throws ParseSQLException {
    // Multiple statements in one string are separated by "|~|".
    String[] scripts = StringUtil.convertToArray(script, "|~|");
    return parseSQL(scripts);
  }

  public String[] parseSQL(String[] script) throws ParseSQLException {
    return parseSQL
        .parseSQL(script, columnInfo);
  }

  public String[] parseSQL(ArrayList script) throws ParseSQLException {
    String[] scripts = new String[script.size()];
    for (int i = 0; i < script.size(); i++) {
      // Each list element is converted with toString, so any object type is accepted.
      scripts[i] = script.get(i).toString();
    }
    return parseSQL(scripts);
  }

  public ArrayList parseSQL(DataSet dataSet, int mode) throws ParseSQLException {
    return parseSQL
        .parseSQL(dataSet, mode, columnInfo);
  }
}
