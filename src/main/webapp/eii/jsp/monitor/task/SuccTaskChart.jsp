<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String date1 = (String) request.getAttribute("TI_START_DATE");
String date2 = (String) request.getAttribute("TI_END_DATE");
String type = (String) request.getAttribute("TI_SCHEDULE_TYPE");
String[] types = {"aa", "ss", "mi", "hh", "dd", "ww", "qq", "mm", "yy"};
String[] names = {"全部", "秒", "分钟", "小时", "天", "周", "旬", "月", "年"};
%>
<html>
<head><title>任务成功和失败比例</title></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>任务成功和失败比例</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/task/SuccTaskChartQueryServlet">
从 <input type="text" name="TI_START_DATE" size="10" value="<%=h(date1)%>"> 至 <input type="text" name="TI_END_DATE" size="10" value="<%=h(date2)%>">
计划类型 <select name="TI_SCHEDULE_TYPE">
<% for (int i = 0; i < types.length; i++) { %><option value="<%=types[i]%>"<%=sel(types[i], type)%>><%=names[i]%></option><% } %>
</select>
<input type="submit" value="查询">
</form>
<img src="<%=ctx%>/base/task/monitor/task/SuccTaskChartResServlet?TI_START_DATE=<%=u(date1)%>&TI_END_DATE=<%=u(date2)%>&TI_SCHEDULE_TYPE=<%=u(type)%>" alt="任务成功和失败比例">
</body>
</html>
