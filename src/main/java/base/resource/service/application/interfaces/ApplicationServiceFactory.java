/*
 * Chooses an IApplicationService implementation from a database type string: "DB2" gives
 * ApplicationDB2Service, while "XML", null or any other value gets ApplicationService.
 */
package base.resource.service.application.interfaces;

import base.resource.service.application.ApplicationDB2Service;
import base.resource.service.application.ApplicationService;

public class ApplicationServiceFactory
{
    public ApplicationServiceFactory()
    {
        super();
    }

    /**
     * 根据数据库类型返回对应的服务实现，未知类型返回XML实现
     * @param dbtype
     * @return
     */
    public static IApplicationService getInstance(String dbtype)
    {
        // equals is called on the literal, so a null dbtype falls through to the default instead
        // of throwing.
        if("XML".equals(dbtype))
            return new ApplicationService();
        else if("DB2".equals(dbtype))
            return new ApplicationDB2Service();
        return new ApplicationService();
    }
}
