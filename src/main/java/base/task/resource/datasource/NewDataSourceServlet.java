/*
 * Serves a two-step wizard for creating a data source, picking the step from the step parameter.
 * Step 1, or no step, lists the data source types and forwards to NewDataSource1.jsp. Step 2 uses
 * DS_TYPE to load that type's parameters, the adapters of that type, the adapters' own parameters,
 * the application list and the type name, then forwards everything to NewDataSource2.jsp. Any
 * other step value matches neither branch, so this method forwards nothing.
 */
package base.task.resource.datasource;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.application.interfaces.IApplicationService;
import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.application.vo.ApplicationVO;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;
import base.task.resource.parameter.vo.ParameterVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewDataSourceServlet  extends BaseServlet {


    /**
     * log
     */
    private static Log log =
            LogFactory.getLog(NewDataSourceServlet.class);

    public NewDataSourceServlet() {
    }

    public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {

        String step = this.getParameter(request,"step",true,true,false,"");
        String DS_TYPE = getParameter(request, "DS_TYPE",true,true,false,"");

        String error = this.getParameter(request,"error",true,true,false,"");
        String message = "";
        // The message is worked out for both steps, but only step 2 puts it on the request.
        if("1".equals(error)){
            message = "已存在同名的数据源名称";
        }

        if(step.equals("")||step.equals("1")){//第1步：选择数据源类型   在DS_TYPE表里得到数据源类型列表

            IDataSourceTypeService its = DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
            DataSourceTypeVO dstvo = new DataSourceTypeVO();
            // An empty type name is the only criterion for the type list shown in step 1.
            dstvo.setDsTypeName("");
            List dsTypeList = its.find(dstvo);
            request.setAttribute("dsTypeList",dsTypeList);
            getServletContext().getRequestDispatcher("/rwgl/datasource/NewDataSource1.jsp").forward(request, response);
        }else
        if(step.equals("2")){//第2步：选择数据源名称   在DS_TYPE中根据数据源类型编号得到该类型包含的参数
            IParameterService ips = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
            List dsTypeParaList = null;
            ParameterVO pvo = new ParameterVO();
            // Parameters are looked up by refId, and here that refId holds the type ID rather than
            // a data source ID.
            pvo.setRefId(DS_TYPE);
            dsTypeParaList = ips.find(pvo);
            IAdapterService ias = AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
            List adapterList = null;
            AdapterVO avo = new AdapterVO();
            avo.setDsType(DS_TYPE);
            adapterList = ias.find(avo);
            //根据适配器列表获取适配器参数列表
            List adapterParaList = null;
            // This has to follow the adapter query, because it builds the parameter list from the
            // adapters just found; if no adapters are found, it gets an empty list.
            adapterParaList = ips.findList(adapterList);
            List systemList = null;
            IApplicationService iapp = ApplicationServiceFactory.getInstance(SystemConfig.DBTYPE);
            ApplicationVO appvo = new ApplicationVO();
            appvo.setSystem_name("");
            appvo.setDescription("");
            systemList = iapp.find(appvo);

            IDataSourceTypeService idts = DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
            DataSourceTypeVO dstvo = new DataSourceTypeVO();
            dstvo.setID(DS_TYPE);
            DataSourceTypeVO dstvotemp = (DataSourceTypeVO)idts.findVo(dstvo);

            // This reads the name from whatever findVo returned for DS_TYPE, so step 2 expects
            // DS_TYPE to name an existing type.
            String dsTypeName = dstvotemp.getDsTypeName();

            request.setAttribute("message", message);
            request.setAttribute("dsTypeParaList",dsTypeParaList);
            request.setAttribute("adapterList",adapterList);
            request.setAttribute("adapterParaList",adapterParaList);
            request.setAttribute("systemList",systemList);
            // DS_TYPE is sent back to the page so the step 2 form can carry the chosen type on.
            request.setAttribute("DS_TYPE",DS_TYPE);
            request.setAttribute("dsTypeName",dsTypeName);
            getServletContext().getRequestDispatcher("/rwgl/datasource/NewDataSource2.jsp").forward(request, response);
        }

    }

}
