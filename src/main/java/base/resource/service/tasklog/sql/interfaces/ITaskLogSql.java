/*
 * Declares the SQL builders for task logs; each method takes a value object or filter strings and
 * returns SQL text for a caller to run.
 */
package base.resource.service.tasklog.sql.interfaces;

public interface ITaskLogSql {
	public String getSearchSql(Object searchVO);

	public String getTaskLogDetail(Object searchVO);

	public String getInsertLog(Object vo);
	
	public String getUpdateSql(Object vo);
	
	public String getTaskLogList(String taskID, String nodeIP,
				String startTime,String endTime);
}
