/*
 * Holds one data source type record as three string properties: an ID, a type name and a
 * description. Each starts as null and is read or written only through its own getter and setter,
 * with no checks.
 */
package base.task.resource.datasourcetype.vo;

/**
 * <p>Title: 用来显示数据库表中信息的类</p>
 */

public class DataSourceTypeVO {

  /**
  * 数据源类型ID
  */
  private String ID = null;
  /**
   * 数据源类型名称
   */
  private String DsTypeName = null;
  /**
   * 说明
   */
  private String DESCRIPTION = null;
  
  public String getDESCRIPTION() {
    return DESCRIPTION;
  }

  public void setDESCRIPTION(String DESCRIPTION) {
    this.DESCRIPTION = DESCRIPTION;
  }

  public String getDsTypeName() {
    return DsTypeName;
  }

  public void setDsTypeName(String DsTypeName) {
    this.DsTypeName = DsTypeName;
  }

  public String getID() {
    return ID;
  }

  /**
   * Stores the value as given; nothing here checks it for null, format or uniqueness.
   */
  public void setID(String ID) {
    this.ID = ID;
  }
}
