/*
 * Converts table structures between column-description maps, DataStructure objects and an XML
 * "data" document with a "head" and a "body". getStructure is the common builder: the XML reader
 * and getCorrectStructure turn their input into a list of maps keyed name, type, length, nullable
 * and pk and pass it on. buildXMLHead writes those same attribute names, and buildXMLBody appends
 * the column header and each row of a DataSet as "|~|"-joined CDATA text.
 */
package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 
 * <p>
 * Title: 数据结构转换类
 * </p>
 * 
 * 
 */
public class StructureConverter {
  public StructureConverter() {
  }

  public static DataStructure getStructure(ArrayList al) {
    DataStructure structure = new DataStructure();
    // 使用HashMap保存列结构信息
    HashMap type = new HashMap();
    HashMap len = new HashMap();
    HashMap nullable = new HashMap();
    HashMap column;
    HashSet bins = new HashSet();
    HashSet asciis = new HashSet();
    HashSet pks = new HashSet();
    ArrayList tmpColList = new ArrayList();
    int colType;
    // Each map needs name, type, length, nullable and pk entries; a missing one causes a
    // NullPointerException on toString.
    for (int i = 0; i < al.size(); i++) {
      column = (HashMap) al.get(i);
      // The ordered column list is lowercased, while the other maps and sets are keyed by the name
      // as given.
      tmpColList.add(column.get("name").toString().toLowerCase());
      colType = Integer.valueOf(column.get("type").toString());
      // Numeric, date/time, CHAR and VARCHAR columns count as text; any other type, such as BLOB
      // or CLOB, goes to the binary set.
      if (colType == Types.BIT || colType == Types.TINYINT || colType == Types.SMALLINT || colType == Types.INTEGER
          || colType == Types.BIGINT || colType == Types.FLOAT || colType == Types.REAL || colType == Types.DOUBLE
          || colType == Types.NUMERIC || colType == Types.DECIMAL || colType == Types.DATE || colType == Types.TIME
          || colType == Types.TIMESTAMP || colType == Types.CHAR || colType == Types.VARCHAR) {
        asciis.add(column.get("name").toString());
      } else {
        bins.add(column.get("name").toString());
      }
      type.put(column.get("name").toString(), new Integer(colType));
      len.put(column.get("name"), column.get("length").toString());
      // Nullable "1" maps to 1 and "0" to 0; any other text is stored as 2.
      if (column.get("nullable").toString().equals("1")) {
        nullable.put(column.get("name").toString(), new Integer(1));
      } else if (column.get("nullable").toString().equals("0")) {
        nullable.put(column.get("name"), new Integer(0));
      } else {
        nullable.put(column.get("name"), new Integer(2));
      }
      // A pk value of "true" in any case marks a primary key column.
      if (column.get("pk").toString().toLowerCase().equals("true")) {
        pks.add(column.get("name"));
      }
    }
    // 使用key为column的HashMap保存表结构信息
    structure.set_columnLength(len);
    structure.set_columnType(type);
    structure.set_columnNullable(nullable);
    // 使用Key为table的HashSet保存表结构信息
    structure.set_primaryKeys(pks);
    structure.set_tableColList(tmpColList);
    structure.set_asciiColumns(asciis);
    structure.set_binaryColumns(bins);
    return structure;
  }

  public static DataStructure getStructureFromXML(Element e) {
    ArrayList table = new ArrayList();
    List column = e.elements();
    for (int i = 0; i < column.size(); i++) {
      Element temp = (Element) column.get(i);
      HashMap map = new HashMap();
      List attribute = temp.attributes();
      for (int j = 0; j < attribute.size(); j++) {
        Attribute att = (Attribute) attribute.get(j);
        // Attribute names are lowercased so XML written by buildXMLHead, or with other casing,
        // yields the keys getStructure reads.
        map.put(att.getName().toLowerCase(), att.getData());
      }
      table.add(map);
    }
    return getStructure(table);
  }

