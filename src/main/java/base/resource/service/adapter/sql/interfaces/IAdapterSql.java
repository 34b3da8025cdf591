package base.resource.service.adapter.sql.interfaces;

public interface IAdapterSql {
	//查询SQL
	public String getSearchSql(Object obj);
	//查询详细SQL
	public String getDetailSql(Object obj);
}
