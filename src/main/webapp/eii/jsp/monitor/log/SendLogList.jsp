<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String jobLogId = request.getParameter("JOBLOG_ID");
String sendState = request.getParameter("SEND_STATE");
String feedbackState = request.getParameter("FEEDBACK_STATE");
%>
<html>
<head><title>发送日志</title></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>发送日志</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/log/SendLogListServlet">
工作日志ID <input type="text" name="JOBLOG_ID" value="<%=h(jobLogId)%>">
发送状态 <input type="text" name="SEND_STATE" size="6" value="<%=h(sendState)%>">
反馈状态 <input type="text" name="FEEDBACK_STATE" size="6" value="<%=h(feedbackState)%>">
时间 <input type="text" name="TIME1" size="10" value="<%=h(request.getParameter("TIME1"))%>"> 至 <input type="text" name="TIME2" size="10" value="<%=h(request.getParameter("TIME2"))%>">(yyyy-MM-dd)
<input type="submit" value="查询">
</form>
<form method="post" action="<%=ctx%>/base/task/monitor/log/ResendServlet">
<input type="hidden" name="JOBLOG_ID" value="<%=h(jobLogId)%>">
<input type="hidden" name="SEND_STATE" value="<%=h(sendState)%>">
<input type="hidden" name="FEEDBACK_STATE" value="<%=h(feedbackState)%>">
<input type="hidden" name="idList" value="">
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>工作日志ID</th><th>文件</th><th>发送时间</th><th>发送状态</th><th>反馈状态</th></tr>
</table>
<p>没有发送日志。</p>
<input type="submit" value="重新发送">
</form>
</body>
</html>
