<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.log.vo.JobLogVO" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String jobTypeSel = (String) request.getAttribute("jobType");
List list = (List) request.getAttribute("pageDBBean");
if (list == null) list = new ArrayList();
Map taskLogHT = (Map) request.getAttribute("taskLogListHT");
Map jobHT = (Map) request.getAttribute("JobListHT");
Map taskHT = (Map) request.getAttribute("TaskListHT");
Map jobTypeHT = (Map) request.getAttribute("JobListTHT");
%>
<html>
<head><title>工作日志</title></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>工作日志</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/log/JobLogListServlet">
工作名称 <input type="text" name="jobName" value="<%=h(request.getAttribute("jobName"))%>">
类型 <select name="jobType"><option value="">全部</option>
<% for (int t = 1; t <= 9; t++) { String v = "0" + t; %><option value="<%=v%>"<%=sel(v, jobTypeSel)%>><%=jobType(v)%></option><% } %>
</select>
时间 <input type="text" name="TIME1" size="10" value="<%=h(day(request.getAttribute("TIME1")))%>"> 至 <input type="text" name="TIME2" size="10" value="<%=h(day(request.getAttribute("TIME2")))%>">(yyyy-MM-dd)
状态 <select name="RUN_STATE"><%=stateOptions(request.getAttribute("RUN_STATE"))%></select>
<input type="submit" value="查询">
</form>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>工作名称</th><th>类型</th><th>任务名称</th><th>开始时间</th><th>结束时间</th><th>状态</th><th>信息</th></tr>
<%
for (int i = 0; i < list.size(); i++) {
    JobLogVO v = (JobLogVO) list.get(i);
%>
<tr><td><%=h(jobHT.get(v.getJOB_ID()))%></td><td><%=jobType(jobTypeHT.get(v.getJOB_ID()))%></td>
<td><%=h(taskHT.get(taskLogHT.get(v.getTASK_LOG())))%></td>
<td><%=h(v.getSTART_TIME())%></td><td><%=h(v.getEND_TIME())%></td>
<td><%=runState(v.getRUN_STATE())%></td><td><%=h(v.getRUN_MSG())%></td></tr>
<% } %>
</table>
<% if (list.size() == 0) { %><p>没有日志。</p><% } %>
</body>
</html>
