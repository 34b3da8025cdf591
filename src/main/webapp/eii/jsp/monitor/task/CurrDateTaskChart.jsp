<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.task.TaskBean,base.task.resource.task.vo.TaskVo" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String date = (String) request.getAttribute("TI_START_DATE");
String time1 = (String) request.getAttribute("TI_START_TIME");
String time2 = (String) request.getAttribute("TI_END_TIME");
String chosen = (String) request.getAttribute("Task_List");
List tasks = TaskBean.findTaskByScheduleType("aa");
%>
<html>
<head><title>当天任务执行情况</title>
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
<h3>当天任务执行情况</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/task/CurrDateTaskChartQueryServlet" onsubmit="joinTasks(this)">
日期 <input type="text" name="TI_START_DATE" size="10" value="<%=h(date)%>">
时间 <input type="text" name="TI_START_TIME" size="8" value="<%=h(time1)%>"> 至 <input type="text" name="TI_END_TIME" size="8" value="<%=h(time2)%>"><br>
<input type="hidden" name="Task_List" value="<%=h(chosen)%>">
任务：<% for (int i = 0; i < tasks.size(); i++) { TaskVo t = (TaskVo) tasks.get(i); %>
<input type="checkbox" name="taskId" value="<%=h(t.getId())%>"<%=("," + chosen + ",").indexOf("," + t.getId() + ",") >= 0 ? " checked" : ""%>><%=h(t.getTask_name())%>
<% } %>
<input type="submit" value="查询">
</form>
<img src="<%=ctx%>/base/task/monitor/task/CurrDateTaskChartResServlet?TI_START_DATE=<%=u(date)%>&TI_START_TIME=<%=u(time1)%>&TI_END_TIME=<%=u(time2)%>&Task_List=<%=u(chosen)%>" alt="当天任务执行情况">
</body>
</html>
