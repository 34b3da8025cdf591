/*
 * Singleton that hands out a new DB2PageQuery on each call, whatever the configured database type.
 */
package base.common.page;

/**
 * 取得分页查询的实现。
 */
public class PageQueryFactory {

    private static PageQueryFactory instance = new PageQueryFactory();

    private PageQueryFactory() {
    }

    public static PageQueryFactory getInstance() {
        return instance;
    }

    public IPageQuery getPageQuery() {
        return new DB2PageQuery();
    }
}
