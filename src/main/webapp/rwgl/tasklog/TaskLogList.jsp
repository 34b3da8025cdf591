<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.common.page.Page,base.task.monitor.log.vo.TaskLogVO" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String taskName = (String) request.getAttribute("taskName");
String time1 = day(request.getAttribute("TIME1"));
String time2 = day(request.getAttribute("TIME2"));
String state = (String) request.getAttribute("RUN_STATE");
String url = ctx + "/base/task/monitor/log/TaskLogListServlet?taskName=" + u(taskName) + "&TIME1=" + u(time1) + "&TIME2=" + u(time2) + "&RUN_STATE=" + u(state);
Page pg = (Page) request.getAttribute("page");
List list = pg == null ? new ArrayList() : pg.getDataList();
%>
<html>
<head><title>任务日志</title></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>任务日志</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/log/TaskLogListServlet">
任务名称 <input type="text" name="taskName" value="<%=h(taskName)%>">
时间 <input type="text" name="TIME1" size="10" value="<%=h(time1)%>"> 至 <input type="text" name="TIME2" size="10" value="<%=h(time2)%>">(yyyy-MM-dd)
状态 <select name="RUN_STATE"><%=stateOptions(state)%></select>
<input type="submit" value="查询">
</form>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>任务名称</th><th>开始时间</th><th>结束时间</th><th>状态</th><th>信息</th><th></th></tr>
<%
for (int i = 0; i < list.size(); i++) {
    TaskLogVO v = (TaskLogVO) list.get(i);
%>
<tr><td><%=h(v.getTaskname())%></td><td><%=h(v.getSTART_TIME())%></td><td><%=h(v.getEND_TIME())%></td>
<td><%=runState(v.getRUN_STATE())%></td><td><%=h(v.getRUN_MSG())%></td>
<td><a href="<%=ctx%>/base/task/monitor/log/TaskLogDetailServlet?TL_LOG_ID=<%=u(v.getID())%>&TIME1=<%=u(time1)%>&TIME2=<%=u(time2)%>">工作日志</a></td></tr>
<% } %>
</table>
<% if (list.size() == 0) { %><p>没有日志。</p><% } %>
<% if (pg != null) { %><p><%=pager(pg, url)%></p><% } %>
</body>
</html>
