/*
 * Renders the data source list. It finds data sources matching the trimmed name and type filters,
 * loads the data source types using an empty type name, and maps which data sources jobs are
 * using. Everything goes to DataSourceList.jsp as request attributes, with the filter values
 * echoed back.
 */
package base.task.resource.datasource;

import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasource.interfaces.IDataSourceService;
import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.datasourcetype.interfaces.IDataSourceTypeService;
import base.resource.service.job.interfaces.IJobService;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.datasource.vo.DataSourceVO;
import base.task.resource.datasourcetype.vo.DataSourceTypeVO;
import base.task.resource.job.vo.JobVo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataSourceListServlet extends BaseServlet {

	private static final Log log = LogFactory
			.getLog(DataSourceListServlet.class);

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 接收前台传过来的信息
		String DS_NAME = this.getParameter(request, "DS_NAME", true,
				true, false, "").trim();
		String DS_TYPE = this.getParameter(request, "DS_TYPE", true,
				true, false, "").trim();
		IDataSourceService idataSourceService = DataSourceServiceFactory
				.getInstance(SystemConfig.DBTYPE);
		DataSourceVO dataSourceVO = new DataSourceVO();
		dataSourceVO.setDS_NAME(DS_NAME);
		dataSourceVO.setDS_TYPE(DS_TYPE);
		// dsTypeList holds data sources, not types, and is published to the page as dsList.
		List dsTypeList = idataSourceService.find(dataSourceVO);
		
		//查询数据源类型
		IDataSourceTypeService its = DataSourceTypeServiceFactory.getInstance(SystemConfig.DBTYPE);
		DataSourceTypeVO dstvo = new DataSourceTypeVO();
		dstvo.setDsTypeName("");
		List dsTypeList2 = its.find(dstvo);
		
		//查询正在被使用的数据源
		IJobService jobService = JobServiceFactory.getInstance(SystemConfig.DBTYPE);
		List inUsing = new ArrayList();
		inUsing = jobService.findJobList("0", "", "", "");
		// inUsingHashtable maps each job's process_resid to its job ID. When two jobs share a
		// process_resid, the later one in the list wins: jobs J1 and J2 both on R1 leave R1 mapped
		// to J2.
		Hashtable inUsingHashtable = new Hashtable();
		for(int i=0; i<inUsing.size(); i++){
			JobVo jvo = (JobVo)inUsing.get(i);
			String jobid = jvo.getId();
			String process_resid = jvo.getProcess_resid();
			// Hashtable rejects null keys, so jobs without a process_resid are skipped rather than
			// raising a NullPointerException.
			if(process_resid != null){
				inUsingHashtable.put(process_resid, jobid);
			}
		}
		
		request.setAttribute("DS_NAME", DS_NAME);
		request.setAttribute("DS_TYPE", DS_TYPE);
		request.setAttribute("dsList", dsTypeList);
		request.setAttribute("dsTypeList2", dsTypeList2);
		request.setAttribute("inUsingHashtable", inUsingHashtable);
		getServletContext().getRequestDispatcher(
				"/rwgl/datasource/DataSourceList.jsp").forward(request,
				response);

	}
}
