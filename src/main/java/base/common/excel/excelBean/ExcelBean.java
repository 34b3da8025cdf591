/*
 * Imports the first sheet of an Excel workbook, read with jxl, into a database table. An XML file
 * lists field elements, and each one carries a name and a cell position. generateParameters reads
 * the first field's position to fix the start row, takes the sheet's row and column counts as
 * exclusive end bounds, and scans for the first non-empty column. generateSqlStmt then builds a
 * parameterised insert from the fields inside that column range, and excuteUpdate runs it once per
 * sheet row. The bound fields are shared state between these calls, so they must run in that
 * order, with setTableName and setConn set before the later steps.
 */
package base.common.excel.excelBean;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * 使用步骤：1 setUploadfilepath(),setImportxmlfile():设置excel路径以及配置xml路径
 *           2 generateParameters():生成导入的开始，结束行列号
 *           3 setTableName(),generateSqlStmt():生成insert 语句，表名对应的表要先建好
 *           4 setConn(),excuteUpdate():执行更新excel数据动作
 */
public class ExcelBean {
	
	
	/**
	 * Working bounds for the read loops: begin values are inclusive 0-based indexes, and end
	 * values are exclusive, because every loop stops at end-1.
	 */
	private int beginRowPos ;//行开始
	private int endRowPos;//行结束
	private int beginColPos;//列开始
	private int endColPos ;//列结束
	/**
	 * Bounds found by generateParameters; adaptSetToDefault copies them into the working bounds
	 * when those are all zero.
	 */
	private int maxRowPos;//行最大
	private int minRowPos ;//行最小
	private int maxColPos;//列最大
	private int minColPos;
	private String uploadfilepath;//''f:\\jsptx\\list1.xls''
	private String importxmlfile;//= ''f:\\jsptx\\listnew.xml' 指示导入excel哪些列

	/**
	 * Set through setConn; excuteUpdate needs it and Close closes it.
	 */
	private Connection conn;
	/**
	 * Filled by generateSqlStmt or setSql; its ? count must equal the number of columns in the
	 * working range, because excuteUpdate binds one parameter per column.
	 */
	private String sql;//= ''insert  into tbmanager(CName,password,ename)  values (?,?,?); 
	private String tableName;

  public String getSql() {
    return sql;
  }
  public void setSql(String sql) {
    this.sql = sql;
  }
  public ExcelBean() {
    beginRowPos=0;
    endRowPos=0;
    beginColPos=0;
    endColPos=0;
   maxRowPos=0;
	minRowPos=0;
	maxColPos=0;
	minColPos=0;
	uploadfilepath=null;
	importxmlfile=null;
	conn=null;
	sql=null;
	tableName=null;
  }
  
  /**
   * Only stores the two paths; every bound stays at zero until generateParameters or a setter
   * changes it.
   */
  public  ExcelBean(String uploadfilepath,String importxmlfile)
  {
    this.setUploadfilepath(uploadfilepath);
    this.setImportxmlfile(importxmlfile);
  }

  //从配置xml文件设计beginRowPos等参数，避免一一设定
  public void generateParameters() throws Exception
  { //获取文本解析返回节点字段信息主要用来得到创建数据库的字段名等
    DocumentBuilder db = null;
    Document doc = null;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    //禁止加载外部实体
    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    db = dbf.newDocumentBuilder();
    // Parses the configured path and collects every field element in document order.
    doc = db.parse(importxmlfile);
    Element root = doc.getDocumentElement();
    NodeList nodelist = root.getElementsByTagName("field");

    String position=null;
    //1 通过xml 获取开始行
    Element element = (Element) nodelist.item(0); //位置永远是第一个字段的行号
    // Drops the first character of the first field's position and parses the rest as an int, so a
    // position of "C4" gives a begin row of 4; a field without a position attribute makes
    // getAttributeNode return null and this line throws.
    position=element.getAttributeNode("position").getValue();
    int beginrows = new Integer(position.substring(1)).intValue(); //得到行号，去掉了首字母
    System.out.println("beginrows:= "+beginrows);
    this.setBeginRowPos(beginrows);
    minRowPos=beginrows;
    //2 算出结束行列大致
    InputStream is = new FileInputStream(uploadfilepath);//使用输入流
    try {
    Workbook rwb = Workbook.getWorkbook(is);
    Sheet st = rwb.getSheet(0);
    // The sheet's column and row counts serve as exclusive end bounds, so a sheet with 5 rows
    // gives endRowPos 5 and rows 0 to 4 are read.
    int endcolumns=st.getColumns();
    int endrows =st.getRows();
    System.out.println("columns:="+endcolumns);
    this.setEndColPos(endcolumns);
    maxColPos=endcolumns;
    System.out.println("rows:="+endrows);
    this.setEndRowPos(endrows);
    maxRowPos=endrows;

	//###3 算出大致开始列，比较麻烦，得有个标志有效数据，行开始列
    int begincols=0;
    boolean foundcol=false;
    // Finds the first row, from the begin row on, that holds a non-empty cell, and takes the index
    // of the leftmost such cell in it; if every row is empty the begin column stays 0.
    for(int i=beginrows;i<=endrows-1;i++)
    {
      Cell[] cellarr = st.getRow(i);
      if(foundcol)break;//达到效果
      for(int j=0;j<cellarr.length;j++)//列
      {
		  String contents=cellarr[j].getContents().toString();
		  System.out.println("cellarr[0]:= "+contents);
 
		  if(!"".equals(contents))
		  {
		  begincols=j;
		  foundcol=true;
		  break;
		  }
      }
      
      
    }//取到列坐标
    System.out.println("begincols:= "+begincols);
    this.setBeginColPos(begincols);
    minColPos=begincols;
    } finally {
    // Closing in finally releases the file even when jxl fails to parse it.
    is.close();//流关闭
    }
    
  }
  
