<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.job.vo.JobVo" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%@ include file="types.jspf" %>
<% JobVo j = (JobVo) request.getAttribute("job"); %>
<html><head><title>编辑作业</title></head><body>
<h2>编辑作业</h2>
<p style="color:red"><%=h(request.getAttribute("message"))%></p>
<% if ("PRODUCE".equals(request.getAttribute("taskStatus"))) { %><p>该作业属于生产状态的任务。</p><% } %>
<form method="post" action="SaveJobServlet">
<input type="hidden" name="ID" value="<%=h(j.getId())%>">
<table>
<%@ include file="common.jspf" %>
<%-- SaveJobServlet reads the type-specific fields with the chosen type appended (INVOKE_NAME01, ...). --%>
<% String[] values = {j.getInvoke_name(), j.getInvoke_method(), j.getInvoke_param(), j.getSql_stmt(), j.getDest_table()};
for (int t = 0; t < TYPES.length; t++) { boolean header = false;
	for (int f = 0; f < FIELDS.length; f++) { if (FIELDS[f][2].indexOf(TYPES[t][0]) < 0) continue;
		if (!header) { header = true; %><tr><th colspan="2" align="left">类型 <%=TYPES[t][0]%> <%=TYPES[t][1]%></th></tr><% } %>
<tr><td><%=FIELDS[f][1]%></td><td><%=input(FIELDS[f][0] + TYPES[t][0], TYPES[t][0].equals(j.getJob_type()) ? values[f] : "")%></td></tr>
<% } } %>
</table>
<input type="submit" value="保存"> <a href="JobListServlet?CATALOG=<%=h(request.getAttribute("CATALOG"))%>">返回列表</a>
</form>
</body></html>
