<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.process.task.*,base.task.util.DateUtil" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
Iterator it = TaskManager.getTaskList().iterator();
%>
<html>
<head><title>执行计划</title></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>生产任务的执行计划</h3>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>任务名称</th><th>计划类型</th><th>计划标志</th><th>计划明细</th><th>开始时间</th><th>结束时间</th></tr>
<%
while (it.hasNext()) {
    Task t = (Task) it.next();
%>
<tr><td><%=h(t.getTI_TASK_NAME())%></td><td><%=h(t.getTI_SCHEDULE_TYPE())%></td><td><%=h(t.getTI_SCHEDULE_FLAG())%></td>
<td><%=h(t.getTI_SCHEDULE_DETAIL())%></td>
<td><%=t.getTI_START_TIME() == null ? "" : DateUtil.formatDatetime(t.getTI_START_TIME())%></td>
<td><%=t.getTI_END_TIME() == null ? "" : DateUtil.formatDatetime(t.getTI_END_TIME())%></td></tr>
<% } %>
</table>
</body>
</html>
