<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.datasource.vo.DataSourceVO,base.task.resource.datasourcetype.vo.DataSourceTypeVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%
List list = (List) request.getAttribute("dsList");
List types = (List) request.getAttribute("dsTypeList2");
Map using = (Map) request.getAttribute("inUsingHashtable");
Map typeNames = new HashMap();
%>
<html><head><title>数据源</title></head><body>
<h2>数据源</h2>
<form method="post" action="DataSourceListServlet">
名称 <input name="DS_NAME" value="<%=h(request.getAttribute("DS_NAME"))%>">
类型 <select name="DS_TYPE"><option value="">（全部）</option>
<% for (int i = 0; i < types.size(); i++) { DataSourceTypeVO t = (DataSourceTypeVO) types.get(i); typeNames.put(t.getID(), t.getDsTypeName()); %><%=opt(t.getID(), t.getDsTypeName(), request.getAttribute("DS_TYPE"))%><% } %>
</select>
<input type="submit" value="查询">
</form>
<p><a href="NewDataSourceServlet?step=1">新建数据源</a> | <a href="<%=request.getContextPath()%>/">首页</a></p>
<form method="post" action="DeleteDataSourceServlet">
<table border="1">
<tr><th></th><th>名称</th><th>类型</th><th>描述</th><th></th></tr>
<% for (int i = 0; i < list.size(); i++) { DataSourceVO d = (DataSourceVO) list.get(i); %>
<tr><td><% if (!using.containsKey(d.getID())) { %><input type="checkbox" name="checkboxID" value="<%=h(d.getID())%>"><% } else { %>使用中<% } %></td>
<td><a href="EditDataSourceServlet?ID=<%=h(d.getID())%>&amp;DS_TYPE=<%=h(d.getDS_TYPE())%>"><%=h(d.getDS_NAME())%></a></td>
<td><%=h(typeNames.containsKey(d.getDS_TYPE()) ? typeNames.get(d.getDS_TYPE()) : d.getDS_TYPE())%></td><td><%=h(d.getDESCRIPTION())%></td>
<td><a href="DataSourceTestServlet?ID=<%=h(d.getID())%>&amp;DS_TYPE=<%=h(d.getDS_TYPE())%>">测试连接</a></td></tr>
<% } %>
</table>
<input type="submit" value="删除选中项">
</form>
</body></html>
