<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.sql.ResultSet" %>
<%!
static String esc(String s) {
	return s == null ? "" : s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
}
%>
<%
String ctx = request.getContextPath();
// PersonListServlet: the rows of PERSONINFO, closed by the servlet after this page
ResultSet rs = (ResultSet) request.getAttribute("rs");
String[] cols = {"NAME", "SEX", "AGE", "PHONE", "ADDRESS"};
%>
<html>
<head><title>人员列表</title></head>
<body>
<h3>人员列表</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>姓名</th><th>性别</th><th>年龄</th><th>电话</th><th>地址</th></tr>
<% while (rs.next()) { %>
  <tr><% for (int i = 0; i < cols.length; i++) { %><td><%= esc(rs.getString(cols[i])) %></td><% } %></tr>
<% } %>
</table>
<p><a href="<%= ctx %>/servlet/PersonInfoExcelExportServlet">导出 Excel</a></p>
<form action="<%= ctx %>/servlet/PersonInfoExcelImportServlet" method="post" enctype="multipart/form-data">
  导入 Excel（.xls）：<input type="file" name="file"/> <input type="submit" value="上传"/>
</form>
<p><a href="<%= ctx %>/index.jsp">首页</a></p>
</body>
</html>
