<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.task.TaskBean,base.task.resource.task.vo.TaskVo" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String date1 = (String) request.getAttribute("TI_START_DATE");
String date2 = (String) request.getAttribute("TI_END_DATE");
String time1 = (String) request.getAttribute("TI_START_TIME");
String time2 = (String) request.getAttribute("TI_END_TIME");
String chosen = (String) request.getAttribute("Task_List");
List tasks = TaskBean.findTaskByScheduleType("aa");
%>
<html>
<head><title>历史任务平均执行时间</title>
<script type="text/javascript">
// The servlets read the chosen task ids as one comma-separated Task_List.
function joinTasks(f) {
    var s = "";
    for (var i = 0; i < f.elements.length; i++) {
        var e = f.elements[i];
        if (e.name == "taskId" && e.checked) s += (s == "" ? "" : ",") + e.value;
    }
    f.Task_List.value = s;
}
</script>
</head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>历史任务平均执行时间</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/task/HistoryTaskChartServlet" onsubmit="joinTasks(this)">
从 <input type="text" name="TI_START_DATE" size="10" value="<%=h(date1)%>"> <input type="text" name="TI_START_TIME" size="8" value="<%=h(time1)%>">
至 <input type="text" name="TI_END_DATE" size="10" value="<%=h(date2)%>"> <input type="text" name="TI_END_TIME" size="8" value="<%=h(time2)%>"><br>
<input type="hidden" name="Task_List" value="<%=h(chosen)%>">
任务：<% for (int i = 0; i < tasks.size(); i++) { TaskVo t = (TaskVo) tasks.get(i); %>
<input type="checkbox" name="taskId" value="<%=h(t.getId())%>"<%=("," + chosen + ",").indexOf("," + t.getId() + ",") >= 0 ? " checked" : ""%>><%=h(t.getTask_name())%>
<% } %>
<input type="submit" value="查询">
</form>
<img src="<%=ctx%>/base/task/monitor/task/HisTaskChartResServlet?TI_START_DATE=<%=u(date1)%>&TI_START_TIME=<%=u(time1)%>&TI_END_DATE=<%=u(date2)%>&TI_END_TIME=<%=u(time2)%>&Task_List=<%=u(chosen)%>" alt="历史任务平均执行时间">
</body>
</html>
