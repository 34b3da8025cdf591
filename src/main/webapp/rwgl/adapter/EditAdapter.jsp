<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.adapter.vo.AdapterVO,base.task.resource.datasourcetype.vo.DataSourceTypeVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%
List types = (List) request.getAttribute("dsTypeList");
List paras = (List) request.getAttribute("paraList");
AdapterVO a = (AdapterVO) request.getAttribute("adapterVO");
%>
<html><head><title>编辑适配器</title></head><body>
<h2>编辑适配器</h2>
<p style="color:red"><%=h(request.getAttribute("message"))%></p>
<form method="post" action="SaveAdapterServlet" onsubmit="return pack(this)">
<input type="hidden" name="ID" value="<%=h(a.getID())%>">
<table>
<tr><td>名称</td><td><input name="ADAPTER_NAME" required value="<%=h(a.getAdapterName())%>"></td></tr>
<tr><td>数据源类型</td><td><select name="DS_TYPE">
<% for (int i = 0; i < types.size(); i++) { DataSourceTypeVO t = (DataSourceTypeVO) types.get(i); %><%=opt(t.getID(), t.getDsTypeName(), a.getDsType())%><% } %>
</select></td></tr>
<tr><td>实现类</td><td><input name="IMPL_CLASS" size="50" value="<%=h(a.getImplCalss())%>"></td></tr>
<tr><td>描述</td><td><input name="DESCRIPTION" size="50" value="<%=h(a.getDescription())%>"></td></tr>
<%@ include file="para.jspf" %>
</table>
<input type="submit" value="保存"> <a href="AdapterListServlet">返回列表</a>
</form>
</body></html>
