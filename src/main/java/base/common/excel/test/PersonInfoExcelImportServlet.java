/*
 * Imports an uploaded Excel file into the PERSONINFO table. UpLoadFile first stores the upload
 * under the web app's "upload" folder, using "upload/tmp" as its temp folder. The file is checked
 * three ways: a path must come back, it must have an .xls extension, and its header cells must
 * match import_excel_file1.xml according to ImportExcelUtil.readImportExcelXml. Any failed check
 * forwards to /uploaderror.jsp. On success an ExcelBean is filled step by step and executed, and
 * the browser is redirected to PersonListServlet.
 */
package base.common.excel.test;

import base.common.excel.Util.ExcelUtil;
import base.common.excel.excelBean.ExcelBean;
import base.common.excel.upload.UpLoadFile;
import base.common.excel.xml.ImportExcelUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 本类用于把EXCEL文件导入数据库的PERSONINFO表格中
 * 
 * **/
public class PersonInfoExcelImportServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		boolean check = true;
		String uploadedfilepath = null;
		String xmlRealPath = null;
		UpLoadFile uploadfile = new UpLoadFile();
		//设置上传文件绝对路径 和 临时文件的绝对路径
		String virtualuploadpath = "upload";
		String virtualtemppath = new StringBuffer("upload").append(
				ExcelUtil.getSysSep()).append("tmp").toString();
		
		// The trailing separator is needed because UpLoadFile appends the bare file name straight
		// onto uploadPath.
		String uploadrealpath = new StringBuffer(String.valueOf(
				ExcelUtil.returnRealPath(request,virtualuploadpath))).append(ExcelUtil.getSysSep()).toString();
		String temprealpath = new StringBuffer(String.valueOf(
				ExcelUtil.returnRealPath(request,virtualtemppath))).append(ExcelUtil.getSysSep()).toString();
		uploadfile.setUploadPath(uploadrealpath);
		uploadfile.setTempPath(temprealpath);
		try {
			// Exceptions from the upload are only printed, so uploadedfilepath stays null and the
			// null check below turns that into the error page.
			uploadedfilepath = uploadfile.getUpLoadFileRealPath(request);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		//设置importExcelXmlFile文件夹下的import_excel_file1.xml文件的真实路径。
		String xmlVirtualPath = new StringBuffer(
		"importExcelXmlFile").append(ExcelUtil.getSysSep()).append("import_excel_file1.xml").toString();
		
		xmlRealPath = ExcelUtil.returnRealPath(request,xmlVirtualPath);
		//判断上传的文件是否有效
		if(null==uploadedfilepath){
			check = false;
		}else{
			if(!uploadfile.isXls(uploadedfilepath)){
				check = false;
			} else {
				try {
					// Returns false when any described header cell differs from the workbook, and
					// a parsing exception is treated the same way.
					check = ImportExcelUtil.readImportExcelXml(uploadedfilepath,xmlRealPath);
				} catch (Exception e) {
					check = false;
					e.printStackTrace();
				}
			}
		}
		if(!check){
			RequestDispatcher rd = request.getRequestDispatcher("/uploaderror.jsp");
			rd.forward(request,response);
		}else{
			Connection conn = MysqlDBConn.getConnection();	
			ExcelBean excelbean = new ExcelBean();
			try{
				excelbean.setImportxmlfile(xmlRealPath);	
				excelbean.setUploadfilepath(uploadedfilepath);
				excelbean.generateParameters();
				
				/**如果需要替换原生数据库相关表格的特定列可用以下方式对其进行限制，普通情况不需要设置行列范围。**/
				excelbean.setBeginRowPos(0);
				excelbean.setEndRowPos(0);
				excelbean.setBeginColPos(0);
				excelbean.setEndColPos(0);
						
				excelbean.setConn(conn);		
				excelbean.setTableName("PERSONINFO");
				// The bean is driven in the same order as ImportExcelUtil.InsertExcelToDataBase:
				// file paths, generateParameters, connection and table name, then generateSqlStmt.
				// This servlet also sets the row and column positions and calls generateAsDataMsg
				// before excuteUpdate.
				excelbean.generateSqlStmt();
				excelbean.generateAsDataMsg();
				excelbean.excuteUpdate();
				//更新成功跳转到PersonListServlet
				response.sendRedirect(new StringBuffer(
				String.valueOf(request.getContextPath())).append("/servlet/PersonListServlet").toString());	
			}catch(Exception e){
				e.printStackTrace();
				// Once sendRedirect has run, the response is committed and a forward would throw
				// IllegalStateException. The error page is therefore shown only if nothing was
				// sent yet.
				if(!response.isCommitted()){
					RequestDispatcher rd = request.getRequestDispatcher("/uploaderror.jsp");
					rd.forward(request,response);
				}
			}finally{
				try {
					// This runs whether the import succeeded or failed, so the bean is closed on
					// both paths.
					excelbean.Close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	

}
