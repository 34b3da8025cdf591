/*
 * Prepares the edit page for one adapter. It loads the adapter by ID, its parameters by refId, and
 * the data source types, then forwards all of them to EditAdapter.jsp. The parameters are also
 * flattened into the same "@@"-separated string that SaveAdapterServlet parses, so the form can
 * send them back unchanged.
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

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditAdapterServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(EditAdapterServlet.class);

	public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String ID=getParameter(request,"ID", true, true, false,"");
		String error=getParameter(request,"error", true, true, false,"");
		String message="";
		// error=1 selects the duplicate-name message; any other value leaves message empty.
		if("1".equals(error))
			message="同名的适配器已经存在！";
		
		AdapterVO avo=new AdapterVO();
		avo.setID(ID);
		AdapterVO adapterVO=null;
		IAdapterService ias=AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
		adapterVO=(AdapterVO)ias.findVo(avo);
		
		List paraList=null;
		ParameterVO pvo=new ParameterVO();
		pvo.setRefId(ID);
		IParameterService ips=ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
		paraList=ips.find(pvo);
		
		String paraStr="";
		// Each parameter becomes "name;label;value@@". For example, parameters (url, Host, x) and
		// (user, User, y) give "url;Host;x@@user;User;y@@". The trailing "@@" does no harm because
		// the parser's split drops the empty last piece. A null field is appended as the text
		// "null".
		for(int i=0;i<paraList.size();i++){
			ParameterVO pvos=(ParameterVO)paraList.get(i);
			String pname=pvos.getParaname();
			String cname=pvos.getCnname();
			String pvalue=pvos.getParavalue();
			
			paraStr+=pname+";"+cname+";"+pvalue+"@@";
			
		}
		
		//取数据源类型
		IDataSourceTypeService its=DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
		DataSourceTypeVO dstvo=new DataSourceTypeVO();
		dstvo.setDsTypeName("");
		List dsTypeList=its.find(dstvo);
		
		request.setAttribute("dsTypeList",dsTypeList);
		request.setAttribute("message",message);
		request.setAttribute("paraStr",paraStr);
		request.setAttribute("paraList",paraList);
		request.setAttribute("adapterVO",adapterVO);
		getServletContext().getRequestDispatcher("/rwgl/adapter/EditAdapter.jsp").forward(request, response);
		
	}

}
