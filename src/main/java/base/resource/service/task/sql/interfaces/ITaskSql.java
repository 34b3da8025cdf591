package base.resource.service.task.sql.interfaces;

// 定义数据库表结构（字段）操作SQL接口
public interface ITaskSql {

  /**
   * 获得根据状态查询的SQL
   * @param obj 任务  VO对象（TaskVo）
   * @return SQL
   */
  public String getSearchSqlByStatusSql(Object obj);

  /**
   * 获得查询SQL
   * @param obj 任务  VO对象（TaskVo）
   * @return SQL
   */
  public String getSearchSql(Object obj);

  /**
   * 根据任务Id,返回任务明细Sql
   * @param obj 任务  VO对象（TaskVo）
   * @return SQL
   */
  public String getTaskDetailSql(Object obj);

  /**
   * 获得检查任务是否存在SQL
   * @param obj 任务  VO对象（TaskVo）
   * @return SQL
   */
  public String getCheckExistSql(Object obj);

  /**
   * 获得插入数据的SQL
   * @param obj 任务  VO对象（TaskVo）
   * @return SQL
   */
  public String getInsertSql(Object obj);

  /**
   * 获得更新数据的SQL
   * @param obj 任务  VO对象（TaskVo）
   * @return SQL
   */
  public String getUpdateSql(Object obj);

  /**
   * 获得批量删除SQL
   * @param keys 主键值
   * @return SQL
   */
  public String getBatchDelSql(String[] keys);

  /**
   * 根据主键查询对象
   * @param obj 任务 VO对象
   * @return SQL
   */
  public String getFindByIdSql(Object obj);
}
