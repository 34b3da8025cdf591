/*
 * Builds the adapter list page. It queries adapters by the submitted name and data source type,
 * loads the data source types for the filter dropdown, and collects the adapter IDs that data
 * sources name as their default. All results go into request attributes, and the request is
 * forwarded to AdapterList.jsp, which reads them from the same request.
 */
package base.task.resource.adapter;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdapterListServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(AdapterListServlet.class);

	public void performTask(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		String ADAPTER_NAME=getParameter(request,"ADAPTER_NAME",true,true,false,"").trim();
		String DS_TYPE=getParameter(request,"DS_TYPE",true,true,false,"").trim();
		
		AdapterVO adapterVO=new AdapterVO();
		adapterVO.setAdapterName(ADAPTER_NAME);
		adapterVO.setDsType(DS_TYPE);
		IAdapterService ias=AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
		// Despite its name, dsTypeList holds the matching adapters, while dsTypeList2 holds the
		// data source types.
		List dsTypeList=ias.find(adapterVO);
		//取数据源类型
		IDataSourceTypeService its=DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
		DataSourceTypeVO dstvo=new DataSourceTypeVO();
		dstvo.setDsTypeName("");
		List dsTypeList2=its.find(dstvo);

		List usingAdapter=new ArrayList();
		IDataSourceService idss=DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
		DataSourceVO dsvo=new DataSourceVO();
		dsvo.setDS_NAME("");
		dsvo.setDS_TYPE("");
		List list=idss.find(dsvo);
		// Gathers each data source's default adapter ID once, in first-seen order: sources with
		// DEF_ADAPTER A, B, A give usingAdapter [A, B].
		for(int i=0;i<list.size();i++){
			DataSourceVO dsvotemp=(DataSourceVO)list.get(i);
			String adapterid=dsvotemp.getDEF_ADAPTER();
			if(!usingAdapter.contains(adapterid))
				usingAdapter.add(adapterid);
		}
		
		// The trimmed filter values are put back so the form keeps what the user searched for.
		request.setAttribute("ADAPTER_NAME",ADAPTER_NAME);
		request.setAttribute("DS_TYPE",DS_TYPE);
		request.setAttribute("dsTypeList",dsTypeList);
		request.setAttribute("dsTypeList2",dsTypeList2);
		request.setAttribute("usingAdapter",usingAdapter);
		
		getServletContext().getRequestDispatcher("/rwgl/adapter/AdapterList.jsp").forward(request, response);
	}

}
