<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.task.vo.TaskVo" %>
<%@ include file="h.jspf" %>
<% TaskVo t = (TaskVo) request.getAttribute("task"); String st = t.getSchedule_type(); %>
<html><head><title>编辑任务</title></head><body>
<h2>编辑任务</h2>
<p>任务中的作业数：<%=h(request.getAttribute("taskJobCount"))%>
(<a href="MaintainRelationServlet?TASK_ID=<%=h(t.getId())%>&amp;way=Show">作业</a>,
<a href="TrigManageServlet?ID=<%=h(t.getId())%>&amp;way=Show">后续任务</a>)</p>
<form method="post" action="SaveTaskServlet">
<input type="hidden" name="ID" value="<%=h(t.getId())%>">
<table>
<tr><td>状态</td><td><select name="STATUS"><%=opt("0", "开发", t.getStatus())%><%=opt("1", "生产（交给引擎）", t.getStatus())%></select></td></tr>
<%@ include file="fields.jspf" %>
<%-- SaveTaskServlet stores the flag sent here, as AddTaskServlet does. --%>
<tr><td>调度</td><td><% String sf = t.getSchedule_flag(); %><select name="SCHEDULE_FLAG"><%=opt("0", "一次，在开始时间", sf)%><%=opt("1", "每 N 个单位（明细 = N）", sf)%><%=opt("2", "在列出的时点（明细 = 列表）", sf)%></select>
<select name="SCHEDULE_TYPE"><%=opt("00", "（一次）", st)%><%=opt("ss", "ss 秒", st)%><%=opt("mi", "mi 分钟", st)%><%=opt("hh", "hh 小时 / 每小时的分钟", st)%><%=opt("dd", "dd 天 / 每天的小时", st)%><%=opt("ww", "ww 周 / 星期 0-6（0 = 星期日）", st)%><%=opt("qq", "qq 旬 / 每旬第 1-10 天", st)%><%=opt("mm", "mm 每月的日期", st)%><%=opt("yy", "yy 年", st)%></select>
明细 <input name="SCHEDULE_DETAIL" size="20" value="<%=h(t.getSchedule_detail())%>"> （N，或列表如 1,3,5）<br>
当前：类型 <%=h(st)%>，标志 <%=h(t.getSchedule_flag())%>，明细 <%=h(t.getSchedule_detail())%></td></tr>
</table>
<input type="submit" value="保存"> <a href="TaskListServlet">返回列表</a>
</form>
</body></html>
