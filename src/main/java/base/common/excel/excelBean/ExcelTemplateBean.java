/*
 * Holds an Excel export template's settings as plain properties with no logic of their own: the
 * template path, start row and column, sheet count, rows per sheet, the rows to export, and
 * per-column descriptions and titles.
 */
package base.common.excel.excelBean;

import java.util.List;

public class ExcelTemplateBean
{
    /**
     * Stored and returned as the same reference; this class never reads it.
     */
    private HeadLineBean headlineField;
    private int beginCols;
    private int beginRows;
    /**
     * The sheet count and rows per sheet are stored as given, and nothing here checks them against
     * the size of exportList.
     */
    private int totalSheetNo;
    private int perSheetRows;
    private String templateRealPath;
    
    private List exportList;//这是用来导出的recordset得到的网页要显示的内容
    private List perColDesc;//这是用来导出的每列的excel的详细描述了
    private List perColTitle;//返回列标题，用于组织每个月，每年
  
    public int getBeginCols()
    {
        return beginCols;
    }
    public void setBeginCols(int beginCols)
    {
        this.beginCols = beginCols;
    }
    public List getExportList()
    {
        return exportList;
    }
    /**
     * Setters keep the list reference that was passed in, so later changes to that list show
     * through the getter.
     */
    public void setExportList(List exportList)
    {
        this.exportList = exportList;
    }
    public HeadLineBean getHeadlineField()
    {
        return headlineField;
    }
    public void setHeadlineField(HeadLineBean headlineField)
    {
        this.headlineField = headlineField;
    }
    public String getTemplateRealPath()
    {
        return templateRealPath;
    }
    public void setTemplateRealPath(String templateRealPath)
    {
        this.templateRealPath = templateRealPath;
    }
    public List getPerColDesc()
    {
        return perColDesc;
    }
    public void setPerColDesc(List perColDesc)
    {
        this.perColDesc = perColDesc;
    }
    public int getPerSheetRows()
    {
        return perSheetRows;
    }
    public void setPerSheetRows(int perSheetRows)
    {
        this.perSheetRows = perSheetRows;
    }
    public List getPerColTitle()
    {
        return perColTitle;
    }
    public void setPerColTitle(List perColTitle)
    {
        this.perColTitle = perColTitle;
    }

  public int getBeginRows()
  {
    return beginRows;
  }
  public void setBeginRows(int beginRows)
  {
    this.beginRows = beginRows;
  }
  public int getTotalSheetNo()
  {
    return totalSheetNo;
  }
  public void setTotalSheetNo(int totalSheetNo)
  {
    this.totalSheetNo = totalSheetNo;
  }

}
