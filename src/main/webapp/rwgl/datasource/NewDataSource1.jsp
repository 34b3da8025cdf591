<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.datasourcetype.vo.DataSourceTypeVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<% List types = (List) request.getAttribute("dsTypeList"); %>
<html><head><title>新建数据源</title></head><body>
<h2>新建数据源：1. 选择类型</h2>
<form method="post" action="NewDataSourceServlet">
<input type="hidden" name="step" value="2">
<select name="DS_TYPE">
<% for (int i = 0; i < types.size(); i++) { DataSourceTypeVO t = (DataSourceTypeVO) types.get(i); %><%=opt(t.getID(), t.getDsTypeName(), null)%><% } %>
</select>
<input type="submit" value="下一步"> <a href="DataSourceListServlet">返回列表</a>
</form>
</body></html>
