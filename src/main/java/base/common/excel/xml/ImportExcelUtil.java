/*
 * Validates and imports uploaded .xls files using an XML description. readImportExcelXml takes
 * each "field" element's position attribute, reads that cell from the workbook's first sheet with
 * JExcelAPI, and requires its text to equal the element's desName. InsertExcelToDataBase runs an
 * ExcelBean through its generate steps against a given connection and table.
 */
package base.common.excel.xml;

import base.common.excel.excelBean.ExcelBean;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ImportExcelUtil {

	/**
	 * 用于判断上传的引入excel文档是否符合格式
	 * @param uploadfilepath 上传文件实际路径
	 * @param importxmlfile 上传文件描述xml文件实际路径
	 * @return
	 * @throws Exception
	 */
	public static boolean readImportExcelXml(String uploadfilepath,String importxmlfile) throws Exception
    {
    	DocumentBuilder db = null;
    	Document doc = null;
    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		db = dbf.newDocumentBuilder();
		doc = db.parse(importxmlfile);
		//读取import_excel_file1.xml文件的文本内容
    	Element root = doc.getDocumentElement();
		// getElementsByTagName matches "field" elements at any depth below the root, in document
		// order.
		NodeList nodelist = root.getElementsByTagName("field");
		//打开上传的excel文件。
		InputStream is =new FileInputStream(uploadfilepath);
		Workbook rwb = null;
		try {
		rwb = Workbook.getWorkbook(is);
		Sheet st = rwb.getSheet(0);
		
		boolean check=true;
		
		for(int i=0;i<nodelist.getLength();i++){
			Element element = (Element)nodelist.item(i);
		    // position is a cell reference such as "B2" and is passed to Sheet.getCell(String). A
		    // field without this attribute makes getAttributeNode return null, which throws.
		    String position = element.getAttributeNode("position").getValue();
		    String cnName = element.getAttributeNode("desName").getValue();
		    System.out.println(new StringBuffer("desName: ").append(cnName).toString());
		    String cellcontent = null;
		    try{
		    	Cell cellp = st.getCell(position);
		        cellcontent = cellp.getContents().toString();
			    System.out.println(new StringBuffer("cellcontent: ").append(cellcontent).toString());		    
			    // The comparison is exact and case-sensitive, and the first mismatch ends the
			    // loop.
			    if (!cellcontent.equals(cnName)){
			    	check = false;
			    	break;
			    }			    
		    }catch(ArrayIndexOutOfBoundsException e){
		    	// A position outside the sheet marks the file invalid, but the remaining fields
		    	// are still checked.
		    	check = false;
		    }		    
		}
		return check;
		} finally {
			if (rwb != null) {
				rwb.close();
			}
			is.close();
		}
    }
	
	
	/**
	 * Uses the same ExcelBean sequence as the import servlet, without the range setters and
	 * generateAsDataMsg, and leaves the connection open for the caller.
	 */
	public static void InsertExcelToDataBase(String uploadfilepath, String importxmlfile,
			String TableName, Connection conn) throws Exception{	
		ExcelBean excelbean = new ExcelBean();	
		excelbean.setImportxmlfile(importxmlfile);
		excelbean.setUploadfilepath(uploadfilepath);
		excelbean.generateParameters();
		
		excelbean.setConn(conn);		
		excelbean.setTableName(TableName);
		excelbean.generateSqlStmt();
		excelbean.excuteUpdate();	
	}

}
