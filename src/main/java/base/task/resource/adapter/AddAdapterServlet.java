/*
 * Handles the new-adapter form. It builds an adapter record with a freshly generated unique ID and
 * stores it, followed by its parameters, only if no adapter already has the submitted name. On
 * success the browser is redirected to the adapter list. On a duplicate name the new-adapter page
 * is shown again with an error message and the data source types its form needs.
 */
package base.task.resource.adapter;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddAdapterServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(AddAdapterServlet.class);

	public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String ADAPTER_NAME=getParameter(request,"ADAPTER_NAME",true,true,false,"");
		String DESCRIPTION=getParameter(request,"DESCRIPTION",true,true,false,null);
		String DS_TYPE=getParameter(request,"DS_TYPE",true,true,false,"");
		String IMPL_CLASS=getParameter(request,"IMPL_CLASS",true,true,false,"");
		String paraStr=getParameter(request,"paraStr",true,true,false,"");
		String id=StringUtil.getUniqueID();

		AdapterVO avo=new AdapterVO();
		avo.setID(id);
		avo.setAdapterName(ADAPTER_NAME);
		avo.setDescription(DESCRIPTION);
		avo.setDsType(DS_TYPE);
		avo.setImplCalss(IMPL_CLASS);
		IAdapterService ias=AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
		//检验名字是否唯一
		boolean isexits=false;
		// The name check runs before any insert, so a duplicate name stores nothing at all.
		isexits=ias.isExits(ADAPTER_NAME);
		
		if(!isexits){
			ias.add(avo);
			//保存过后再添加参数
			List parmsList=new ArrayList();
			// paraStr holds entries joined by "@@", each "name;label;value". For "a;A;1@@b;B;@@"
			// the split yields "a;A;1" and "b;B;", since a trailing empty piece is dropped, and an
			// empty piece left by a leading "@@" is skipped below. Each parameter's refId is set
			// to the new adapter's ID, which links it to the adapter.
			String[] parms=paraStr.trim().split("@@");
			for(int i=0;i<parms.length;i++){
				if(!"".equals(parms[i])){
					// -1 keeps a trailing empty value, so "a;b;" gives three fields.
					String[] aParms=parms[i].split(";", -1);
					String paramName=aParms[0];
					String paramCName=aParms[1];
					String paramValue=aParms[2];
					ParameterVO pvo=new ParameterVO();
					pvo.setRefId(id);
					pvo.setParaname(paramName);
					pvo.setCnname(paramCName);
					pvo.setParavalue(paramValue);
					parmsList.add(pvo);
				}
			
			}
			IParameterService ips=ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
			// With no parameters the insert call is skipped entirely.
			if(parmsList.size()>0){
				ips.addList(parmsList);
			}
			
			// A redirect rather than a forward, so the browser's next request loads the list
			// through AdapterListServlet.
			response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append("/base/task/resource/adapter/AdapterListServlet").toString());
		}else{
			String message="适配器名称已经存在！";
			//取数据源类型
			IDataSourceTypeService its=DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
			DataSourceTypeVO dstvo=new DataSourceTypeVO();
			dstvo.setDsTypeName("");
			List dsTypeList=its.find(dstvo);
		
			request.setAttribute("dsTypeList",dsTypeList);
			request.setAttribute("message",message);
			request.setAttribute("ADAPTER_NAME",ADAPTER_NAME);
			
			getServletContext().getRequestDispatcher("/rwgl/adapter/NewAdapter.jsp").forward(request, response);
			
		}
		
	}

}
