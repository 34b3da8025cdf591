/*
 * Declares the SQL-text builders for the job table, one per operation. JobSqlFactory chooses the
 * implementation, such as JobSqlDB2, from the configured database type.
 */
package base.resource.service.job.sql.interfaces;

public interface IJobSql
{
    String getSearchSql(String catalog, String job_name, String group_id, String job_type);

    String getCheckExistForInsert(String job_name);

    String getInsertSql(Object obj);

    String getDetailSql(Object obj);

    String getCheckExistForUpdate(Object obj);

    String getUpdateSql(Object obj);

    String getBatchDelSql(String[] key);
}
