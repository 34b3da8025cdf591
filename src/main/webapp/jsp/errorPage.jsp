<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%
Object m = request.getAttribute("message");
String msg = m == null ? "" : m.toString();
msg = msg.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
%>
<html>
<head><title>错误</title></head>
<body>
<h3>操作出错</h3>
<p><%= msg %></p>
<p><a href="javascript:history.back()">返回</a> | <a href="<%= request.getContextPath() %>/index.jsp">首页</a></p>
</body>
</html>
