<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.datasourcetype.vo.DataSourceTypeVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%
List types = (List) request.getAttribute("dsTypeList");
List paras = new ArrayList();
// After a duplicate name the rows come back from the posted paraStr.
String[] rs = request.getParameter("paraStr") == null ? new String[0] : request.getParameter("paraStr").split("@@");
for (int i = 0; i < rs.length; i++) {
	String[] f = rs[i].split(";", -1);
	if (f.length < 3) continue;
	base.task.resource.parameter.vo.ParameterVO p = new base.task.resource.parameter.vo.ParameterVO();
	p.setParaname(f[0]); p.setCnname(f[1]); p.setParavalue(f[2]);
	paras.add(p);
}
%>
<html><head><title>新建适配器</title></head><body>
<h2>新建适配器</h2>
<p style="color:red"><%=h(request.getAttribute("message"))%></p>
<form method="post" action="AddAdapterServlet" onsubmit="return pack(this)">
<table>
<tr><td>名称</td><td><input name="ADAPTER_NAME" required value="<%=h(request.getAttribute("ADAPTER_NAME"))%>"></td></tr>
<tr><td>数据源类型</td><td><select name="DS_TYPE">
<% for (int i = 0; i < types.size(); i++) { DataSourceTypeVO t = (DataSourceTypeVO) types.get(i); %><%=opt(t.getID(), t.getDsTypeName(), request.getParameter("DS_TYPE"))%><% } %>
</select></td></tr>
<tr><td>实现类</td><td><input name="IMPL_CLASS" size="50" value="<%=h(request.getParameter("IMPL_CLASS"))%>"></td></tr>
<tr><td>描述</td><td><input name="DESCRIPTION" size="50" value="<%=h(request.getParameter("DESCRIPTION"))%>"></td></tr>
<%@ include file="para.jspf" %>
</table>
<input type="submit" value="添加"> <a href="AdapterListServlet">返回列表</a>
</form>
</body></html>
