/*
 * Holds rows in memory as a list of HashMaps with a cursor that starts before the first row; next
 * moves it forward only while a row exists, and getCurrentRow and getValue read the row under the
 * cursor.
 */
package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.DataSetWriteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ValueDataSet extends DataSet {
	private ArrayList _dataSet;
	private HashMap _dataRow;

	/**
	 * -1 means before the first row; getCurrentRow or getValue at -1 throws
	 * IndexOutOfBoundsException.
	 */
	private int _currentRow;

	public ValueDataSet() {
		_dataSet = new ArrayList();
		_dataRow = new HashMap();
		_currentRow = -1;
	};

	public boolean next() {
		if (isValidRow(_currentRow + 1)) {
			_currentRow++;
			return true;
		} else
			return false;
	}

	public int getCurrentRowNum() {
		return _currentRow;
	}

	public Map getCurrentRow() {
		_dataRow = (HashMap) _dataSet.get(_currentRow);
		return (HashMap) _dataSet.get(_currentRow);
	}

	public Object getValue(String columnName) {
		_dataRow = (HashMap) _dataSet.get(_currentRow);
		return _dataRow.get(columnName);
	}

	public int size() {
		return _dataSet.size();
	}

	public void addRow(Map row) {
		// Maps that are not HashMaps are copied into one so the casts elsewhere hold; null is
		// stored as is.
		_dataSet.add(row == null || row instanceof HashMap ? row : new HashMap(row));
	}

	public int setValue(int rowNum, String columnName, Object columnValue) {
		if (isValidRow(rowNum)) {
			HashMap temp = (HashMap) _dataSet.get(rowNum);
			temp.put(columnName, columnValue);
			return 0;
		} else
			return -1;
	}

	private boolean isValidRow(int rowNum) {
		if (rowNum >= 0 && rowNum < _dataSet.size())
			return true;
		else
			return false;
	}

	public void close() throws AdapterIOException {
	}

	public void reset() {
		_currentRow = -1;
	}

	public void addDataSet(DataSet dataSet) {
		try {
			while (dataSet.next()) {
				Map oneRow = dataSet.getCurrentRow();

				addRow(oneRow);
				// Rewinds this set's own cursor after each copied row; the source's cursor
				// advances and is left at its end.
				_currentRow = -1;
			}
		} catch (DataSetWriteException e) {
			e.printStackTrace();
		}

	}

}
