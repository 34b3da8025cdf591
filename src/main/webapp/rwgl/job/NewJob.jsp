<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.job.vo.JobVo" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%@ include file="types.jspf" %>
<% JobVo j = new JobVo(); %>
<html><head><title>新建作业</title></head><body>
<h2>新建作业</h2>
<p style="color:red"><%=h(request.getAttribute("message"))%></p>
<form method="post" action="AddJobServlet">
<table>
<%@ include file="common.jspf" %>
<% for (int f = 0; f < FIELDS.length; f++) { %>
<tr><td><%=FIELDS[f][1]%></td><td><%=input(FIELDS[f][0], "")%></td></tr>
<% } %>
</table>
<input type="submit" value="添加"> <a href="JobListServlet?CATALOG=<%=h(request.getAttribute("CATALOG"))%>">返回列表</a>
</form>
</body></html>
