package base.resource.service.joblog.sql.interfaces;

public interface IJobLogSql {
	/**
	 * 查询作业日志列表SQL
	 * 
	 * @param obj
	 * @return
	 */
	public String getSearchSql(Object obj);

	/**
	 * 根据作业运行实例记录查作业运行详细日志表
	 * 
	 * @param obj
	 * @return
	 */
	public String getSearchByTaskLogSql(Object obj);

	/**
	 * 添加作业日志表SQL
	 * 
	 * @param obj
	 * @return
	 */
	public String getInsertSql(Object obj);

	/**
	 * 根据ID更新作业日志表SQL
	 * 
	 * @param obj
	 * @return
	 */
	public String getUpdateSql(Object obj);

	/**
	 * 按ID查作业日志SQL（参数：ID）
	 * 
	 * @return
	 */
	public String getDetailSql();
	
	/**
	 * 获取作业运行列表中正在运行的作业运行信息
	 * 
	 * @param currDate
	 * @param taskType
	 * @param status
	 * @param jobName
	 * @param runNo
	 * @return
	 */
	public String getJobListSql(String currDate,String taskType,String status,String jobName,String runNo);
}
