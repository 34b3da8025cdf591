/*
 * Shows the empty new-adapter form. It loads the data source types for the type dropdown and
 * forwards to NewAdapter.jsp, the same page and the same dsTypeList attribute that
 * AddAdapterServlet uses when it sends back a duplicate name.
 */
package base.task.resource.adapter;

import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewAdapterServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(NewAdapterServlet.class);

	public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		//取数据源类型
		IDataSourceTypeService its=DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
		DataSourceTypeVO dstvo=new DataSourceTypeVO();
		// The type query is made with an empty name, the same query the other adapter pages use to
		// build this list.
		dstvo.setDsTypeName("");
		List dsTypeList=its.find(dstvo);
		
		request.setAttribute("dsTypeList",dsTypeList);
		
		getServletContext().getRequestDispatcher("/rwgl/adapter/NewAdapter.jsp").forward(request, response);
	
	}

}
