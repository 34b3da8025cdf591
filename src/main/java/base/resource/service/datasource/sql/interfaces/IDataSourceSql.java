/*
 * Declares builders that return SQL text for searching, detail lookup, existence checks before
 * insert or update, inserting, updating and batch deletion.
 */
package base.resource.service.datasource.sql.interfaces;

public interface IDataSourceSql {

	public String getSearchSql(Object obj);
	
	public String getCheckExistForInsert(String id);
	
	public String getInsertSql(Object obj);
	
	public String getDetailSql(Object obj);
	
	public String getCheckExistForUpdate(Object obj);
	
	public String getUpdateSql(Object obj);
	
	public String getBatchDelSql(String[] key);
}
