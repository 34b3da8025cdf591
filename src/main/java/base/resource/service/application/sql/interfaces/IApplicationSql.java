package base.resource.service.application.sql.interfaces;

public interface IApplicationSql
{
    /**
     * 根据输入条件查询满足条件的系统
     * @param vo
     * @return
     */
    public String getSearchSql(Object vo);
    /**
     * 判断创建系统前是否存在同名的系统
     * @param system_name
     * @return
     */
    public String getCheckExistForInsertSql(String system_name);
    /**
     * 返回创建系统的插入SQL
     * @param vo
     * @return
     */
    public String getInsertSql(Object vo);
    /**
     * 根据系统ID查看系统的详细信息
     * @param vo
     * @return
     */
    public String getDetailSql(Object vo);
    /**
     * 修改系统时，返回检查系统名是否存在的sql语句
     * @param vo
     * @return
     */
    public String getCheckExistForUpdateSql(Object vo); 
    public String getUpdateSql(Object vo);   
    /**
     * 返回批量删除SQL
     * @param key
     * @return
     */
    public String getBatchDelSql(String[] key);          
}
