<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
// Rows of the servlet's query (EII_DATA_MONITOR_LOG joined with EII_SUBDATA), each a Map by column name.
List list = (List) request.getAttribute("dataMonitorLogList");
if (list == null) list = new ArrayList();
String[] cols = {"SUBDATA_NAME", "MSG_TYPE", "SEND_NODE_CODE", "RECV_NODE_CODE", "FILE_NAME", "TAB_NAME", "ALL_ROWS", "CURR_ROWS", "SEND_TIME", "START_TIME", "END_TIME", "RUN_STATE", "RUN_MSG"};
%>
<html>
<head><title>数据监控日志</title></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>数据监控日志</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/log/DataMonitorLogListServlet">
子数据名称 <input type="text" name="subDataName" value="<%=h(request.getAttribute("subDataName"))%>">
表名 <input type="text" name="tabName" value="<%=h(request.getAttribute("tabName"))%>">
发送节点 <input type="text" name="sendNodeCode" value="<%=h(request.getAttribute("sendNodeCode"))%>">
接收节点 <input type="text" name="recvNodeCode" value="<%=h(request.getAttribute("recvNodeCode"))%>"><br>
消息类型 <input type="text" name="msgType" size="6" value="<%=h(request.getAttribute("msgType"))%>">
运行状态 <input type="text" name="runState" size="6" value="<%=h(request.getAttribute("runState"))%>">
时间 <input type="text" name="TIME1" size="10" value="<%=h(request.getAttribute("TIME1"))%>"> 至 <input type="text" name="TIME2" size="10" value="<%=h(request.getAttribute("TIME2"))%>">(yyyy-MM-dd)
<input type="submit" value="查询">
</form>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>子数据</th><th>消息类型</th><th>发送节点</th><th>接收节点</th><th>文件</th><th>表名</th><th>总行数</th><th>当前行数</th><th>发送时间</th><th>开始时间</th><th>结束时间</th><th>状态</th><th>信息</th></tr>
<%
for (int i = 0; i < list.size(); i++) {
    Map row = (Map) list.get(i);
%>
<tr><% for (int c = 0; c < cols.length; c++) { %><td><%=h(row.get(cols[c]))%></td><% } %></tr>
<% } %>
</table>
<% if (list.size() == 0) { %><p>没有日志。</p><% } %>
</body>
</html>
