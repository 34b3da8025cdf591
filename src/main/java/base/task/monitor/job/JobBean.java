/*
 * Returns the jobs for the chart servlets through the job service chosen by SystemConfig.DBTYPE,
 * optionally limited to one job type. The special type "aa" means no type filter.
 */
package base.task.monitor.job;

import base.resource.service.job.interfaces.JobServiceFactory;
import base.task.base.conf.SystemConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JobBean {

	private static Log log = LogFactory.getLog(JobBean.class);

	public static List findJobByType(String type) {
		List jobList = new ArrayList();
		try {
			if (log.isDebugEnabled())
				log.debug("Enter into JobBean");
			// querystr only feeds the debug log; the actual lookup goes through findJobList.
			String querystr = "select ID,JOB_NAME from EII_JOB ";
			String condstr = " ";

			if (!(type.equals("aa")))
				condstr = new StringBuffer(" where JOB_TYPE='").append(type)
						.append("'").toString();
			querystr = new StringBuffer(String.valueOf(querystr))
					.append(condstr).toString();
			if (log.isDebugEnabled())
				log.debug(new StringBuffer("querystr:").append(querystr)
						.toString());
			// "aa" becomes an empty type here, matching the unfiltered case of the logged query.
			jobList = JobServiceFactory.getInstance(SystemConfig.DBTYPE).findJobList("0", "", "", type.equals("aa") ? "" : type);
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex.toString());
			// Any failure is logged and rethrown unchecked, so callers declare no checked
			// exception.
			throw new RuntimeException(ex);
		}
		return jobList;
	}

	public static void main(String[] args) {
	}
}
