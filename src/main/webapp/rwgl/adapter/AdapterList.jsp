<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.adapter.vo.AdapterVO,base.task.resource.datasourcetype.vo.DataSourceTypeVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%
List adapters = (List) request.getAttribute("dsTypeList");
List types = (List) request.getAttribute("dsTypeList2");
List using = (List) request.getAttribute("usingAdapter");
Map typeNames = new HashMap();
%>
<html><head><title>适配器</title></head><body>
<h2>适配器</h2>
<form method="post" action="AdapterListServlet">
名称 <input name="ADAPTER_NAME" value="<%=h(request.getAttribute("ADAPTER_NAME"))%>">
数据源类型 <select name="DS_TYPE"><option value="">（全部）</option>
<% for (int i = 0; i < types.size(); i++) { DataSourceTypeVO t = (DataSourceTypeVO) types.get(i); typeNames.put(t.getID(), t.getDsTypeName()); %>
<%=opt(t.getID(), t.getDsTypeName(), request.getAttribute("DS_TYPE"))%>
<% } %>
</select>
<input type="submit" value="查询">
</form>
<p><a href="NewAdapterServlet">新建适配器</a> | <a href="<%=request.getContextPath()%>/">首页</a></p>
<form method="post" action="DeleteAdapterServlet">
<table border="1">
<tr><th></th><th>名称</th><th>数据源类型</th><th>类</th><th>描述</th></tr>
<% for (int i = 0; i < adapters.size(); i++) { AdapterVO a = (AdapterVO) adapters.get(i); %>
<tr><td><% if (!using.contains(a.getID())) { %><input type="checkbox" name="checkboxid" value="<%=h(a.getID())%>"><% } else { %>使用中<% } %></td>
<td><a href="EditAdapterServlet?ID=<%=h(a.getID())%>"><%=h(a.getAdapterName())%></a></td>
<td><%=h(typeNames.containsKey(a.getDsType()) ? typeNames.get(a.getDsType()) : a.getDsType())%></td><td><%=h(a.getImplCalss())%></td><td><%=h(a.getDescription())%></td></tr>
<% } %>
</table>
<input type="submit" value="删除选中项">
</form>
</body></html>
