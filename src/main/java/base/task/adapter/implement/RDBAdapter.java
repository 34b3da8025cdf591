/*
 * Connects a data source to a relational database over JDBC. It runs SQL scripts in commit-sized
 * batches, reads result sets and table or query column structures, and writes a DataSet back into
 * a table. Writing works by turning each row into literal INSERT, UPDATE, DELETE or
 * backup-then-delete SQL text. setID or getConnection must run first, because _connection,
 * _statement, _paraMap and dsType are set there and later calls depend on them. loadData picks the
 * dialect helper from dsType and hands the rows to one private builder. That builder reads key and
 * ASCII column sets from the row's DataStructure and sends every generated statement to
 * execute(ArrayList) as one ordered list. The single shared _statement serves queries, structure
 * lookups and batches alike.
 */
package base.task.adapter.implement;

import base.task.adapter.Adapter;
import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.AdapterExcuteException;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.BaseException;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;
import base.task.base.exception.StructureQueryException;
import base.task.process.job.DBConnectionMgr;
import base.task.process.job.Messages;
import base.task.util.ParaUtil;
import base.task.util.StringUtil;

import com.hx.conf.SqlConfig;
import com.hx.conf.SqlConfigImpl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RDBAdapter extends Adapter {
	private static Log _log = LogFactory.getLog(RDBAdapter.class);
	/**
	 * java.sql.Types codes that getWrapper treats as character columns and quotes; getWrapper
	 * fills it on first use whenever it is null or empty.
	 */
	public static HashSet CHARTYPESET = new HashSet();

	/**
	 * Most recent data set built by getDataSet. close() closes it, getDataStructure updates its
	 * structure, and loadData sets it to null.
	 */
	private RefDataSet _dataSet = new RefDataSet();

	/**
	 * One connection reused by every call; getConnection hands it back for as long as it is open.
	 */
	private Connection _connection;

	/**
	 * Created lazily by getStatement and shared by execute, getDataSet and both getStructure
	 * overloads; getConnection resets it to null whenever it opens a new connection.
	 */
	private Statement _statement;

	private DataStructure _dataStructure = new DataStructure();

	/**
	 * Database type read from the parameter map's "DBTYPE" entry; loadData uses it to choose the
	 * SqlConfig dialect.
	 */
	private String dsType;

	/**
	 * Dialect helper for DATE, TIME and TIMESTAMP literals. Only loadData assigns it, so the
	 * private SQL builders rely on being reached through loadData.
	 */
	SqlConfigImpl sqlConfigImple = null;
	
	/**
	 * 数据库元数据
	 */
	protected DatabaseMetaData metaData;

	/**
	 * Parameters of the data source, loaded by ID in getConnection; getDBType reads from it, so it
	 * must be loaded before getDBType runs.
	 */
	private Map _paraMap = null;

	// 默认schema，取自数据源的JDBC用户名。
	private String dbDefaultSchema = "%";

	// delete table column
	private List deleteTabCols = null;

	/**
	 * 根据数据源ID得到数据库连接，已有可用连接时直接返回。
	 * @param dataSourceId 数据源ID
	 * @return 数据库连接
	 * @throws BaseException 
	 */
	public Connection getConnection(String dataSourceId) throws BaseException {
		try {
			// Only a non-empty ID reloads the parameters and the default schema; with a null or
			// empty ID the previously loaded _paraMap is reused.
			if (dataSourceId != null && !"".equals(dataSourceId)) {
				_paraMap = ParaUtil.getParaMapByRefid(dataSourceId);
				dbDefaultSchema = (String) _paraMap.get(Messages
						.getString("DBConnectionMgr.JDBCUSERNAME"));
				// Upper-cased because the value becomes the schema pattern passed to
				// DatabaseMetaData.getTables.
				dbDefaultSchema = dbDefaultSchema.toUpperCase();
			}
			// 取得数据库类型，以便创建重用的SqlConfigIMPL
			dsType = getDBType();
			// An open connection is returned as is, so the repeated calls made by getStatement and
			// getStructure never open a second one; the parameters and type above are still
			// refreshed on every call.
			if (_connection != null && !_connection.isClosed()) {
				return _connection;
			}
		} catch (SQLException e) {

			if (_log.isErrorEnabled())
				_log.error("connection 未初始化");

			// A failure of isClosed is reported as AdapterIOException, the same type used for
			// connection failures below.
			throw new AdapterIOException("_connection未初始化！" + e);
		}
		try {
			_connection = DBConnectionMgr.getConnByDSID(dataSourceId);

			// Cleared so that getStatement builds a statement on the new connection rather than
			// reusing one tied to the old connection. Its nested getConnection(dsID) call finds
			// _connection open and returns at once.
			_statement = null;
			_statement = getStatement();
		} catch (Exception e) {

			if (_log.isErrorEnabled())
				_log.error("连接不成功!!", e);

			// Any failure here, whether from the pool manager or from creating the statement, is
			// rethrown as AdapterIOException.
			throw new AdapterIOException("创建连接不成功:" + e);
		}

		return _connection;
	}

	/* 断开连接，释放资源 */
	public int close() throws AdapterIOException {

		try {
			// Resources are closed in dependency order: data set, then statement, then connection.
			if (_dataSet != null)
				_dataSet.close();

			if (_statement != null) {
				_statement.close();
				// Set to null so that a later getStatement creates a fresh statement. _connection
				// keeps its reference, but getConnection checks isClosed and will open a new one.
				_statement = null;
			}

			if (_connection != null)
				_connection.close();

			// Returns 0 on success; any SQLException is rethrown as AdapterIOException.
			return 0;

		} catch (SQLException e) {

			if (_log.isErrorEnabled())
				_log.error("关闭连接错误" + e);

			throw new AdapterIOException("关闭连接错误！" + e);
		}
	}

	/**
	 * 直接执行一串SQL脚本。 1、脚本之间用"|~|"分隔，程序将会自动拆开。 2、程序将使用调用提交数(COMMIT
	 * COUNT)来对将要执行的SQL脚本进行划分，满批次后将自动提交一次。（注意：不是1笔交易就提交得）
	 * 3、如果有异常或者脚本执行有误则回滚未提交的部分。
	 * 
	 * @param script
	 *            将要执行的脚本
	 * @return 0表示执行正确
	 * @throws AdapterExcuteException
	 */
	public int execute(String script) throws AdapterExcuteException {
		// Splits on the literal "|~|" separator. For example "delete from a|~|insert into a
		// values(1)" becomes two statements, sent to the array overload as a single run.
		String[] scripts = StringUtil.convertToArray(script, "|~|");
		return execute(scripts);
	}
	
	/**
	 * 线程休眠指定时间，单位毫秒
	 */
	public void sleep(int millis) throws AdapterExcuteException{
		// Zero or negative values skip the pause entirely, which is how the DB_BATCH_SLEEP and
		// SQL_CREATE_SLEEP settings are turned off.
		if (millis > 0) {
			try {
				if(_log.isDebugEnabled())
					_log.debug("开始睡眠，睡眠时间 = " + millis + " （毫秒）");
				Thread.sleep(millis);
			}catch (Exception e){
				_log.error(e);
				// Any failure of Thread.sleep, including interruption, is rethrown as
				// AdapterExcuteException. This exception is not an SQLException, so inside execute
				// it does not pass through the rollback branch.
				throw new AdapterExcuteException("线程睡眠失败：" + e);
			}
		}
	}
	
	/**
	 * 采用批量执行方式，调用次数减少
	 */
	public int execute(String[] scripts) throws AdapterExcuteException {

		int i;
		int count = 0;

		if (_log.isDebugEnabled())
			_log.debug("开始执行脚本---》");

		try {
			// _commitCount is inherited. A value of 0 or Integer.MAX_VALUE counts as unset and is
			// replaced by SystemConfig.DB_BATCH_COUNT, and the replacement is kept for later
			// calls.
			if (_commitCount == 0 || _commitCount == Integer.MAX_VALUE)
				_commitCount = SystemConfig.DB_BATCH_COUNT;

			// Uses JDBC batching when the driver reports support for it; otherwise each statement
			// is sent by its own executeUpdate.
			if (_connection.getMetaData().supportsBatchUpdates()) /* 支持批量 */{
				
				// clearBatch first removes anything left queued on the shared statement by an
				// earlier run that failed.
				for (_statement.clearBatch(), i = 0; i < scripts.length; i++) {
					_statement.addBatch(scripts[i]);
					
					if (_log.isDebugEnabled())
						_log.debug("[" + i + "]" + scripts[i]);

					count++;
					
					// With _commitCount 3 and 7 scripts, batches run after scripts 3 and 6, each
					// followed by a commit and a pause. The final executeBatch below then sends
					// script 7 on its own.
					if (count >= _commitCount) {
						
						_statement.executeBatch();
						
						// A commit is issued only when auto-commit is off. With auto-commit on,
						// the driver commits by itself and the count only limits how many
						// statements go per round trip.
						if (!_connection.getAutoCommit()) {
							if (_log.isDebugEnabled())
								_log.debug("commit!");
							_connection.commit();
						}
						sleep(SystemConfig.DB_BATCH_SLEEP);//线程休眠
						count = 0;
					}
				}
				
				// Sends whatever remains after the last full batch. When the script count is an
				// exact multiple of _commitCount, this batch is empty.
				_statement.executeBatch();
				
				if (!_connection.getAutoCommit()) {
					if (_log.isDebugEnabled())
						_log.debug("commit!");
					_connection.commit();
				}
				
				return (0);
			} else {
				// Each statement runs immediately; count only decides where commits and pauses
				// fall.
				for (i = 0; i < scripts.length; i++) {
					_statement.executeUpdate(scripts[i]);

					if (_log.isDebugEnabled())
						_log.debug("[" + i + "]" + scripts[i]);

					count++;
					if (count >= _commitCount) {

						if (!_connection.getAutoCommit()) {
							if (_log.isDebugEnabled())
								_log.debug("commit!");
							_connection.commit();
						}
						
						sleep(SystemConfig.DB_BATCH_SLEEP);//线程休眠
						count = 0;
					}
				}
				if (!_connection.getAutoCommit()) {
					if (_log.isDebugEnabled())
						_log.debug("commit!");
					_connection.commit();
				}
				return (0);
			}

		} catch (SQLException e) {
			if (_log.isErrorEnabled())
				_log.error("脚本执行错误", e);

			// Rolls back only the work done since the last commit, so batches committed earlier in
			// this run stay in the database.
			try {
				if (!_connection.getAutoCommit()) {
					if (_log.isDebugEnabled())
						_log.debug("rollback!");
					_connection.rollback();
				}
			} catch (SQLException ee) {
				_log.error(ee);
				// If the rollback itself fails, that failure is thrown and the original SQL error
				// appears only in the log.
				throw new AdapterExcuteException("数据库回滚失败：" + ee);
			}

			throw new AdapterExcuteException("脚本执行错误：" + e);
		} finally {
			if (_log.isDebugEnabled())
				_log.debug("《---执行脚本结束");
		}
	}

    /**
     * 采用批量执行方式，调用次数减少
     */
    public int execute(ArrayList scripts) throws AdapterExcuteException {

        // Same algorithm as the array overload, except that the scripts come from a list and each
        // element is cast to String.
        int i;
        int count = 0;

        if (_log.isDebugEnabled())
            _log.debug("开始执行脚本---》");

        try {
            if (_commitCount == 0 || _commitCount == Integer.MAX_VALUE)
                _commitCount = SystemConfig.DB_BATCH_COUNT;

            if (_connection.getMetaData().supportsBatchUpdates()) /* 支持批量 */{
                
                // clearBatch drops leftovers from an earlier failed run; the generated statements
                // are then queued in list order, so the order the builders chose is kept.
                for (_statement.clearBatch(), i = 0; i < scripts.size(); i++) {
                    _statement.addBatch((String)scripts.get(i));
                    
                    if (_log.isDebugEnabled())
                        _log.debug("[" + i + "]" + (String)scripts.get(i));

                    count++;
                    
                    // Example: with a commit count of 500 and 1200 statements, commits happen
                    // after 500, after 1000, and once more after the final 200.
                    if (count >= _commitCount) {
                        
                        _statement.executeBatch();
                        
                        if (!_connection.getAutoCommit()) {
                            if (_log.isDebugEnabled())
                                _log.debug("commit!");
                            _connection.commit();
                        }
                        sleep(SystemConfig.DB_BATCH_SLEEP);//线程休眠
                        count = 0;
                    }
                }
                
                _statement.executeBatch();
                
                if (!_connection.getAutoCommit()) {
                    if (_log.isDebugEnabled())
                        _log.debug("commit!");
                    _connection.commit();
                }
                
                return (0);
            } else {
                for (i = 0; i < scripts.size(); i++) {
                    _statement.executeUpdate((String)scripts.get(i));

                    if (_log.isDebugEnabled())
                        _log.debug("[" + i + "]" + (String)scripts.get(i));

                    count++;
                    if (count >= _commitCount) {

                        if (!_connection.getAutoCommit()) {
                            if (_log.isDebugEnabled())
                                _log.debug("commit!");
                            _connection.commit();
                        }
                        
                        sleep(SystemConfig.DB_BATCH_SLEEP);//线程休眠
                        count = 0;
                    }
                }
                if (!_connection.getAutoCommit()) {
                    if (_log.isDebugEnabled())
                        _log.debug("commit!");
                    _connection.commit();
                }
                return (0);
            }

        } catch (SQLException e) {
            if (_log.isErrorEnabled())
                _log.error("脚本执行错误", e);

            try {
                // Rolls back only what was not yet committed; batches committed earlier remain.
                if (!_connection.getAutoCommit()) {
                    if (_log.isDebugEnabled())
                        _log.debug("rollback!");
                    _connection.rollback();
                }
            } catch (SQLException ee) {
                _log.error(ee);
                throw new AdapterExcuteException("数据库回滚失败：" + ee);
            }

            throw new AdapterExcuteException("脚本执行错误：" + e);
        } finally {
            if (_log.isDebugEnabled())
                _log.debug("《---执行脚本结束");
        }
    }
    
	/**
	 * 获得SQL查询的结果集
	 * 
	 * @param script
	 *            查询的数据的SQL脚本
	 * @return DataSet对象，数据集
	 * @throws GetDataSetException 
	 */
	public DataSet getDataSet(String script) throws GetDataSetException {
		try {
			// Each call replaces the field with a new data set, so close() only closes the latest
			// one.
			_dataSet = new RefDataSet();

			// The structure is read first through getStructure(sql), which runs the same query
			// once on _statement and closes its result. Running the row query second keeps its
			// result set open, because re-executing a JDBC Statement closes the result set it
			// produced before.
			_dataSet.setDataStructure(getStructure(script));
			// The live result set now belongs to the data set and stays open until close() or the
			// next query on _statement.
			_dataSet.setResultSet(_statement.executeQuery(script));

			return (_dataSet);

		} catch (SQLException e) {
			if (_log.isErrorEnabled())
				_log.error("得到数据集错误", e);

			throw new GetDataSetException("得到数据集错误：" + e);
		} catch (StructureQueryException e) {
			if (_log.isErrorEnabled())
				_log.error("得到数据结构错误", e);
			throw new GetDataSetException("得到数据结构错误：" + e);
		}
	}

	/**
	 * 得到DataStructure的结构
	 * @param script 表名（可带schema前缀），或者select语句
	 * @throws StructureQueryException 
	 */
	public DataStructure getDataStructure(String script)
			throws StructureQueryException {

		_dataStructure = new DataStructure();

		try {
			// Any text that does not begin with "select" (ignoring case and surrounding spaces) is
			// taken as a table name, optionally prefixed by a schema.
			if (!script.trim().toLowerCase().startsWith("select")) {
				String targetTableName = null;

				String targetSchemaName = null;

				// The default schema is the connection's user name, upper-cased.
				targetSchemaName = _connection.getMetaData().getUserName()
						.toUpperCase();
				targetTableName = script;

				// The name is split at the first dot. "HR.ORDERS" gives schema "HR" and table
				// "ORDERS"; a plain "ORDERS" keeps the user-name schema.
				int index = script.indexOf(".");

				if (index != -1) {

					targetSchemaName = script.substring(0, index);

					targetTableName = script.substring(index + 1, script.length());
				}

				// An empty part, as in ".ORDERS" or "HR.", is rejected before any metadata query
				// is made.
				if (targetSchemaName.equals("") || targetTableName.equals("")) {
					throw new StructureQueryException("非法脚本(判断是否有此表时，可忽略)");
				}

				_dataStructure = getStructure(targetSchemaName, targetTableName);
			} else {
				/*
				 * 按查询语句得到数据结构。
				 */
				_dataStructure = getStructure(script);
			}
			// The shared data set also takes on the structure just read, unless loadData has
			// already set it to null.
			if (_dataSet != null)
				_dataSet.setDataStructure(_dataStructure);

		} catch (StructureQueryException e) {

			_log.error(e);

			throw e;

		} catch (SQLException e) {

			_log.error(e);

			throw new StructureQueryException(e.getMessage());
		}

		return (_dataStructure);
	}
	
	
	/**
	 * 获取目标库相应表的表结构数据
	 * @param schemaName 数据库属主
	 * @param tableName 数据库表名
	 * @return DataStructure
	 * @throws StructureQueryException 
	 */
	private DataStructure getStructure(String schemaName,String tableName) throws StructureQueryException
	{
		if(_log.isDebugEnabled())
			_log.debug("getTargetStructure("+tableName+",conn,"+schemaName+") is running...");

	    DataStructure dataStructure = new DataStructure();
	    
		/*记录各字段显示长度的数据结构*/
		HashMap columnLength = new HashMap(); 
		
		/*记录各字段类型的数据结构*/
		HashMap columnType = new HashMap();
		
		/*记录各字段能否为空的数据结构*/
		HashMap columnNullable = new HashMap();
		
		/*记录主键的数据结构*/
		HashSet primaryKeys = new HashSet();		
			
		/*非ASCII字段，如image、blob等*/
		HashSet binaryColumns = new HashSet();
		
		/*ASCII字段*/
		HashSet asciiColumns = new HashSet();
		
		/*记录列名*/
		ArrayList tableColList = new ArrayList();  
		
		Statement statement = null;
		
		ResultSet resultSet=null;
		
		int colType = 0;
		
		int colLength = 0;
		
		int colNullType = 0;
		
		int colScale = 0;

		try{
		    statement = getStatement();
		    
		    // Returns the already open connection, reloading the data source parameters along the
		    // way when dsID is non-empty.
		    DatabaseMetaData dbmd = getConnection(dsID).getMetaData();
		    
		    /*
		     * 得到主键信息，按schema查不到时不限schema再查一次
		     */
		    resultSet = dbmd.getPrimaryKeys(null,schemaName, tableName.toUpperCase());
		    // The first next() consumes a row, so the else branch records that row's key before
		    // the while loop reads the rest. When the schema-scoped lookup finds nothing, it is
		    // retried with the table name in any schema, and the loop then reads the new result
		    // set from its first row.
		    if(!resultSet.next()) {
		        resultSet.close();
		        resultSet = dbmd.getPrimaryKeys(null,null, tableName.toUpperCase());
		    } else
		        primaryKeys.add((resultSet.getString("COLUMN_NAME")).toLowerCase());
		        
		    while(resultSet.next())
		        primaryKeys.add((resultSet.getString("COLUMN_NAME")).toLowerCase());

		    resultSet.close();

		    // The schema prefix is left out when it matches the connection user, ignoring case.
		    // User "app" with schema "APP" gives "ORDERS"; schema "HR" gives "HR.ORDERS". This
		    // name later goes straight into the generated SQL.
		    String fullTableName = schemaName.equalsIgnoreCase(dbmd.getUserName()) ? tableName : schemaName + "." + tableName;
		    // The always-false condition returns no rows but still supplies the full column
		    // metadata.
		    resultSet = statement.executeQuery("select * from "+fullTableName+" where 1=0");
			ResultSetMetaData rsmd = resultSet.getMetaData();
			
			String colName = null;
			
			for(int i = 1 ; i <= rsmd.getColumnCount() ; i++){

				// Column names are lower-cased, and every map and set below is keyed by the
				// lower-case name. The loaders look up row values with these names.
				colName =(rsmd.getColumnName(i)).toLowerCase();
				
				colType = rsmd.getColumnType(i);
				
				if(_log.isDebugEnabled())
					_log.debug("tgt."+colName+".type="+colType);
				
				/*数值、日期时间及CHAR、VARCHAR类型视为ASCII列，其余视为非ASCII列*/
				if( colType==Types.BIGINT     || colType==Types.BIT     || colType==Types.CHAR
                      || colType==Types.DATE    || colType==Types.DECIMAL || colType==Types.DOUBLE
                      || colType==Types.FLOAT   || colType==Types.INTEGER || colType==Types.NUMERIC
                      || colType==Types.REAL    || colType==Types.SMALLINT
                      || colType==Types.TIME    || colType==Types.TIMESTAMP
                      || colType==Types.TINYINT || colType==Types.VARCHAR){
					// Only ASCII columns are written by the loaders; any column that lands in the
					// binary set makes loadData refuse the whole data set.
					asciiColumns.add(colName.toLowerCase());
				}else{
					binaryColumns.add(colName.toLowerCase());
				}
				
				colNullType =rsmd.isNullable(i);
				
				colLength = 1;
				
				// If getPrecision or getScale throws, the length becomes 0 and the scale stays 0.
				colScale = 0;
				try
				{
				    colLength=rsmd.getPrecision(i);
				    colScale=rsmd.getScale(i);
				}
				catch(Exception e)
				{
				    colLength=0;
				}
				if(_log.isDebugEnabled())
					_log.debug("name: "+colName+" length: "+colLength+" null: "
						+colNullType+" tn:"+rsmd.getColumnTypeName(i));

				// The list keeps result-set order, unlike the hash sets. The length entry that
				// follows is "precision,scale" when the scale is nonzero, for example
				// DECIMAL(10,2) gives "10,2"; otherwise it is just the precision.
				tableColList.add(colName.toLowerCase());

				/* 如果有decimal类型 */
				if(colScale != 0) 
					columnLength.put(colName,""+colLength+","+colScale);
				else 
					columnLength.put(colName,""+colLength);

				// Holds the ResultSetMetaData nullability code: 0 for no nulls, 1 for nullable, 2
				// for unknown.
				columnNullable.put(colName,new Integer(colNullType) );
				
				columnType.put(colName,new Integer(colType));			
			}
			
			// Stores the possibly schema-qualified name built above, which every loader uses as
			// the target table.
			dataStructure.setTableName(fullTableName);
			dataStructure.set_columnLength(columnLength);
			dataStructure.set_columnType(columnType);
			dataStructure.set_columnNullable(columnNullable);
			dataStructure.set_primaryKeys(primaryKeys);
			dataStructure.set_tableColList(tableColList);
			dataStructure.set_asciiColumns(asciiColumns);
			dataStructure.set_binaryColumns(binaryColumns);
					
			resultSet.close();
			
			resultSet = null;

		}catch(SQLException e) {
			if(_log.isErrorEnabled())
				_log.error("查询表结构错误" + e);
			
			// SQL failures and connection failures are both reported as StructureQueryException,
			// with the cause's text added to the message.
			throw new StructureQueryException("查询表结构错误" + e);
			
		}catch(AdapterIOException e) {
			if(_log.isErrorEnabled())
				_log.error("得到数据库连接错误" + e);
			
			throw new StructureQueryException("得到数据库连接错误" + e);
			
		}catch(BaseException e) {
			if(_log.isErrorEnabled())
				_log.error("得到数据库连接错误" + e);
			
			throw new StructureQueryException("得到数据库连接错误" + e);
		}
		return dataStructure;	
		
	}
	
	
	/**
	 * Builds a structure from a query's result-set metadata alone. No table name and no primary
	 * keys are set, so the key-based loaders get empty key sets from such a structure.
	 */
	private DataStructure getStructure(String sql) throws StructureQueryException
	{
		_log.error("getSrcStructure(sql="+sql +") is running");

		DataStructure src = new DataStructure();

		/*记录各字段显示长度的数据结构*/
		HashMap columnLength = new HashMap(); 
		
		/*记录各字段类型的数据结构*/
		HashMap columnType = new HashMap();
		
		/*记录各字段能否为空的数据结构*/
		HashMap columnNullable = new HashMap();
		
		/*非ASCII字段，如image、blob等*/
		HashSet binaryColumns = new HashSet();
		
		/*ASCII字段*/
		HashSet asciiColumns = new HashSet();
		
		/*记录列名*/
		ArrayList tableColList = new ArrayList();  
		
		Statement statement = null;
		
		ResultSet resultSet=null;
		
		try{
			
			statement = getStatement();
			// The whole query is executed; only its metadata is read, and the finally block closes
			// the result set.
			resultSet = statement.executeQuery(sql);

			ResultSetMetaData rsmd = resultSet.getMetaData();

			String colName = null;
			
			int colType = 0;
			
			int colLength = 0;
			
			int colNullType = 0;
			
			int colScale = 0;

			for(int i=1;i<=rsmd.getColumnCount();i++){
				
				colName = (rsmd.getColumnName(i)).toLowerCase();
				
				colType = rsmd.getColumnType(i);
				
				colNullType = rsmd.isNullable(i);
				
				if(_log.isDebugEnabled())
					_log.debug("tgt."+colName+".type="+colType);
				
				/*数值及CHAR、VARCHAR类型视为ASCII列，其余视为非ASCII列*/
				if( colType==Types.BIGINT     || colType==Types.BIT     || colType==Types.CHAR
					  || colType==Types.DECIMAL || colType==Types.DOUBLE  || colType==Types.FLOAT
					  || colType==Types.INTEGER || colType==Types.NUMERIC || colType==Types.REAL
					  || colType==Types.SMALLINT
					  || colType==Types.TINYINT || colType==Types.VARCHAR){
					// This list has no DATE, TIME or TIMESTAMP. Query columns of those types are
					// therefore classed as binary, and loadData rejects a structure that contains
					// them.
					asciiColumns.add(colName.toLowerCase());
				}else{
					binaryColumns.add(colName.toLowerCase());
				}
				
				colLength = 1;
				
				try{
				    colLength=rsmd.getPrecision(i);
				    colScale=rsmd.getScale(i);
				}
				catch(Exception e){
				    // When precision lookup fails the fallback length here is 1, whereas the table
				    // overload uses 0.
				    colLength=1;
				}
				
				if(_log.isDebugEnabled())
					_log.debug("name: "+colName+"\t\tlength: "+colLength+"\t\tnull: "
					          +colNullType+"\t\ttn:"+rsmd.getColumnTypeName(i));

				/* 如果有decimal类型 */
				if(colScale!=0)
					columnLength.put(colName.toLowerCase(),""+colLength+","+colScale);
				else
					columnLength.put(colName.toLowerCase(),""+colLength);				
				
				tableColList.add(colName.toLowerCase());

				columnNullable.put(colName.toLowerCase(),new Integer(colNullType) );				
				
				columnType.put(colName.toLowerCase(),new Integer(colType));
			}				
			
			src.set_columnLength(columnLength);
			src.set_columnType(columnType);
			src.set_columnNullable(columnNullable);
			src.set_asciiColumns(asciiColumns);
			src.set_binaryColumns(binaryColumns);
			src.set_tableColList(tableColList);
			
		}catch(SQLException e){			
			_log.error(e);
					
			throw new StructureQueryException("SQL脚本错误，数据结构查询失败："+e);
			
		} catch (AdapterIOException e) {
			_log.error(e);
			
			throw new StructureQueryException("得到数据库连接错误，数据结构查询失败："+e);
			
		} catch (BaseException e) {
			_log.error(e);
			
			throw new StructureQueryException("得到数据库连接错误，数据结构查询失败："+e);
			
		} finally {
			// Closes the metadata result set whether the lookup succeeded or failed; a close error
			// is only logged.
			if(resultSet != null) {
				try {
					resultSet.close();
					
				} catch(SQLException e) {
					_log.error(e);
				}
				
				resultSet = null;
			}
		}
		return src;
	}

	/**
	 * Rewrites a SELECT so that it returns no rows by adding 1=0 to its conditions. For example
	 * "select * from t" becomes "select * from t where 1=0 ", and "select * from t where a=1"
	 * becomes "select * from t where a=1 and 1=0 ".
	 */
	private static String format(String sqlToFormat) {
		String sql = sqlToFormat;
		/*
		 * 判断source结构sql是否有where条件
		 */
		int whereIndex = sql.toLowerCase().lastIndexOf(" where ");
		if (whereIndex < 0) {
			return sql + " where 1=0 ";
		} else {
			if (whereIndex == sql.toLowerCase().indexOf("where")) {
				return sql.substring(0, whereIndex + 7) + " 1=0 and "
						+ sql.substring(whereIndex + 7, sql.length());
			}else{
				// "select * from t where a=1 order by b" becomes "select * from t where a=1 and
				// 1=0 order by  b", with the condition inserted ahead of the ordering.
				if(sql.toLowerCase().lastIndexOf(" order by")>0){
					int orderIndex = sql.toLowerCase().lastIndexOf(" order by");
					// When a ")" follows the last " order by", that clause sits inside a
					// parenthesised part, and the text is returned unchanged.
					if (orderIndex > sql.lastIndexOf(")")){
						return sql.substring(0, orderIndex) + " and 1=0 order by "
						+ sql.substring(orderIndex+9, sql.length());
					}else{
						return sql;
					}
				}else{
					return sql+" and 1=0 ";
				}
			}
		}

	}

	/*
	 * 按mode插入、更新、插入更新、删除或删除并插入数据集中的数据，返回0
	 */
	public int loadData(DataSet data, int mode) throws LoadDataException {
		_log.info("------------------>begin loadData");
		int flag = 0;
		try {
			// flag records that auto-commit was on. Turning it off lets execute commit per batch
			// and roll back the uncommitted part; the finally block turns it back on only when
			// this method turned it off.
			if(_connection.getAutoCommit()){
				flag = 1;
				_connection.setAutoCommit(false);
			}
			// A data set with any binary column is rejected before any SQL is built.
			if (data.getDataStructure().get_binaryColumns() != null
					&& data.getDataStructure().get_binaryColumns().size() != 0) {
				throw new LoadDataException("暂不支持非ASCII数据！");
			}
			// The dialect helper must be set before the builders run, because they format DATE,
			// TIME and TIMESTAMP values through it.
			sqlConfigImple = SqlConfig.getImplement(dsType);
			// From here on, close() and getDataStructure skip the shared data set.
			_dataSet = null;

			// The mode constants are inherited. A mode matching no case writes nothing and still
			// returns 0.
			switch (mode) {
			case DML_INSERT:
				insertData(data);
				break;
			case DML_UPDATE:
				updateData(data);
				break;
			case DML_INSERT_UPDATE:
				insertUpdate(data);
				break;
			case DML_DELETE:
				deleteData(data);
				break;
			case DML_DELETE_INSERT:
				deleteInsert(data);
				break;
			}
			_log.info("------------------>end loadData");

		} catch (Exception e) {
			_log.error(e);

			// Every failure, including a LoadDataException thrown by a builder, is wrapped again
			// with the "加载数据异常" prefix.
			throw new LoadDataException("加载数据异常:" + e);

		}finally{
			if(flag == 1){
				try {
					_connection.setAutoCommit(true);
				} catch (SQLException e) {
					_log.error(e);
				}
			}
		}

		return 0;

	}
	
	/*
	 * 将要删除的记录先备份到“表名_DEL”表，再按主键删除
	 */
	private void deleteInsert(DataSet data) throws LoadDataException {
		if(_log.isDebugEnabled())
			_log.debug("删除并插入开始-----〉");

		DataStructure structure = data.getDataStructure();

        if(structure == null)
        	throw new LoadDataException("需要删除的表格结构不存在");

		// The key set must not be empty, because both the backup select and the delete match rows
		// on key columns only.
		if(structure.get_primaryKeys().size()==0)
			throw new LoadDataException("目前暂时不支持没有主键的表格删除");

		String tableName = structure.getTableName();
		
		// For example table "HR.ORDERS" backs up into "HR.ORDERS_DEL".
		String tableDelName = tableName + "_DEL";
		
		ArrayList sqlList = new ArrayList();
		
		try{
		    //临时变量
			StringBuffer fullSql = null;
			
			StringBuffer deleteSql = null;
			
			StringBuffer insertPart = null;
			
			StringBuffer selectPart = null;
			
			StringBuffer wherePart = null;
			
			String columnName = null;
			
			String columnValue = null;
			
			int count = 0;

			while(data.next()){
				
				count ++;
				
				fullSql = new StringBuffer();
				
				deleteSql = new StringBuffer();
				
				insertPart = new StringBuffer();
				
				selectPart = new StringBuffer();
				
				wherePart = new StringBuffer();
				
				HashMap oneRow =(HashMap) data.getCurrentRow();

				insertPart.append(" insert into ").append(tableDelName).append(" (");
				
				selectPart.append(" select ");

				/*where子句*/
				wherePart.append(" where ");
								
				deleteSql.append(" delete from ").append(tableName).append(" where ");

				// Every row copies the same columns taken from deleteTabCols, which must have been
				// set before this mode runs.
				Iterator iteratorAll = deleteTabCols.iterator();

				while(iteratorAll.hasNext()){

					columnName = iteratorAll.next().toString();

					insertPart.append(" "+columnName+",");

					selectPart.append(" "+columnName+",");

				}

				// The two column names come from SystemConfig keys SEND_TIME and RECV_TIME, and
				// they are copied as well, so both the source table and the _DEL table need them.
				insertPart.append(" "+SystemConfig.getString("SEND_TIME")+", "+SystemConfig.getString("RECV_TIME")+",");

				selectPart.append(" "+SystemConfig.getString("SEND_TIME")+", "+SystemConfig.getString("RECV_TIME")+",");
				
				// All ASCII columns are walked, but only key columns add to the conditions; each
				// key value must be present in the row.
				Set columnsPK = structure.get_asciiColumns();
				
				Iterator iteratorPK = columnsPK.iterator();
                
				while(iteratorPK.hasNext()){
					columnName = iteratorPK.next().toString();
					
					Integer columnType = structure.getColumnTypeInteger(columnName) ;
					
					if (structure.isPK(columnName.toLowerCase())){
						
						columnValue = oneRow.get(columnName).toString();

						wherePart.append(" "+columnName+" = ");
						
						deleteSql.append(" "+columnName+" = ");

						switch(columnType.intValue())
						{
						case java.sql.Types.DATE:
							wherePart.append(sqlConfigImple.getDate(quote(columnValue)));
							deleteSql.append(sqlConfigImple.getDate(quote(columnValue)));
							break;
						case java.sql.Types.TIME:
							wherePart.append(sqlConfigImple.getSql(null,"getTime",new String [] {quote(columnValue)}));
							deleteSql.append(sqlConfigImple.getSql(null,"getTime",new String [] {quote(columnValue)}));
							break;
						case java.sql.Types.TIMESTAMP:
							// An empty timestamp key value is written as the literal null.
							if("".equals(columnValue)){
							    wherePart.append("null");
							    deleteSql.append("null");
							}else{
							    wherePart.append(sqlConfigImple.getDatetime(quote(columnValue)));
							    deleteSql.append(sqlConfigImple.getDatetime(quote(columnValue)));
							}
							break;
						case java.sql.Types.BLOB:
							throw new LoadDataException("列类型为BLOB,目前不支持");
						case java.sql.Types.CLOB:
							throw new LoadDataException("列类型为CLOB,目前不支持");
						default:
							wherePart.append(getWrapper(columnValue, structure.getColumnTypeInteger(columnName)));
							deleteSql.append(getWrapper(columnValue,structure.getColumnTypeInteger(columnName)));
							break;
						}

						wherePart.append(" and ");
						
						deleteSql.append(" and ");
					}
				}
				
				// Example: table T, deleteTabCols [a], key id=5 of type INTEGER, and configured
				// names s and r give " insert into T_DEL ( a, s, r, del_id) ( select  a, s,
				// r,'<unique id>' del_id from T where  id = 5 )". Each row gets a fresh del_id.
				fullSql.append(insertPart).append(" del_id) ")
				       .append("(").append(selectPart)
				       .append("'").append(StringUtil.getUniqueID()).append("'")
				       .append(" del_id").append(" from ").append(tableName)
				       .append(wherePart.substring(0,wherePart.length() - 4)).append(")");
				
				// Removes the trailing "and " that the key loop leaves behind, keeping the space
				// in front of it.
				String delSql = deleteSql.substring(0,deleteSql.length() - 4);
				
				/*
				 * 先备份到_DEL表，再删除
				 */
				sqlList.add(fullSql.toString());
				
				// The backup insert goes into the list ahead of its delete, so execute copies each
				// row before removing it.
				sqlList.add(delSql);

				/*
				 * 每生成SQL_CREATE_COUNT条记录的SQL，等待一段时间
				 */
				if(SystemConfig.SQL_CREATE_COUNT > 0){
					if(count >= SystemConfig.SQL_CREATE_COUNT){
						sleep(SystemConfig.SQL_CREATE_SLEEP);//线程休眠
						count = 0;
					}
				}
			}
			
		}catch(Exception e){
			if(_log.isErrorEnabled())
				_log.error("拼SQL语句错误，删除数据失败",e);
			throw new LoadDataException("拼SQL语句错误,删除并插入数据失败" + e);
		}
		try{
			execute(sqlList);
			
		}catch(Exception e){			
			if(_log.isErrorEnabled())
				_log.error("执行SQL语句错误，删除并插入失败" + e);
			throw new LoadDataException("执行SQL语句错误" + e);
		}
		
		if(_log.isDebugEnabled())
			_log.debug("<-----删除并插入结束");
	}

	/**
	 * For each row, deletes by primary key and then inserts every ASCII column, so an existing row
	 * is replaced and a missing row is simply added.
	 */
	private void insertUpdate(DataSet data) throws LoadDataException {
		DataStructure structure = data.getDataStructure();

		String tableName = structure.getTableName();

		ArrayList sqlList = new ArrayList();

		try{
			StringBuffer head = null;
			StringBuffer tail = null;

			String columnName = null;

			String columnValue = null;

			int count = 0;

			while(data.next()){
				count ++;

				head = new StringBuffer();

				/*先delete*/
				HashMap oneRow =(HashMap)(data.getCurrentRow());

				head.append("DELETE FROM ");

				head.append(tableName);

				/*where子句*/
				head.append(" WHERE ");

				Set columns = structure.get_primaryKeys();

				Iterator iterator = columns.iterator();

				while(iterator.hasNext()){
					columnName = iterator.next().toString();
					
					Integer columnType = structure.getColumnTypeInteger(columnName) ;
					
					// Each key column must have a non-null value in the row, or toString fails and
					// the whole build is reported as an SQL-building error.
					columnValue = oneRow.get(columnName).toString();

					head.append(" " + columnName + "= ");

					switch(columnType.intValue())
					{
					case java.sql.Types.DATE:
						head.append(sqlConfigImple.getDate(quote(columnValue)));
						break;
					case java.sql.Types.TIME:
						head.append(sqlConfigImple.getSql(null,"getTime",new String [] {quote(columnValue)}));
						break;
					case java.sql.Types.TIMESTAMP:
						if("".equals(columnValue))
						    head.append("null");
						else
						    head.append(sqlConfigImple.getDatetime(quote(columnValue)));
						break;
					case java.sql.Types.BLOB:
						throw new LoadDataException("列类型为BLOB,目前不支持");
					case java.sql.Types.CLOB:
						throw new LoadDataException("列类型为CLOB,目前不支持");
					default:
						head.append(getWrapper(columnValue, structure.getColumnTypeInteger(columnName)));
						break;
					}

					head.append(" AND ");
				}

				// Cuts the trailing "AND ": "DELETE FROM T WHERE  id= 5 AND " becomes "DELETE FROM
				// T WHERE  id= 5 ".
				sqlList.add(head.substring(0,head.length() - 4));

				/*再insert*/
				head = new StringBuffer();

				tail = new StringBuffer();

				// Reads the same current row again; data.next() has not been called in between.
				oneRow =(HashMap) data.getCurrentRow();

				head.append("INSERT INTO ");

				head.append(tableName);

				head.append(" (");

				tail.append(" VALUES ( ");

				columns = structure.get_asciiColumns();

				iterator = columns.iterator();

				// Column names and values are appended from the same iteration, so they stay
				// paired even though the set's order is unspecified.
				while(iterator.hasNext()){
					columnName = iterator.next().toString();

					Integer columnType = structure.getColumnTypeInteger(columnName) ;
					
					// A value missing from the row becomes the literal null; blank DATE, TIME or
					// TIMESTAMP values become null as well.
					if (oneRow.get(columnName) != null) {
						columnValue = oneRow.get(columnName).toString();

						switch(columnType.intValue())
						{
						case java.sql.Types.DATE:
							if(columnValue.trim().equals("")) 
								tail.append("null");
							else
								tail.append(sqlConfigImple.getDate(quote(columnValue)));
							break;
						case java.sql.Types.TIME:
							if(columnValue.trim().equals("")) 
								tail.append("null");
							else
								tail.append(sqlConfigImple.getSql(null,"getTime",new String [] {quote(columnValue)}));
							break;
						case java.sql.Types.TIMESTAMP:
							if("".equals(columnValue.trim())) 
								tail.append("null");
							else
								tail.append(sqlConfigImple.getDatetime(quote(columnValue)));
							break;
						case java.sql.Types.BLOB:
							throw new LoadDataException("列类型为BLOB,目前不支持");
						case java.sql.Types.CLOB:
							throw new LoadDataException("列类型为CLOB,目前不支持");
						default:
							// Non-blank values are trimmed, so "  abc " becomes "abc". A
							// whitespace-only value is kept as it is, and getWrapper quotes it for
							// character types or turns it into null for other types.
							if(!columnValue.trim().equals("")) columnValue = columnValue.trim();
							tail.append(getWrapper(columnValue, structure.getColumnTypeInteger(columnName)));
							break;
						}
					}else{
						tail.append("null");
					}

					head.append(" " + columnName + ",");

					tail.append(",");
				}

				// Drops the trailing comma from both parts: " ( id, name," and " VALUES ( 5,'x',"
				// join into "INSERT INTO T ( id, name) VALUES ( 5,'x')".
				sqlList.add(head.substring(0, head.length() - 1)+")"+tail.substring(0,tail.length()-1)+")");

				/*
				 * 每生成SQL_CREATE_COUNT条记录的SQL，等待一段时间
				 */
				if(SystemConfig.SQL_CREATE_COUNT > 0){
					if(count >= SystemConfig.SQL_CREATE_COUNT){
						sleep(SystemConfig.SQL_CREATE_SLEEP);//线程休眠
						count = 0;
					}
				}
			}				
		}catch(Exception e){
			if(_log.isErrorEnabled())
				_log.error("拼SQL语句错误，插入数据失败", e);

			throw new LoadDataException("拼SQL语句错误，插入数据失败" + e);
		}

		try{
			// The delete and insert for each row sit next to each other in the list, in that
			// order.
			execute(sqlList);

		}catch(AdapterExcuteException e){
			if(_log.isErrorEnabled())
				_log.error(tableName+"执行SQL语句错误,插入数据失败", e);

			throw new LoadDataException(tableName+"执行SQL语句错误，插入数据失败" + e);
		}
	}

	/*
	 * 按主键更新数据集中的数据
	 */
	private void updateData(DataSet data) throws LoadDataException {

		DataStructure structure = data.getDataStructure();

		String tableName = structure.getTableName();

		ArrayList sqlList = new ArrayList();

		try{
			StringBuffer head = null;
			StringBuffer tail = null;

			String columnName = null;

			String columnValue = null;

			int count = 0;

			while(data.next()){
				count ++;

				head = new StringBuffer();

				tail = new StringBuffer();

				HashMap oneRow =(HashMap) data.getCurrentRow();

				head.append("UPDATE ");

				head.append(tableName);

				head.append(" SET ");

				Set columns = structure.get_asciiColumns();

				Iterator iterator = columns.iterator();

				// A non-key column whose row value is null is left out of SET and stays unchanged
				// in the table. This differs from the insert builders, which write null for a
				// missing value.
				while(iterator.hasNext()){
					columnName = iterator.next().toString();
					
					Integer columnType = structure.getColumnTypeInteger(columnName) ;
					
					if (oneRow.get(columnName) != null) {
						columnValue = oneRow.get(columnName).toString();

						// 主键列不出现在SET子句中
						if (!structure.isPK(columnName)){
							
							head.append(" " + columnName + "= ");

							switch(columnType.intValue())
							{
							case java.sql.Types.DATE:
								if("".equals(columnValue.trim()))
								    head.append("null");
							    else
							        head.append(sqlConfigImple.getDate(quote(columnValue)));
								break;
							case java.sql.Types.TIME:
								if("".equals(columnValue.trim()))
									head.append("null");
								else
									head.append(sqlConfigImple.getSql(null, "getTime", new String[]{quote(columnValue)}));
								break;
							case java.sql.Types.TIMESTAMP:
								if("".equals(columnValue.trim()))
								    head.append("null");
								else
								    head.append(sqlConfigImple.getDatetime(quote(columnValue)));
								break;
							case java.sql.Types.BLOB:
								throw new LoadDataException("列类型为BLOB,目前不支持");
							case java.sql.Types.CLOB:
								throw new LoadDataException("列类型为CLOB,目前不支持");
							default:
								// Unlike the insert builders, the value is not trimmed before
								// getWrapper is applied.
								head.append(getWrapper(columnValue, structure.getColumnTypeInteger(columnName)));
								break;
							}
							head.append(",");
						}
					}
				}

				/*where子句*/
				tail.append("WHERE ");

				// The WHERE clause covers every primary key column, and each one must have a value
				// in the row.
				columns = structure.get_primaryKeys();

				iterator = columns.iterator();

				while(iterator.hasNext()){
					columnName = iterator.next().toString();

					Integer columnType = structure.getColumnTypeInteger(columnName) ;
					 
					columnValue = oneRow.get(columnName).toString();

					tail.append(" " + columnName + "= ");

					switch(columnType.intValue())
					{
					case java.sql.Types.DATE:
						tail.append(sqlConfigImple.getDate(quote(columnValue)));
						break;
					case java.sql.Types.TIME:
						tail.append(sqlConfigImple.getSql(null,"getTime",new String [] {quote(columnValue)}));
						break;
					case java.sql.Types.TIMESTAMP:
						if("".equals(columnValue)) tail.append("null");
						else
						    tail.append(sqlConfigImple.getDatetime(quote(columnValue)));
						break;
					case java.sql.Types.BLOB:
						throw new LoadDataException("列类型为BLOB,目前不支持");
					case java.sql.Types.CLOB:
						throw new LoadDataException("列类型为CLOB,目前不支持");
					default:
						tail.append(getWrapper(columnValue, structure.getColumnTypeInteger(columnName)));
						break;
					}
					tail.append(" AND ");
				}

				// Drops the last SET comma and the final "AND ": "UPDATE T SET  name= 'x'," plus
				// "WHERE  id= 5 AND " gives "UPDATE T SET  name= 'x' WHERE  id= 5 ".
				sqlList.add(head.substring(0, head.length() - 1) + " "
						+ tail.substring(0, tail.length() - 4));

				/*
				 * 每生成SQL_CREATE_COUNT条记录的SQL，等待一段时间
				 */
				if(SystemConfig.SQL_CREATE_COUNT > 0){
					if(count >= SystemConfig.SQL_CREATE_COUNT){
						sleep(SystemConfig.SQL_CREATE_SLEEP);//线程休眠
						count = 0;
					}
				}
			}				
		}catch(Exception e){
			if(_log.isErrorEnabled())
				_log.error("拼SQL语句错误，更新失败", e);

			throw new LoadDataException("拼SQL语句错误" + e);
		}

		try{
			execute(sqlList);

		}catch(AdapterExcuteException e){
			if(_log.isErrorEnabled())
				_log.error("执行SQL语句错误，更新失败", e);

			throw new LoadDataException("执行SQL语句错误" + e);
		}
	}

	/*
	 * 按主键删除数据集中的数据
	 */
	private void deleteData(DataSet data) throws LoadDataException {

		DataStructure structure = data.getDataStructure();

		String tableName = structure.getTableName();

		ArrayList sqlList = new ArrayList();

		try{
			StringBuffer head = null;

			String columnName = null;

			String columnValue = null;

			int count = 0;

			// Builds one DELETE per row, matching all primary key columns joined with AND; key
			// values are formatted the same way as in updateData.
			while(data.next()){
				count ++;

				head = new StringBuffer();

				HashMap oneRow =(HashMap) data.getCurrentRow();

				head.append("DELETE FROM ");

				head.append(tableName);

				/*where子句*/
				head.append(" WHERE ");

				Set columns = structure.get_primaryKeys();

				Iterator iterator = columns.iterator();

				while(iterator.hasNext()){
					columnName = iterator.next().toString();

					Integer columnType = structure.getColumnTypeInteger(columnName) ;
					 
					columnValue = oneRow.get(columnName).toString();

					head.append(" " + columnName + "= ");

					switch(columnType.intValue())
					{
					case java.sql.Types.DATE:
						head.append(sqlConfigImple.getDate(quote(columnValue)));
						break;
					case java.sql.Types.TIME:
						head.append(sqlConfigImple.getSql(null,"getTime",new String [] {quote(columnValue)}));
						break;
					case java.sql.Types.TIMESTAMP:
						if("".equals(columnValue)) head.append("null");
						else
						    head.append(sqlConfigImple.getDatetime(quote(columnValue)));
						break;
					case java.sql.Types.BLOB:
						throw new LoadDataException("列类型为BLOB,目前不支持");
					case java.sql.Types.CLOB:
						throw new LoadDataException("列类型为CLOB,目前不支持");
					default:
						head.append(getWrapper(columnValue, structure.getColumnTypeInteger(columnName)));
						break;
					}
					head.append(" AND ");
				}

				// Removes the trailing "AND " left by the key loop.
				sqlList.add(head.substring(0, head.length() - 4));

				/*
				 * 每生成SQL_CREATE_COUNT条记录的SQL，等待一段时间
				 */
				if(SystemConfig.SQL_CREATE_COUNT > 0){
					if(count >= SystemConfig.SQL_CREATE_COUNT){
						sleep(SystemConfig.SQL_CREATE_SLEEP);//线程休眠
						count = 0;
					}
				}
			}				
		}catch(Exception e){
			if(_log.isErrorEnabled())
				_log.error("拼SQL语句错误，删除数据失败", e);

			throw new LoadDataException("拼SQL语句错误,删除数据失败" + e);
		}

		try{
			execute(sqlList);

		}catch(AdapterExcuteException e){			
			if(_log.isErrorEnabled())
				_log.error("执行SQL语句错误，删除失败", e);

			throw new LoadDataException("执行SQL语句错误" + e);
		}
	}

	/*
	 * 插入数据集中的数据
	 */
	private void insertData(DataSet data) throws LoadDataException {
		// Builds one INSERT per row over all ASCII columns; they are sent together at the end as a
		// single execute run.
		ArrayList sqlList = new ArrayList();

		DataStructure structure = data.getDataStructure();
		
		String tableName = structure.getTableName();

		try {
			StringBuffer head = null;

			StringBuffer tail = null;

			String columnName = null;

			String columnValue = null;

			int count = 0;

			while(data.next()){
				count ++;

				head = new StringBuffer();

				tail = new StringBuffer();

				HashMap oneRow = (HashMap) data.getCurrentRow();

				head.append("INSERT INTO ");

				head.append(tableName);

				head.append(" (");

				tail.append(" VALUES ( ");

				Set columns = structure.get_asciiColumns();

				Iterator iterator = columns.iterator();

				while(iterator.hasNext()){
					columnName = iterator.next().toString();

					Integer columnType = structure.getColumnTypeInteger(columnName) ;

					// A null value becomes the literal null, and blank DATE, TIME or TIMESTAMP
					// values do too.
					if (oneRow.get(columnName) != null) {
						columnValue = oneRow.get(columnName).toString();

						switch(columnType.intValue())
						{
						case java.sql.Types.DATE:
							if("".equals(columnValue.trim()))
							    tail.append("null");
							else
							    tail.append(sqlConfigImple.getDate(quote(columnValue)));
							break;
						case java.sql.Types.TIME:
							if("".equals(columnValue.trim()))
								tail.append("null");
							else
								tail.append(sqlConfigImple.getSql(null, "getTime", new String[]{quote(columnValue)}));
							break;
						case java.sql.Types.TIMESTAMP:
							if("".equals(columnValue.trim()))
								tail.append("null");
							else
								tail.append(sqlConfigImple.getDatetime(quote(columnValue)));
							break;
						case java.sql.Types.BLOB:
							throw new LoadDataException("列类型为BLOB,目前不支持");
						case java.sql.Types.CLOB:
							throw new LoadDataException("列类型为CLOB,目前不支持");
						default:
							// Non-blank values are trimmed before being wrapped; whitespace-only
							// values are passed to getWrapper untouched.
							if(!columnValue.trim().equals("")) columnValue = columnValue.trim();
							tail.append(getWrapper(columnValue, structure.getColumnTypeInteger(columnName)));
							break;
						}
					}else{
						tail.append("null");
					}

					head.append(" " + columnName + ",");

					tail.append(",");
				}

				// Drops the trailing comma from the column list and from the value list, then
				// closes both parentheses.
				sqlList.add(head.substring(0,head.length()-1)+")"
						+ tail.substring(0,tail.length()-1)+")");

				/*
				 * 每生成SQL_CREATE_COUNT条记录的SQL，等待一段时间
				 */
				if(SystemConfig.SQL_CREATE_COUNT > 0){
					if(count >= SystemConfig.SQL_CREATE_COUNT){
						sleep(SystemConfig.SQL_CREATE_SLEEP);//线程休眠
						count = 0;
					}
				}
			}
		} catch (Exception e) {
			if(_log.isErrorEnabled())
				_log.error("拼SQL语句错误，插入数据失败", e);

			throw new LoadDataException("拼SQL语句错误，插入数据失败" + e);
		} 

		try {
			execute(sqlList);

		} catch (AdapterExcuteException e) {
			// This failure is logged at info level and then rethrown as LoadDataException.
			if(_log.isInfoEnabled())
				_log.info("执行SQL语句错误,插入数据失败", e);

			throw new LoadDataException("执行SQL语句错误，插入数据失败" + e);
		}
	}

	/*
	 * 将字符串加单引号包装成SQL字符串字面量，内部单引号转义为两个单引号
	 */
	private static String quote(String value) {
		// Doubles any embedded quote: O'Brien becomes 'O''Brien'. The builders use it on date and
		// time text before passing it to the dialect helper.
		return "'" + StringUtil.replace(value, "'", "''") + "'";
	}

	/*
	 * 将字符串形式的列值按列类型包装成SQL字面量：字符类型加单引号，其他类型的空值转为null
	 */
	private String getWrapper(String columnValue, Integer columnType) {
		// The character-type set is filled on first use, when it is null or empty.
		if (CHARTYPESET == null || CHARTYPESET.size() == 0) {
			CHARTYPESET = new HashSet();
			CHARTYPESET.add(new Integer(Types.LONGVARCHAR));
			CHARTYPESET.add(new Integer(Types.CHAR));
			CHARTYPESET.add(new Integer(Types.VARCHAR));
		}
		// Embedded quotes are doubled for every column type, ahead of the type check.
		if (columnValue != null && !columnValue.equals(""))
			columnValue = StringUtil.replace(columnValue, "'", "''");
		String rValue = columnValue;
		// Character columns are always quoted, even when empty: "" becomes '' and "it's" becomes
		// 'it''s'.
		if (CHARTYPESET.contains(columnType)){ //如果是字符类型列
			rValue = "'" + columnValue + "'";
		}
		else if(columnValue.trim().equals("")){
			// A blank value of a non-character type becomes null; other values pass through
			// unquoted, so INTEGER "42" stays 42. The callers always pass non-null text.
			rValue = "null";
		}

		return rValue;
	}
	
	/**
	 * 指定连接数据源的id，得到数据库连接
	 * @param dataSourceId 数据源ID
	 */
	public void setID(String dataSourceId) throws BaseException{
		// dsID is stored first, so the getStatement call made inside getConnection uses this same
		// ID.
		dsID = dataSourceId;
		_connection = getConnection(dataSourceId);
	}
	
	/**
	 * 得到Statement
	 */
	public java.sql.Statement getStatement() throws BaseException{
		try {
			// Created once and reused. Reaching getConnection(dsID) also reloads the data source
			// parameters when dsID is non-empty.
			if (_statement == null)
				_statement = getConnection(dsID).createStatement();
		} catch (SQLException e) {
            _log.error(e);
            throw new AdapterIOException("创建Statement错误!"+e);
        }
		
		return _statement;
	}

	public String getDBType() {

		// Requires _paraMap to be loaded, which getConnection does for a non-empty data source ID.
		return _paraMap.get("DBTYPE").toString();

	}

	/**
	 * @return 按表名排序的DataStructure列表
	 */
	public List getAllDataStructure() throws StructureQueryException {

		List tables = new ArrayList();

		String catalog = null;
		
		// Matches the upper-cased JDBC user name once a data source ID has been given, and every
		// schema otherwise.
		String schemaPattern = dbDefaultSchema;
		
		String tableNamePattern =  "%";
		
		// A null types array asks JDBC for tables of every type.
		String[] types = null;

		ResultSet rs = null;

		try {
			// Metadata is fetched once and cached in the field; this needs a connection already
			// opened by setID or getConnection.
			if (metaData == null) {
				if (_connection == null) {
					throw new StructureQueryException("未得到连接，无法访问数据源");
				}
				metaData = _connection.getMetaData();
			}
			rs = metaData.getTables(catalog, schemaPattern,
					tableNamePattern, types);
			/*
			 * 按默认schema查询为空时，不限schema再查询一次
			 */
			
			if(!rs.next()){
				rs.close();
				rs = metaData.getTables(catalog, null, tableNamePattern, types);
			}else{
				// The row consumed by the next() check above is recorded here so that the loop
				// below does not skip it.
				String name = rs.getString("TABLE_NAME");
				String comment = rs.getString("REMARKS");
				DataStructure info = new DataStructure();
				info.setTableName(name);
				info.setComment(comment);
				tables.add(info);
			}
			
			while (rs.next()) {
				String name = rs.getString("TABLE_NAME");
				String comment = rs.getString("REMARKS");
				DataStructure info = new DataStructure();
				info.setTableName(name);
				info.setComment(comment);
				tables.add(info);
			}
			rs.close();

			// Sorts by table name in natural String order, which is case-sensitive, so "B" comes
			// before "a". Each entry carries only a name and its remarks, with no column data.
			Collections.sort(tables, new Comparator() {
				public int compare(Object obj1, Object obj2) {
					int ret = 0;
					if(obj1 instanceof DataStructure && obj2 instanceof DataStructure)
						ret = ((DataStructure)obj1).getTableName().compareTo(((DataStructure)obj2).getTableName());
					
					return ret;
				}
			});
			
			return tables;
		} catch (SQLException ex) {
			if(_log.isErrorEnabled())
				_log.error("得到所有得数据结构错误", ex);
			throw new StructureQueryException("得到所有得数据结构错误" + ex);
		} finally {
			if (rs != null) {
				try {
					// Closing a ResultSet that is already closed has no effect in JDBC, so this
					// runs without trouble after the close above.
					rs.close();
				} catch (SQLException e) {
					_log.error(e);
				}
			}
		}
	}

	/**
	 * @return Returns the deleteTabCols.
	 */
	public List getDeleteTabCols() {
		return deleteTabCols;
	}

	/**
	 * @param deleteTabCols
	 *            The deleteTabCols to set.
	 */
	public void setDeleteTabCols(List deleteTabCols) {
		// deleteInsert reads this list to build both the backup insert's column list and its
		// select list.
		this.deleteTabCols = deleteTabCols;
	}

}
