/*
 * Abstract row collection that adapters return and load. Subclasses implement cursor movement with
 * next, per-row access, row writes and merging, while this base keeps the table structure and a
 * code that identifies the set.
 */
package base.task.adapter;

import base.task.adapter.Interface.DataSetInterface;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.DataSetWriteException;
import base.task.util.StringUtil;

import java.util.Map;

public abstract class DataSet implements DataSetInterface {

	private DataStructure structure = null;

	private String dataSetCode = null;

	public abstract boolean next() throws DataSetWriteException;

	public abstract int getCurrentRowNum();

	public abstract Map getCurrentRow();

	public abstract Object getValue(String colname);

	public abstract int size();

	public abstract void reset();

	public abstract void addRow(Map data_map) throws DataSetWriteException;

	public abstract int setValue(int i, String colname, Object value)
			throws DataSetWriteException;

	public abstract void close() throws AdapterIOException;

	public DataStructure getDataStructure() {

		return structure;
	}

	public void setDataStructure(DataStructure structure) {
		this.structure = structure;
	}

	public abstract void addDataSet(DataSet ds);

	/**
	 * When no code is set, or it is empty, this generates one with StringUtil.getUniqueID and
	 * caches it, so later calls return the same value. Setting null or empty again makes the next
	 * call generate a new code.
	 */
	public String getDataSetCode() {
		if (dataSetCode == null || dataSetCode.equals("")) {
			dataSetCode = StringUtil.getUniqueID();
		}
		return dataSetCode;
	}

	public void setDataSetCode(String dataSetCode) {
		this.dataSetCode = dataSetCode;
	}

}
