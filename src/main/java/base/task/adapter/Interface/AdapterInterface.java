/*
 * Declares the operations an adapter offers: reading a DataSet or its DataStructure by a string
 * key, loading a DataSet with an auto-commit flag, executing by key, closing, and setting an ID,
 * each reporting failure through its own exception type.
 */
package base.task.adapter.Interface;

import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.exception.AdapterExcuteException;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.BaseException;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;
import base.task.base.exception.StructureQueryException;

public interface AdapterInterface {
	public DataSet getDataSet(String strPKey) throws GetDataSetException;

	public DataStructure getDataStructure(String strPKey) throws StructureQueryException;

	public int loadData(DataSet dataset, int iAutoCommit) throws LoadDataException, BaseException;

	public int execute(String strPKey) throws AdapterExcuteException;

	public int close() throws AdapterIOException;

	public void setID(String strID) throws AdapterIOException, BaseException;

}
