<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.task.TaskBean,base.task.resource.task.vo.TaskVo" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
// The query servlet hands the form's fields back as attributes.
String taskId = (String) request.getAttribute("TI_TASK_ID");
String date1 = (String) request.getAttribute("TI_START_DATE");
String date2 = (String) request.getAttribute("TI_END_DATE");
if (date1 == null || date1.equals("")) {
    java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    date2 = df.format(c.getTime());
    c.add(Calendar.DATE, -7);
    date1 = df.format(c.getTime());
}
// taskList (id -> name) comes empty from the servlet; every task (TaskBean, "aa") fills it here.
Map taskList = (Map) request.getAttribute("taskList");
if (taskList == null || taskList.isEmpty()) {
    taskList = new TreeMap();
    List tasks = TaskBean.findTaskByScheduleType("aa");
    for (int i = 0; i < tasks.size(); i++) {
        TaskVo t = (TaskVo) tasks.get(i);
        taskList.put(t.getId(), t.getTask_name());
    }
}
%>
<html>
<head><title>任务的工作执行比例</title></head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>任务的工作执行比例</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/task/RateOfJobChartQueryServlet">
任务 <select name="TI_TASK_ID">
<% for (Iterator it = taskList.keySet().iterator(); it.hasNext();) { Object id = it.next(); %><option value="<%=h(id)%>"<%=sel(id.toString(), taskId)%>><%=h(taskList.get(id))%></option><% } %>
</select>
从 <input type="text" name="TI_START_DATE" size="10" value="<%=h(date1)%>"> 至 <input type="text" name="TI_END_DATE" size="10" value="<%=h(date2)%>">
<input type="submit" value="查询">
</form>
<% if (taskId != null && !taskId.equals("")) { %>
<img src="<%=ctx%>/base/task/monitor/task/RateOfJobChartResServlet?TI_TASK_ID=<%=u(taskId)%>&TI_START_DATE=<%=u(date1)%>&TI_END_DATE=<%=u(date2)%>" alt="任务的工作执行比例">
<% } %>
</body>
</html>
