/*
 * SQL builder contract for adapters, with one implementation per database type; each method's
 * comment lists the placeholder parameters callers must bind, in order.
 */
package base.resource.service.adapter.sql.interfaces;

public interface IAdapterSql {
	//查询SQL
	public String getSearchSql(Object obj);
	//查询详细SQL
	public String getDetailSql(Object obj);
	//同名检查SQL（参数：名称）
	public String getCheckExistSql();
	//插入SQL（参数：ID,名称,描述,数据源类型,实现类）
	public String getInsertSql();
	//更新SQL（参数：名称,描述,数据源类型,实现类,ID）
	public String getUpdateSql();
	//批量删除SQL（参数：count个ID）
	public String getBatchDelSql(int count);
}
