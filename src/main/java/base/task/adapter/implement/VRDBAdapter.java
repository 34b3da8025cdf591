/*
 * Adapts a JDBC data source, chosen by data-source id, to the Adapter contract. setID opens the
 * connection through DBConnectionMgr, reads the source's parameters and builds an SQLParser on
 * that connection, so the query and load methods depend on it having run. Queries share one
 * Statement, so getDataSet looks up the structure before running the data query, and any later
 * query closes earlier result sets. Loading writes a DataSet's rows into the DI_BASIC_TEMP table,
 * tagging each row with the table id the parser gives the logical table name and renaming columns
 * through the parser. Structures come from the parser first and from JDBC result-set metadata when
 * the parser has none.
 */
package base.task.adapter.implement;

import base.task.adapter.Adapter;
import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.AdapterExcuteException;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.AdapterInitiationException;
import base.task.base.exception.BaseException;
import base.task.base.exception.DataSetWriteException;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;
import base.task.base.exception.ParseSQLException;
import base.task.base.exception.StructureQueryException;
import base.task.process.job.DBConnectionMgr;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.ParaUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each instance keeps one connection, one shared Statement, the most recent RefDataSet and the
 * most recent structure; the methods below read and replace these fields rather than passing them
 * around.
 */
public class VRDBAdapter extends Adapter {
	private static Log _log = LogFactory.getLog(VRDBAdapter.class);
	public static HashSet CHARTYPESET = new HashSet();

	//存放最近处理的数据集
	private RefDataSet _dataSet = new RefDataSet();
	//DB连接
	private Connection _connection;
	//JDBC的Statement对象
	private Statement _statement;
	//数据结构
	private DataStructure _dataStructure = new DataStructure();
	//数据源类型
	private String dsType;
	//注册驱动获得的DatabaseMetaData
	protected DatabaseMetaData metaData;
	//临时表名称
	private String basicTableName="DI_BASIC_TEMP";
	//SQLParser
	private SQLParser sqlParser;
	
	/**
	 * 获得数据库连接,如果连接为空，则进行初始化操作。
	 * @throws AdapterIOException 实现类异常。
	 */
	public Connection getConnection(String id) throws AdapterIOException {
		// A cached connection that is still open is returned as is; a null or closed one falls
		// through to be reopened below. An SQLException from isClosed is reported as an
		// uninitialised connection.
		try {
			if (_connection == null || _connection.isClosed()) {

			}
			else {
				return _connection;
			}
		}
		catch (SQLException e) {
			if (_log.isErrorEnabled()) {
				_log.error("connection 未初始化");
			}
			throw new AdapterIOException("_connection未初始化！" + e);
		}
		try {
			// Reopens by data-source id; getStatement below calls back into getConnection(dsID),
			// which now finds this open connection, so dsID must already be set.
			_connection = DBConnectionMgr.getConnByDSID(id);
			// Cleared so that getStatement builds a new Statement on the new connection instead of
			// keeping one bound to the old connection.
			_statement = null;
			_statement = getStatement();
		}
		catch (Exception e) {
			if (_log.isErrorEnabled()) {
				_log.error("连接不成功!!" + e);
			}
			throw new AdapterIOException("连接不成功" + e);
		}
		return _connection;
	}
	
	/**
	 * 关闭连接
	 * @throws AdapterIOException 实现类异常
	 */
	
	public int close() throws AdapterIOException {
		// Closes the cached data set, the shared Statement and the connection in that order. An
		// SQLException at any step becomes an AdapterIOException and the later steps are not
		// reached. Returns 0 on success.
		try {
			if(_dataSet != null)_dataSet.close();
			if(_statement != null)_statement.close();
			if(_connection != null) _connection.close();
		} catch (SQLException e) {
			if(_log.isErrorEnabled())
			_log.error("关闭连接错误" + e);
			throw new AdapterIOException("关闭连接错误！" + e);
		}
		return 0;
	}
	
	/**
	 * Splits one script into statements with the parser, which setID must have created, and runs
	 * them through the array overload.
	 */
	public int execute(String script) throws AdapterExcuteException {
		String[] scripts;
		try {
			 scripts = sqlParser.parseSQL(script);
		} catch (ParseSQLException e) {
			_log.debug("转换脚本异常" + e);
			throw new AdapterExcuteException("转换脚本异常" + e.toString());
		}
		return execute(scripts);
	}
	
