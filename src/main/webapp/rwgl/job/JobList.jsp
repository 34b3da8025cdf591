<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.job.vo.JobVo" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%@ include file="types.jspf" %>
<%
List jobs = (List) request.getAttribute("pageDBBean");
Map groups = (Map) request.getAttribute("workgroups");
Map resources = (Map) request.getAttribute("resources");
Map inTasks = (Map) request.getAttribute("selectedJobsHT");
String catalog = (String) request.getAttribute("CATALOG");
%>
<html><head><title>作业</title></head><body>
<h2>作业</h2>
<form method="post" action="JobListServlet">
分类 <select name="CATALOG"><%=options(CATALOGS, catalog)%></select>
名称 <input name="JOB_NAME" value="<%=h(request.getAttribute("JOB_NAME"))%>">
作业组 <select name="GROUP_ID"><option value="">（全部）</option>
<% for (Iterator it = groups.keySet().iterator(); it.hasNext();) { Object id = it.next(); %><%=opt(id, groups.get(id), request.getAttribute("GROUP_ID"))%><% } %>
</select>
类型 <select name="JOB_TYPE"><option value="">（全部）</option><%=options(TYPES, (String) request.getAttribute("JOB_TYPE"))%></select>
<input type="submit" value="查询">
</form>
<p><a href="NewJobServlet?CATALOG=<%=h(catalog)%>">新建作业</a> | <a href="<%=request.getContextPath()%>/">首页</a></p>
<form method="post" action="DeleteJobServlet">
<input type="hidden" name="CATALOG" value="<%=h(catalog)%>">
<table border="1">
<tr><th></th><th>名称</th><th>类型</th><th>作业组</th><th>数据源</th><th>描述</th><th></th></tr>
<% for (int i = 0; i < jobs.size(); i++) { JobVo j = (JobVo) jobs.get(i); %>
<tr><td><% if (!inTasks.containsKey(j.getId())) { %><input type="checkbox" name="ID" value="<%=h(j.getId())%>"><% } else { %>已用于任务<% } %></td>
<td><a href="EditJobServlet?ID=<%=h(j.getId())%>&amp;CATALOG=<%=h(catalog)%>"><%=h(j.getJob_name())%></a></td>
<td><%=h(label(TYPES, j.getJob_type()))%></td><td><%=h(groups.get(j.getGroup_id()))%></td>
<td><%=h(j.getProcess_resid() == null ? null : resources.get(j.getProcess_resid()))%></td><td><%=h(j.getDescription())%></td>
<td><a href="ShowJobTasksServlet?ID=<%=h(j.getId())%>&amp;CATALOG=<%=h(catalog)%>">任务</a></td></tr>
<% } %>
</table>
<input type="submit" value="删除选中项">
</form>
</body></html>
