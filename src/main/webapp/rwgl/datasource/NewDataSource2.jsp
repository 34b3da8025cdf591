<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.adapter.vo.AdapterVO,base.task.resource.application.vo.ApplicationVO,base.task.resource.parameter.vo.ParameterVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%@ include file="para.jspf" %>
<%
List typeParas = (List) request.getAttribute("dsTypeParaList");
List adapters = (List) request.getAttribute("adapterList");
List adapterParas = (List) request.getAttribute("adapterParaList");
List systems = (List) request.getAttribute("systemList");
%>
<html><head><title>新建数据源</title></head><body>
<h2>新建数据源：2. <%=h(request.getAttribute("dsTypeName"))%></h2>
<p style="color:red"><%=h(request.getAttribute("message"))%></p>
<form method="post" action="AddDataSourceServlet">
<input type="hidden" name="DS_TYPE" value="<%=h(request.getAttribute("DS_TYPE"))%>">
<table>
<tr><td>名称</td><td><input name="DS_NAME" required></td></tr>
<tr><td>描述</td><td><input name="DESCRIPTION" size="60"></td></tr>
<tr><td>应用系统</td><td><select name="SYSTEMID">
<% for (int i = 0; i < systems.size(); i++) { ApplicationVO a = (ApplicationVO) systems.get(i); %><%=opt(a.getId(), a.getSystem_name(), null)%><% } %>
</select></td></tr>
<% for (int i = 0; i < typeParas.size(); i++) { %><%=field((ParameterVO) typeParas.get(i))%><% } %>
<tr><td>适配器</td><td><select name="DEF_ADAPTER">
<% for (int i = 0; i < adapters.size(); i++) { AdapterVO a = (AdapterVO) adapters.get(i); %><%=opt(a.getID(), a.getAdapterName(), null)%><% } %>
</select></td></tr>
<tr><td colspan="2">所选适配器的参数：</td></tr>
<% Set shown = new HashSet();
for (int i = 0; i < adapterParas.size(); i++) { ParameterVO p = (ParameterVO) adapterParas.get(i); if (shown.add(p.getParaname())) { %><%=field(p)%><% } } %>
</table>
<input type="submit" value="添加"> <a href="DataSourceListServlet">返回列表</a>
</form>
</body></html>
