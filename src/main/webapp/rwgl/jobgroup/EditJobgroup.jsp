<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.jobgroup.vo.JobGroupVo" %>
<%@ include file="/rwgl/task/h.jspf" %>
<% JobGroupVo g = (JobGroupVo) request.getAttribute("group"); %>
<html><head><title>编辑作业组</title></head><body>
<h2>编辑作业组</h2>
<form method="post" action="SaveJobgroupServlet">
<input type="hidden" name="ID" value="<%=h(g.getId())%>">
<table>
<tr><td>名称</td><td><input name="GROUP_NAME" required value="<%=h(g.getGroup_name())%>"></td></tr>
<tr><td>描述</td><td><input name="DESCRIPTION" size="50" value="<%=h(g.getDescription())%>"></td></tr>
</table>
<input type="submit" value="保存"> <a href="JobgroupListServlet">返回列表</a>
</form>
</body></html>
