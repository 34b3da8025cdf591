package base.task.adapter.Interface;

import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.DataSetWriteException;

import java.util.Map;

/**
 *用來存儲SQL查詢結果集
 */
public interface DataSetInterface {
	
	/**
	 *游標從當前行移到下一行
	 */
	public boolean next() throws DataSetWriteException;
	
	
	/**
	 *獲取當前行號
	 */
	public int getCurrentRowNum();

	
	/**
	 *獲取當前行對象
	 */
	public Map getCurrentRow();

	
	/**
	 *根據列名獲取當前行的某一列的值
	 */
	public Object getValue(String strColumnName);

	
	/**
	 *獲取記錄行數
	 */
	public int size();

	
	/**
	 *根據列名、列值加入一行對象到DATASET
	 */
	public void addRow(Map mBuffer) throws DataSetWriteException;

	
	/**
	 *根據行號列名列值設定值
	 */
	public int setValue(int iRowNum, String strColumnName, Object objValue) throws DataSetWriteException;

	
	/**
	 *關閉
	 */
	public void close() throws AdapterIOException;
	
	/**
	 *從DataStructure獲得相應於SQL結果集的數據結構
	 */
	public void setDataStructure(DataStructure fromDataStructure);
	
	/**
	 *獲得相應於SQL結果集的數據結構
	 */
	public DataStructure getDataStructure();
	
	/**
	 *將另一個SQL結果集加入當前DATASET
	 */
	public void addDataSet(DataSet dataset);
}
