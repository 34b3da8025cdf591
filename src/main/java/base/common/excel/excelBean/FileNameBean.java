/*
 * Holds the parts of a file name, made up of a common name, a year and a quarter, plus a flag
 * string; the strings start empty and the flag starts as "1", so the getters return null only if a
 * setter was given null.
 */
package base.common.excel.excelBean;

public class FileNameBean
{
  private String commonFileName="";
  private String year="";
  private String quarter="";//季度
  private String isCommon="1";
  public String getCommonFileName()
  {
    return commonFileName;
  }
  public String getQuarter()
  {
    return quarter;
  }
  public String getYear()
  {
    return year;
  }
  public void setCommonFileName(String value)
  {
    this.commonFileName=value;
  }
  public void setQuarter(String value)
  {
    this.quarter=value;
  }
  public void setYear(String value)
  {
    this.year=value;
  }
  public String getIsCommon()
  {
    return isCommon;
  }
  public void setIsCommon(String isCommon)
  {
    this.isCommon = isCommon;
  }   

}
