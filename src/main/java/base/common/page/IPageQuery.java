package base.common.page;

/**
 * 分页查询。
 */
public interface IPageQuery {

    /**
     * @param sql 查询全部记录的 SQL
     * @param pageNo 页号，从 1 开始；超出范围时取最近的一页
     * @return 该页（getSql() 为取该页记录的 SQL，数据由调用者查询后 setDataList）
     */
    public Page query(String sql, int pageNo);
}
