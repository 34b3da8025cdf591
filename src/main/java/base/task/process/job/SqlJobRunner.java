/*
 * Executes the job's SQL text as data-changing statements on the job's process database and
 * reports an estimated count of affected rows. Validation runs first and rejects empty text and
 * text that starts with "select"; it sets a result string and returns false before any connection
 * is opened. Text containing ";" is split into statements, which run as one JDBC batch when the
 * driver supports batches, or one at a time otherwise. Their counts are summed into the result
 * message.
 */
package base.task.process.job;

import base.task.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SqlJobRunner extends JobRunner {

	public SqlJobRunner() {
	}

	public SqlJobRunner(Job theJob) {
		job = theJob;
	}

	protected boolean doIt() throws Exception {
		Connection conn = null;
		Statement stmt = null;
		try {
			String sql = job.getJI_SQL_STMT();
			if (sql == null || sql.equals("")) {
				setResultString("执行的sql语句为空，验证没有通过！");
				log.warn("执行的sql语句为空，验证没有通过！");
				return false;
			} else if (sql.trim().startsWith("select")) {
				setResultString("执行的sql语句为一个查询语句（要求的是修改或者插入语句），验证没有通过！");
				log.warn("执行的sql语句为一个查询语句（要求的是修改或者插入语句），验证没有通过！");
				return false;
			}
			conn = getDataConnection(job.getJI_PROCESS_RESID(), getLog());
			if (conn == null) {
				log.error("未能取得执行位置数据库的连接，执行失败");
				setResultString("未能取得执行位置数据库的连接，执行失败");
				return false;
			}
			stmt = conn.createStatement();

			int result = 0;
			// The test is "> 0", so a ";" only at position 0 sends the whole text down the
			// single-statement path. Example: "update a set x=1;delete from b" splits into two
			// statements; empty or blank pieces from the split are skipped below.
			if (sql.indexOf(";") > 0) {
				/*
				 * several statements: split them and run them as a batch
				 * when the driver supports batch updates, else one by one
				 */
				String[] sqls = StringUtil.convertToArray(sql, ";");
				if (conn.getMetaData().supportsBatchUpdates()) {
					for (int i = 0; i < sqls.length; i++) {
						if (sqls[i] != null && !sqls[i].trim().equals("")) {
							stmt.addBatch(sqls[i]);
							if (log.isDebugEnabled())
								log.debug("addbatch" + i + "==" + sqls[i]);
						}
					}
					// executeBatch returns one count per batched statement, and JDBC drivers may
					// report Statement.SUCCESS_NO_INFO (-2) instead of a real count. That is why
					// the summed total is only called an estimate.
					int[] resArray = stmt.executeBatch();
					for (int i = 0; i < resArray.length; i++) {
						result += resArray[i];
					}
				} else {
					for (int i = 0; i < sqls.length; i++) {
						if (sqls[i] != null && !sqls[i].trim().equals("")) {
							if (log.isDebugEnabled())
								log.debug("execute" + i + "==" + sqls[i]);
							result += stmt.executeUpdate(sqls[i]);
						}
					}
				}
			} else {
				// single statement, executed directly
				result = stmt.executeUpdate(sql);
			}

			stmt.close();
			conn.close();
			// Nulled after closing so the finally block does not close them a second time.
			stmt = null;
			conn = null;
			setResultString("sql语句成功执行，估计涉及了" + result + "条数据");
		} catch (SQLException e) {
			log.error(e);
			throw e;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ee) {
					log.error(ee);
				}
			}
			if (conn != null) {
				try {
					conn.close();
					conn = null;
				} catch (SQLException ee) {
					log.error(ee);
				}
			}
		}
		return true;
	}

	/**
	 * Returns the log.
	 * 
	 * @return Log
	 */
	public Log getLog() {
		return log;
	}

	/**
	 * Sets the log.
	 * 
	 * @param log
	 *            The log to set
	 */
	public static void setLog(Log log) {
		SqlJobRunner.log = log;
	}

	private static Log log = LogFactory.getLog(SqlJobRunner.class);
}
