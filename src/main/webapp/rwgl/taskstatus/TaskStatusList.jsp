<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.task.TaskStatusObject" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String base = ctx + "/base/task/monitor/task/";
String taskName = (String) request.getAttribute("taskName");
String taskStatus = (String) request.getAttribute("taskStatus");
String catalog = (String) request.getAttribute("CATALOG");
String cat = catalog == null ? "" : "&CATALOG=" + u(catalog);
List list = (List) request.getAttribute("taskStatusList");
if (list == null) list = new ArrayList();
%>
<html>
<head><title>任务状态</title>
<script type="text/javascript">
// StartTaskServlet reads the chosen tasks as "id,status;id,status;" in one parameter.
function runSelected(f) {
    var s = "";
    for (var i = 0; i < f.elements.length; i++) {
        var e = f.elements[i];
        if (e.name == "sel" && e.checked) s += e.value + ";";
    }
    if (s == "") { alert("请选择任务"); return false; }
    f.runTasks.value = s;
    return true;
}
</script>
</head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>任务状态</h3>
<form method="get" action="<%=base%>TaskStatusListServlet">
<input type="hidden" name="CATALOG" value="<%=h(catalog)%>">
任务名称 <input type="text" name="taskName" value="<%=h(taskName)%>">
状态 <select name="taskStatus">
<option value="">全部</option>
<option value="1"<%=sel("1", taskStatus)%>>运行中</option>
<option value="2"<%=sel("2", taskStatus)%>>等待中</option>
<option value="3"<%=sel("3", taskStatus)%>>挂起</option>
</select>
<input type="submit" value="查询">
</form>
<form method="post" action="<%=base%>StartTaskServlet" onsubmit="return runSelected(this)">
<input type="hidden" name="CATALOG" value="2">
<input type="hidden" name="runSelects" value="true">
<input type="hidden" name="runTasks" value="">
<table border="1" cellspacing="0" cellpadding="3">
<tr><th></th><th>任务名称</th><th>状态</th><th>开始/下次执行时间</th><th>已用时间</th><th>操作</th></tr>
<%
for (int i = 0; i < list.size(); i++) {
    TaskStatusObject t = (TaskStatusObject) list.get(i);
    String st = t.getStatus();
    String tid = "taskId=" + u(t.getTaskId()) + "&threadPoolRunnableId=" + u(t.getThreadPoolRunnableId()) + cat;
%>
<tr>
<td><% if ("2".equals(st)) { %><input type="checkbox" name="sel" value="<%=h(t.getThreadPoolRunnableId())%>,2"><% } else if ("3".equals(st)) { %><input type="checkbox" name="sel" value="<%=h(t.getTaskId())%>,3"><% } %></td>
<td><%=h(t.getTaskName())%></td>
<td><%="1".equals(st) ? "运行中" : "2".equals(st) ? "等待中" : "3".equals(st) ? "挂起" : h(st)%></td>
<td><%=h(t.getNextExecTime())%></td>
<td><%=h(t.getUsedTime())%></td>
<td>
<% if ("1".equals(st)) { %>
<a href="<%=base%>ShowTaskStatusDetailServlet?runType=0&<%=tid%>">运行中的工作</a>
<% if (!"1".equals(t.getRunType())) { %><a href="<%=base%>ShowTaskStatusDetailServlet?runType=1&<%=tid%>">全部工作</a><% } %>
<a href="<%=base%>StopRunningTaskServlet?<%=tid%>">停止运行</a>
<% } else { %>
<a href="<%=base%>StartTaskServlet?status=<%=h(st)%>&<%=tid%>">立即执行</a>
<% } %>
<% if ("2".equals(st)) { %><a href="<%=base%>StopWaitingTaskServlet?<%=tid%>">停止等待</a><% } %>
<a href="<%=base%>VerifyTaskStateServlet?<%=tid%>">校验</a>
</td>
</tr>
<% } %>
</table>
<% if (list.size() == 0) { %><p>没有任务。</p><% } %>
<input type="submit" value="执行选中的任务">
</form>
</body>
</html>
