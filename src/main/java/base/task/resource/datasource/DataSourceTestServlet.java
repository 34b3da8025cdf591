/*
 * Checks whether a JDBC or JNDI data source can be opened by requesting a connection for its ID
 * and closing it at once. It then writes a plain text reply. The first line starts with 0, 1 or 2,
 * meaning success, a null connection or an exception; the second line is result=true.
 */
package base.task.resource.datasource;

import base.task.base.servlet.BaseServlet;
import base.task.process.job.DBConnectionMgr;

import java.io.PrintWriter;
import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataSourceTestServlet extends BaseServlet {

	private static final Log log = LogFactory.getLog(DataSourceTestServlet.class);
	
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String ID= this.getParameter(request, "ID", true, true, false,"");
		String DS_TYPE = this.getParameter(request, "DS_TYPE", true, true, false,"");

		String resultStr="";
		Connection conn=null;
		
		try{
			//测试数据库数据源
			if(DS_TYPE.equals("DS_TYPE_JDBC")||DS_TYPE.equals("DS_TYPE_JNDI")){
				conn = DBConnectionMgr.getConnByDSID(ID);
				if(conn!=null){
					resultStr="0 - 测试成功！";
					conn.close();
				}else{
					resultStr="1 - 测试失败！";
				}
			}	
		}catch(Exception e){
			log.error(e);
			resultStr="2 - 出现异常，测试失败！";
		}
		response.setContentType("text/html;charset=GBK");     
        PrintWriter out = response.getWriter();       
        out.print(resultStr);
        out.print("\n");  
        out.print("result=true");
        out.close();
	}

}
