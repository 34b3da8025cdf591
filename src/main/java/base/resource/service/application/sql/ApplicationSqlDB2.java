/*
 * Builds SQL text for the TBL_TS_SYSTEM table (ID, SYSTEM_NAME, DESCRIPTION) for search,
 * duplicate-name checks before insert and update, insert, detail lookup, update and batch delete.
 * Methods taking an Object cast it to ApplicationVO, so any other type throws ClassCastException.
 * Every value placed inside a quoted literal first passes through escape. The strings are only
 * returned, never executed here.
 */
package base.resource.service.application.sql;

import base.resource.service.application.sql.interfaces.IApplicationSql;
import base.task.resource.application.vo.ApplicationVO;

public class ApplicationSqlDB2 implements IApplicationSql
{

    /**
     * 转义单引号，防止拼接SQL时被注入
     */
    private static String escape(Object value)
    {
        // String.valueOf turns a null value into the text null rather than throwing; a value it's
        // becomes it''s, so the quote stays inside the SQL literal.
        return String.valueOf(value).replace("'", "''");
    }

    public String getSearchSql(Object obj)
    {
        ApplicationVO vo = (ApplicationVO) obj;
        StringBuffer sql = new StringBuffer();
        // ID=ID holds for every non-null ID, so each optional filter below can always be appended
        // with AND whether or not the other is present.
        sql.append("SELECT ID,SYSTEM_NAME,DESCRIPTION FROM TBL_TS_SYSTEM").append(
            " WHERE ID=ID");
        // Empty and null both mean no name filter, and the literal-first equals avoids a null
        // dereference; name ab gives SYSTEM_NAME LIKE '%ab%'.
        if (!"".equals(vo.getSystem_name()) && vo.getSystem_name() != null)
            sql.append(" AND SYSTEM_NAME LIKE '%").append(escape(vo.getSystem_name()))
            .append("%'");
        if (!"".equals(vo.getDescription()) && vo.getDescription() != null)
            sql.append(" AND DESCRIPTION LIKE '%").append(escape(vo.getDescription()))
            .append("%'");
        return sql.toString();
    }

    public String getCheckExistForInsertSql(String system_name)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ID,SYSTEM_NAME,DESCRIPTION FROM TBL_TS_SYSTEM");
        // With an empty or null name no WHERE clause is added, so the query returns every row and
        // any existing row counts as a match.
        if (!"".equals(system_name) && system_name != null)
            sql.append(" WHERE SYSTEM_NAME='").append(escape(system_name)).append("'");
        return sql.toString();
    }

    public String getInsertSql(Object obj)
    {
        ApplicationVO vo = (ApplicationVO) obj;
        StringBuffer sql = new StringBuffer();
        sql
            .append("INSERT INTO TBL_TS_SYSTEM(ID,SYSTEM_NAME,DESCRIPTION)")
            .append(" VALUES('")
            .append(escape(vo.getId()))
            .append("','")
            .append(escape(vo.getSystem_name()))
            .append("','")
            .append(escape(vo.getDescription())).append("')");
        return sql.toString();
    }

    public String getDetailSql(Object obj)
    {
        ApplicationVO vo = (ApplicationVO) obj;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ID,SYSTEM_NAME,DESCRIPTION FROM TBL_TS_SYSTEM");
        // As above, an empty or null ID leaves the query unfiltered over the whole table.
        if (!"".equals(vo.getId()) && vo.getId() != null) {
            sql.append(" WHERE ID='").append(escape(vo.getId())).append("'");
        }
        return sql.toString();
    }

    public String getCheckExistForUpdateSql(Object obj)
    {
        ApplicationVO vo = (ApplicationVO) obj;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ID,SYSTEM_NAME,DESCRIPTION FROM TBL_TS_SYSTEM ");
        // The ID condition excludes the row being edited, so keeping a system's current name finds
        // no conflict; without a name there is no WHERE clause.
        if (!"".equals(vo.getSystem_name()) && vo.getSystem_name() != null) {
            sql
                .append(" WHERE SYSTEM_NAME='")
                .append(escape(vo.getSystem_name()))
                .append("'")
                .append(" AND ID!='")
                .append(escape(vo.getId()))
                .append("'");
        }
        return sql.toString();
    }

    public String getUpdateSql(Object obj)
    {
        ApplicationVO vo = (ApplicationVO) obj;
        StringBuffer sql = new StringBuffer();
        sql
            .append("UPDATE TBL_TS_SYSTEM SET SYSTEM_NAME='")
            .append(escape(vo.getSystem_name()))
            .append("',DESCRIPTION='")
            .append(escape(vo.getDescription()))
            .append("' WHERE ID='")
            .append(escape(vo.getId()))
            .append("'");
        return sql.toString();
    }

    public String getBatchDelSql(String[] key)
    {
        StringBuffer sql = new StringBuffer();
        // Keys are joined as '1','2': a separator follows every key except the last. An empty
        // array yields ID IN('').
        sql.append("DELETE FROM TBL_TS_SYSTEM WHERE ID IN('");
        for (int i = 0; i < key.length; i++) {
            if (i != key.length - 1)
                sql.append(escape(key[i])).append("','");
            else
                sql.append(escape(key[i]));
        }
        sql.append("')");
        return sql.toString();
    }

}
