/*
 * Prepares the blank form for a new job. It reads CATALOG and an "error" flag, loads the data
 * source and job group lists for the form, and adds a duplicate-name message when the flag is "1".
 * Everything is forwarded to NewJob.jsp as request attributes; any exception is logged and
 * rethrown.
 */
package base.task.resource.job;

import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.jobgroup.vo.JobGroupVo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 新增加一工作servlet
 * <p>Title: 数据交换（抽取、转换、加载）</p>
 * 
 */


public class NewJobServlet extends BaseServlet {

  Log log  = LogFactory.getLog(NewJobServlet.class);

  public NewJobServlet() {
  }

  public void performTask(HttpServletRequest request, 
                          HttpServletResponse response) throws
      Exception {
    try {
       String CATALOG = getParameter(request, "CATALOG", true, true, false, "");
       String error = getParameter(request, "error", true, true, false, "");
       String message = "";
       // Only the exact value "1" sets the message; any other or missing value leaves it "".
       if("1".equals(error)) {
       		message = "同名的工作名称已经存在！";
       }
       // tokens and subdatas are always sent to the form as empty lists.
       List tokenList = new ArrayList();

       List resourceList = new ArrayList();
       IDataSourceService ids = DataSourceServiceFactory.getInstance(SystemConfig.DBTYPE);
       DataSourceVO dvo = new DataSourceVO();
       dvo.setDS_NAME("");
       dvo.setDS_TYPE("");
       resourceList = ids.find(dvo);

       List groups = new ArrayList();
       IJobGroupService ijgs = JobGroupServiceFactory.getInstance(SystemConfig.DBTYPE);
       JobGroupVo jgvo = new JobGroupVo();
       jgvo.setGroup_name("");
       groups = ijgs.find(jgvo);      
       
       //工作所转换字段
       List subdatas = new ArrayList();
    
       request.setAttribute("subdatas",subdatas);
       request.setAttribute("tokens",tokenList);
       request.setAttribute("resources",resourceList);
       request.setAttribute("groups",groups);
       // CATALOG is passed on so that the form can send it back when the job is added.
       request.setAttribute("CATALOG",CATALOG);
       request.setAttribute("message",message);
       
       forward(request, response, "/rwgl/job/NewJob.jsp");
    } catch(Exception e) {
      // The exception is logged and then rethrown to the caller of performTask. It is not
      // forwarded to the error page.
      log.error(e);
      throw e;
    }
  }
}
