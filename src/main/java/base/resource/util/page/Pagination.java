/*
 * Splits a list into pages and renders an HTML navigation bar for the current page.
 * interceptListByStartItemNumber must run first, because it computes from the full list the item
 * and page totals that buildHTML later prints and uses for its last-page link and page selector.
 * pageNumber counts from 1 and, together with showItemNumber, must be set before either call.
 */
package base.resource.util.page;

import java.util.List;
import java.util.Vector;

public class Pagination {

  private int sumPageNumber;

  private int sumItemNumber;

  private int pageNumber;

  private int showItemNumber;

  private String visitPageURL;

  private String pageHTML;

  public Pagination() {
  }

  /**
   * 根据输入的ITEM列表 返回页面显示 分页后的列表信息
   * @param itemList List
   * @return List
   */
  public List interceptListByStartItemNumber(List itemList) {
    // showItemNumber must be above zero, because the modulo below throws ArithmeticException on
    // zero for a non-null list. For example, 23 items at 10 per page give 3 pages, and page 3
    // starts at index 20.
    int startItem = (pageNumber-1)*showItemNumber;
    List tempItemList = new Vector();
    if(itemList ==null){
      return null;
    }
    sumItemNumber = itemList.size();
    if(sumItemNumber%showItemNumber==0){
      sumPageNumber = sumItemNumber/showItemNumber;
    }
    else{
      sumPageNumber = sumItemNumber/showItemNumber + 1 ;
    }
    // Copies indices from startItem up to but not including startItem + showItemNumber, so page 3
    // above returns items 20 to 22; a page past the end returns an empty list.
    for(int i =0;i<itemList.size();i++){
      if(i==startItem + showItemNumber) break;
      if(i>=startItem){
        tempItemList.add(itemList.get(i));
      }
    }
    return tempItemList;
  }

  /**
   * 生成分页显示的HTML代码
   * @return String
   */
  public String buildHTML(String tWidth, String tAlign, String style) {
	  String tableWidth = tWidth;
	  String tableAlign = tAlign;
    //首页
    String visitFirstPageURL = "";
    //下一页
    String visitNextPageURL = "";
    //上一页
    String visitPreviousURL = "";
    //尾页
    String visitEndURL = "";
    // The local URL shadows the field and ends with pageNumber=, so each link and the selector
    // only append a page number.
    String visitPageURL = this.visitPageURL + "&showItemNumber=" + showItemNumber + "&pageNumber=";
    if (pageNumber == 1)
    {
      visitFirstPageURL = "[首页]" + "&nbsp;";
      visitPreviousURL = "[上一页]" + "&nbsp;";
    }
    else
    {
    	visitFirstPageURL = "<a href='" + visitPageURL + "1'>[首页]</a>" + "&nbsp;";
        visitPreviousURL = "<a href='" + visitPageURL + (pageNumber -1) + "'>[上一页]</a>" + "&nbsp;";
    }

    // On the last page or past it, and whenever the list was empty (zero pages), next and last
    // show as plain text.
    if (pageNumber >= sumPageNumber ) {
      visitNextPageURL = "[下一页]" + "&nbsp;";
      visitEndURL = "[尾页]" + "&nbsp";
    }
    else
    {
    	visitNextPageURL = "<a href='" + visitPageURL + (pageNumber + 1) + "'>[下一页]</a>" + "&nbsp;";
        visitEndURL = "<a href='" + visitPageURL + sumPageNumber + "'>[尾页]</a>" + "&nbsp;";
    }
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("<table width='" + tableWidth + "' align='" + tableAlign + "' class='" + style + "'>");
    stringBuffer.append("<tr>");
    stringBuffer.append("<td align='" + tAlign + "'>");
    //当前页
    stringBuffer.append("当前是第[" + pageNumber + "]页&nbsp;");
    //总页数
    stringBuffer.append("共[" + sumPageNumber + "]页&nbsp;");
    //总条数
    stringBuffer.append("共[" + sumItemNumber + "]条&nbsp;");
    stringBuffer.append(visitFirstPageURL); //首页
    stringBuffer.append(visitPreviousURL); //上一页
    stringBuffer.append(visitNextPageURL); //下一页
    stringBuffer.append(visitEndURL); //尾页

    stringBuffer.append("&nbsp;跳到第[<select onchange=\"document.location.href='" + visitPageURL
                        + "'+this.value\">");
    // Adds one option per page from 1 to sumPageNumber with the current page preselected; zero
    // pages leave the selector empty.
    for (int i = 0; i < sumPageNumber; i++)
    {
      //增加分页下拉选择
      if (pageNumber == i+1)
      {
        stringBuffer.append("<option value='" + (i+1) + "' selected>" + (i+1) + "</option>");
      }
      else
      {
        stringBuffer.append("<option value='" + (i+1) + "'>" + (i+1) + "</option>");
      }
    }
    stringBuffer.append("</select>]页");
    stringBuffer.append("</td></tr></table>");

    return stringBuffer.toString();
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  public int getShowItemNumber() {
    return showItemNumber;
  }

  public void setShowItemNumber(int showItemNumber) {
    this.showItemNumber = showItemNumber;
  }

   public int getSumItemNumber() {
    return sumItemNumber;
  }

  public int getSumPageNumber() {
    return sumPageNumber;
  }

  public String getVisitPageURL() {
    return visitPageURL;
  }


  public void setVisitPageURL(String visitPageURL) {
    this.visitPageURL = visitPageURL;
  }


  public String getPageHTML() {
    return pageHTML;
  }
}
