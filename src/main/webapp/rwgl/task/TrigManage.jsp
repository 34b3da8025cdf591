<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.task.vo.TaskTrigVo,base.task.resource.task.vo.TaskVo" %>
<%@ include file="h.jspf" %>
<%!
// TaskRunner.postProcess: type 1 starts the following task at once, 0 串行; Task.getForcedPreTasks:
// constraint 1 makes this task a forced predecessor; Task.getPostTasks reads trigger time 0 (after this task).
static String trigFields(String type, String constraint) {
	return "<select name=\"TRIG_TYPE\">" + opt("0", "串行", type) + opt("1", "并行", type) + "</select>"
		+ " <select name=\"CONSTRAINT\">" + opt("1", "本任务成功后才执行（强制）", constraint) + opt("0", "不强制", constraint) + "</select>"
		+ "<input type=\"hidden\" name=\"TRIG_TIME\" value=\"0\">";
}
%>
<%
List trigs = (List) request.getAttribute("trigTasks");
List tasks = (List) request.getAttribute("tasks");
Map names = (Map) request.getAttribute("taskListHashTable");
String taskName = h(request.getAttribute("TASK_NAME"));
String keys = "<input type=\"hidden\" name=\"ID\" value=\"" + h(request.getAttribute("ID")) + "\"><input type=\"hidden\" name=\"TASK_NAME\" value=\"" + taskName
	+ "\"><input type=\"hidden\" name=\"CATALOG\" value=\"" + h(request.getAttribute("CATALOG")) + "\">";
int next = 1;
%>
<html><head><title>后续任务</title></head><body>
<h2>后续任务，任务 <%=taskName%></h2>
<% for (int i = 0; i < trigs.size(); i++) { TaskTrigVo r = (TaskTrigVo) trigs.get(i); int seq = r.getSeq_num(); next = Math.max(next, seq + 1); %>
<form method="post" action="TrigManageServlet"><%=keys%>
<input type="hidden" name="TRIG_ID" value="<%=h(r.getTrig_task_id())%>"><input type="hidden" name="SEQ_NUM" value="<%=seq%>">
<%=seq%>. <%=h(names.get(r.getTrig_task_id()))%> <%=trigFields(r.getTrig_type(), r.getTrig_constraint())%>
<button name="way" value="Modify">修改</button> <button name="way" value="Delete">删除</button>
<% if (i > 0 && ((TaskTrigVo) trigs.get(i - 1)).getSeq_num() == seq - 1) { %><button name="way" value="UpJobSeq">上移</button><% } %>
<% if (i < trigs.size() - 1 && ((TaskTrigVo) trigs.get(i + 1)).getSeq_num() == seq + 1) { %><button name="way" value="DownJobSeq">下移</button><% } %>
</form>
<% } %>
<h3>添加后续任务（生产状态的任务）</h3>
<% if (!tasks.isEmpty()) { %>
<form method="post" action="TrigManageServlet"><%=keys%>
<input type="hidden" name="way" value="Add"><input type="hidden" name="SEQ_NUM" value="<%=next%>">
<select name="TRIG_TASK_ID">
<% for (int i = 0; i < tasks.size(); i++) { TaskVo t = (TaskVo) tasks.get(i); %><%=opt(t.getId(), t.getTask_name(), null)%><% } %>
</select>
<%=trigFields(null, null)%>
<input type="submit" value="添加">
</form>
<% } %>
<p><a href="TaskListServlet">返回任务列表</a></p>
</body></html>
