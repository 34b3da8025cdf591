/*
 * Runs a database stored procedure as a job. It opens a connection for the job's process resource,
 * builds a JDBC call from the invoke name and parameter text, and executes it. When the parameter
 * text contains "?", the first placeholder is read back as a VARCHAR and added to the result
 * string; otherwise the call runs as an update. SQLExceptions are logged and rethrown, and the
 * finally block closes the statement and the connection whatever the outcome.
 */
package base.task.process.job;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcJobRunner extends JobRunner {

	private JobRunner nextRunner = null;

	public ProcJobRunner() {
	}

	public ProcJobRunner(Job theJob) {
		job = theJob;
	}

	protected boolean doIt() throws Exception {
		Connection conn = null;
		CallableStatement cmt = null;
		ResultSet rs = null;
		try {
			conn = getDataConnection(job.getJI_PROCESS_RESID(), getLog());
			// A null connection ends the job with false and sets no result string.
			if (conn == null)
				return false;
			// Example: invoke name "p_load" with parameter text "?, 'x'" gives "{ call p_load ( ?,
			// 'x' ) }".
			String procCall = "{ call " + job.getJI_INVOKE_NAME() + " ( ";
			procCall = procCall + job.getJI_INVOKE_PARAM() + " ) }";
			cmt = conn.prepareCall(procCall);
			if (log.isDebugEnabled())
				log.debug(procCall);
			// Only the presence of a "?" is tested, and only index 1 is registered, so the out
			// parameter has to be the first placeholder; no other placeholder is bound here.
			if (job.getJI_INVOKE_PARAM().indexOf("?") >= 0) {
				cmt.registerOutParameter(1, Types.VARCHAR);
				cmt.execute();
				setResultString("存储过程调用成功完成！处理结果为："	+ cmt.getString(1));
			} else {
				cmt.executeUpdate();
				setResultString("存储过程调用成功完成！");
			}
			cmt.close();
			conn.close();
		} catch (SQLException e) {
			log.error(e);
			throw e;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ee) {
					log.error(ee);
				}
			}
			if (cmt != null) {
				try {
					cmt.close();
					cmt = null;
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
	 * @return Log
	 */
	public  Log getLog() {
		return log;
	}

	/**
	 * Sets the log.
	 * @param log The log to set
	 */
	public static void setLog(Log log) {
		ProcJobRunner.log = log;
	}
	private static Log log = LogFactory.getLog(ProcJobRunner.class);}
