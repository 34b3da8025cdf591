<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.log.vo.JobLogVO" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
List list = (List) request.getAttribute("JobLogList");
if (list == null) list = new ArrayList();
Map jobHT = (Map) request.getAttribute("jobHT");
if (jobHT == null) jobHT = new HashMap();
%>
<html>
<head><title>任务日志明细</title></head>
<body>
<a href="<%=ctx%>/base/task/monitor/log/TaskLogListServlet?TIME1=<%=u(request.getAttribute("TIME1"))%>&TIME2=<%=u(request.getAttribute("TIME2"))%>">返回任务日志</a>
<h3>任务 <%=h(request.getAttribute("TI_TASK_NAME"))%>（<%=runState(request.getAttribute("TL_RUN_STATE"))%>）的工作日志</h3>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>工作名称</th><th>开始时间</th><th>结束时间</th><th>状态</th><th>信息</th></tr>
<%
for (int i = 0; i < list.size(); i++) {
    JobLogVO v = (JobLogVO) list.get(i);
%>
<tr><td><%=h(jobHT.get(v.getJOB_ID()))%></td><td><%=h(v.getSTART_TIME())%></td><td><%=h(v.getEND_TIME())%></td>
<td><%=runState(v.getRUN_STATE())%></td><td><%=h(v.getRUN_MSG())%></td></tr>
<% } %>
</table>
<% if (list.size() == 0) { %><p>没有工作日志。</p><% } %>
</body>
</html>
