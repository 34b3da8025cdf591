<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>新建应用系统</title></head><body>
<h2>新建应用系统</h2>
<form method="post" action="AddAppServlet">
<table>
<tr><td>名称</td><td><input name="SYSTEM_NAME" required></td></tr>
<tr><td>描述</td><td><input name="DESCRIPTION" size="50"></td></tr>
</table>
<input type="submit" value="添加"> <a href="AppListServlet">返回列表</a>
</form>
</body></html>
