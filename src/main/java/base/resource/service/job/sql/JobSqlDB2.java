/*
 * Builds DB2 SQL text for the TBL_TS_JOB table, one string per IJobSql operation: search, name
 * checks before insert or update, insert, detail read, update and batch delete. Every value is
 * spliced into the statement as a literal. Text values go through escape, which doubles single
 * quotes and turns null into an empty string, while the token use time, max wait, priority and
 * forecast time are appended unquoted. JobSqlFactory reaches this class when SystemConfig.DBTYPE
 * is "DB2". Nothing is executed here; each method only returns the statement text.
 */
package base.resource.service.job.sql;

import base.common.util.DateUtils;
import base.resource.service.job.sql.interfaces.IJobSql;
import base.task.resource.job.vo.JobVo;

public class JobSqlDB2 implements IJobSql
{

    /**
     * Starts from a WHERE clause that holds for every row with a non-null ID, so each filter can
     * be appended as " AND ...". Empty and null arguments are treated alike and add no filter.
     * Example: catalog "1", job_name "a'b", group_id "" and job_type "07" give "... WHERE ID=ID
     * AND JOB_TYPE IN ('07','08') AND JOB_NAME LIKE '%a''b%' AND JOB_TYPE ='07'".
     */
    public String getSearchSql(String catalog, String job_name, String group_id, String job_type)
    {
        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ID,JOB_NAME,DESCRIPTION,GROUP_ID,JOB_TYPE,RESPONE_TYPE,")
           .append("CHECK_TYPE,SOURCE_RESID,DEST_RESID,PROCESS_RESID,TKN_LIST,")
           .append("TKN_MAX_USETIME,MAX_WTIME,JOB_PRIORITY,INVOKE_NAME,")
           .append("INVOKE_METHOD,INVOKE_PARAM,DEST_TABLE,SQL_STMT,")
           .append("FORCAST_TIME,STATUS,CREATETIME,CREATOR,")
           .append("MODIFYTIME,MODIFIER,JOB_CATALOG")
           .append(" FROM TBL_TS_JOB WHERE ID=ID ");

        // 按工作目录过滤. As in the XML store, the catalog only limits a given job type: with no
        // type every job is listed (JobManager.getJobsInTask asks for catalog "0" and "" and must
        // get all of a task's jobs).
        if (!"".equals(catalog) && catalog != null && !"".equals(job_type) && job_type != null)
        {
            // Catalogs other than "0", "1" and "2" add no type restriction. The explicit job_type
            // filter further down is applied on top of the catalog list, so catalog "2" with
            // job_type "07" matches no rows.
            if (catalog.equals("0")) // SQL工作
            {
                sql.append(" AND JOB_TYPE IN ('01','02','03','04','05','06') ");
            }
            if (catalog.equals("1")) // JOB工作
            {
                sql.append("  AND JOB_TYPE IN ('07','08')");
            }

            if (catalog.equals("2")) // 自定义工作
            {
                sql.append(" AND JOB_TYPE = '08' ");
            }
        }

        if (!"".equals(job_name) && job_name != null)
        {
            // Substring match through LIKE; a name such as O'Brien is sent as '%O''Brien%'.
            sql.append(" AND JOB_NAME LIKE '%").append(escape(job_name)).append("%' ");
        }
        if (!"".equals(group_id) && group_id != null)
        {
            // Group and type, unlike the name, must match exactly.
            sql.append(" AND GROUP_ID = '").append(escape(group_id)).append("'");
        }
        if (!"".equals(job_type) && job_type != null)
        {
            sql.append(" AND JOB_TYPE ='").append(escape(job_type)).append("'");
        }

        return sql.toString();
    }

