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
<%-- SaveTaskServlet sets the schedule flag from the type: mi, hh, dd, yy every N units; ww, mm at listed points. --%>
<tr><td>调度</td><td><select name="SCHEDULE_TYPE"><%=opt("00", "一次，在开始时间", st)%><%=opt("mi", "每 N 分钟", st)%><%=opt("hh", "每 N 小时", st)%><%=opt("dd", "每 N 天", st)%><%=opt("yy", "每 N 年", st)%><%=opt("ww", "每周的星期 0-6（0 = 星期日）", st)%><%=opt("mm", "每月的日期", st)%></select>
明细 <input name="SCHEDULE_DETAIL" size="20" value="<%=h(t.getSchedule_detail())%>"> （N，或列表如 1,3,5）<br>
当前：类型 <%=h(st)%>，标志 <%=h(t.getSchedule_flag())%>，明细 <%=h(t.getSchedule_detail())%></td></tr>
</table>
<input type="submit" value="保存"> <a href="TaskListServlet">返回列表</a>
</form>
</body></html>