  /**
   * 
   * @param structure
   *          DataStructure
   * @return Document
   */

  public static Document buildXMLHead(DataStructure structure) {
    // Adds one "column" element per column in list order, with the attribute names that
    // getStructureFromXML reads back.
    String colName;
    Document document = DocumentHelper.createDocument();
    Element root = document.addElement("data");
    Element head = root.addElement("head");
    Element oneColumn;
    for (int i = 0; i < structure.get_tableColList().size(); i++) {
      colName = structure.get_tableColList().get(i).toString();
      oneColumn = head.addElement("column");
      oneColumn.addAttribute("name", colName);
      oneColumn.addAttribute("type", String.valueOf(structure
          .getColumnType(colName)));
      oneColumn.addAttribute("length", structure.getColumnLength(colName));
      oneColumn.addAttribute("nullable", String.valueOf(structure
          .isNullAble(colName)));
      if (structure.isPK(colName)) {
        oneColumn.addAttribute("pk", "true");
      } else {
        oneColumn.addAttribute("pk", "false");
      }
    }
    return document;
  }

  /**
   * 
   * @param doc
   *          Document
   * @param dataSet
   *          DataSet
   * @return Document
   */
  public static Document buildXMLBody(Document doc, DataSet dataSet) {
    Document document = doc;

    Element root = document.getRootElement();
    Element body = root.addElement("body");
    List arr = dataSet.getDataStructure().get_tableColList();
    // The first "c" element holds the column names joined by "|~|", fixing the field order for
    // every "r" element.
    StringBuffer temp = new StringBuffer(arr.get(0).toString());
    for (int i = 1; i < arr.size(); i++) {
      temp.append(new StringBuffer("|~|").append(arr.get(i).toString()));
    }
    Element c = body.addElement("c");
    c.addCDATA(temp.toString());
    System.out.println(c.getStringValue());
    try {
      // Rows are consumed from the data set's current position, so a data set already read to its
      // end adds no "r" elements.
      while (dataSet.next()) {
        HashMap row = (HashMap) dataSet.getCurrentRow();
        temp = new StringBuffer("");
        for (int i = 0; i < arr.size(); i++) {
          // Null values become empty strings; e.g. a=1, b=null gives "1|~||~|" before the last
          // separator is cut, then "1|~|".
          temp.append(new StringBuffer(String.valueOf(convertToString(row
              .get(arr.get(i).toString())))).append("|~|"));
        }
        Element r = body.addElement("r");
        r.addCDATA(temp.substring(0, temp.length() - "|~|".length()));

      }
    } catch (Exception ex) {
      // Checked exceptions from reading rows are rethrown unchecked.
      throw new RuntimeException(ex);
    }
    return document;
  }

  private static String convertToString(Object object) {
    if (object == null)
      return "";
    return object.toString();

  }

  public static DataStructure getCorrectStructure(String[] cols,
      DataStructure structure) {
    ArrayList columns = new ArrayList();
    for (int i = 0; i < cols.length; i++) {
      columns.add(cols[i].toLowerCase());
    }
    // If the requested columns, lowercased, match the existing list in the same order, the same
    // instance is returned unchanged.
    if (structure.get_tableColList().equals(columns)) {
      return structure;
    }
    // Otherwise a new structure is built in the requested column order, copying type, length,
    // nullability and key flag for each column from the given structure.
    ArrayList table = new ArrayList();
    Iterator iterator = columns.iterator();
    while (iterator.hasNext()) {
      HashMap oneColumn = new HashMap();
      String column = iterator.next().toString();
      oneColumn.put("name", column);
      oneColumn.put("type", new Integer(structure.getColumnType(column)));
      oneColumn.put("length", structure.getColumnLength(column));
      oneColumn.put("nullable", Integer.valueOf(String.valueOf(structure
          .isNullAble(column))));
      oneColumn.put("pk", String.valueOf(structure.isPK(column)));
      table.add(oneColumn);
    }
    return getStructure(table);
  }
}