    /**
     * Selects rows whose JOB_NAME equals the given name exactly. An empty or null name drops the
     * WHERE clause, so the query returns every job row.
     */
    public String getCheckExistForInsert(String job_name)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT JOB_NAME FROM TBL_TS_JOB ");
        if (!"".equals(job_name) && job_name != null)
        {
            sql.append(" WHERE JOB_NAME='").append(escape(job_name)).append("'");
        }
        return sql.toString();
    }

    public String getInsertSql(Object obj)
    {
        // The argument must be a JobVo; any other type fails here with ClassCastException.
        JobVo vo = (JobVo) obj;
        StringBuffer sql = new StringBuffer();
        // The 26 column names and the 26 values must stay in the same order. The invoke fields and
        // SQL_STMT become empty strings when null, and the create and modify times pass through
        // DateUtils.getDate before quoting.
        sql.append("INSERT INTO TBL_TS_JOB(ID,JOB_NAME,DESCRIPTION,")
           .append("GROUP_ID,JOB_TYPE,RESPONE_TYPE,")
           .append("CHECK_TYPE,SOURCE_RESID,DEST_RESID,PROCESS_RESID,")
           .append("TKN_LIST,TKN_MAX_USETIME,MAX_WTIME,")
           .append("JOB_PRIORITY,INVOKE_NAME,INVOKE_METHOD,INVOKE_PARAM,")
           .append("DEST_TABLE,SQL_STMT,")
           .append("FORCAST_TIME,STATUS,CREATETIME,CREATOR,")
           .append("MODIFYTIME,MODIFIER,JOB_CATALOG")
           .append(") VALUES('").append(escape(vo.getId())).append("','")
           .append(escape(vo.getJob_name())).append("','")
           .append(escape(vo.getDescription())).append("','")
           .append(escape(vo.getGroup_id())).append("','")
           .append(escape(vo.getJob_type())).append("','")
           .append(escape(vo.getRespone_type())).append("','")
           .append(escape(vo.getCheck_type())).append("','")
           .append(escape(vo.getSource_resid())).append("','")
           .append(escape(vo.getDest_resid())).append("','")
           .append(escape(vo.getProcess_resid())).append("','")
           .append(escape(vo.getTkn_list())).append("',")
           .append(vo.getTkn_max_usetime()).append(",")
           .append(vo.getMax_wtime()).append(",")
           .append(vo.getJob_priority()).append(",'")
           .append(escape(vo.getInvoke_name()==null?"":vo.getInvoke_name())).append("','")
           .append(escape(vo.getInvoke_method()==null?"":vo.getInvoke_method())).append("','")
           .append(escape(vo.getInvoke_param()==null?"":vo.getInvoke_param())).append("','")
           .append(escape(vo.getDest_table())).append("','")
           .append(escape(vo.getSql_stmt()==null?"":vo.getSql_stmt())).append("',")
           .append(vo.getForcast_time()).append(",'")
           .append(escape(vo.getStatus())).append("','")
           .append(escape(DateUtils.getDate(vo.getCreatetime()))).append("','")
           .append(escape(vo.getCreator())).append("','")
           .append(escape(DateUtils.getDate(vo.getModifytime()))).append("','")
           .append(escape(vo.getModifier())).append("','")
           .append(escape(vo.getJob_catalog())).append("')");

        return sql.toString();
    }


    /**
     * Reads every column of one job by ID. With an empty or null ID there is no WHERE clause, and
     * every job row is returned.
     */
    public String getDetailSql(Object obj)
    {
        JobVo vo = (JobVo) obj;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ID,JOB_NAME,DESCRIPTION,GROUP_ID,JOB_TYPE,RESPONE_TYPE,")
           .append("CHECK_TYPE,SOURCE_RESID,DEST_RESID,PROCESS_RESID,TKN_LIST,")
           .append("TKN_MAX_USETIME,MAX_WTIME,JOB_PRIORITY,INVOKE_NAME,")
           .append("INVOKE_METHOD,INVOKE_PARAM,DEST_TABLE,SQL_STMT,")
           .append("FORCAST_TIME,STATUS,CREATETIME,CREATOR,")
           .append("MODIFYTIME,MODIFIER,JOB_CATALOG")
           .append(" FROM TBL_TS_JOB  ");
        if (!"".equals(vo.getId()) && vo.getId() != null)
        {
            sql.append(" WHERE ID='").append(escape(vo.getId())).append("'");
        }

        return sql.toString();
    }

    /**
     * Finds rows that share the job name but carry a different ID, meaning the name is already
     * held by another job. Example: ID "J1" and name "load" give "... WHERE ID=ID AND
     * JOB_NAME='load' AND ID!='J1'". With a null ID, the ID condition is left out and any row with
     * that name matches.
     */
    public String getCheckExistForUpdate(Object obj)
    {
        JobVo vo = (JobVo) obj;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ID,JOB_NAME FROM TBL_TS_JOB WHERE ID=ID ");
        if (!"".equals(vo.getJob_name()) && vo.getJob_name() != null)
        {
            sql.append(" AND JOB_NAME='").append(escape(vo.getJob_name())).append("'");
        }
        if (!"".equals(vo.getId()) && vo.getId() != null)
        {
            sql.append(" AND ID!='").append(escape(vo.getId())).append("'");
        }

        return sql.toString();
    }

    /**
     * Rewrites every column of the row from the JobVo, including CREATETIME and CREATOR, so the VO
     * must carry the stored creation values or they are overwritten. The row is chosen by ID
     * alone.
     */
    public String getUpdateSql(Object obj)
    {
        JobVo vo = (JobVo) obj;
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE TBL_TS_JOB SET JOB_NAME='")
           .append(escape(vo.getJob_name())).append("',DESCRIPTION='")
           .append(escape(vo.getDescription())).append("',GROUP_ID='")
           .append(escape(vo.getGroup_id())).append("',JOB_TYPE='")
           .append(escape(vo.getJob_type())).append("',RESPONE_TYPE='")
           .append(escape(vo.getRespone_type())).append("',CHECK_TYPE='")
           .append(escape(vo.getCheck_type())).append("',SOURCE_RESID='")
           .append(escape(vo.getSource_resid())).append("',DEST_RESID='")
           .append(escape(vo.getDest_resid())).append("',PROCESS_RESID='")
           .append(escape(vo.getProcess_resid())).append("',TKN_LIST='")
           .append(escape(vo.getTkn_list())).append("',TKN_MAX_USETIME=")
           .append(vo.getTkn_max_usetime()).append(",MAX_WTIME=")
           .append(vo.getMax_wtime()).append(",JOB_PRIORITY=")
           .append(vo.getJob_priority()).append(",INVOKE_NAME='")
           .append(escape(vo.getInvoke_name()==null?"":vo.getInvoke_name())).append("',INVOKE_METHOD='")
           .append(escape(vo.getInvoke_method()==null?"":vo.getInvoke_method())).append("',INVOKE_PARAM='")
           .append(escape(vo.getInvoke_param()==null?"":vo.getInvoke_param())).append("',DEST_TABLE='")
           .append(escape(vo.getDest_table())).append("',SQL_STMT='")
           .append(escape(vo.getSql_stmt()==null?"":vo.getSql_stmt())).append("',FORCAST_TIME=")
           .append(vo.getForcast_time()).append(",STATUS='")
           .append(escape(vo.getStatus())).append("',CREATETIME='")
           .append(escape(DateUtils.getDate(vo.getCreatetime()))).append("',CREATOR='")
           .append(escape(vo.getCreator())).append("',MODIFYTIME='")
           .append(escape(DateUtils.getDate(vo.getModifytime()))).append("',MODIFIER='")
           .append(escape(vo.getModifier())).append("',JOB_CATALOG='")
           .append(escape(vo.getJob_catalog())).append("' WHERE ID='")
           .append(escape(vo.getId())).append("'");

        return sql.toString();
    }

    /**
     * Joins the escaped keys inside one quoted list. Example: {"a","b"} gives DELETE FROM
     * TBL_TS_JOB WHERE ID IN('a','b'). An empty array gives IN(''), and a null array throws
     * NullPointerException.
     */
    public String getBatchDelSql(String[] key)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM TBL_TS_JOB WHERE ID IN('");
        for (int i = 0; i < key.length; i++)
        {
            // Only the last key omits the trailing "','", and the closing "')" completes the list.
            if (i != (key.length - 1))
            {
                sql.append(escape(key[i])).append("','");
            }
            else
            {
                sql.append(escape(key[i]));
            }
        }

        sql.append("')");

        return sql.toString();
    }

    // 单引号转义；null 写作空串（不是文本 null：作业表单会显示它，数据源 ID 为 null 时用系统库）
    private static String escape(Object value)
    {
        return value == null ? "" : String.valueOf(value).replaceAll("'", "''");
    }
}
