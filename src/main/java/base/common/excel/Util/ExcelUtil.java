/*
 * Exports a list of row maps to an .xls workbook whose layout is described by an XML file, then
 * sends the workbook to the client. exportExcelHandler drives the steps in order.
 * returnExcelTempBean reads the XML root and its field elements into an ExcelTemplateBean, which
 * holds the styles, start cell, rows per sheet, sheet count and the data normalised to upper-case
 * keys. generateExcelTemplate writes a workbook that has only the headline and column titles on
 * each sheet. exportExcel copies that workbook and fills in each sheet's slice of rows;
 * downloadFile then sends and deletes the copy, and the template is deleted last. resultSetToList
 * turns a JDBC result into the upper-case-keyed maps the export looks up.
 */
package base.common.excel.Util;

import base.common.excel.excelBean.ExcelTemplateBean;
import base.common.excel.excelBean.FileNameBean;
import base.common.excel.excelBean.HeadLineBean;
import base.common.excel.excelBean.PerColDescriptBean;
import base.common.excel.excelBean.PerColTitleBean;
import base.common.excel.web.DownloadResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ExcelUtil.
 * 这个类帮助用户实现了导出EXCEL并下载的功能。
 */
public class ExcelUtil {
	
	/**
	 * 方法说明：<br>
	 * 功能描述：拷贝模版文件<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param templetRealPath
	 * @param setFileName
	 * @return   
	 * @see #
	 */
	public static String  copyTempletRealPath(String templetRealPath, FileNameBean setFileName) {
		
		// Builds the output path beside the template: folder, template base name, "_", a suffix
		// and ".xls". isCommon "1" uses year_quarter, "0" uses the common file name, and a null
		// bean uses the current time in milliseconds, so "D:\cfg\a_tpl123.xls" with no bean gives
		// "D:\cfg\a_tpl123_<millis>.xls". Any other isCommon leaves the name empty, so opening the
		// copy throws FileNotFoundException, which is logged, and "" is returned.
		String  fileName = "";
		if (setFileName != null) {
			if ("1".equals(setFileName.getIsCommon())) {
				fileName = new StringBuffer(getFilePath(templetRealPath)).append(getFileName(templetRealPath)).append("_").append(setFileName.getYear()).append("_").append(setFileName.getQuarter()).append(".xls").toString();	
			}else if ("0".equals(setFileName.getIsCommon())) {
				fileName = new StringBuffer(getFilePath(templetRealPath)).append(getFileName(templetRealPath)).append("_").append(setFileName.getCommonFileName()).append(".xls").toString();
			}
		}else {
			
			fileName = new StringBuffer(getFilePath(templetRealPath)).append(getFileName(templetRealPath)).append("_").append(System.currentTimeMillis()).append(".xls").toString();
		}
		File file = new File(templetRealPath);

		try {
			InputStream is = new FileInputStream(file);
			OutputStream os;
			try {
				os = new FileOutputStream(fileName);
			} catch (FileNotFoundException e) {
				// The input stream is closed here before rethrowing, because the outer catch has
				// no reference to it.
				is.close();
				throw e;
			}
			// Copies in 1024-byte chunks. read returns -1 at end of file, and only the len bytes
			// actually read are written.
			byte[] b = new byte[1024];
			int len = 0;
			
			while ((len = is.read(b)) != -1) {
				os.write(b, 0, len);
			}
			os.flush();
			os.close();
			is.close();
		} catch (FileNotFoundException e) {
			// Failures are logged rather than thrown, so the caller still receives the computed
			// name even when no copy was made.
			System.err.println("读取文件失败或者没找到文件");
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("读取模版文件失败或没找到模版文件");
			e.printStackTrace();
		}	
		return fileName;
	}
	
