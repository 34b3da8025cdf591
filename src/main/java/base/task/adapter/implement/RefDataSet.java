/*
 * Read-only DataSet over a JDBC ResultSet that walks rows forward one at a time. setResultSet must
 * be called first to cache the metadata and column count. Each next() copies the current row into
 * a fresh HashMap keyed by lowercased column name, turning every value into a string. Write
 * methods are rejected, and close releases the underlying result set.
 */
package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.DataSetWriteException;

import java.io.BufferedReader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RefDataSet extends DataSet {
    private ResultSet _resultSet;
    private ResultSetMetaData _metaData;
    /**
     * Holds only the current row, rebuilt on each successful next().
     */
    private HashMap _dataRow =new HashMap();
    /**
     * One-based count of rows read so far; 0 means next() has not yet returned true.
     */
    private int _currentRow = 0;
    private int _resultColumns = 0;
    private static Log _log=LogFactory.getLog(RefDataSet.class);
    public Map getCurrentRow(){
        // Returns null before the first row so callers can tell "no row yet" from an empty map.
        if (_currentRow==0)return null;
        return _dataRow;
    }
    
    public int getCurrentRowNum(){
        return _currentRow;
    }
    
    public Object getValue(String columnName){
      // Keys are lowercased column names, so lookups must use lowercase.
      return _dataRow.get(columnName);
    }
    
    public boolean next() throws DataSetWriteException{
        try {
            if(_resultSet.next()){
                _currentRow++;
                int i;
                // A new map per row means a map handed out earlier is not changed by later reads.
                _dataRow = new HashMap();
                for(i=1;i<=_resultColumns;i++){
                    // JDBC column indexes start at 1, hence the loop from 1 to _resultColumns
                    // inclusive.
                    String columnName = _metaData.getColumnName(i).toLowerCase();
                    Integer columnType = new Integer(_metaData.getColumnType(i));
                    String columnValue = "";
                    switch (columnType.intValue()) {
                    case Types.TIMESTAMP:{
                      Timestamp timeStamp = _resultSet.getTimestamp(i);
                      if (timeStamp != null) {
                        columnValue = timeStamp.toString();
                        // Timestamp.toString always includes a fractional part after a dot;
                        // cutting at the dot keeps only whole seconds.
                        columnValue = columnValue.substring(0,columnValue.indexOf("."));
                      }else columnValue = "";
                      break;
                    }
                    case Types.TIME:{
                      Time time = _resultSet.getTime(i);
                      if (time != null)
                        columnValue = time.toString();
                      else columnValue = "";
                      break;
                    }
                    case Types.DATE:{
                      Date date = _resultSet.getDate(i);
                      if (date != null)
                        columnValue = date.toString();
                      else columnValue = "";
                      break;
                    }
                    // CLOB text is read fully into memory one character at a time; a read error
                    // becomes DataSetWriteException, and the reader is closed in finally either
                    // way.
                    case Types.CLOB:{//clob
                      Clob clob = _resultSet.getClob(i);
                      if(clob!=null){
                        StringBuffer temp = new StringBuffer();
                        columnValue = "";
                        BufferedReader re = new BufferedReader(clob.getCharacterStream());
                        try {
                          int c;
                          while ((c = re.read()) != -1)
                            temp.append((char) c);
                          columnValue = temp.toString();
                        } catch (java.io.IOException e) {
                          _log.error(e);
                          throw new DataSetWriteException("读取CLOB字段错误！");
                        } finally {
                          try {
                            re.close();
                          } catch (java.io.IOException e) {
                            _log.error(e);
                          }
                        }
                      }else columnValue = "";
                      break;
                    }
                                        case Types.BLOB:{//blob
                      Blob blob = _resultSet.getBlob(i);
                      // Blob bytes are decoded with the platform default charset, and the length
                      // is cast to int, limiting the read to int-sized content.
                      if (blob != null)
                        columnValue = new String(blob.getBytes(1, (int) blob.length()));
                      else columnValue = "";
                      break;
                    }
                    default:
                      // Every other type is read with getString, which can store null for SQL
                      // NULL, unlike the empty string used above.
                      columnValue = _resultSet.getString(i);
                    }
                    _dataRow.put(columnName,columnValue);
                }
                return true;
            }
        } catch (SQLException e) {
            _log.error(e);
            // Any SQLException during a read is logged and reported as DataSetWriteException.
            throw new DataSetWriteException("已到数据集末尾！");
        }
        // At the end of the result set the previous row stays current and the counter is
        // unchanged.
        return false;
    }
    
    public int size(){
        // Returns -1 instead of a row count, since rows are only known as they are read.
        return -1;
    }

    public void addRow(Map row) throws DataSetWriteException{
        throw new DataSetWriteException("引用数据集不支持写功能！");
    }

    public int setValue(int rowNum, String columnName, Object columnValue) throws DataSetWriteException{
        throw new DataSetWriteException("引用数据集不支持写功能！");
    }
    
    /**
     * Does nothing; this data set cannot take rows from another.
     */
    public void addDataSet(DataSet dataSet){
    }

    /**
     * 设置结果集
     *
     */
    public void setResultSet(ResultSet source) throws SQLException {
        // Resets the row counter so numbering restarts for the new result set.
        try {
            _resultSet=source;
            _metaData= _resultSet.getMetaData();
            _resultColumns=_metaData.getColumnCount();
            _currentRow=0;
        } catch (SQLException e) {
            _log.error(e);
            throw e;
        } finally {
            if (_log.isDebugEnabled())
                _log.debug("finally");
        }
    }
    
    /**
     * 关闭结果集
     */
    public void close() throws AdapterIOException{
        try {
            if (_resultSet != null) {
                // The reference is cleared after closing, so a second close call does nothing.
                _resultSet.close();
                _resultSet = null;
            }
        }
        catch (SQLException e) {
            throw new AdapterIOException("关闭连接错误！");
        }
    }
    public void reset(){
        try {
            // beforeFirst requires a scrollable result set; on a forward-only one the SQLException
            // is printed and the counter keeps its value.
            _resultSet.beforeFirst();
            _currentRow = 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
