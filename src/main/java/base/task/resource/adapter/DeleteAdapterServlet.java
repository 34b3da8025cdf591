/*
 * Deletes the adapters ticked on the list page, then redirects to the list. The same array of
 * checkbox IDs goes first to the parameter service and then to the adapter service, matching how
 * AddAdapterServlet stores parameters with refId set to the adapter's ID.
 */
package base.task.resource.adapter;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteAdapterServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(DeleteAdapterServlet.class);

	public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String[] ids=getParameterValues(request,"checkboxid",true,true,true,null);
		IParameterService ips=ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
		// Parameters are removed before the adapters they belong to.
		ips.batchDel(ids);
		IAdapterService ias=AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
		ias.batchDel(ids);
		response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append("/base/task/resource/adapter/AdapterListServlet").toString());

	}

}
