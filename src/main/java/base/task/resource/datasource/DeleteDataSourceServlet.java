/*
 * Deletes the checked data sources and their parameter rows, then redirects to
 * DataSourceListServlet. The same checkbox IDs go first to the parameter service and then to the
 * data source service.
 */
package base.task.resource.datasource;

import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteDataSourceServlet extends BaseServlet {
	private static final Log log = LogFactory.getLog(DeleteDataSourceServlet.class);
	
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	   //接收前台传过来的信息
		String[] ids = this.getParameterValues(request, "checkboxID", true, true, true, null);
		//删除数据源接口参数
		 IParameterService ips =ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
		 // Parameter rows created by AddDataSourceServlet carry the data source ID as refId, and
		 // this call runs before the data sources themselves are deleted.
		 ips.batchDel(ids);
		 //删除数据源
		 IDataSourceService idss =DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
		 idss.batchDel(ids);
		 response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath()))
	               .append("/base/task/resource/datasource/DataSourceListServlet").toString());
	}
}
