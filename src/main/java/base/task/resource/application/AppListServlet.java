/*
 * Builds the application list page. It first gathers the system IDs referenced by data sources,
 * then queries applications filtered by the submitted name and description. Both lists and the
 * filter values go to AppList.jsp as request attributes, so the page can mark applications that
 * data sources still use and refill its search fields.
 */
package base.task.resource.application;

import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.application.interfaces.IApplicationService;
import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.application.vo.ApplicationVO;
import base.task.resource.datasource.vo.DataSourceVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppListServlet extends BaseServlet {
    private static final Log log = LogFactory.getLog(AppListServlet.class);
    
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String SYSTEM_NAME = this.getParameter(request, "SYSTEM_NAME", true,
				true, false, "");
		String DESCRIPTION = this.getParameter(request, "DESCRIPTION", true,
				true, false, "");
		
		List usingApps = new ArrayList();
		List appList = new ArrayList();
		//查看数据源用到的应用系统
		IDataSourceService idss =DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
		// Name and type are set to empty strings, independent of this request's filters, so
		// usingApps does not depend on what the user searched for.
		DataSourceVO dsvo=new DataSourceVO();
		dsvo.setDS_NAME("");
		dsvo.setDS_TYPE("");
		List list = idss.find(dsvo);
		for(int i =0;i<list.size();i++){
			DataSourceVO dsvotemp = (DataSourceVO)list.get(i);
			String systemid = dsvotemp.getSYSTEMID();
			// The contains check keeps usingApps free of duplicates: data sources with system IDs
			// S1, S1 and S2 give [S1, S2].
			if(!usingApps.contains(systemid)){
				usingApps.add(systemid);
			}
		}
		//查询应用系统
		IApplicationService ias = ApplicationServiceFactory.getInstance(SystemConfig.DBTYPE);
		ApplicationVO appvo = new ApplicationVO();
		appvo.setSystem_name(SYSTEM_NAME);
		appvo.setDescription(DESCRIPTION);
		appList = ias.find(appvo);
		request.setAttribute("SYSTEM_NAME",SYSTEM_NAME);
		request.setAttribute("DESCRIPTION",DESCRIPTION);
		request.setAttribute("appList", appList);
		request.setAttribute("usingApps", usingApps);
        getServletContext().getRequestDispatcher(
                "/rwgl/application/AppList.jsp").forward(request, response);
	}
}