	/**
	 * With driver batch support, statements are queued on the shared Statement and flushed once
	 * the queue passes SystemConfig.DB_BATCH_COUNT, and the rest is flushed at the end. For
	 * example, with a count of 2 and five scripts, the flush happens after the third and the final
	 * executeBatch sends the last two. Without batch support each script runs on its own. Returns
	 * 0; failures surface only as AdapterExcuteException.
	 */
	public int execute(String[] scripts) throws AdapterExcuteException {
		int count=0;
		try {
			if(_connection.getMetaData().supportsBatchUpdates()){
				for(int i=0;i<scripts.length;i++)
				{
					_statement.addBatch(scripts[i]);
					count++;
					if(count > SystemConfig.DB_BATCH_COUNT)
					{
						_statement.executeBatch();
						count = 0;
					}
				}
				// Sends whatever was queued after the last threshold flush.
				_statement.executeBatch(); 
			}else{
				for(int i=0;i<scripts.length;i++)
				{
					_statement.executeUpdate(scripts[i]);
				}
			}
		} catch (SQLException e) {
			if(_log.isErrorEnabled())
			_log.error(new StringBuffer("脚本执行错误").append(e).toString());
			throw new AdapterExcuteException(new StringBuffer("脚本执行错误").append(e).toString());
		}finally{
			if(_log.isDebugEnabled()) _log.debug("finally");
		}
		return 0;
	}
	
	/**
	 * Has the parser turn the list into a statement array and runs it; parse and execution
	 * failures both come out as AdapterExcuteException carrying the original exception text.
	 */
	public int execute(ArrayList scripts) throws AdapterExcuteException {
		for (int i = 0; i < scripts.size(); i++) 
		System.out.println(scripts.get(i).toString());	
		try {
			execute(sqlParser.parseSQL(scripts));
			return 0;
		} catch (AdapterExcuteException e) {
			throw new AdapterExcuteException(e.toString());
		} catch (ParseSQLException e) {
			throw new AdapterExcuteException(e.toString());
		}	
	}
	
	/**
	 * Order matters here. getStructure runs its own query on the shared Statement, and JDBC closes
	 * a Statement's open ResultSet when that Statement executes again, so the data query must come
	 * last for the returned result set to stay open. The new RefDataSet also becomes _dataSet,
	 * which close() shuts.
	 */
	public DataSet getDataSet(String script) throws GetDataSetException {
		try {
			_dataSet = new RefDataSet();
			_dataStructure = getStructure(script);
			_dataSet.setDataStructure(_dataStructure);
			// This result set stays tied to the shared Statement, so any later query, structure
			// lookup or execute on this adapter closes it.
			_dataSet.setResultSet(_statement.executeQuery(script));
		} catch (SQLException e) {
			if(_log.isErrorEnabled())
			_log.error("得到数据集错误" + e);
			throw new GetDataSetException("得到数据集错误" + e);
		} catch(StructureQueryException e){
			if(_log.isErrorEnabled())
			_log.error("得到数据结构错误" + e);
			throw new GetDataSetException("得到数据结构错误" + e);
		}
		return _dataSet;
	}

	/**
	 * Text that is not a query is read as a table name, optionally schema-qualified. For example,
	 * "scott.emp" gives schema "scott" and table "emp", while "emp" takes the connection's user
	 * name in upper case as the schema. Anything else goes through the query-based lookup.
	 */
	public DataStructure getDataStructure(String script) throws StructureQueryException {
		_dataStructure = new DataStructure();
		try {
			// The check runs after trimming and lower-casing, so "  SELECT ..." also counts as a
			// query.
			if (!script.trim().toLowerCase().startsWith("select")){
				String targetSchemaName = _connection.getMetaData().getUserName().toUpperCase();
				String targetTableName = script;
				int index = script.indexOf(".");
				if ( index != -1 ){
					targetSchemaName = script.substring(0,index);
					targetTableName = script.substring(index + 1,script.length());
				}
				// A leading or trailing dot, as in ".emp" or "scott.", leaves one part empty and
				// is rejected.
				if ( targetSchemaName.equals("") || targetTableName.equals("") ){
					throw new StructureQueryException("非法脚本");
				}
				_dataStructure = getStructure(targetSchemaName,targetTableName);
			} else	_dataStructure = getStructure(script);
			// Keeps the cached data set's structure in step; after loadData has set _dataSet to
			// null this is skipped.
			if (_dataSet != null) _dataSet.setDataStructure(_dataStructure);
		} catch (StructureQueryException e) {
			_log.error(e);
			throw e;
		} catch (SQLException e) {
			_log.error(e);
			throw new StructureQueryException(e.getMessage());
		}
		return _dataStructure;
	}

