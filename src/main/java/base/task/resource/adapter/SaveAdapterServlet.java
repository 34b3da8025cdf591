/*
 * Saves an edited adapter. The record with the submitted ID is written, all of its stored
 * parameters are deleted, and the parameters parsed from paraStr are inserted in their place. The
 * browser is then redirected to EditAdapterServlet for the same ID, which reloads the adapter and
 * rebuilds paraStr from what was stored.
 */
package base.task.resource.adapter;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.parameter.vo.ParameterVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveAdapterServlet extends BaseServlet {
	private static Log log = LogFactory.getLog(SaveAdapterServlet.class);

	public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String ID=getParameter(request,"ID",true,true,false, "");
		String ADAPTER_NAME=getParameter(request,"ADAPTER_NAME",true,true,false, "");
		String DESCRIPTION=getParameter(request,"DESCRIPTION",true,true,false, null);
		String DS_TYPE=getParameter(request,"DS_TYPE",true,true,false, "");
		String IMPL_CLASS=getParameter(request,"IMPL_CLASS",true,true,false, "");
		String paraStr=getParameter(request,"paraStr",true,true,false, "");

		boolean isexists=false;
		AdapterVO vo=new AdapterVO();
		vo.setID(ID);
		vo.setAdapterName(ADAPTER_NAME);
		vo.setDescription(DESCRIPTION);
		vo.setDsType(DS_TYPE);
		vo.setImplCalss(IMPL_CLASS);
		if(!isexists){
			IAdapterService ias=AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
			ias.save(vo);
			//保存后先删除参数然后再添加
			IParameterService ips=ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
			// Deleting by refId before inserting makes paraStr the complete parameter set: a
			// parameter left out of the form is removed, and an empty paraStr leaves the adapter
			// with no parameters.
			ips.delByRefId(ID);
			List parmsList=new ArrayList();
			// Parsed as in AddAdapterServlet: "@@" separates entries, empty pieces are skipped,
			// and each kept parameter gets this adapter's ID as its refId.
			String[] parms=paraStr.trim().split("@@");
			for(int i=0;i<parms.length;i++){
				if(!"".equals(parms[i])){
					// Each entry needs three fields; -1 keeps an empty value as the third.
					String[] aParms=parms[i].split(";", -1);
					String paramName=aParms[0];
					String paramCName=aParms[1];
					String paramValue=aParms[2];
					ParameterVO pvo=new ParameterVO();
					pvo.setRefId(ID);
					pvo.setParaname(paramName);
					pvo.setCnname(paramCName);
					pvo.setParavalue(paramValue);
					parmsList.add(pvo);
				}
			
			}

			// addList is called only when at least one entry was parsed; the delete above has
			// already run either way.
			if(parmsList.size()>0){
				ips.addList(parmsList);
			}
			// Redirecting to the edit page shows the values as stored, so the user sees exactly
			// what was saved.
			response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append("/base/task/resource/adapter/EditAdapterServlet?ID=").append(ID).toString());
		}else{
			response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append("/base/task/resource/adapter/EditAdapterServlet?error=1&ID=").append(ID).toString());
		}
		
	}

}
