/*
 * Builds one page of a query for DB2: counts all rows on the thread's current connection, clamps
 * the requested page number into range, and returns a Page whose SQL adds OFFSET and FETCH FIRST
 * to the original query for the caller to run.
 */
package base.common.page;

import base.common.CommonConfig;
import base.common.filter.ConnectionDistribute;
import base.common.logging.Log;
import base.common.logging.LogFactory;
import base.common.servlet.BaseException;
import base.common.servlet.IErrorCode;
import base.common.util.Constants;
import base.common.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DB2 的分页查询：用当前线程的连接（ConnectionDistribute）统计总条数，
 * 以 OFFSET ... FETCH FIRST ... ROWS ONLY 取出一页。每页条数取自 application.page.perPageSize（未配置时 10）。
 */
public class DB2PageQuery implements IPageQuery {

    private static Log log = LogFactory.getLog("common", DB2PageQuery.class);

    public Page query(String sql, int pageNo) {
        String perPageSize = CommonConfig.getValue(Constants.PER_PAGE_SIZE);
        // A non-numeric setting throws NumberFormatException here.
        int pageSize = perPageSize == null || "".equals(perPageSize) ? 10 : Integer.parseInt(perPageSize);
        int totalCount = 0;
        Statement st = null;
        try {
            st = ConnectionDistribute.getConnection().createStatement();
            // 把选择列换成 COUNT(*)（不包成子查询：选择列可能有重名）
            ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + sql.split("(?i)\\sFROM\\s", 2)[1]);
            rs.next();
            totalCount = rs.getInt(1);
        } catch (SQLException e) {
            log.error("统计分页总条数失败：" + sql, e);
            throw new BaseException(IErrorCode.SQL_EXCEPTION);
        } finally {
            try {
                DBUtil.closeDBStatement(st);
            } catch (SQLException e) {
                log.error("关闭statement失败", e);
            }
        }
        // Ceiling division: 25 rows at 10 per page give (25+9)/10 = 3 pages; 0 rows give 0.
        int pageCount = (totalCount + pageSize - 1) / pageSize;
        if (pageNo > pageCount)
            pageNo = pageCount;
        // Runs after the upper clamp, so with 0 pages any request ends on page 1 and offset 0.
        if (pageNo < 1)
            pageNo = 1;
        String pageSql = sql + " OFFSET " + (pageNo - 1) * pageSize + " ROWS FETCH FIRST " + pageSize
                + " ROWS ONLY";
        return new Page(pageSql, pageNo, pageSize, totalCount);
    }
}