	/**
	 * Only the table name reaches the parser; the schema argument is not read here.
	 */
	private DataStructure getStructure(String targetSchemaName, String targetTableName)throws StructureQueryException {
		DataStructure structure;
		try {
			structure = sqlParser.getStructure( targetTableName);
		} catch (ParseSQLException e) {
			throw new StructureQueryException("数据结构查询失败" + e);
		}
		return structure;
	}

	
	/**
	 * Runs the query in upper case on the shared Statement only to read its metadata, collects
	 * each column's table and column name in lower case, and asks the parser for a registered
	 * structure matching them. The result is also stored in _dataStructure. The ResultSet opened
	 * here is closed when the shared Statement runs its next query.
	 */
	private DataStructure getStructure(String sql) throws StructureQueryException
	{
		if(_log.isDebugEnabled()) _log.debug(new StringBuffer("getSrcStructure(sql=").append(sql).append(") is running").toString());
		try {
			Statement stmt = getStatement();
			ResultSet rs = stmt.executeQuery(sql.toUpperCase());
			ResultSetMetaData rsmd = rs.getMetaData();
			ArrayList tName=new ArrayList();
			ArrayList cName=new ArrayList();
            for(int i=1;i<=rsmd.getColumnCount();i++)
            {
            	tName.add(rsmd.getTableName(i).toLowerCase());
            	cName.add(rsmd.getColumnName(i).toLowerCase());
            }
            // A null result means the parser has no structure for these columns, so one is built
            // from JDBC types by running the original, case-preserved query.
            _dataStructure = sqlParser.getStructure(tName , cName);
            if(_dataStructure != null)
            	return _dataStructure;
            else
				return getVStructure(sql);
		} catch (SQLException e) {
			throw new StructureQueryException("SQL脚本错误，数据结构查询失败" + e);
		} catch (AdapterIOException e) {
			throw new StructureQueryException("得到数据库连接错误，数据结构查询失败" + e);
		} catch (ParseSQLException e) {
			throw new StructureQueryException("转换SQL失败，数据结构查询失败" + e);
		}
	}
	
