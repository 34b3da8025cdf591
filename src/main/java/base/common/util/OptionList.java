/*
 * Builds HTML option elements from a Map, one per entry in the map's iteration order, with the key
 * as the value attribute and the map value as the text. All three show methods escape keys and
 * values through escapeHtml and return the options as one string with no enclosing select tag. A
 * null map gives no entries. Any exception is printed to standard output, and the options built up
 * to that point are returned.
 */
package base.common.util;

import java.util.Iterator;
import java.util.Map;

/**
 *<p>
 * 转换 Map 信息为下拉列表（HTML SELECT 下拉选项）。
 *</p>
 */
public class OptionList {

  /**
   * 无选中项代码开头.
   * @param objMap: 需要的列表
   * @return 拼成的完整HTML字符串
   */
  public static String show(Map objMap) {
    StringBuffer sb = new StringBuffer("");
    try {
      String value = "", key = "";
      if (null != objMap) {
        // The order follows the map's iterator, so a HashMap gives no fixed order; pass an ordered
        // map when the list order matters.
        for (Iterator it = objMap.keySet().iterator(); it.hasNext();) {
          Object keyItem = it.next();
          key = keyItem.toString();

          Object keyObj = objMap.get(keyItem);
          if (null != keyObj) {
            value = keyObj.toString();
          }
          sb.append("  <option value=\"" + escapeHtml(key) + "\" >" + escapeHtml(value) + "</option>");
        }
      }
    } catch (Exception e) {
      System.out.println(e);
    }
    return sb.toString();
  }

  /**
   * Replaces the five characters that have special meaning in HTML text and attributes with
   * entities, e.g. a"<b becomes a&quot;&lt;b; every other character is copied as is.
   */
  private static String escapeHtml(String s) {
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * 选中第selectedSerial个项目（从1开始）.
   * @param objMap: 需要的列表
   * @return 拼成的完整HTML字符串
   */
  public static String show(Map objMap, int selectedSerial) {
    StringBuffer sb = new StringBuffer("");
    try {
      String value = "", key = "";
      // i counts entries from 1 in iteration order: selectedSerial 2 marks the second option, and
      // 0 or a number past the end marks none.
      int i = 1;
      if (null != objMap) {
        for (Iterator it = objMap.keySet().iterator(); it.hasNext();) {
          Object keyItem = it.next();
          key = keyItem.toString();
          Object keyObj = objMap.get(keyItem);
          if (null != keyObj) {
            value = keyObj.toString();
          }
          if (selectedSerial == i) {
            sb.append("  <option value=\"" + escapeHtml(key) + "\" selected>" + escapeHtml(value) + "</option>");
          } else {
            sb.append("  <option value=\"" + escapeHtml(key) + "\" >" + escapeHtml(value) + "</option>");
          }
          i++;
        }
      }
    } catch (Exception e) {
      System.out.println(e);
    }
    return sb.toString();
  }

  /**
   * 如果如果有select的项目，select有选中，如果没有select的项目，select没有选中.
   * @param objMap: 需要的列表
   * @return 拼成的完整HTML字符串
   */

  public static String show(Map objMap, String selectedValue, String noOptionInfo) {
    StringBuffer sb = new StringBuffer("");
    try {
      String value = "", key = "";
      int i = 1;
      boolean ifHasSelected = false;
      if (null != objMap) {
        for (Iterator it = objMap.keySet().iterator(); it.hasNext();) {
          Object keyItem = it.next();
          key = keyItem.toString();
          Object keyObj = objMap.get(keyItem);
          if (null != keyObj) {
            value = keyObj.toString();
          }
          // Selection matches on the key, not on the displayed value; a null or empty
          // selectedValue selects nothing.
          if (null != selectedValue && !selectedValue.equals("") && key.equals(selectedValue)) {
            sb.append("  <option value=\"" + escapeHtml(key) + "\" selected>" + escapeHtml(value) + "</option>");
            ifHasSelected = true;
          } else {
            sb.append("  <option value=\"" + escapeHtml(key) + "\" >" + escapeHtml(value) + "</option>");
          }
          i++;
        }
      }
      // After the options, a placeholder with an empty value is appended, selected only when no
      // key matched; when there are no options, a single selected entry shows noOptionInfo
      // instead.
      if (sb.length() != 0) {
        if (!ifHasSelected) {
          sb.append("  <option value='' selected>请选择</option>");
        }else{
          sb.append("  <option value='' >请选择</option>");
        }
      } else {
        sb.append("<option value='' selected>" + noOptionInfo + "</option>");
      }

    } catch (Exception e) {
      System.out.println(e);
    }

    return sb.toString();
  }

}
