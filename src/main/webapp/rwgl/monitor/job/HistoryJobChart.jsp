<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,base.task.monitor.job.JobBean,base.task.resource.job.vo.JobVo" %>
<%@ include file="/rwgl/monitor/common.jspf" %>
<%
String ctx = request.getContextPath();
String date1 = (String) request.getAttribute("START_DATE");
String time1 = (String) request.getAttribute("START_TIME");
String date2 = (String) request.getAttribute("END_DATE");
String time2 = (String) request.getAttribute("END_TIME");
String chosen = (String) request.getAttribute("Job_List");
List jobs = JobBean.findJobByType("aa");
%>
<html>
<head><title>历史工作平均执行时间</title>
<script type="text/javascript">
// The servlets read the chosen job ids as one comma-separated Job_List.
function joinJobs(f) {
    var s = "";
    for (var i = 0; i < f.elements.length; i++) {
        var e = f.elements[i];
        if (e.name == "jobId" && e.checked) s += (s == "" ? "" : ",") + e.value;
    }
    f.Job_List.value = s;
}
</script>
</head>
<body>
<a href="<%=ctx%>/">首页</a>
<h3>历史工作平均执行时间</h3>
<form method="get" action="<%=ctx%>/base/task/monitor/job/HisJobChartQueryServlet" onsubmit="joinJobs(this)">
从 <input type="text" name="START_DATE" size="10" value="<%=h(date1)%>"> <input type="text" name="START_TIME" size="8" value="<%=h(time1)%>">
至 <input type="text" name="END_DATE" size="10" value="<%=h(date2)%>"> <input type="text" name="END_TIME" size="8" value="<%=h(time2)%>"><br>
<input type="hidden" name="Job_List" value="<%=h(chosen)%>">
工作：<% for (int i = 0; i < jobs.size(); i++) { JobVo j = (JobVo) jobs.get(i); %>
<input type="checkbox" name="jobId" value="<%=h(j.getId())%>"<%=("," + chosen + ",").indexOf("," + j.getId() + ",") >= 0 ? " checked" : ""%>><%=h(j.getJob_name())%>
<% } %>
<input type="submit" value="查询">
</form>
<img src="<%=ctx%>/base/task/monitor/job/HisJobChartResServlet?START_DATE=<%=u(date1)%>&START_TIME=<%=u(time1)%>&END_DATE=<%=u(date2)%>&END_TIME=<%=u(time2)%>&Job_List=<%=u(chosen)%>" alt="历史工作平均执行时间">
</body>
</html>
