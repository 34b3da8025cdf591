/*
 * Saves a data source from the submitted form. First a DataSourceVO is built from the request
 * fields and passed to isExits2. If it reports no clash, the record is saved, and each parameter
 * already referencing the ID gets its value from the form and is saved. The browser is then
 * redirected to DataSourceListServlet. On a clash, a duplicate-name message is forwarded to the
 * custom error page.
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

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveDataSourceServlet  extends  BaseServlet {


    /**
     * log
     */
    private static Log log =
            LogFactory.getLog(SaveDataSourceServlet.class);

    public SaveDataSourceServlet() {
    }

    public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String ID = getParameter(request, "ID", true, true, false, "");
        String DS_NAME = getParameter(request, "DS_NAME", true, true, false, "");
        // DESCRIPTION is the only field here that falls back to null instead of an empty string.
        String DESCRIPTION =getParameter(request, "DESCRIPTION", true, true, false, null);
        String DS_TYPE =getParameter(request, "DS_TYPE", true, true, false, "");
        String SYSTEMID =getParameter(request, "SYSTEMID", true, true, false, "");
        String DEF_ADAPTER =getParameter(request, "DEF_ADAPTER", true, true, false, "");
        DataSourceVO dsvo = new DataSourceVO();
        dsvo.setID(ID);
        dsvo.setDS_NAME(DS_NAME);
        dsvo.setDESCRIPTION(DESCRIPTION);
        dsvo.setDS_TYPE(DS_TYPE);
        dsvo.setSYSTEMID(SYSTEMID);
        dsvo.setDEF_ADAPTER(DEF_ADAPTER);
        List dsTypeParaList = null;
        boolean isExits = false;
        IDataSourceService iss = DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
        // Both the record and its parameters are written only when this returns false.
        isExits = iss.isExits2(dsvo);
        if(!isExits){
            iss.save(dsvo);
            ParameterVO pvo = new ParameterVO();
            pvo.setRefId(ID);
            IParameterService ips = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
            // If no parameters reference this ID, the list is empty and the loop saves nothing.
            dsTypeParaList = ips.find(pvo);
            for(int i=0;i<dsTypeParaList.size();i++){
                ParameterVO paraVo = (ParameterVO)dsTypeParaList.get(i);
                // The form field is looked up by the parameter's own name, so a parameter named
                // host takes the value of the field host.
                String paraValue = getParameter(request, paraVo.getParaname(),
                                                true, true, false, null);
                paraVo.setParavalue(paraValue);
                ips.save(paraVo);
            }
            // A redirect, not a forward, so refreshing the resulting page reloads the list instead
            // of posting the save again.
            response.sendRedirect(new StringBuffer(String.valueOf(request.getContextPath())).append("/base/task/resource/datasource/DataSourceListServlet").toString());
        }else{
            String message = "数据源名称已经存在！";
            // CustomErr is the attribute name the error page reads the text from.
            request.setAttribute("CustomErr", message);
            getServletContext().getRequestDispatcher("/error/CustomErr.jsp").
                    forward(request, response);
        }
    }

}
