<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.application.vo.ApplicationVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%
List apps = (List) request.getAttribute("appList");
List using = (List) request.getAttribute("usingApps");
%>
<html><head><title>应用系统</title></head><body>
<h2>应用系统</h2>
<form method="post" action="AppListServlet">
名称 <input name="SYSTEM_NAME" value="<%=h(request.getAttribute("SYSTEM_NAME"))%>">
描述 <input name="DESCRIPTION" value="<%=h(request.getAttribute("DESCRIPTION"))%>">
<input type="submit" value="查询">
</form>
<p><a href="NewAppServlet">新建应用系统</a> | <a href="<%=request.getContextPath()%>/">首页</a></p>
<form method="post" action="DeleteAppServlet">
<table border="1">
<tr><th></th><th>名称</th><th>描述</th></tr>
<% for (int i = 0; i < apps.size(); i++) { ApplicationVO a = (ApplicationVO) apps.get(i); %>
<tr><td><% if (!using.contains(a.getId())) { %><input type="checkbox" name="ID" value="<%=h(a.getId())%>"><% } else { %>使用中<% } %></td>
<td><a href="EditAppServlet?ID=<%=h(a.getId())%>"><%=h(a.getSystem_name())%></a></td><td><%=h(a.getDescription())%></td></tr>
<% } %>
</table>
<input type="submit" value="删除选中项">
</form>
</body></html>
