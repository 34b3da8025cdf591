/*
 * Stores and reads task trigger rows by running SQL text built by the ITaskTrigSql that
 * TaskTrigSqlFactory supplies. Reads go through query, which maps each row to a TaskTrigVo. Writes
 * go through execute, which returns the update count. Writes use the thread's connection from
 * ConnectionDistribute, while query falls back to a connection of its own from DBUtil when the
 * thread has none.
 */
package base.resource.service.tasktrig;

import base.common.filter.ConnectionDistribute;
import base.common.util.DBUtil;
import base.resource.service.tasktrig.interfaces.ITaskTrigService;
import base.resource.service.tasktrig.sql.TaskTrigSqlFactory;
import base.resource.service.tasktrig.sql.interfaces.ITaskTrigSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.task.vo.TaskTrigVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 任务触发关系的数据库实现（表TBL_TS_TASK_TRIG），SQL来自TaskTrigSqlDB2
 */
public class TaskTrigDB2Service implements ITaskTrigService {
	private static Log log = LogFactory.getLog(TaskTrigDB2Service.class);

	/**
	 * One SQL builder, fetched when the class loads and shared by every instance.
	 */
	private static ITaskTrigSql taskTrigSql = TaskTrigSqlFactory.getInstance().getSql();

	/**
	 * 查询，返回TaskTrigVo列表。The engine (Task) reads triggers on threads that have no request
	 * connection; those get their own connection from DBUtil, closed here.
	 */
	private List query(String sql) throws BaseException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("查询任务触发信息sql  ").append(sql).toString());
		}
		List list = new ArrayList();
		Connection con = ConnectionDistribute.getConnection();
		// own records whether this method opened the connection. The finally block then closes
		// only that connection and leaves a caller's connection open for its later statements.
		boolean own = con == null;
		if (own) {
			con = DBUtil.getConnection();
		}
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				TaskTrigVo vo = new TaskTrigVo();
				vo.setTask_id(rs.getString("TASK_ID"));
				vo.setTrig_task_id(rs.getString("TRIG_TASK_ID"));
				vo.setTrig_type(rs.getString("TRIG_TYPE"));
				// getInt yields 0 for a NULL SEQ_NUM, and findVo compares that 0 like any other
				// sequence number.
				vo.setSeq_num(rs.getInt("SEQ_NUM"));
				vo.setTrig_constraint(rs.getString("TRIG_CONSTRAINT"));
				vo.setTrig_time(rs.getString("TRIG_TIME"));
				list.add(vo);
			}
		} catch (SQLException e) {
			log.error("查询任务触发信息时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			try {
				// The result set and statement are closed on both paths, after rows are read and
				// after an SQLException.
				DBUtil.closeDBObject(rs, st);
				if (own) {
					DBUtil.closeConnection();
				}
			} catch (SQLException e) {
				log.error("查询任务触发信息时,关闭数据库资源异常");
				throw new BaseException(ErrorCodeConfig.E020004, e);
			}
		}
		return list;
	}

	/** 执行增、删、改，返回影响的行数 */
	private int execute(String sql) throws BaseException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("更新任务触发信息sql  ").append(sql).toString());
		}
		Connection con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			// The update count is returned so that del can tell whether a row was removed.
			return st.executeUpdate();
		} catch (SQLException e) {
			log.error("更新任务触发信息时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E020004, e);
		} finally {
			try {
				// Only the statement is closed here. The connection belongs to
				// ConnectionDistribute and stays open.
				DBUtil.closeDBStatement(st);
			} catch (SQLException e) {
				log.error("更新任务触发信息时,关闭statement异常");
				throw new BaseException(ErrorCodeConfig.E020004, e);
			}
		}
	}

	public void add(Object obj) throws BaseException {
		execute(taskTrigSql.getInsertSql(obj));
	}

	/** 按任务ID和触发任务ID修改，顺序号不变 */
	public void save(Object obj) throws BaseException {
		execute(taskTrigSql.getUpdateSql(obj));
	}

	/** 按任务ID和触发任务ID删除，删掉了才返回true */
	public boolean del(Object obj) throws BaseException {
		return execute(taskTrigSql.getDeleteSql(obj)) > 0;
	}

	/** 删除这些任务的所有触发关系 */
	public boolean batchDel(String[] key) throws BaseException {
		execute(taskTrigSql.getBatchDelSql(key));
		// The row count is ignored, so the result is true even when no rows matched.
		return true;
	}

	public List find(Object obj) throws BaseException {
		return query(taskTrigSql.getSearchSql(obj));
	}

	public List findList(TaskTrigVo vo) throws BaseException {
		return query(taskTrigSql.getSearchListSql(vo));
	}

	/** 按任务ID和顺序号取一条，没有时返回空的VO */
	public Object findVo(Object obj) throws BaseException {
		int seqNum = ((TaskTrigVo) obj).getSeq_num();
		// The detail query can return several rows for the task. For example, when looking up
		// sequence number 2 among rows numbered 1, 2 and 3, the second row is returned.
		List list = query(taskTrigSql.getDetailSql(obj));
		for (int i = 0; i < list.size(); i++) {
			TaskTrigVo vo = (TaskTrigVo) list.get(i);
			if (vo.getSeq_num() == seqNum) {
				return vo;
			}
		}
		// When no row matches, an empty VO comes back, never null.
		return new TaskTrigVo();
	}

	public void saveSeqNum(TaskTrigVo finalUpVo) throws BaseException {
		// Writes the sequence number carried in finalUpVo to its trigger row.
		execute(taskTrigSql.getChangeSeaNumSql(finalUpVo));
	}

	/** 数据库模式下无需创建XML文件 */
	public void createXmlFile() throws BaseException {
	}
}
