<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.task.vo.TaskVo" %>
<%@ include file="/rwgl/task/h.jspf" %>
<% List tasks = (List) request.getAttribute("tasks"); %>
<html><head><title>作业所属任务</title></head><body>
<h2>包含作业的任务：<%=h(request.getAttribute("JOB_NAME"))%></h2>
<p><%=h(request.getAttribute("DESCRIPTION"))%></p>
<table border="1">
<tr><th>任务</th><th>状态</th><th>描述</th></tr>
<% for (int i = 0; i < tasks.size(); i++) { TaskVo t = (TaskVo) tasks.get(i); %>
<tr><td><%=h(t.getTask_name())%></td><td><%="1".equals(t.getStatus()) ? "生产" : "开发"%></td><td><%=h(t.getDescription())%></td></tr>
<% } %>
</table>
<p><a href="JobListServlet?CATALOG=<%=h(request.getAttribute("CATALOG"))%>">返回作业列表</a></p>
</body></html>
