<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.application.vo.ApplicationVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<% ApplicationVO a = (ApplicationVO) request.getAttribute("system"); %>
<html><head><title>编辑应用系统</title></head><body>
<h2>编辑应用系统</h2>
<p style="color:red"><%=h(request.getAttribute("message"))%></p>
<form method="post" action="SaveAppServlet">
<input type="hidden" name="ID" value="<%=h(a.getId())%>">
<table>
<tr><td>名称</td><td><input name="SYSTEM_NAME" required value="<%=h(a.getSystem_name())%>"></td></tr>
<tr><td>描述</td><td><input name="DESCRIPTION" size="50" value="<%=h(a.getDescription())%>"></td></tr>
</table>
<input type="submit" value="保存"> <a href="AppListServlet">返回列表</a>
</form>
</body></html>
