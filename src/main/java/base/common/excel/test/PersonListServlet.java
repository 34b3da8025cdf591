/*
 * Selects all rows of PERSONINFO and forwards to /personlist.jsp, with the open ResultSet stored
 * as the request attribute "rs" so the page can render the rows.
 */
package base.common.excel.test;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PersonListServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		Connection conn = null;
		String dist = "/personlist.jsp";
		Statement stmt = null;
		ResultSet rs = null;
		
		conn = MysqlDBConn.getConnection();
		String sql = "select * from PERSONINFO";
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			request.setAttribute("rs",rs);
			RequestDispatcher rd = request.getRequestDispatcher(dist);
			// The forward runs synchronously, so the JSP must read "rs" during this call. The
			// finally block closes it right after.
			rd.forward(request,response);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}finally{
			// Resources are closed in reverse order of creation: result set, then statement, then
			// connection.
			OclDBConn.CloseRS(rs);
			OclDBConn.CloseStmt(stmt);
			OclDBConn.CloseConn(conn);
		}
		
	}
	

}
