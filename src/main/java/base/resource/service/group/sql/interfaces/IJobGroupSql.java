/*
 * Defines the contract for building the SQL strings used to search, check, insert, read, update
 * and batch-delete job groups, each returned as text.
 */
package base.resource.service.group.sql.interfaces;

public interface IJobGroupSql {

	public String getSearchSql(String group_name,boolean pageturn) ;
	
	public String getCheckExistSql(Object key);
	
	public String getInsertSql(Object obj);
	
	public String getDetailSql(Object key);
	
	public String getUpdateSql(Object obj);	
	
	public String getBatchDelSql(String[] key);
	
	public String getSearchSql(Object key);
	

}
