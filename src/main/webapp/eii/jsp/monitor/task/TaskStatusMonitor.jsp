<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>任务监控</title><meta http-equiv="refresh" content="30"></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>任务监控</h3>
<p>
<a href="<%=ctx%>/base/task/monitor/task/TaskScheduleServlet">执行计划</a> |
<a href="<%=ctx%>/base/task/monitor/log/TaskLogListServlet">任务日志</a> |
<a href="<%=ctx%>/base/task/monitor/log/JobLogListServlet">工作日志</a> |
<a href="<%=ctx%>/base/task/monitor/task/CurrDateTaskChartQueryServlet">当天任务图</a>
</p>
<iframe src="<%=ctx%>/base/task/monitor/task/TaskStatusListServlet" width="100%" height="500"></iframe>
</body>
</html>
