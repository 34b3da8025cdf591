/*
 * Base SQL translator: both parseSQL methods return null here, and subclasses such as MDMParseSQL
 * override them and reuse restoreCase.
 */
package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.adapter.Interface.ParseSQLInterface;
import base.task.base.exception.ParseSQLException;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseSQL implements ParseSQLInterface {
  public String[] parseSQL(String[] script, HashMap columnInfo) throws ParseSQLException{
    return null;
  }
  
  public ArrayList parseSQL(DataSet dataset, int mode, HashMap columnInfo) throws ParseSQLException{
    return null;
  }

  /**
   * 按小写语句中的位置取回原始大小写文本
   * */
  protected String[] restoreCase(String[] parts, String lower, String raw, int from) {
    // Each lowercase part is searched in lower, starting after the previous match, and the same
    // span is copied from raw; e.g. part "name='bob'" yields "Name='Bob'" from the raw text. Parts
    // not found are kept as given, and unequal lengths skip restoration entirely.
    if (parts == null || lower.length() != raw.length()) {
      return parts;
    }
    String[] result = new String[parts.length];
    for (int k = 0; k < parts.length; k++) {
      int pos = lower.indexOf(parts[k], from);
      if (pos == -1) {
        result[k] = parts[k];
      } else {
        result[k] = raw.substring(pos, pos + parts[k].length());
        from = pos + parts[k].length();
      }
    }
    return result;
  }
}
