/*
 * Gathers everything the data source edit page shows and forwards it to EditDataSource.jsp as
 * request attributes. The ID parameter finds the saved data source, and the default adapter is
 * then looked up from that record. DS_TYPE comes from the request and selects the data source
 * type, and the same ID also finds the parameters attached to the data source. The application
 * list is loaded with empty criteria. An error value of 1 adds a duplicate-name message.
 */
package base.task.resource.datasource;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.adapter.interfaces.IAdapterService;
import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.application.interfaces.IApplicationService;
import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.adapter.vo.AdapterVO;
import base.task.resource.application.vo.ApplicationVO;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;
import base.task.resource.parameter.vo.ParameterVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditDataSourceServlet extends BaseServlet {


    /**
     * log
     */
    private static Log log =
            LogFactory.getLog(EditDataSourceServlet.class);

    public EditDataSourceServlet() {
    }

    public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // One ID serves as the data source key here and as the refId when parameters are queried
        // further down.
        String ID = getParameter(request, "ID", true, true, false, "");
        String DS_TYPE = getParameter(request, "DS_TYPE", true, true, false, "");

        String error = this.getParameter(request,"error",true,true,false,"");
        String message = "";
        // The constant comes first in the comparison, so a missing error value can't throw; any
        // value other than 1 leaves the message empty.
        if("1".equals(error)){
            message = "数据源名称已经存在！";
        }

        List systemList = null;
        List paraList = null;
        DataSourceVO vo = new DataSourceVO();
        vo.setID(ID);

        IDataSourceService idss = DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
        // This must come before the adapter lookup, which reads DEF_ADAPTER from the record found
        // here.
        DataSourceVO dsVo = (DataSourceVO)idss.findVo(vo);
        IApplicationService iapp = ApplicationServiceFactory.getInstance(SystemConfig.DBTYPE);
        ApplicationVO appvo = new ApplicationVO();
        // Empty system name and description are passed as the search criteria for the application
        // list.
        appvo.setSystem_name("");
        appvo.setDescription("");
        systemList = iapp.find(appvo);

        IAdapterService ias = AdapterServiceFactory.getInstance(SystemConfig.DBTYPE);
        String adaptercode = dsVo.getDEF_ADAPTER();
        AdapterVO avo = new AdapterVO();
        avo.setID(adaptercode);
        AdapterVO avof = (AdapterVO)ias.findVo(avo);

        IDataSourceTypeService idts = DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
        DataSourceTypeVO dstvo = new DataSourceTypeVO();
        // The type is taken from the request's DS_TYPE, not from the DS_TYPE stored in dsVo, so
        // the two can differ.
        dstvo.setID(DS_TYPE);
        DataSourceTypeVO dstvotemp = (DataSourceTypeVO)idts.findVo(dstvo);

        IParameterService ips = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
        ParameterVO vop = new ParameterVO();
        vop.setRefId(ID);
        paraList = ips.find(vop);

        // The attribute names are the keys the JSP reads, so renaming one here means changing the
        // page too.
        request.setAttribute("dsVo", dsVo);
        request.setAttribute("avof", avof);
        request.setAttribute("dstvotemp", dstvotemp);
        request.setAttribute("systemList", systemList);
        request.setAttribute("paraList", paraList);
        request.setAttribute("message",message);
        getServletContext().getRequestDispatcher("/rwgl/datasource/EditDataSource.jsp").forward(request, response);
    }



}
