<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.task.vo.TaskJobVo,base.task.resource.job.vo.JobVo" %>
<%@ include file="h.jspf" %>
<%
List rel = (List) request.getAttribute("relationResult");
List jobs = (List) request.getAttribute("jobs");
Map names = (Map) request.getAttribute("jobsHashTable");
String taskId = h(request.getAttribute("TASK_ID")), taskName = h(request.getAttribute("TASK_NAME"));
String keys = "<input type=\"hidden\" name=\"TASK_ID\" value=\"" + taskId + "\"><input type=\"hidden\" name=\"TASK_NAME\" value=\"" + taskName + "\">";
int next = 1;
%>
<html><head><title>任务的作业</title></head><body>
<h2>任务的作业：<%=taskName%></h2>
<% for (int i = 0; i < rel.size(); i++) { TaskJobVo r = (TaskJobVo) rel.get(i); int seq = r.getSeq_num(); next = Math.max(next, seq + 1); %>
<form method="post" action="MaintainRelationServlet"><%=keys%>
<input type="hidden" name="JOB_ID" value="<%=h(r.getJob_id())%>"><input type="hidden" name="TJ_SEQ_NUM" value="<%=seq%>">
<%=seq%>. <%=h(names.get(r.getJob_id()))%>, 失败时 <select name="TJ_CONTINUE_FLAG"><%=opt("0", "停止任务", r.getContinue_flag())%><%=opt("1", "继续", r.getContinue_flag())%></select>
<button name="way" value="Modify">修改</button> <button name="way" value="Delete">删除</button>
<% if (i > 0 && ((TaskJobVo) rel.get(i - 1)).getSeq_num() == seq - 1) { %><button name="way" value="UpJobSeq">上移</button><% } %>
<% if (i < rel.size() - 1 && ((TaskJobVo) rel.get(i + 1)).getSeq_num() == seq + 1) { %><button name="way" value="DownJobSeq">下移</button><% } %>
</form>
<% } %>
<h3>添加作业</h3>
<% if (!jobs.isEmpty()) { %>
<form method="post" action="MaintainRelationServlet"><%=keys%>
<input type="hidden" name="way" value="Add"><input type="hidden" name="TJ_SEQ_NUM" value="<%=next%>">
<select name="TJ_JOB_ID">
<% for (int i = 0; i < jobs.size(); i++) { JobVo j = (JobVo) jobs.get(i); %><%=opt(j.getId(), j.getJob_name(), null)%><% } %>
</select>
失败时 <select name="TJ_CONTINUE_FLAG"><%=opt("0", "停止任务", null)%><%=opt("1", "继续", null)%></select>
<input type="submit" value="添加">
</form>
<% } %>
<p><a href="TaskListServlet">返回任务列表</a></p>
</body></html>