  /*  每行取最后一列单元格的内容作为该行的记录
  *
  */
public List generateAsDataMsg() throws Exception
{
	// Falls back to the bounds found by generateParameters when no bounds were set; if that method
	// never ran either, every bound is 0 and an empty list comes back.
	adaptSetToDefault();
	InputStream is = new FileInputStream(uploadfilepath);//使用输入流
  try{
	Workbook rwb = Workbook.getWorkbook(is);
	Sheet st = rwb.getSheet(0);
  
 List list=new ArrayList();//创建一个动态数组
  
      String strdatastr=null;//excel表格单元格数据字符串
      for(int row=this.beginRowPos;row<=this.endRowPos-1;row++)//循环excel所有行
      {
          int i=1;
      	  String rowRecord="";
          // Each column overwrites rowRecord, so the list gets one string per row, taken from the
          // cell at endColPos-1; for columns 1 to 3, only column 3 is kept.
          for(int col=this.beginColPos ;col<=this.endColPos-1;col++)//循环excel某行数据
          {
              Cell cellxy=st.getCell(col,row);//获取excel某行某行cell --行列坐标关系
              // Date cells are formatted with the default locale's date format instead of their
              // raw contents.
              if(cellxy.getType() == CellType.DATE)//要防止日期格式的javaexcel解析后是数字
              {
                  DateCell dc = (DateCell)cellxy;
                  Date dd = dc.getDate();
                  strdatastr=DateFormat.getDateInstance().format(dd); 
              }
              else
                  strdatastr=cellxy.getContents().toString(); 
              System.out.println(strdatastr);//测试         
              rowRecord=strdatastr;
              i++;
          }
          list.add(rowRecord);
      }
      return list;
      
  }
  catch(ArrayIndexOutOfBoundsException e)
  {
      // getCell throws this when a bound lies outside the sheet, and it is rethrown as error code
      // 10.
      throw new Exception("错误代码:10--所设坐标参数不在导入的excel数据部分的行列范围内");
  }
  finally
  {
      is.close();
  }
}

