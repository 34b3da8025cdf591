<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="base.task.resource.adapter.vo.AdapterVO,base.task.resource.application.vo.ApplicationVO,base.task.resource.datasource.vo.DataSourceVO,base.task.resource.datasourcetype.vo.DataSourceTypeVO,base.task.resource.parameter.vo.ParameterVO" %>
<%@ include file="/rwgl/task/h.jspf" %>
<%@ include file="para.jspf" %>
<%
DataSourceVO d = (DataSourceVO) request.getAttribute("dsVo");
AdapterVO a = (AdapterVO) request.getAttribute("avof");
DataSourceTypeVO t = (DataSourceTypeVO) request.getAttribute("dstvotemp");
List systems = (List) request.getAttribute("systemList");
List paras = (List) request.getAttribute("paraList");
%>
<html><head><title>编辑数据源</title></head><body>
<h2>编辑数据源</h2>
<p style="color:red"><%=h(request.getAttribute("message"))%></p>
<form method="post" action="SaveDataSourceServlet">
<input type="hidden" name="ID" value="<%=h(d.getID())%>">
<input type="hidden" name="DS_TYPE" value="<%=h(d.getDS_TYPE())%>">
<input type="hidden" name="DEF_ADAPTER" value="<%=h(d.getDEF_ADAPTER())%>">
<table>
<tr><td>类型</td><td><%=h(t == null ? d.getDS_TYPE() : t.getDsTypeName())%></td></tr>
<tr><td>适配器</td><td><%=h(a == null ? d.getDEF_ADAPTER() : a.getAdapterName())%></td></tr>
<tr><td>名称</td><td><input name="DS_NAME" required value="<%=h(d.getDS_NAME())%>"></td></tr>
<tr><td>描述</td><td><input name="DESCRIPTION" size="60" value="<%=h(d.getDESCRIPTION())%>"></td></tr>
<tr><td>应用系统</td><td><select name="SYSTEMID">
<% for (int i = 0; i < systems.size(); i++) { ApplicationVO s = (ApplicationVO) systems.get(i); %><%=opt(s.getId(), s.getSystem_name(), d.getSYSTEMID())%><% } %>
</select></td></tr>
<% for (int i = 0; i < paras.size(); i++) { %><%=field((ParameterVO) paras.get(i))%><% } %>
</table>
<input type="submit" value="保存">
<a href="DataSourceTestServlet?ID=<%=h(d.getID())%>&amp;DS_TYPE=<%=h(d.getDS_TYPE())%>">测试连接</a>
<a href="DataSourceListServlet">返回列表</a>
</form>
</body></html>
