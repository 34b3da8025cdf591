<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.task.vo.TaskVo,base.task.resource.task.vo.TaskJobVo" %>
<%@ include file="h.jspf" %>
<%
List tasks = (List) request.getAttribute("taskList");
List taskJobs = (List) request.getAttribute("selectedTasks");
Map jobCount = new HashMap();
for (int i = 0; i < taskJobs.size(); i++) {
	String id = ((TaskJobVo) taskJobs.get(i)).getTask_id();
	jobCount.put(id, new Integer(jobCount.containsKey(id) ? ((Integer) jobCount.get(id)).intValue() + 1 : 1));
}
%>
<html><head><title>任务</title></head><body>
<h2>任务</h2>
<form method="post" action="TaskListServlet">
名称 <input name="TASK_NAME" value="<%=h(request.getAttribute("TASK_NAME"))%>">
状态 <select name="STATUS"><option value="">（全部）</option><%=opt("0", "开发", request.getAttribute("STATUS"))%><%=opt("1", "生产", request.getAttribute("STATUS"))%></select>
运行方式 <select name="RUN_TYPE"><option value="">（全部）</option><%=opt("0", "串行", request.getAttribute("RUN_TYPE"))%><%=opt("1", "并行", request.getAttribute("RUN_TYPE"))%></select>
<input type="submit" value="查询">
</form>
<p><a href="NewTaskServlet">新建任务</a> | <a href="<%=request.getContextPath()%>/">首页</a></p>
<form method="post" action="DeleteTaskServlet">
<table border="1">
<tr><th></th><th>名称</th><th>状态</th><th>运行方式</th><th>调度</th><th>开始时间</th><th>作业</th><th>后续任务</th></tr>
<% for (int i = 0; i < tasks.size(); i++) { TaskVo t = (TaskVo) tasks.get(i); Object n = jobCount.get(t.getId()); %>
<tr><td><input type="checkbox" name="ID" value="<%=h(t.getId())%>"></td>
<td><a href="EditTaskServlet?ID=<%=h(t.getId())%>&amp;taskJobCount=<%=n == null ? "0" : n.toString()%>"><%=h(t.getTask_name())%></a></td>
<td><%="1".equals(t.getStatus()) ? "生产" : "开发"%></td><td><%="1".equals(t.getRun_type()) ? "并行" : "串行"%></td>
<td><%=h(t.getSchedule_type())%> <%=h(t.getSchedule_detail())%></td><td><%=fmt(t.getStart_time(), "yyyy-MM-dd HH:mm:ss")%></td>
<td><a href="MaintainRelationServlet?TASK_ID=<%=h(t.getId())%>&amp;way=Show">作业（<%=n == null ? "0" : n.toString()%>）</a></td>
<td><a href="TrigManageServlet?ID=<%=h(t.getId())%>&amp;way=Show">后续任务</a></td></tr>
<% } %>
</table>
<input type="submit" value="删除选中项">
</form>
</body></html>