  public void excuteUpdate() throws Exception
  {
  	// Uses the same fallback to the bounds from generateParameters when all working bounds are
  	// zero.
  	adaptSetToDefault();
  	
	InputStream is = new FileInputStream(uploadfilepath);//使用输入流
	PreparedStatement stmt = null;
	try{
	Workbook rwb = Workbook.getWorkbook(is);
	Sheet st = rwb.getSheet(0);
	  
	// Prepared once and reused for every row; setConn and a generated sql must come first.
	stmt = conn.prepareStatement(sql);//这种语句可以带？参数查询，一次设置，多次执行，适用insert语句
	System.out.println("sql:= "+sql);
	  
	try{
	    
	    String strdatastr="";//excel表格单元格数据字符串
	    for(int row=this.beginRowPos;row<=this.endRowPos-1;row++)//循环excel所有行
	    {
	        // The parameter index restarts at 1 on each row, so the cell in column beginColPos
	        // binds to parameter 1, the next column to 2, and so on.
	        int i=1;
			for(int col=this.beginColPos ;col<=this.endColPos-1;col++)//循环excel某行数据
			{
	            Cell cellxy=st.getCell(col,row);//获取excel某行某行cell --行列坐标关系
	            if(cellxy.getType() == CellType.DATE)//要防止日期格式的javaexcel解析后是数字
	            {
	                DateCell dc = (DateCell)cellxy;
	                Date dd = dc.getDate();
	                System.out.println("dd:=== "+dd.toString());//测试
	                strdatastr=DateFormat.getDateInstance().format(dd); 
	            }
	            else
	                strdatastr=cellxy.getContents().toString(); 
	            
				System.out.println("cellxy.getType():=== "+cellxy.getType());            
	            System.out.println(strdatastr);//测试
	            // Every value is bound as a string, dates included, so any type conversion is left
	            // to the database.
	            stmt.setString(i, strdatastr);
	            i++;
	            
	        }//end for

	        // One insert runs for each sheet row in the working range.
	        stmt.executeUpdate();
	    } //end for  
	      
	  }
	catch(ArrayIndexOutOfBoundsException e)
	{
	    throw new Exception("错误代码:10--所设坐标参数不在导入的excel数据部分的行列范围内");
	}
	finally
	{
	    // Closes the statement whether or not a row failed; the outer finally then closes the
	    // file.
	    stmt.close();
	}
	}
	finally
	{
	    is.close();
	}
	
  }
/**
 * Builds the insert statement from the XML fields. Each field's position is resolved to a cell to
 * find its column, and only fields whose column lies in [beginColPos, endColPos) add a column name
 * and a ? placeholder.
 */
public void generateSqlStmt()throws Exception
{

	adaptSetToDefault();
	//获取文本解析返回节点字段信息主要用来得到创建数据库的字段名等
	DocumentBuilder db = null;
	Document doc = null;
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	//禁止加载外部实体
	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	db = dbf.newDocumentBuilder();
	doc = db.parse(importxmlfile);
	Element root = doc.getDocumentElement();
	NodeList nodelist = root.getElementsByTagName("field");
 
	InputStream is = new FileInputStream(uploadfilepath);
	try{
	Workbook rwb = Workbook.getWorkbook(is);
	Sheet st = rwb.getSheet(0);

	
	// tableName is concatenated as given, so setTableName must be called first; a null table name
	// would put the text null into the statement.
	String sqlx="Insert into "+tableName+" (";
	String sqly=")values(";
	
	for (int i = 0; i < nodelist.getLength(); i++) {
	  Element element = (Element) nodelist.item(i);
	  String name = element.getAttributeNode("name").getValue();//得到名字（英文）
	  String position=element.getAttributeNode("position").getValue();//得到位置节点 
	  // getCell with a string resolves the position as a cell reference, and the cell's column
	  // decides whether the field is included.
	  Cell cell =st.getCell(position);
	  int columuns=cell.getColumn();
	  System.out.println("columns:="+columuns);
	  int rows=cell.getRow();
	  System.out.println("rows:="+rows);
	  // With beginColPos 0 and endColPos 2, a field a in column 0 and a field b in column 1 give
	  // "Insert into T (a,b)values(?,?)", and a field in column 2 is skipped; only the field in
	  // column endColPos-1 closes both parentheses.
	  if(!(columuns>=this.beginColPos&&columuns<this.endColPos))
	  	continue;
	  else if(columuns==this.endColPos-1)
	  {
	      sqlx+=name;
	      sqly+="?)";
	  }
	  else
	  {
	      sqlx+=name+",";
	      sqly+="?,";      
	  }     
	 }//end for

	// This local sql shadows the field; setSql stores the result for excuteUpdate.
	String sql=sqlx+sqly;
	
	System.out.println("sql: "+sql);
	setSql(sql);
	}
	finally
	{
	 is.close();
	}
}


  
/**
 * Treats the working bounds as unset only when all four are zero, and then replaces them with the
 * min and max bounds from generateParameters; if any bound is non-zero, none are changed.
 */
private void adaptSetToDefault()
  {
    if(this.beginRowPos==0&&this.endRowPos==0&&this.beginColPos==0&&this.endColPos==0)
    {
        System.out.println("already default");
        this.setBeginRowPos(minRowPos);
        this.setEndRowPos(maxRowPos);
        this.setBeginColPos(minColPos);
        this.setEndColPos(maxColPos);
    }
      
  }
public String getImportxmlfile() {
    return importxmlfile;
  }
  public void setImportxmlfile(String importxmlfile) {
    this.importxmlfile = importxmlfile;
  }
  public String getUploadfilepath() {
    return uploadfilepath;
  }
  public void setUploadfilepath(String uploadfilepath) {
    this.uploadfilepath = uploadfilepath;
  }
  public int getBeginColPos() {
    return beginColPos;
  }
  public void setBeginColPos(int beginColPos) {
    this.beginColPos = beginColPos;
  }
  public int getBeginRowPos() {
    return beginRowPos;
  }
  public void setBeginRowPos(int beginRowPos) {
    this.beginRowPos = beginRowPos;
  }
  public int getEndColPos() {
    return endColPos;
  }
  public void setEndColPos(int endColPos) {
    this.endColPos = endColPos;
  }
  public int getEndRowPos() {
    return endRowPos;
  }
  public void setEndRowPos(int endRowPos) {
    this.endRowPos = endRowPos;
  }
  /*
   * @param conn The conn to set.
   */
  public void setConn(Connection conn) {
    this.conn = conn;
  }
  /*
   * @return Returns the tableName.
   */
  public String getTableName() {
    return tableName;
  }
  /*
   * @param tableName The tableName to set.
   */
  public void setTableName(String tableName) {
    this.tableName = tableName;
  }
  /*
   * @return Returns the maxColPos.
   */
  public int getMaxColPos() {
    return maxColPos;
  }
  /*
   * @return Returns the maxRowPos.
   */
  public int getMaxRowPos() {
    return maxRowPos;
  }
  /*
   * @return Returns the minColPos.
   */
  public int getMinColPos() {
    return minColPos;
  }
  /*
   * @return Returns the minRowPos.
   */
  public int getMinRowPos() {
    return minRowPos;
  }
/**
 * Closes the connection given through setConn, if one was set; the field still holds the reference
 * afterwards.
 */
public void Close() throws SQLException
{
    if(conn!=null)
        conn.close();
} 
}
