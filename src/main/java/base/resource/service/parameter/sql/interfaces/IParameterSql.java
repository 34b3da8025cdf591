package base.resource.service.parameter.sql.interfaces;

/**
 *<br><br>描述：系统参数SQL
 */
public interface IParameterSql {
	
	/**
	 * 描述：SEARCH SQL
	 * @param obj
	 */
	 public String getSearchSql(Object obj);
	 /**
	  * Selects parameters whose REF_ID is any of the given keys.
	  */
	 public String getSearchListSql(String[] key);
	/**
	 * 描述：INSERT SQL
	 * @param obj
	 */
	 public String getInsertSql(Object obj);
	
	/**
	 * 描述：UPDATE SQL
	 * @param obj
	 */
	 public String getUpdateSql(Object obj);
	
	/**
	 * 描述：批量DELETE SQL
	 */
	 public String getBatchDelSql(String[] keys);

}
