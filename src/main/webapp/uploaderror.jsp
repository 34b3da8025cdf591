<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>上传失败</title></head>
<body>
<h3>上传失败</h3>
<p>上传的文件不是 Excel（.xls）文件，或者它的格式与导入模板不符：第一页的第 3 行应依次为
姓名、性别、年龄、电话、地址（即“导出 Excel”得到的文件的格式）。</p>
<p><a href="<%= request.getContextPath() %>/servlet/PersonListServlet">人员列表</a> |
<a href="<%= request.getContextPath() %>/index.jsp">首页</a></p>
</body>
</html>
