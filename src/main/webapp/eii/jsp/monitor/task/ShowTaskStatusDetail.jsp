<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.task.JobStatusObject" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
List list = (List) request.getAttribute("jobStatusList");
if (list == null) list = new ArrayList();
%>
<html>
<head><title>任务的工作状态</title></head>
<body>
<a href="<%=ctx%>/base/task/monitor/task/TaskStatusListServlet">返回任务状态</a>
<h3>任务 <%=h(request.getAttribute("TI_TASK_NAME"))%> 的工作</h3>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>工作ID</th><th>工作名称</th><th>状态</th></tr>
<%
for (int i = 0; i < list.size(); i++) {
    JobStatusObject j = (JobStatusObject) list.get(i);
    String s = j.getRunningState();
%>
<tr><td><%=h(j.getJobId())%></td><td><%=h(j.getJobName())%></td>
<td><%="0".equals(s) ? "运行中" : "4".equals(s) ? "未执行" : runState(s)%></td></tr>
<% } %>
</table>
<% if (list.size() == 0) { %><p>没有工作。</p><% } %>
</body>
</html>
