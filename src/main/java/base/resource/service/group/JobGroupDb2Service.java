/*
 * Database implementation of the job group service: each public method gets SQL text from the
 * IJobGroupSql object built once by JobGroupSqlFactory and runs it through query or execute on the
 * connection from ConnectionDistribute. query maps each row's ID, GROUP_NAME and DESCRIPTION
 * columns into a JobGroupVo. Nothing here commits or closes the connection, and every SQLException
 * becomes a BaseException with code E060004.
 */
package base.resource.service.group;

import base.common.filter.ConnectionDistribute;
import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.service.group.sql.JobGroupSqlFactory;
import base.resource.service.group.sql.interfaces.IJobGroupSql;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.jobgroup.vo.JobGroupVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 作业组的数据库实现（表TBL_TS_JOBGROUP），SQL来自JobGroupSqlDB2
 */
public class JobGroupDb2Service implements IJobGroupService {
	private static Log log = LogFactory.getLog(JobGroupDb2Service.class);

	/**
	 * Built once when the class loads and shared by all instances.
	 */
	private static IJobGroupSql findsql = JobGroupSqlFactory.getInstance().getSql();

	private Connection con = null;

	/** 查询，返回JobGroupVo列表 */
	private List query(String sql) throws BaseException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("查询作业组sql  ").append(sql).toString());
		}
		List list = new ArrayList();
		// Fetched afresh on each call, so the field holds the connection of the most recent query
		// or execute.
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement(sql);
			rs = st.executeQuery();
			while (rs.next()) {
				JobGroupVo vo = new JobGroupVo();
				vo.setId(rs.getString("ID"));
				vo.setGroup_name(rs.getString("GROUP_NAME"));
				vo.setDescription(rs.getString("DESCRIPTION"));
				list.add(vo);
			}
		} catch (SQLException e) {
			log.error("查询作业组时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E060004, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error("查询作业组时,关闭结果集异常");
					throw new BaseException(ErrorCodeConfig.E060004, e);
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("查询作业组时,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E060004, e);
				}
			}
		}
		return list;
	}

	/** 执行增、删、改 */
	private void execute(String sql) throws BaseException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("更新作业组sql  ").append(sql).toString());
		}
		con = ConnectionDistribute.getConnection();
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(sql);
			st.executeUpdate();
		} catch (SQLException e) {
			log.error("更新作业组时出现sql异常");
			throw new BaseException(ErrorCodeConfig.E060004, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					log.error("更新作业组时,关闭statement异常");
					throw new BaseException(ErrorCodeConfig.E060004, e);
				}
			}
		}
	}

	public void add(Object obj) throws BaseException {
		execute(findsql.getInsertSql(obj));
	}

	public void save(Object obj) throws BaseException {
		execute(findsql.getUpdateSql(obj));
	}

	public boolean del(Object obj) throws BaseException {
		// A single delete goes through the batch path with a one-element key array.
		return batchDel(new String[] { ((JobGroupVo) obj).getId() });
	}

	public boolean batchDel(String[] key) throws BaseException {
		execute(findsql.getBatchDelSql(key));
		// Always true: failures arrive as BaseException rather than false.
		return true;
	}

	/** 组名包含给定名称的作业组 */
	public List find(Object obj) throws BaseException {
		return query(findsql.getSearchSql(obj));
	}

	/** 按ID取作业组，没有时返回null */
	public Object findVo(Object obj) throws BaseException {
		List list = query(findsql.getDetailSql(obj));
		// Only the first row is returned when the detail SQL matches more than one.
		return list.isEmpty() ? null : list.get(0);
	}

	/** 同名的其他作业组，空列表表示名称可用 */
	public List checkExists(Object obj) throws BaseException {
		return query(findsql.getCheckExistSql(obj));
	}

	public List jobGroupReader(String groupName, boolean ifqb) throws BaseException {
		// ifqb is passed unchanged to the SQL builder's two-argument search.
		return query(findsql.getSearchSql(groupName, ifqb));
	}

	/** 数据库模式下无需创建XML文件 */
	public void createXmlFile() throws BaseException {
	}
}
