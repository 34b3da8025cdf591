/*
 * Value object for one page: the SQL that fetches it, paging figures fixed at construction, and a
 * data list that starts empty and is replaced by the caller.
 */
package base.common.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页查询的一页：本页的 SQL、本页的数据，以及页号、每页条数、总条数和总页数。
 */
public class Page {

    private String sql;

    private List dataList = new ArrayList();

    private int pageNo;

    private int pageSize;

    private int totalCount;

    public Page(String sql, int pageNo, int pageSize, int totalCount) {
        this.sql = sql;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
    }

    /** 取本页数据的 SQL */
    public String getSql() {
        return sql;
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    /** 当前页号，从 1 开始 */
    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** 总页数，没有数据时为 0 */
    public int getPageCount() {
        // E.g. 21 rows at 10 per page give (21+9)/10 = 3 pages.
        return (totalCount + pageSize - 1) / pageSize;
    }
}