	/**
	 * 根据SQL脚本得到虚拟数据结构.
	 * @param sql SQL脚本.
	 * @return 数据结构.
	 * @throws StructureQueryException 数据结构监测异常
	 */
	private DataStructure getVStructure(String sql) throws StructureQueryException{
		// Builds a structure from ResultSetMetaData alone. For each lower-cased column name it
		// records the type code, nullability, a length string and an ASCII or binary class, and it
		// keeps the column order in a list. Two columns whose names differ only in case share one
		// map entry, with the later column replacing the earlier, while the list keeps both.
		DataStructure src = new DataStructure();
		HashMap len = new HashMap();
		HashMap type = new HashMap();
		
		if (_log.isDebugEnabled())
			_log.debug(new StringBuffer("getSrcStructure(sql=").append(sql).append(") is running").toString());

		String colName="";
		HashMap nullable = new HashMap();
		HashSet bins = new HashSet();
		HashSet asciis = new HashSet();
		ArrayList tmpsrcTableColList = new ArrayList();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = getStatement();
			rs = stmt.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			int colType=0,colLength=1,colScale=0,colNullType=0;
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				colName = rsmd.getColumnName(i).toLowerCase();
				// Type codes are java.sql.Types values. Only the numeric, BIT, CHAR and VARCHAR
				// codes tested below count as ASCII, so DATE, TIMESTAMP, CLOB or NVARCHAR columns
				// land in the binary set, and loadData then refuses the data set.
				colType = rsmd.getColumnType(i);
				colNullType = rsmd.isNullable(i); 
				
				if (_log.isDebugEnabled())
					_log.debug(new StringBuffer("tgt.").append(colName).append(".type=").append(colType).toString());
				//数值与字符类型为ASCII列，其余均视为二进制列
				if (colType == Types.BIT || colType == Types.TINYINT
						|| colType == Types.SMALLINT || colType == Types.INTEGER
						|| colType == Types.BIGINT || colType == Types.FLOAT
						|| colType == Types.REAL || colType == Types.DOUBLE
						|| colType == Types.NUMERIC || colType == Types.DECIMAL
						|| colType == Types.CHAR || colType == Types.VARCHAR){
					asciis.add(colName.toLowerCase());
				} else {
					bins.add(colName.toLowerCase());
				}
				colLength = 1;
				
				try {//MetaData获取长度失败时长度取1
					// If either call throws, the length falls back to 1. A DECIMAL(10,2) column
					// reports precision 10 and scale 2 and is stored below as "10,2", while
					// VARCHAR(20) has scale 0 and is stored as "20".
					colLength = rsmd.getPrecision(i);
					colScale = rsmd.getScale(i);
				} catch (Exception ex1) {
					colLength = 1;
				}
				if (_log.isDebugEnabled())
					_log.debug(new StringBuffer("name: ").append(colName)
							.append("\t\tlength: ").append(colLength)
							.append("\t\tnull: ").append(colNullType).append("\t\ttn:").append(rsmd.getColumnTypeName(i)).toString());
				//有小数位时长度记为"长度,小数位"
				if(colScale!=0)
					len.put(colName.toLowerCase(),new StringBuffer().append(colLength).append(",").append(colScale).toString());
				else
					len.put(colName.toLowerCase(),new StringBuffer().append(colLength).toString());
				// Metadata order is the query's column order, which the list keeps.
				tmpsrcTableColList.add(colName.toLowerCase());
				nullable.put(colName.toLowerCase(),new Integer(colNullType));
				type.put(colName.toLowerCase(),new Integer(colType));
			}	
			src.set_columnLength(len);
			src.set_columnType(type);
			src.set_columnNullable(nullable);
			src.set_asciiColumns(asciis);
			src.set_binaryColumns(bins);
			src.set_tableColList(tmpsrcTableColList);
		} catch (SQLException e) {
			throw new StructureQueryException("SQL脚本错误，数据结构查询失败" + e);
		} catch (AdapterIOException e) {
			throw new StructureQueryException("得到数据库连接错误，数据结构查询失败" + e);
		} finally {
			// Only the ResultSet is closed, because the Statement is the shared one and stays open
			// for later calls. Close errors are ignored so they cannot hide an exception from the
			// try block.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
				rs = null;
			}
		}
		return src;
	}

	
	/**
	 * Rejects any data set whose structure lists binary columns, since every value is written with
	 * setString; a null binary set counts as none. It then drops the cached data set and hands off
	 * to one writer by mode. A mode matching none of the four cases writes nothing and still
	 * returns 0.
	 */
	public int loadData(DataSet data, int mode) throws BaseException {
		if (data.getDataStructure().get_binaryColumns()!=null) {
			if(data.getDataStructure().get_binaryColumns().size()!=0){
				throw new LoadDataException("暂不支持非ASCII数据！");
			}
		}
		// From here on, getDataStructure stops updating a cached data set and close() no longer
		// closes one.
		_dataSet = null;
		switch (mode) {
			case DML_INSERT:
				insertData(data);
				break;
			case DML_UPDATE :
				updateData(data);
				break;
			case DML_INSERT_UPDATE:
				insertUpdate(data);
				break;
			case DML_DELETE:
				deleteData(data);
				break;
		}
		return 0;
	}

	/**
	 * Replaces rows by key. For each row it deletes the temp-table record with the same table id
	 * and primary-key values, then inserts the row's ASCII columns. Both statements are prepared
	 * once, on the first row, and run one row at a time without batching, so each row's delete
	 * comes before its insert. An empty data set prepares nothing.
	 */
	private void insertUpdate(DataSet data) throws BaseException{
		DataStructure structure = data.getDataStructure();
		String tableName = structure.getTableName();
		PreparedStatement deleteStmt = null;
		PreparedStatement insertStmt = null;
		try {
			StringBuffer head = null;
			StringBuffer tail = null;
			String columnName = null;
			String columnValue = null;
			String tableId = null;
			List keyList = new ArrayList();
			List columnList = new ArrayList();
			dsType = getDBType();
			while(data.next()){
				HashMap oneRow = (HashMap)data.getCurrentRow();
				if(deleteStmt == null){
					// The parser maps the logical table name to the id stored in DB_TABLE_ID, and
					// every statement for this table binds that id as its first parameter.
					tableId = String.valueOf(sqlParser.getTableID(tableName));
					/**********************************
					 * 首先生成一条删除语句，
					 * 然后生成插入语句
					 **********************************/
					head = new StringBuffer();
					head.append("DELETE FROM ");
					head.append(basicTableName);
					head.append(" WHERE DB_TABLE_ID = ? AND ");
					Set columns = structure.get_primaryKeys();
					Iterator iterator = columns.iterator();
					while(iterator.hasNext()){
						columnName = iterator.next().toString().toLowerCase();
						keyList.add(columnName);
						// Column names are translated by the parser into temp-table column names,
						// while the lower-cased names are kept to read values from the row map.
						head.append(new StringBuffer(" ").append(sqlParser.getColumnName(tableName,columnName)).append("= ").toString());
						head.append("?");
						head.append(" AND ");
					}
					// Cutting four characters removes "AND " from the trailing " AND ", so "... =
					// ? AND  k= ? AND " becomes "... = ? AND  k= ? ". With no primary keys it
					// leaves "... DB_TABLE_ID = ? ", which matches every row of that table id.
					deleteStmt = _connection.prepareStatement(head.substring(0, head.length()-4));
					/*****************************
					 * 生成插入语句
					 *****************************/
					head = new StringBuffer();
					tail = new StringBuffer();
					head.append("INSERT INTO ");
					head.append(basicTableName);
					head.append(" ( DB_TABLE_ID , ");
					tail.append( " VALUES ( ? ,");
					columns = structure.get_asciiColumns();
					iterator = columns.iterator();
					while(iterator.hasNext()){
						columnName = iterator.next().toString().toLowerCase();
						columnList.add(columnName);
						tail.append("?");
						head.append(new StringBuffer(" ").append(sqlParser.getColumnName(tableName,columnName)).append(",").toString());
						tail.append(",");
					}
					// Each buffer ends in a comma, which is replaced by a closing parenthesis.
					// With two ASCII columns the statement gets three placeholders, "( ? ,?,?)",
					// the first one for DB_TABLE_ID.
					insertStmt = _connection.prepareStatement(new StringBuffer(head.substring(0, head.length()-1)).append(")")
					.append(tail.substring(0,tail.length()-1)).append(")").toString());
				}
				deleteStmt.setString(1, tableId);
				for(int i=0;i<keyList.size();i++){
					// Each value is the row map's entry under the lower-cased column name, sent as
					// a string. A column missing from the row, or a null value, throws
					// NullPointerException at toString.
					columnValue = oneRow.get(keyList.get(i).toString()).toString();
					deleteStmt.setString(i + 2, columnValue);
				}
				deleteStmt.executeUpdate();
				insertStmt.setString(1, tableId);
				for(int i=0;i<columnList.size();i++){
					columnValue = oneRow.get(columnList.get(i).toString()).toString();
					insertStmt.setString(i + 2, columnValue);
				}
				insertStmt.executeUpdate();
			}
		} catch (ParseSQLException e) {
			if(_log.isErrorEnabled()) _log.error(e);
			throw new LoadDataException(e.toString());
		}catch (SQLException e) {
			if(_log.isErrorEnabled()) 	_log.error(e);
			throw new LoadDataException(e.toString());
		}catch (DataSetWriteException e) {
			if(_log.isErrorEnabled()) 	_log.error(e);
			throw new BaseException("数据集写异常",e);
		}catch(BaseException e){
			if(_log.isErrorEnabled()) _log.error(e);
			throw e;
		}finally{
			closeStatement(deleteStmt);
			closeStatement(insertStmt);
		}
	}
	
	/**
	 * Updates temp-table rows by table id and primary key. The SET list holds the ASCII columns
	 * that are not primary keys, and the WHERE clause holds the table id and every primary key.
	 * Values are bound in that order: for non-key columns a and b and key k, positions 1 to 4
	 * receive a, b, the table id and k.
	 */
	private void updateData(DataSet data) throws BaseException{
		DataStructure structure = data.getDataStructure();
		String tableName = structure.getTableName();
		int flag = 0;
		int count = 0;
		PreparedStatement pstmt = null;
		try {
			if(_connection.getMetaData().supportsBatchUpdates()){
					flag = 1;
			}
			StringBuffer head = null;
			StringBuffer tail = null;
			String columnName = null;
			String columnValue = null;
			String tableId = null;
			List setList = new ArrayList();
			List keyList = new ArrayList();
			dsType = getDBType();
			while(data.next()){
				HashMap oneRow = (HashMap)data.getCurrentRow();
				if(pstmt == null){
					head = new StringBuffer();
					tail = new StringBuffer();
					head.append("UPDATE ");
					head.append(basicTableName);
					head.append(" SET ");
					Set columns = structure.get_asciiColumns();
					Iterator iterator = columns.iterator();
					while(iterator.hasNext()){
						columnName = iterator.next().toString().toLowerCase();
						if(!structure.isPK(columnName)){
							setList.add(columnName);
							head.append(new StringBuffer(" ").append(sqlParser.getColumnName(tableName,columnName)).append("= ").toString());
							head.append("?");
							head.append(",");
						}
					}
					tableId = String.valueOf(sqlParser.getTableID(tableName));
					tail.append("WHERE DB_TABLE_ID = ? AND ");
					columns = structure.get_primaryKeys();
					iterator = columns.iterator();
					while(iterator.hasNext()){
						columnName = iterator.next().toString().toLowerCase();
						keyList.add(columnName);
						tail.append(new StringBuffer(" ").append(sqlParser.getColumnName(tableName,columnName)).append("= ").toString());
						tail.append("?");
						tail.append(" AND ");
					}
					// Drops the trailing comma of the SET list and the "AND " of the last
					// condition, joining the two parts with a space.
					String sql = new StringBuffer(head.substring(0, head.length()-1)).append(" ").append(tail.substring(0,tail.length()-4)).toString();
					pstmt = _connection.prepareStatement(sql);
				}
				int index = 1;
				for(int i=0;i<setList.size();i++){
					columnValue = oneRow.get(setList.get(i).toString()).toString();
					pstmt.setString(index++, columnValue);
				}
				pstmt.setString(index++, tableId);
				for(int i=0;i<keyList.size();i++){
					columnValue = oneRow.get(keyList.get(i).toString()).toString();
					pstmt.setString(index++, columnValue);
				}
				// With driver batch support, rows are queued and flushed once more than
				// SystemConfig.DB_BATCH_COUNT have built up, as in execute(String[]). Any
				// remainder is sent after the loop. pstmt stays null for an empty data set, so
				// nothing is sent.
				if(flag == 0 )pstmt.executeUpdate();
				else{
					pstmt.addBatch();
					count++;
					if(count > SystemConfig.DB_BATCH_COUNT){
						pstmt.executeBatch();
						count = 0;
					}
				}
			}
			if(flag == 1 && pstmt != null) pstmt.executeBatch();
		} catch (DataSetWriteException e) {
			if(_log.isErrorEnabled()) 	_log.error(new StringBuffer("拼SQL语句错误，更新失败").append(e).toString());
			throw new LoadDataException(new StringBuffer("拼SQL语句错误").append(e).toString());
		} catch (ParseSQLException e) {
			if(_log.isErrorEnabled()) _log.error(e);
			throw new LoadDataException(e.toString());
		}catch (SQLException e) {
			if(_log.isErrorEnabled()) _log.error(e);
			throw new LoadDataException(e.toString());
		}catch(BaseException e){
			if(_log.isErrorEnabled()) _log.error(e);
			throw e;
		}finally{
			closeStatement(pstmt);
		}
	}
	
	/**
	 * Deletes temp-table rows matching the table id and each row's primary-key values, batching
	 * when the driver supports it. Key names keep their original case for the parser and are
	 * lower-cased only for the row-map lookup.
	 */
	private void deleteData(DataSet data)throws  BaseException{
		DataStructure structure = data.getDataStructure();
		String tableName = structure.getTableName();
		int flag = 0;
		int count = 0;
		PreparedStatement pstmt = null;
		try {
			if(_connection.getMetaData().supportsBatchUpdates()){
					flag = 1;
			}
			StringBuffer head = null;
			String columnName = null;
			String columnValue = null;
			String tableId = null;
			List keyList = new ArrayList();
			dsType = getDBType();
			while(data.next()){
				HashMap oneRow = (HashMap)data.getCurrentRow();
				if(pstmt == null){
					head = new StringBuffer();
					tableId = String.valueOf(sqlParser.getTableID(tableName));
					head.append("DELETE FROM ");
					head.append(basicTableName);
					head.append(" WHERE DB_TABLE_ID = ? AND ");
					Set columns = structure.get_primaryKeys();
					Iterator iterator = columns.iterator();
					while(iterator.hasNext()){
						columnName = iterator.next().toString();
						keyList.add(columnName);
						head.append(new StringBuffer(" ").append(sqlParser.getColumnName(tableName,columnName)).append("= ").toString());
						head.append("?");
						head.append(" AND ");
					}
					String sql = head.substring(0, head.length()-4);
					pstmt = _connection.prepareStatement(sql);
				}
				pstmt.setString(1, tableId);
				for(int i=0;i<keyList.size();i++){
					columnValue = oneRow.get(keyList.get(i).toString().toLowerCase()).toString();
					pstmt.setString(i + 2, columnValue);
				}
				if(flag == 0 ){
					pstmt.executeUpdate();
				}else {
					pstmt.addBatch();
					count++;
					if(count > SystemConfig.DB_BATCH_COUNT){
						pstmt.executeBatch();
						count = 0;
					}
				}
			}
			// Sends the rows queued since the last threshold flush.
			if(flag == 1 && pstmt != null) pstmt.executeBatch();
		} catch (DataSetWriteException e) {
			if(_log.isErrorEnabled()) 	_log.error(new StringBuffer("拼SQL语句错误，删除数据失败").append(e).toString());
			throw new LoadDataException(new StringBuffer("拼SQL语句错误,删除数据失败").append(e).toString());
		} catch (ParseSQLException e) {
			if(_log.isErrorEnabled()) _log.error(e);
			throw new LoadDataException(e.toString());
		}catch (SQLException e) {
			if(_log.isErrorEnabled()) _log.error(e);
			throw new LoadDataException(e.toString());
		}catch(BaseException e){
			if(_log.isErrorEnabled()) _log.error(e);
			throw e;
		}finally{
			closeStatement(pstmt);
		}
	}
	
	/**
	 * Inserts each row's ASCII columns into the temp table with the table id in front. The
	 * statement is prepared on the first row, and rows are batched when the driver supports it.
	 * Column names reach the parser in their original case and are lower-cased only to read the
	 * row map.
	 */
	private void insertData(DataSet data) throws BaseException {
		int flag = 0;
		int count = 0;
		DataStructure structure = data.getDataStructure();
		String tableName = structure.getTableName();
		PreparedStatement pstmt = null;
		try {
			if(_connection.getMetaData().supportsBatchUpdates()){
					flag = 1;
			}
			StringBuffer head = null;
			StringBuffer tail = null;
			String columnName = null;
			String columnValue = null;
			String tableId = null;
			List columnList = new ArrayList();
			dsType = getDBType();
			while(data.next()){
				HashMap oneRow = (HashMap)data.getCurrentRow();
				if(pstmt == null){
					head = new StringBuffer();
					tail = new StringBuffer();
					tableId = String.valueOf(sqlParser.getTableID(tableName));
					head.append("INSERT INTO ");
					head.append(basicTableName);
					head.append(" ( DB_TABLE_ID , ");
					tail.append( " VALUES ( ? ,");
					Set columns = structure.get_asciiColumns();
					Iterator iterator = columns.iterator();
					while(iterator.hasNext()){
						columnName = iterator.next().toString();
						columnList.add(columnName);
						tail.append("?");
						head.append(new StringBuffer(" ").append(sqlParser.getColumnName(tableName,columnName)).append(",").toString());
						tail.append(",");
					}
					String sql = new StringBuffer(head.substring(0, head.length()-1)).append(")")
					.append(tail.substring(0,tail.length()-1)).append(")").toString();
					pstmt = _connection.prepareStatement(sql);
				}
				pstmt.setString(1, tableId);
				for(int i=0;i<columnList.size();i++){
					columnValue = oneRow.get(columnList.get(i).toString().toLowerCase()).toString();
					pstmt.setString(i + 2, columnValue);
				}
				if(flag == 0){
					pstmt.executeUpdate();
				}else{
					pstmt.addBatch();
					count++;
					if(count > SystemConfig.DB_BATCH_COUNT ){
						pstmt.executeBatch();
						count = 0;
					}
				}
			}
			if(flag == 1 && pstmt != null) pstmt.executeBatch();
		} catch (DataSetWriteException e) {
			if(_log.isErrorEnabled()) _log.error("拼SQL语句错误，插入数据失败");
			throw new LoadDataException(new StringBuffer("拼SQL语句错误，插入数据失败").append(e).toString());
		} catch (ParseSQLException e) {
			if(_log.isErrorEnabled()) _log.error(e);
			throw new LoadDataException(e.toString());
		}catch (SQLException e) {
			if(_log.isErrorEnabled()) _log.error(e);
			throw new LoadDataException(e.toString());
		}catch(BaseException e){
			if(_log.isErrorEnabled()) _log.error(e);
			throw e;
		}finally{
			closeStatement(pstmt);
		}
	}
	
	/**
	 * Logs close failures at debug level and swallows them, so cleanup in a finally block cannot
	 * replace the exception already being thrown.
	 */
	private void closeStatement(Statement stmt){
		if(stmt != null){
			try {
				stmt.close();
			} catch (SQLException e) {
				if(_log.isDebugEnabled()) _log.debug(e);
			}
		}
	}
	
	/**
	 * Must run before the query and load methods. It stores dsID first, because getConnection
	 * reaches getStatement, which reopens through getConnection(dsID). It then scans the source's
	 * parameters for the exact names COlINFOGETTER and PARSESQL, where a missing name stays null
	 * and a repeated one keeps its last value, and builds the parser on the open connection.
	 */
	public void setID(String Id) throws BaseException{
		dsID=Id;
		_connection = getConnection(Id);
		List paras = ParaUtil.getParaListByRefid(Id);
		Iterator iterator = paras.iterator();
		String colInfoGetter = null;
		String parseSQL = null;
		while(iterator.hasNext()){
			ParameterVO vo = (ParameterVO)iterator.next();
			if("COlINFOGETTER".equals(vo.getParaname())) colInfoGetter = vo.getParavalue();
			if("PARSESQL".equals(vo.getParaname())) parseSQL = vo.getParavalue();
		}
		try {
			sqlParser = new SQLParser(colInfoGetter,parseSQL,_connection);
		} catch (Exception e) {
			_log.debug(e);
			throw new AdapterIOException("初始化实现类异常！" + e);
		}
	}
	
	/**
	 * 根据数据源建立Statement
	 * @return Statement对象
	 * @throws AdapterIOException
	 */
	public Statement getStatement() throws AdapterIOException {
		try {
			// Created lazily once and then reused; getConnection clears it when reconnecting so it
			// is rebuilt on the new connection.
			if (_statement == null) {   
				_statement = getConnection(dsID).createStatement();
			}
		}
		catch (SQLException e) {
			throw new AdapterIOException("创建Statement错误!" + e);
		}
		return _statement;
	}
	
	/**
	 * Reads the DBTYPE parameter of the current source; a missing entry throws
	 * NullPointerException.
	 */
	public String getDBType() throws BaseException {		
		return ParaUtil.getParaMapByRefid(dsID).get("DBTYPE").toString();
	}
	/**
	 * 得到全部注册数据结构。
	 * @return 数据结构列表
	 * @throws StructureQueryException
	 */
	public List getAllDataStructure() throws StructureQueryException {
		// Any failure from the parser, runtime ones included, becomes a StructureQueryException
		// carrying its text.
		try {
			return sqlParser.getAllStructures();
		} catch (Exception e) {
			throw new StructureQueryException(e.toString());
		} 
	}
	/**
	 * Runs the adapter end to end. It reads a table through getDataSet, copies every row into a
	 * ValueDataSet, gives it the source structure and a table name, loads it back with mode 1, and
	 * then queries a two-table join. Read failures from getDataSet are printed, not rethrown.
	 */
	public static void main(String[] args) throws BaseException  {
		try {
			Adapter adapter = Adapter.getInstance("1145247716609_3380");
			String SQL = "delete from table1 where t1_id='6'";
			try {
				try {
					DataSet ds=adapter.getDataSet("select * from table1");
					adapter.getAllDataStructure();
					DataSet vds=new ValueDataSet();
					int i=0;
					while(ds.next()){
						vds.addRow(ds.getCurrentRow());
						i++;
					}
					// The table name must be set so the load methods can resolve the table id and
					// column names through the parser.
					vds.setDataStructure(ds.getDataStructure());
					vds.getDataStructure().setTableName("table1");
					adapter.loadData(vds, 1);
					System.out.println(i);
				}catch(DataSetWriteException e){
					if(_log.isErrorEnabled()) _log.error(e);
					throw e;
				}catch(StructureQueryException e){
					if(_log.isErrorEnabled()) _log.error(e);
					throw e;
				}catch(LoadDataException e){
					if(_log.isErrorEnabled()) _log.error(e);
					throw e;
				}catch(BaseException e){
					if(_log.isErrorEnabled()) _log.error(e);
					throw e;
				}
				adapter.getDataSet("select * from table1,table2");
			}catch(GetDataSetException e){
				e.printStackTrace();
			}
		} catch (AdapterInitiationException e) {
			e.printStackTrace();
		}
	}
	
}
