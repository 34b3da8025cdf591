/*
 * Reads every row of the JEXCEL.PERSONINFO table over JDBC, turns the result set into a list with
 * ExcelUtil.resultSetToList, and passes that list to ExcelUtil.exportExcelHandler. The handler
 * also gets the request, the response, the template path and a headline. GET is routed to POST, so
 * both behave the same. The result set, statement and connection are released in the finally block
 * through OclDBConn.
 */
package base.common.excel.test;

import base.common.excel.Util.ExcelUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 本类用于把数据库中的记录导入EXCEL形式
 * 1，用Connection,Statement,ResultSet对象从数据库中取出要替换的数据
 * 2，把放在resultSet中的数据转换为List<Map<String,Object>>类型
 * 3，生成EXCEL
 * 
 * **/
public class PersonInfoExcelExportServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;	
		// The table is qualified with the JEXCEL schema, unlike the unqualified query in
		// PersonListServlet.
		String sql = "select * from JEXCEL.PERSONINFO";
		//获取文件分隔符：
		String sysSeq = ExcelUtil.getSysSep();
		//拼接excel_template.xml文件的相对路径
		String xmlVirtualPath = new StringBuffer(
		"exceldata").append(sysSeq).append("excel_template.xml").toString();
		// This call sits outside the try, so anything it throws propagates before the finally
		// block exists.
		conn = MysqlDBConn.getConnection();
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			//把resultSet中的值转化为LIST<MAP<String,Obeject>>类型
			List list = new ArrayList();
			list = ExcelUtil.resultSetToList(rs);
			String headline = "2007年人员信息列表";
			ExcelUtil.exportExcelHandler(request,response,xmlVirtualPath,list,headline,null);
			
		} catch (SQLException e) {
			e.printStackTrace();
			// Wrapping the SQLException lets the container see the failure, while the finally
			// block still releases the JDBC objects.
			throw new ServletException(e);
		}finally{
			//关闭rs，stmt,conn数据库连接
			OclDBConn.CloseRS(rs);
			OclDBConn.Close(conn,stmt);
		}
		
			
	}
	
	

}
