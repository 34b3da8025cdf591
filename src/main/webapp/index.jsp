<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%
String ctx = request.getContextPath();
String res = ctx + "/base/task/resource/";
String mon = ctx + "/base/task/monitor/";
%>
<html>
<head><title>任务管理</title></head>
<body>
<h2>任务管理</h2>

<h3>资源管理</h3>
<ul>
  <li><a href="<%= res %>adapter/AdapterListServlet">适配器</a></li>
  <li><a href="<%= res %>application/AppListServlet">应用系统</a></li>
  <li><a href="<%= res %>datasource/DataSourceListServlet">数据源</a></li>
  <li><a href="<%= res %>jobgroup/JobgroupListServlet">作业组</a></li>
  <li>作业：<a href="<%= res %>job/JobListServlet?CATALOG=0">存储过程、Java、标准、Shell、SQL、URL作业（01-06）</a>
    | <a href="<%= res %>job/JobListServlet?CATALOG=1">ETL作业（07-08）</a></li>
  <li><a href="<%= res %>task/TaskListServlet">任务</a></li>
</ul>

<h3>监控</h3>
<ul>
  <li><a href="<%= mon %>task/TaskStatusListServlet?CATALOG=0">任务状态列表</a></li>
  <li><a href="<%= mon %>task/TaskStatusMonitorServlet">任务状态监控</a></li>
  <li><a href="<%= mon %>task/TaskScheduleServlet">任务调度</a></li>
  <li><a href="<%= mon %>log/TaskLogListServlet">任务日志</a></li>
  <li><a href="<%= mon %>log/JobLogListServlet">作业日志</a></li>
  <li><a href="<%= mon %>log/DataMonitorLogListServlet">数据监控日志</a></li>
  <li><a href="<%= mon %>log/SendLogListServlet">发送日志</a></li>
</ul>

<h3>图表</h3>
<ul>
  <li><a href="<%= mon %>task/CurrDateTaskChartQueryServlet">当天任务执行情况</a></li>
  <li><a href="<%= mon %>task/HistoryTaskChartServlet">历史任务平均执行时间</a></li>
  <li><a href="<%= mon %>task/SingleTaskChartQueryServlet">单个任务执行时间</a></li>
  <li><a href="<%= mon %>task/SuccTaskChartQueryServlet">任务成功和失败比例</a></li>
  <li><a href="<%= mon %>task/RateOfJobChartQueryServlet">作业执行比率</a></li>
  <li><a href="<%= mon %>job/HisJobChartQueryServlet">历史作业平均执行时间</a></li>
  <li><a href="<%= mon %>task/SampleChartServlet">示例图（历史任务执行时间）</a></li>
</ul>

<h3>Excel 示例</h3>
<ul>
  <li><a href="<%= ctx %>/servlet/PersonListServlet">人员列表</a></li>
  <li><a href="<%= ctx %>/servlet/PersonInfoExcelExportServlet">导出 Excel</a></li>
  <li>导入 Excel（.xls）：
    <form action="<%= ctx %>/servlet/PersonInfoExcelImportServlet" method="post" enctype="multipart/form-data" style="display:inline">
      <input type="file" name="file"/> <input type="submit" value="上传"/>
    </form>
  </li>
</ul>
</body>
</html>
