<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.task.vo.TaskVo" %>
<%@ include file="h.jspf" %>
<% TaskVo t = new TaskVo(); t.setStart_time(Calendar.getInstance()); %>
<html><head><title>新建任务</title></head><body>
<h2>新建任务</h2>
<form method="post" action="AddTaskServlet">
<table>
<%@ include file="fields.jspf" %>
<tr><td>调度</td><td><select name="SCHEDULE_FLAG"><%=opt("0", "一次，在开始时间", null)%><%=opt("1", "每 N 个单位（明细 = N）", null)%><%=opt("2", "在列出的时点（明细 = 列表）", null)%></select>
<select name="SCHEDULE_TYPE"><%=opt("00", "（一次）", null)%><%=opt("ss", "ss 秒", null)%><%=opt("mi", "mi 分钟", null)%><%=opt("hh", "hh 小时 / 每小时的分钟", null)%><%=opt("dd", "dd 天 / 每天的小时", null)%><%=opt("ww", "ww 周 / 星期 0-6（0 = 星期日）", null)%><%=opt("qq", "qq 旬 / 每旬第 1-10 天", null)%><%=opt("mm", "mm 每月的日期", null)%><%=opt("yy", "yy 年", null)%></select>
明细 <input name="SCHEDULE_DETAIL" size="20"> （如 1，或 15,45）</td></tr>
</table>
<input type="submit" value="添加"> <a href="TaskListServlet">返回列表</a>
</form>
</body></html>
