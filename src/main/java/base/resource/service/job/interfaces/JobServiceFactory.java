/*
 * Chooses the IJobService implementation from a database type string. "DB2" yields a new
 * JobDB2Service, while "XML", "ORACLE", null and every other value yield a new JobService, so each
 * call creates a fresh instance.
 */
package base.resource.service.job.interfaces;

import base.resource.service.job.JobDB2Service;
import base.resource.service.job.JobService;

public class JobServiceFactory
{
    public static IJobService getInstance(String dbtype)
    {
        if("XML".equals(dbtype)){
          return new JobService();

        }else if("DB2".equals(dbtype)){
          return new JobDB2Service();
        }
        else if("ORACLE".equals(dbtype)){
          return new JobService();
        }
        else{
          return new JobService();
        }
    }

}