	/**
	 * 方法说明：<br>
	 * 功能描述：获得文件名（不含后缀名）<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param templetRealPath
	 * @return   
	 * @see #
	 */
	private static String getFileName(String templetRealPath) {
		if (templetRealPath == null || "".equals(templetRealPath))
			return "";
		// Takes the text after the last backslash up to the character before the last "xls", which
		// drops the dot: "D:\cfg\a_tpl123.xls" gives "a_tpl123".
		return templetRealPath.substring(templetRealPath.lastIndexOf("\\") + 1,
				templetRealPath.lastIndexOf("xls") - 1);
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：截取完整路径中的文件夹名字<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param templetRealPath
	 * @return   
	 * @see #
	 */
	private static String getFilePath(String templetRealPath) {
		if (templetRealPath == null || "".equals(templetRealPath))
			return "";
		// Keeps everything up to and including the last backslash, so "D:\cfg\a.xls" gives
		// "D:\cfg\". With no backslash, lastIndexOf is -1 and the result is empty.
		return templetRealPath.substring(0, templetRealPath
				.lastIndexOf("\\") + 1);
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：将resultSet中的数据转化成List<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param rs
	 * @return   
	 * @see #
	 */
	public static List resultSetToList(ResultSet rs) {

		// A null result set gives an empty list rather than an exception.
		if (rs == null)
			return new ArrayList();

		List list = new ArrayList();

		try {
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();

			while (rs.next()) {
				// One map per row, keyed by the upper-cased column name so that
				// getExportDataMapList, which looks up upper-cased field names, finds the values.
				// When two columns share a name, only the later value is kept.
				Map perRowData = new HashMap(columnCount);
				for (int i = 0; i < columnCount; i++) {
					perRowData.put((rsmd.getColumnName(i + 1)).toUpperCase(), rs
							.getObject(i + 1));
				}
				list.add(perRowData);
			}
		} catch (SQLException e) {
			// On an SQL error, the rows read so far are still returned.
			System.err.println("获取结果集描述信息失败");
			e.printStackTrace();
		} finally {
			// The result set is closed here in every case, so callers cannot read it again after
			// this method.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：获得当前操作系统的文件分隔符<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @return   
	 * @see #
	 */
	public static String getSysSep() {
		String filePathSeparator = null;
		filePathSeparator = System.getProperty("file.separator");
		return filePathSeparator;
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：返回xml文件在计算机磁盘中的完整路径<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param request
	 * @param virtualPath
	 * @return   
	 * @see #
	 */
	static public String returnRealPath(HttpServletRequest request,
			String virtualPath) {
		String fileRealPath = null;
		// getSession() creates a session if the request has none. getRealPath returns null when
		// the container cannot map the path; the export then fails at the XML parse step, where
		// exportExcelHandler only logs it.
		ServletContext sc = request.getSession().getServletContext();
		fileRealPath = sc.getRealPath(virtualPath);
		
		return fileRealPath;
	}
	
	/**
	 * 方法说明：<br>
	 * 功能描述：将文件以附件形式发送给客户端下载或打开<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param response
	 * @param fileName   
	 * @see #
	 */
	static public void downloadFile(HttpServletResponse response, String fileName) {
		
	    // The file and a null second argument are handed to DownloadResponse. IO or servlet
	    // exceptions are logged, and the delete below is attempted whether or not the download
	    // succeeded.
	    DownloadResponse rd= new DownloadResponse(response);
		File file1=new File(fileName);
		try {
			rd.download(file1,null);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServletException e) {
			e.printStackTrace();
		}
		file1.delete();
	}
		
	/**
	 * 方法说明：<br>
	 * 功能描述：该方法是ExcelUtil的核心方法，控制导出EXCEL的一系列动作<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param request
	 * @param response
	 * @param xmlVirtualPath
	 * @param list
	 * @param headline
	 * @param setFileName   
	 * @see #
	 */
	public static void exportExcelHandler(HttpServletRequest request,
										HttpServletResponse response,
										String xmlVirtualPath,
										List list,
										String headline,
										FileNameBean setFileName) {
												
		// Maps the web-relative XML path to a disk path. The template and the output file are both
		// created in that same folder.
		String xmlRealPath = returnRealPath(request, xmlVirtualPath);
		ExcelTemplateBean e = new ExcelTemplateBean();		
		
		String fileName = ""; 
		
		try {
			
			System.out.println("------开始导出excel！------");
			
			System.out.println("开始为导出excel准备数据！");
			// The data list is normalised and the sheet count fixed here, before any workbook
			// exists, because generateExcelTemplate needs the sheet count to create the sheets.
			e = returnExcelTempBean(xmlRealPath, list, headline);
			System.out.println("为导出excel准备数据完毕！");
			
			System.out.println("开始生成excel模版文件！");
			String templateRealPath = generateExcelTemplate(e, xmlRealPath);
			// returnExcelTempBean stored the XML path as templateRealPath. It must be replaced
			// with the generated template's path here, because exportExcel copies whatever this
			// field names.
			e.setTemplateRealPath(templateRealPath);
			System.out.println("生成excel模版文件完毕！");
			
			System.out.println("开始生成excel文件！");
			// Works on a copy, so the template stays untouched and can be deleted separately at
			// the end.
			fileName = exportExcel(e, setFileName);
			System.out.println("生成excel文件完毕！");
			
			System.out.println("开始推向客户端提供给用户下载或打开！");
			downloadFile(response, fileName);
			System.out.println("推向客户端提供给用户下载或打开完毕！");
			
			System.out.println("开始删除excel模板文件！");
			// Reached only when every earlier step succeeded. Any exception jumps to the catches,
			// which print the trace and return normally.
			deleteExcelTemplate(templateRealPath);
			System.out.println("删除excel模板文件完毕！");
			
			System.out.println("------导出excel完毕！------");
		} catch (RowsExceededException e1) {
			e1.printStackTrace();
		} catch (WriteException e1) {
			e1.printStackTrace();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}catch (BiffException e2) {
			e2.printStackTrace();
		} catch (Exception ee){
			ee.printStackTrace();
		}
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：删除用来临时存放数据的模板文件<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param templateRealPath   
	 * @see #
	 */
	private static void deleteExcelTemplate(String templateRealPath) {
		
		File file = new File(templateRealPath);
		// File.delete returns false instead of throwing when the file cannot be removed, and that
		// result is ignored.
		file.delete();	
	}
	
	/**
	 * 方法说明：<br>
	 * 功能描述：生成导出EXCEL的模板文件（用于存放数据），并返回模板文件在磁盘中的完整路径<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param e
	 * @param xmlRealPath
	 * @return
	 * @throws IOException
	 * @throws RowsExceededException
	 * @throws WriteException   
	 * @see #
	 */
	public static String generateExcelTemplate(ExcelTemplateBean e, String xmlRealPath) throws
																		IOException, 
																		RowsExceededException, 
																		WriteException {
		String excelRealPath = null;
		// Each export gets a template of its own next to the XML, named after it with a unique
		// number, so that two exports at once do not write or delete each other's: "D:\cfg\a.xml"
		// gives, say, "D:\cfg\a_tpl123.xls". The XML path must contain ".xml".
		File xmlBase = new File(xmlRealPath.substring(0, xmlRealPath.lastIndexOf(".xml")));
		File filewrite = File.createTempFile(xmlBase.getName() + "_tpl", ".xls", xmlBase.getParentFile());
		excelRealPath = filewrite.getPath();

		OutputStream os = new FileOutputStream(filewrite);
		// jxl writes the whole workbook to the stream only at write(). close() then ends the
		// workbook, and the stream is closed last.
		WritableWorkbook wwb = Workbook.createWorkbook(os);

		HeadLineBean h = e.getHeadlineField();
		List perColDesc = e.getPerColDesc();
		int totalSheetNo = e.getTotalSheetNo();
		// Only the first entry is read; getColTitleBeanList always builds a one-element list.
		PerColTitleBean perColTitle = (PerColTitleBean) e.getPerColTitle().get(0);

		// Each sheet gets the same headline and titles, so the rows that displaColsData splits
		// across sheets each sit under their own title row. totalSheetNo is at least 1, so an
		// empty export still yields one sheet of titles.
		for (int i = 0; i < totalSheetNo; i++) {

			// Sheet names run "第1页", "第2页" and so on, and index i is the same index exportExcel
			// later uses to fetch the sheet.
			StringBuffer sheetTitle = new StringBuffer("第").append(i + 1).append("页");
			WritableSheet ws = wwb.createSheet(sheetTitle.toString(), i);

			displayHeadLine(h, ws);
			displayColsTitle(perColDesc, perColTitle, ws);
		
		}
		wwb.write();
		wwb.close();
		os.close();
		
		return excelRealPath;
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：将数据按照xml模板文件的约定导出到excel（存放数据的模板文件）<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param e
	 * @param setFileName
	 * @return
	 * @throws Exception   
	 * @see #
	 */
	public static String exportExcel(ExcelTemplateBean e, FileNameBean setFileName)
												  throws Exception {
				
		String filename = null;
		String templetRealPath = e.getTemplateRealPath();
		
		// A missing template path is an error here, rather than the silent empty name that
		// copyTempletRealPath would give.
		if (templetRealPath != null && !"".equals(templetRealPath)) {			
			//拷贝模版文件
			filename = copyTempletRealPath(templetRealPath, setFileName);
		}else {
			throw new Exception("传入的模版文件为null或者为空子符串");
		}	

		File file = new File(filename);
		
		// getWorkbook reads the copy, and createWorkbook(file, wb) opens a writable workbook on
		// the same file seeded with its contents. write() then replaces the file on disk with the
		// filled version.
		Workbook wb = Workbook.getWorkbook(file);
		WritableWorkbook wwb = Workbook.createWorkbook(file, wb);

		int totalSheetNo = e.getTotalSheetNo();
		
		// Sheet i receives records from i*perSheetRows up to (i+1)*perSheetRows, as displaColsData
		// computes them.
		for (int i = 0; i < totalSheetNo; i++) {
			WritableSheet ws = wwb.getSheet(i);			
			displaColsData(e, i, ws);
		}
		
		wwb.write();
		wwb.close();
		
		return filename;
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：数据的导出被分成每页写多少行，这样就存在了页数不同，每页中的数据行区间不相同的计算问题<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param e
	 * @param i
	 * @param ws
	 * @throws WriteException   
	 * @see #
	 */
	public static void displaColsData(ExcelTemplateBean e, int i, WritableSheet ws) 
											throws WriteException {
		
		// The export list is the normalised list from getExportDataMapList, so every configured
		// field key is present with a string value.
		List list = e.getExportList();
		if (list == null) {
			System.out.println("传入的list为null");
			return;
		}
		
		List perColDesc= e.getPerColDesc();	
		
		int perSheetRow = e.getPerSheetRows();
		int beginCols = e.getBeginCols();
		int beginRow = e.getBeginRows();
		// Data columns start at the first field's position_y and span as many columns as there are
		// fields. They line up with the titles only when the fields occupy consecutive columns in
		// XML order. beginRow is the first field's position_x, which is the title row.
		int columns = e.getBeginCols() + perColDesc.size();
		
		// This sheet's slice of records is capped at the list size: with 450 records and 200 per
		// sheet, sheet index 2 covers records 400 to 449.
		int beginfoop = i * perSheetRow;
		int endfoop = (i + 1) * perSheetRow;
		
		if (endfoop > list.size()) {
			endfoop = list.size();
		}
		
		// Each record is written at beginRow + 1 because beginRow is the title row. beginRow is a
		// local copy, so every sheet starts again just under its titles: titles on row 4 put each
		// sheet's first record on row 5.
		for(int b=beginfoop; b<endfoop; b++){
			
			Map map = (Map)list.get(b);
			
			for(int ii= beginCols; ii < columns; ii++){
				
				// j maps the sheet column back to the field in XML order, so column beginCols + 2
				// uses the third field.
				int j = ii - beginCols;
				
				PerColDescriptBean tb = (PerColDescriptBean)perColDesc.get(j);
				
				
				// The bold and non-bold branches differ only in font weight. The field's own t_
				// attributes supply font, size, underline, colour and background, and every cell
				// gets a medium black border on all sides.
				if (tb.getTIsBold() == 1) {
					
					WritableFont wfc2 = new WritableFont(getFont(tb.getTFont()), 
														 tb.getTSize(), 
														 WritableFont.BOLD, 
														 false,
														 getIsUnderLine(tb.getTIsUnderLine()), 
														 getColor(tb.getTColor()));

					WritableCellFormat wcfFC2 = new WritableCellFormat(wfc2);
					wcfFC2.setBorder(Border.ALL, 
									 BorderLineStyle.MEDIUM, 
									 Colour.BLACK);
					wcfFC2.setBackground(getColor(tb.getBgColor()));
					
					// Only viewType "" (text) and "int" (number, decimals kept) produce a cell. A field
					// with any other viewType, or an "int" field with an empty value, leaves its cell
					// empty.
					if ("".equals(tb.getViewType())) {
					
						// map.get cannot return null here for a configured field, because the
						// normalised rows hold "" for missing values under the same upper-cased
						// key.
						Label label = new Label(ii, beginRow + 1, map.get((tb.getSegName()).toUpperCase()).toString(), wcfFC2);
						ws.addCell(label);
					}
					
					if ("int".equals(tb.getViewType()) && !"".equals(map.get(tb.getSegName().toUpperCase()))) {
						
						// The value is parsed as a double, so "12.5" stays 12.5. A non-numeric
						// string throws NumberFormatException, which stops the export and is
						// logged by exportExcelHandler.
						jxl.write.Number labelN = new jxl.write.Number(ii, beginRow + 1, new Double(map.get(tb.getSegName().toUpperCase()).toString()).doubleValue(), wcfFC2);
						ws.addCell(labelN);
					}
					
				}else{
					
					WritableFont wfc2 = new WritableFont(getFont(tb.getTFont()), 
														 tb.getTSize(), 
														 WritableFont.NO_BOLD, 
														 false,
														 getIsUnderLine(tb.getTIsUnderLine()), 
														 getColor(tb.getTColor()));

					WritableCellFormat wcfFC2 = new WritableCellFormat(wfc2);
					wcfFC2.setBorder(Border.ALL, 
									 BorderLineStyle.MEDIUM, 
									 Colour.BLACK);
					wcfFC2.setBackground(getColor(tb.getBgColor()));
					if ("".equals(tb.getViewType())) {
						
						Label label = new Label(ii, beginRow + 1, map.get((tb.getSegName()).toUpperCase()).toString(), wcfFC2);
						ws.addCell(label);
					}
					
					if ("int".equals(tb.getViewType()) && !"".equals(map.get(tb.getSegName().toUpperCase()))) {
						
						jxl.write.Number labelN = new jxl.write.Number(ii, beginRow + 1, new Double(map.get(tb.getSegName().toUpperCase()).toString()).doubleValue(), wcfFC2);
						ws.addCell(labelN);
					}
					
				}
			}
			
			// Moves to the next sheet row once every field of the record is written.
			beginRow ++;
		}
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：将列的描述信息导出到EXCEL中<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param perColDesc
	 * @param perColTitle
	 * @param ws
	 * @throws WriteException   
	 * @see #
	 */
	public static void displayColsTitle(List perColDesc, PerColTitleBean perColTitle, WritableSheet ws)
														throws WriteException {
		
		// One shared style, built from the root element's t_ attributes, is used for every title.
		// Each field contributes only its position, size and caption.
		int it_isBold = perColTitle.getIsBold();
		int it_font = perColTitle.getFont();
		int it_size = perColTitle.getSize(); 
		int it_bgColor = perColTitle.getBgColor();
		int it_isUnderLine = perColTitle.getIsUnderLine();
		int it_color = perColTitle.getColor();

		for (int j = 0; j < perColDesc.size(); j++) {

			PerColDescriptBean pcdbtemp = (PerColDescriptBean) perColDesc.get(j);				
			// position_y is the column and position_x is the row, so width goes to the field's
			// column and height to its row. Fields on the same row set that row's height in turn,
			// so the last one wins.
			ws.setColumnView(pcdbtemp.getPositionY(), pcdbtemp.getCellWidth());
			ws.setRowView(pcdbtemp.getPositionX(), pcdbtemp.getCellHeight());		
			
			if (it_isBold == 1) {
			
				WritableFont wfc2 = new WritableFont(getFont(it_font), 
													 it_size, 
													 WritableFont.BOLD, 
													 false,
													 getIsUnderLine(it_isUnderLine), 
													 getColor(it_color));
	
				WritableCellFormat wcfFC2 = new WritableCellFormat(wfc2);
				wcfFC2.setBorder(Border.ALL, 
								 BorderLineStyle.MEDIUM, 
								 Colour.BLACK);
				wcfFC2.setBackground(getColor(it_bgColor));
				
				// The caption is the field's cnName, placed at that field's own row and column.
				Label label = new Label(pcdbtemp.getPositionY(), pcdbtemp.getPositionX(), pcdbtemp.getTName(), wcfFC2);
				ws.addCell(label);			
			}else{
				
				WritableFont wfc2 = new WritableFont(getFont(it_font), 
													 it_size, 
													 WritableFont.NO_BOLD, 
													 false,
													 getIsUnderLine(it_isUnderLine), 
													 getColor(it_color));
	
				WritableCellFormat wcfFC2 = new WritableCellFormat(wfc2);
				wcfFC2.setBorder(Border.ALL, 
								 BorderLineStyle.MEDIUM, 
								 Colour.BLACK);
				wcfFC2.setBackground(getColor(it_bgColor));
				
				Label label = new Label(pcdbtemp.getPositionY(), pcdbtemp.getPositionX(), pcdbtemp.getTName(), wcfFC2);
				ws.addCell(label);			
			}

		}
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：将抬头信息导出到EXCEL中（一般KEY值需要另外解释的时候用）<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param h
	 * @param ws
	 * @throws RowsExceededException
	 * @throws WriteException   
	 * @see #
	 */
	public static void displayHeadLine(HeadLineBean h, WritableSheet ws) 
											throws RowsExceededException, WriteException {
		
		// An empty or null headline writes nothing. The empty-string check comes first, so a null
		// headline does not throw here.
		if ("".equals(h.getHeadline()) || h.getHeadline() == null) {		
			return;
		}

		if(h.getIsBold() == 1){
			WritableFont wfc = new WritableFont(getFont(h.getFont()), 
												h.getSize(), 
												WritableFont.BOLD, 
												false,
												getIsUnderLine(h.getIsUnderLine()), 
												getColor(h.getColor()));
			
			WritableCellFormat wcfFC = new WritableCellFormat(wfc);
			
			// The headline goes two columns left of the midpoint column when there is room,
			// otherwise at the midpoint itself: midpoint 3 gives column 1, and midpoint 1 stays at
			// 1.
			if (h.getY() >= 2) {
			
				Label la = new Label(h.getY() - 2, h.getX(), h.getHeadline(), wcfFC);
				ws.addCell(la);
			}else{
				
				Label la = new Label(h.getY(), h.getX(), h.getHeadline(), wcfFC);
				ws.addCell(la);
			}			
		}else{
			
			WritableFont wfc = new WritableFont(getFont(h.getFont()), 
												h.getSize(), 
												WritableFont.NO_BOLD, 
												false,
												getIsUnderLine(h.getIsUnderLine()), 
												getColor(h.getColor()));
			
			WritableCellFormat wcfFC = new WritableCellFormat(wfc);
			
			if (h.getY() >= 2) {
				
				Label la = new Label(h.getY() - 2, h.getX(), h.getHeadline(), wcfFC);
				ws.addCell(la);	
			}else{
				
				Label la = new Label(h.getY(), h.getX(), h.getHeadline(), wcfFC);
				ws.addCell(la);		
			}
			
		}
		
	}
	
	
	/**
	 * 方法说明：<br>
	 * 功能描述：从xml约定文件中获得一些配置信息<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param xmlRealPath
	 * @param list
	 * @param headline
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws RowsExceededException
	 * @throws WriteException   
	 * @see #
	 */
	public static ExcelTemplateBean returnExcelTempBean(String xmlRealPath,
													 List list,
													 String headline)
													 throws ParserConfigurationException,
													 SAXException,
													 IOException, 
													 RowsExceededException, 
													 WriteException {
		
		ExcelTemplateBean e = new ExcelTemplateBean();	
		
		DocumentBuilder db = null;
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setExpandEntityReferences(false);
		db = dbf.newDocumentBuilder();
		// Parses from the disk path. The root element carries the sheet-level attributes, and its
		// field elements describe one column each.
		doc = db.parse(xmlRealPath);

		Element root = doc.getDocumentElement();
						
		// Every read below works on the same root. The sheet count depends on the normalised data
		// list, so getExportDataMapList must run before getTotalSheetNo.
		int perSheetRowsInt = getPerSheetRowsInt(root);
			
		List colTitleBeanList = getColTitleBeanList(root);
			
		List maplist = getExportDataMapList(list, root);
		int totalSheetNo = getTotalSheetNo(maplist, perSheetRowsInt);
				
		HeadLineBean h = getHeadLineBean(root, headline);
		
		List perColDescriptBeanList = getPerColDescBeanList(root);
				
		int beginCols = getEBeginCols(root);
		int beginRows = getEBeginRows(root);	
				
		e.setTemplateRealPath(xmlRealPath);
		e.setBeginCols(beginCols);
		e.setPerSheetRows(perSheetRowsInt);
		e.setHeadlineField(h);
		e.setPerColTitle(colTitleBeanList);
		e.setExportList(maplist);
		e.setPerColDesc(perColDescriptBeanList);
		e.setBeginRows(beginRows);
		e.setTotalSheetNo(totalSheetNo);
		
		return e;
	}

	/**
	 * @param root
	 * @return 
	 */
	public static int getPerSheetRowsInt(Element root) {
		
		// Rows per sheet default to 200 when the root has no perSheetRows attribute or it is
		// empty. A non-numeric value throws NumberFormatException, and 0 makes getTotalSheetNo
		// divide by zero once there are records.
		int perSheetRowsInt = 200;
		
		String perSheetRows = (root.getAttributeNode("perSheetRows") == null 
							? ""
							: root.getAttributeNode("perSheetRows").getValue());
				
		if (!"".equals(perSheetRows)) {
			perSheetRowsInt = new Integer(perSheetRows).intValue();
		}		
		return perSheetRowsInt;
	}

	/**
	 * @param root
	 * @return 
	 */
	public static int getEBeginRows(Element root) {
		
		int beginRows = 0;
		
		// getElementsByTagName returns fields in document order from anywhere under the root, and
		// the first one fixes the title row. With no field elements, item(0) is null and the cast
		// call throws NullPointerException; a field without position_x throws the same way.
		NodeList nodelist = root.getElementsByTagName("field");
		
		Node firstField = nodelist.item(0);
		
		String position_x = ((Element)firstField).getAttributeNode("position_x").getValue();
		
		beginRows = Integer.parseInt(position_x);
		
		return beginRows;
	}

	/**
	 * @param root
	 * @return 
	 */
	public static int getEBeginCols(Element root) {
		
		NodeList nodelist = root.getElementsByTagName("field");
		
		// The first field's column is where the data columns begin.
		Element element = (Element) nodelist.item(0);
		//<field name="segName" viewType="" DBType="VARCHAR2(5)" cnName="段名称" position_x="59" position_y="0"/>
		
		String position_y0 = element.getAttributeNode("position_y").getValue();
		
		int beginCols = Integer.parseInt(position_y0);

		return beginCols;
	}

	/**
	 * @param root
	 * @return 
	 */
	public static List getPerColDescBeanList(Element root) {
		List perColDescriptBeanList = new ArrayList();
		
		NodeList nodelist = root.getElementsByTagName("field");
		
		// One bean is built per field in document order, and its index in this list is the column
		// offset displaColsData uses. name, viewType, DBType, cnName, position_x and position_y
		// are required: when one is missing, getAttributeNode returns null and the getValue call
		// throws.
		for(int i=0; i<nodelist.getLength(); i++){
				
			Element element = (Element) nodelist.item(i);
			//<field name="segName" viewType="" DBType="VARCHAR2(5)" cnName="段名称" position_x="59" position_y="0"/>
			String name = element.getAttributeNode("name").getValue();
			String viewType = element.getAttributeNode("viewType").getValue();
			String dbType = element.getAttributeNode("DBType").getValue();
			String cnName = element.getAttributeNode("cnName").getValue();
			String position_x = element.getAttributeNode("position_x").getValue();
			int positionX = Integer.parseInt(position_x);
			String position_y = element.getAttributeNode("position_y").getValue();
			int positionY = Integer.parseInt(position_y);
			
			// Width defaults to 15 and height to 300 when the attributes are absent or empty.
			int width = 15;
			int height = 300;

			String widthTemp = element.getAttributeNode("width") == null 
								? ""
								: (element.getAttributeNode("width").getValue());
			
			String heightTemp = element.getAttributeNode("height") == null 
								? ""
								: (element.getAttributeNode("height").getValue());
			
			if (!"".equals(widthTemp)) {
				
				width = new Integer(widthTemp).intValue();
			}
			
			if (!"".equals(heightTemp)) {
				
				int int_h = new Integer(heightTemp).intValue();
				// Heights below 300 are raised to 300, so height="200" gives 300 while
				// height="450" stays 450.
				if (int_h < 300) {
					
					height = 300;
				}else{
					
					height = int_h;
				}
			}

			//字体
			int itt_font = 0;
			//字体大小
			int itt_size = 10;
			//是否加粗
			int itt_isBold = 0;
			//是否下划线
			int itt_isUnderLine = 0;
			//当前cell内容的颜色
			int itt_color = 1;
			//当前cell的背景颜色
			int itt_bgColor=8;
			
			String tt_font = element.getAttributeNode("t_font") == null 
						   ? ""
						   : element.getAttributeNode("t_font").getValue();
			
			String tt_size = element.getAttributeNode("t_size") == null 
						   ? ""
						   : element.getAttributeNode("t_size").getValue();
						   
			String tt_isBold = element.getAttributeNode("t_isBold") == null 
						   ? ""
						   : element.getAttributeNode("t_isBold").getValue();
			
			String tt_isUnderLine = element.getAttributeNode("t_isUnderLine") == null 
						   ? ""
						   : element.getAttributeNode("t_isUnderLine").getValue();
			
			String tt_color = element.getAttributeNode("t_color") == null 
						   ? ""
						   : element.getAttributeNode("t_color").getValue();
			
			String tt_bgColor = element.getAttributeNode("t_bgColor") == null 
						   ? ""
						   : element.getAttributeNode("t_bgColor").getValue();
			
			
			// Field-level t_ attributes style this field's data cells, not its title. By the
			// getFont and getColor tables, the defaults are Arial, size 10, no bold, no underline,
			// black text and a white background.
			if (!"".equals(tt_font)) {				
				itt_font = new Integer(tt_font).intValue();
			}
			
			if (!"".equals(tt_size)) {
				itt_size = new Integer(tt_size).intValue();
			}
			
			if (!"".equals(tt_isBold)) {
				itt_isBold = new Integer(tt_isBold).intValue();
			}
			
			if (!"".equals(tt_isUnderLine)) {
				itt_isUnderLine = new Integer(tt_isUnderLine).intValue();
			}
			
			if (!"".equals(tt_color)) {
				itt_color = new Integer(tt_color).intValue();
			}
			
			if (!"".equals(tt_bgColor)) {
				itt_bgColor = new Integer(tt_bgColor).intValue();
			}

			PerColDescriptBean t = new PerColDescriptBean();
			
			t.setTName(cnName);
			t.setTFont(itt_font);
			t.setTSize(itt_size);
			t.setTIsBold(itt_isBold);
			t.setTIsUnderLine(itt_isUnderLine);
			t.setTColor(itt_color);
			t.setBgColor(itt_bgColor);
			
			t.setSegName(name);
			t.setViewType(viewType);
			t.setDbType(dbType);

			t.setCellWidth(width);
			t.setCellHeight(height);
			
			t.setPositionX(positionX);
			t.setPositionY(positionY);
					
			// add(i, t) appends, since i always equals the list's current size at this point.
			perColDescriptBeanList.add(i, t);

		}
		
		return perColDescriptBeanList;
	}

	

	/**
	 * @param root
	 * @param headline
	 * @return 
	 */
	public static HeadLineBean getHeadLineBean(Element root, String headline) {
		
		// Headline defaults are font 0 (Arial), size 10, bold, no underline and colour 0, which
		// getColor maps to red.
		int font = 0;
		int size = 10;
		int isBold = 1;
		int isUnderLine = 0;
		int color = 0;
		
		HeadLineBean h = new HeadLineBean();
		
		String h_font = root.getAttributeNode("h_font") == null 
		? "" 
		: root.getAttributeNode("h_font").getValue();
		
		String h_size = root.getAttributeNode("h_size") == null 
		? "" 
		: root.getAttributeNode("h_size").getValue();
		
		String h_isBold = root.getAttributeNode("h_isBold") == null 
		? "" 
		: root.getAttributeNode("h_isBold").getValue();
		
		String h_isUnderLine = root.getAttributeNode("h_isUnderLine") == null 
		? "" 
		: root.getAttributeNode("h_isUnderLine").getValue();
		
		String h_color = root.getAttributeNode("h_color") == null 
		? "" 
		: root.getAttributeNode("h_color").getValue();
		
		if (!"".equals(h_font)) {
			font = new Integer(h_font).intValue();
		}
		
		if (!"".equals(h_size)) {
			size = new Integer(h_size).intValue();
		}
		
		if (!"".equals(h_isBold)) {
			isBold = new Integer(h_isBold).intValue();
		}
		
		if (!"".equals(h_isUnderLine)) {
			isUnderLine = new Integer(h_isUnderLine).intValue();
		}
		
		if (!"".equals(h_color)) {
			color = new Integer(h_color).intValue();
		}
		
		NodeList nodelist = root.getElementsByTagName("field");
		// endElement indexes the last field, so the headline can be centred between the first and
		// last fields' columns.
		int endElement = root.getElementsByTagName("field").getLength() - 1;
		
		Node firstField = nodelist.item(0);
		Node lastField = nodelist.item(endElement);
		
		String position_x = ((Element)firstField).getAttributeNode("position_x").getValue();
		int head_x = Integer.parseInt(position_x);
		
		String position_y0 = ((Element)firstField).getAttributeNode("position_y").getValue();
		String position_y1 = ((Element)lastField).getAttributeNode("position_y").getValue();
		

		int firstY = Integer.parseInt(position_y0);
		int lastY = Integer.parseInt(position_y1);
		
		// When a headline is given, its row is two rows above the first field's row.
		int headX = getHeadXPosition(headline, head_x);
		// Integer midpoint: first column 0 and last column 6 give 3, which displayHeadLine then
		// moves two columns left to column 1.
		int head_y = (firstY + lastY) / 2;
		
		h.setX(headX);
		h.setY(head_y);
		h.setFont(font);
		h.setColor(color);
		h.setIsBold(isBold);
		h.setIsUnderLine(isUnderLine);
		h.setSize(size);
		h.setHeadline(headline);
		
		return h;
	}

	/**
	 * @param root
	 * @return 
	 */
	public static List getColTitleBeanList(Element root) {

		//字体
		int it_font = 0;
		//字体大小
		int it_size = 10;
		//是否加粗
		int it_isBold = 1;
		//是否下划线
		int it_isUnderLine = 0;
		//当前cell内容的颜色
		int it_color = 1;
		//当前cell的背景颜色
		int it_bgColor=8;
		
		PerColTitleBean perColTitleBean = new PerColTitleBean();
		
		// Root-level t_ attributes style every column title. The defaults are bold, size 10, font
		// 0, colour 1 (black) and background 8 (white).
		String t_font = root.getAttributeNode("t_font") == null 
		? "" 
		: root.getAttributeNode("t_font").getValue();
		
		String t_size = root.getAttributeNode("t_size") == null 
		? "" 
		: root.getAttributeNode("t_size").getValue();
		
		String t_isBold = root.getAttributeNode("t_isBold") == null 
		? "" 
		: root.getAttributeNode("t_isBold").getValue();
		
		String t_isUnderLine = root.getAttributeNode("t_isUnderLine") == null
		? "" 
		: root.getAttributeNode("t_isUnderLine").getValue();
		
		String t_color = root.getAttributeNode("t_color") == null 
		? "" 
		: root.getAttributeNode("t_color").getValue();
		
		String t_bgColor = root.getAttributeNode("t_bgColor") == null 
		? "" 
		: root.getAttributeNode("t_bgColor").getValue();
		
		if (!"".equals(t_font)) {
			it_font = new Integer(t_font).intValue();
		}
		
		if (!"".equals(t_size)) {
			it_size = new Integer(t_size).intValue();
		}
		
		if (!"".equals(t_isBold)) {
			it_isBold = new Integer(t_isBold).intValue();
		}
		
		if (!"".equals(t_isUnderLine)) {
			it_isUnderLine = new Integer(t_isUnderLine).intValue();
		}
		
		if (!"".equals(t_color)) {
			it_color = new Integer(t_color).intValue();
		}
		
		if (!"".equals(t_bgColor)) {
			it_bgColor = new Integer(t_bgColor).intValue();
		}
		
		perColTitleBean.setFont(it_font);
		perColTitleBean.setSize(it_size);
		perColTitleBean.setIsBold(it_isBold);
		perColTitleBean.setIsUnderLine(it_isUnderLine);
		perColTitleBean.setColor(it_color);
		perColTitleBean.setBgColor(it_bgColor);
		
		// The bean is wrapped in a one-element list, and generateExcelTemplate reads only index 0.
		List colTitleBeanList = new ArrayList();
		colTitleBeanList.add(perColTitleBean);
		
		return colTitleBeanList;
	}
	
	/**
	 * @param headline
	 * @param head_x
	 * @return
	 */
	public static int getHeadXPosition(String headline, int head_x) {
		if (headline == null 
			|| "".equals(headline)) {
			
			// With no headline the row is returned unchanged, since nothing will be drawn.
			return head_x;
		}
		
		// The headline needs two rows above the titles, so title row 5 gives headline row 3. Below
		// 2, the exception is created and caught at once, only its trace is printed, and head_x is
		// returned unchanged.
		if (head_x < 2) {
			try {
				throw new Exception("XML FILE ERROR：There is no enough space for headline to display.");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else{
			
			head_x = head_x - 2;
		}
		
		return head_x;
	}

	/**
	 * @param maplist
	 * @param perSheetRowsInt
	 * @return 
	 */
	public static int getTotalSheetNo(List maplist, int perSheetRowsInt) {
		
		// Takes the ceiling of records over rows per sheet: 450 records at 200 per sheet give 2
		// whole sheets plus 50 left over, so 3. No records still gives 1 sheet, so the titles are
		// written.
		int totalRecordNo = maplist.size();
		int totalSheetNo = 0;
		
		if (totalRecordNo == 0 ) {
			
			totalSheetNo = 1;
		}else{
			
			totalSheetNo = totalRecordNo / perSheetRowsInt;
			int modNum = totalRecordNo % perSheetRowsInt;
			
			if (modNum > 0) {
				
				totalSheetNo = totalSheetNo + 1;
			}
		}
		return totalSheetNo;
	}

	/**
	 * @param list 导出来的数据列表
	 * @param root
	 * @return 
	 */
	public static List getExportDataMapList(List list, Element root) {
			
		// Each output row keeps exactly the configured fields, keyed by upper-cased name. Values
		// are looked up under that same key, so input maps need upper-case keys such as
		// resultSetToList produces. A null value becomes "", other values become their toString,
		// and keys no field names are dropped.
		NodeList nodelist = root.getElementsByTagName("field");
		List maplist = new ArrayList();
		
		// A null list throws NullPointerException here.
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			
			Map map1 = (Map)iterator.next();
			Map map2 = new HashMap();
			for(int i=0; i<nodelist.getLength(); i++){
					
				Element element = (Element) nodelist.item(i);
				String name = element.getAttributeNode("name").getValue();
				String value = map1.get(name.toUpperCase()) == null ? "" : map1.get(name.toUpperCase()).toString();
				map2.put(name.toUpperCase(), value);
			}
			maplist.add(map2);
		}
		return maplist;
	}


	/**
	 * 方法说明：<br>
	 * 功能描述：将数字转换成字体样式<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param i
	 * @return   
	 * @see #
	 */
	public static WritableFont.FontName getFont(int i){
		
		WritableFont.FontName ft = null;
		// Only 0 to 3 map to a font; any other number returns null, which is then passed to the
		// WritableFont constructor.
		switch(i){
			case 0: 
				ft = WritableFont.ARIAL;
				break;
			case 1: 
				ft = WritableFont.COURIER;
				break;
			case 2: 
				ft = WritableFont.TAHOMA;
				break;
			case 3: 
				ft = WritableFont.TIMES;
				break;	
		}
		return ft;		
	}
	
	/**
	 * 方法说明：<br>
	 * 功能描述：将数字转换成颜色<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param i
	 * @return   
	 * @see #
	 */
	public static Colour getColor(int i){
		
		Colour colour = null;
		
		// Only 0 to 10 map to a colour, and other numbers return null. Defaults elsewhere rely on
		// 0 for red, 1 for black and 8 for white.
		switch(i){
			case 0: 
				colour = Colour.RED;
				break;
			case 1: 
				colour = Colour.BLACK;
				break;
			case 2: 
				colour = Colour.BLUE;
				break;
			case 3: 
				colour = Colour.GREEN;
				break;
			case 4: 
				colour = Colour.BROWN;
				break;
			case 5: 
				colour = Colour.GOLD;
				break;
			case 6: 
				colour = Colour.YELLOW;
				break;
			case 7: 
				colour = Colour.LIGHT_BLUE;
				break;
			case 8: 
				colour = Colour.WHITE;
				break;
			case 9: 
				colour = Colour.PINK;
				break;
			case 10: 
				colour = Colour.ORANGE;
				break;
		}
		return colour;		
	}

	/**
	 * 方法说明：<br>
	 * 功能描述：将数字转换成下划线样式<br>
	 * 输入说明：<br>
	 * 输出说明：<br>
	 * 输出格式：<br>
	 *
	 * @param i
	 * @return   
	 * @see #
	 */
	public static UnderlineStyle getIsUnderLine(int i){
		
		UnderlineStyle us = null;
		
		// 0 to 4 select an underline style; any other number returns null.
		switch(i){
		case 0:
			us = UnderlineStyle.NO_UNDERLINE;
			break;
		case 1:
			us = UnderlineStyle.SINGLE;
			break;
		case 2:
			us = UnderlineStyle.DOUBLE;
			break;
		case 3:
			us = UnderlineStyle.SINGLE_ACCOUNTING;
			break;
		case 4:
			us = UnderlineStyle.DOUBLE_ACCOUNTING;
			break;
		}
		return us;
	}
}
