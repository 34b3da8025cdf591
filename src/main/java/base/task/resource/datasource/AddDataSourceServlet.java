/*
 * Creates a data source and its parameter values in one request. After isExits confirms the name
 * is unused, it stores the DataSourceVO under a fresh ID. It then copies each parameter template
 * attached to the chosen data source type and to the chosen default adapter. Each copy's value
 * comes from the request field named after the parameter, and each copy is linked to the new data
 * source through its refId. It ends with a redirect to DataSourceListServlet, or with a forward to
 * the error page when the name is taken.
 */
package base.task.resource.datasource;

import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.StringUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddDataSourceServlet extends BaseServlet {

	private static final Log log = LogFactory.getLog(AddDataSourceServlet.class);
	
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		 //接收前台传过来的信息  
		   String DS_NAME = this.getParameter(request, "DS_NAME", true, true, false,"");
		   String DESCRIPTION = this.getParameter(request, "DESCRIPTION", true, true, false,null);
		   String DS_TYPE = this.getParameter(request, "DS_TYPE", true, true, false,"");
		   String SYSTEMID = this.getParameter(request, "SYSTEMID", true, true, false,"");
		   String DEF_ADAPTER = this.getParameter(request, "DEF_ADAPTER", true, true, false,"");
		   List dsTypeParaList = null;
		   List adParaList = null;
		   boolean isexits=false;
		   IDataSourceService idss = DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
		   isexits	= idss.isExits(DS_NAME);
		   if(!isexits){
			   DataSourceVO dsvo=new DataSourceVO();
			   // This ID is both the data source key and the refId of every parameter row saved
			   // below, so it must exist before either insert.
			   String ID =StringUtil.getUniqueID();
			   dsvo.setID(ID);
			   dsvo.setDS_NAME(DS_NAME);
			   dsvo.setDESCRIPTION(DESCRIPTION);
			   dsvo.setDS_TYPE(DS_TYPE);
			   dsvo.setSYSTEMID(SYSTEMID);
			   dsvo.setDEF_ADAPTER(DEF_ADAPTER);
			   idss.add(dsvo);
			   //保存数据源类型下面的参数
			   IParameterService ips = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
			   ParameterVO pvo = new ParameterVO();
			   // Templates are looked up with refId set to the type value, the same field that
			   // later links each copy to the new data source.
			   pvo.setRefId(DS_TYPE);
			   dsTypeParaList =ips.find(pvo);
			   String paraName = null;
			   String paraCnName = null;
			   String paraValue = null;
				for(int i=0;i<dsTypeParaList.size();i++){
					ParameterVO paraVo = (ParameterVO)dsTypeParaList.get(i);
					paraName = paraVo.getParaname();
					paraCnName = paraVo.getCnname();
					// Values are read from request fields named after each paraname, so the form
					// must supply one input per template parameter; a missing field yields
					// whatever getParameter returns for it.
					paraValue = this.getParameter(request, paraName, true, true, false,null);
					ParameterVO vo = new ParameterVO();
					// The copy's ID joins the data source ID and the template ID, so A1 and P7
					// give A1P7, and the same type parameter gets a distinct row for each data
					// source.
					vo.setId(ID+paraVo.getId());
					vo.setRefId(ID);
					vo.setParaname(paraName);
					vo.setCnname(paraCnName);
					vo.setParavalue(paraValue);
					vo.setOptionValue(paraVo.getOptionValue());
					vo.setOptionName(paraVo.getOptionName());
					IParameterService ipss = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
					ipss.add(vo);
				}
				//保存适配器参数
				ParameterVO avo = new ParameterVO();
				avo.setRefId(DEF_ADAPTER);
				adParaList =ips.find(avo);
				for(int i=0;i<adParaList.size();i++){
					ParameterVO paraVo = (ParameterVO)adParaList.get(i);
					paraName = paraVo.getParaname();
					paraCnName = paraVo.getCnname();
					paraValue = this.getParameter(request, paraName, true, true, false,null);
					ParameterVO vo = new ParameterVO();
					// Adapter copies get fresh unique IDs and carry only paraname, Cnname and
					// value, without the option fields that the loop above copies.
					vo.setId(StringUtil.getUniqueID());
					vo.setRefId(ID);
					vo.setParaname(paraName);
					vo.setCnname(paraCnName);
					vo.setParavalue(paraValue);
					IParameterService ipss = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
					ipss.add(vo);
				}
			   response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath()))
		               .append("/base/task/resource/datasource/DataSourceListServlet").toString());
		   }else{
			    String message = "数据源名称已经存在！";
				request.setAttribute("CustomErr", message);
				getServletContext().getRequestDispatcher("/error/CustomErr.jsp").forward(request, response);
		   }

	}
}
