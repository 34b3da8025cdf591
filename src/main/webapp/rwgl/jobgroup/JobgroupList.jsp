<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.jobgroup.vo.JobGroupVo" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%
List groups = (List) request.getAttribute("usingGroups");
Map using = (Map) request.getAttribute("inUsing");
%>
<html><head><title>作业组</title></head><body>
<h2>作业组</h2>
<form method="post" action="JobgroupListServlet">
名称 <input name="GROUP_NAME" value="<%=h(request.getAttribute("GROUP_NAME"))%>">
<input type="submit" value="查询">
</form>
<p><a href="NewJobgroupServlet">新建作业组</a> | <a href="<%=request.getContextPath()%>/">首页</a></p>
<form method="post" action="DeleteJobgroupServlet">
<table border="1">
<tr><th></th><th>名称</th><th>描述</th></tr>
<% for (int i = 0; i < groups.size(); i++) { JobGroupVo g = (JobGroupVo) groups.get(i); %>
<tr><td><% if (!using.containsKey(g.getId())) { %><input type="checkbox" name="ID" value="<%=h(g.getId())%>"><% } else { %>使用中<% } %></td>
<td><a href="EditJobgroupServlet?ID=<%=h(g.getId())%>"><%=h(g.getGroup_name())%></a></td><td><%=h(g.getDescription())%></td></tr>
<% } %>
</table>
<input type="submit" value="删除选中项">
</form>
</body></html>
