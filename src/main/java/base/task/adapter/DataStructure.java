/*
 * Holds one table's metadata: name, comment, column order in _tableColList, per-column maps for
 * length, JDBC type, nullability, display names and aliases, and the primary-key set. The
 * per-column lookups lowercase the name before reading a map, so those maps must be keyed by
 * lowercase names; isPK matches names exactly. equals and include compare two structures by table
 * name, column types and key membership. clone returns a copy that shares every collection with
 * the source.
 */
package base.task.adapter;

import java.sql.Types;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataStructure implements java.lang.Cloneable {

	private static Log log = LogFactory.getLog(DataStructure.class);

	private String tableName;

	private String comment;

	private Map _columnLength;

	/**
	 * Values are java.sql.Types codes. Most readers parse them through toString, but getColumnType
	 * casts to Integer, so values stored as strings work only with the other readers.
	 */
	private Map _columnType;

	private Map _columnNullable;

	/**
	 * These two sets are stored by their setters and copied by clone, but the getters build new
	 * sets from the column types instead of returning them.
	 */
	private Set _binaryColumns;

	private Set _asciiColumns;

	private Set _primaryKeys;

	private List _tableColList;
	
	private Map _columnCnnames;
	
	private Map _columnAlias;
	
	/**
	 * Walks _tableColList and keeps columns typed numeric, DATE, TIME, TIMESTAMP, CHAR or VARCHAR;
	 * a listed column with no type entry throws NullPointerException. A VARCHAR column lands here,
	 * while a BLOB column lands in get_binaryColumns.
	 */
	public Set get_asciiColumns() {
		Set asciiSet = new HashSet();
		Iterator it = _tableColList.iterator();
		while(it.hasNext()){
			String columnName = it.next().toString();
			int colType = Integer.valueOf(_columnType.get(columnName.toLowerCase()).toString()).intValue();
			if(colType == Types.BIT || colType == Types.TINYINT || colType ==Types.SMALLINT || colType ==Types.INTEGER
                    || colType ==Types.BIGINT || colType ==Types.FLOAT || colType ==Types.REAL || colType ==Types.DOUBLE
                    || colType ==Types.NUMERIC || colType ==Types.DECIMAL || colType ==Types.DATE || colType ==Types.TIME
                    || colType ==Types.TIMESTAMP || colType ==Types.CHAR || colType ==Types.VARCHAR){
                asciiSet.add(columnName);
                }
        }
		return asciiSet;
	}

	public void set_asciiColumns(Set columns) {
		_asciiColumns = columns;
	}

	/**
	 * Exact complement of get_asciiColumns over the same column list, so each listed column falls
	 * into exactly one of the two sets.
	 */
	public Set get_binaryColumns() {
		Set binarySet = new HashSet();
		Iterator it = _tableColList.iterator();
		while(it.hasNext()){
			String columnName = it.next().toString();
			int colType = Integer.valueOf(_columnType.get(columnName.toLowerCase()).toString()).intValue();
			if(colType != Types.BIT && colType != Types.TINYINT && colType != Types.SMALLINT && colType !=Types.INTEGER
                    && colType != Types.BIGINT && colType != Types.FLOAT && colType != Types.REAL && colType !=Types.DOUBLE
                    && colType != Types.NUMERIC && colType != Types.DECIMAL && colType !=Types.DATE && colType !=Types.TIME
                    && colType != Types.TIMESTAMP && colType != Types.CHAR && colType !=Types.VARCHAR)
             binarySet.add(columnName);
        }
		return binarySet;
	}

	public void set_binaryColumns(Set columns) {
		_binaryColumns = columns;
	}

	public Map get_columnLength() {
		return _columnLength;
	}

	public void set_columnLength(Map length) {
		_columnLength = length;
	}

	public Map get_columnNullable() {
		return _columnNullable;
	}
	
	public void set_columnCnnames(Map cnname){
		_columnCnnames = cnname;
	}
	
	public Map get_columnCnnames(){
		return _columnCnnames;
	}
	
	public void set_columnAlias(Map alias){
		_columnAlias = alias;
	}
	
	public Map get_columnAlias(){
		return _columnAlias;
	}

	public void set_columnType(Map type) {
		_columnType = type;
	}

	public Set get_primaryKeys() {
		return _primaryKeys;
	}

	public void set_primaryKeys(Set keys) {
		_primaryKeys = keys;
	}

	public List get_tableColList() {
		return _tableColList;
	}

	public void set_tableColList(List tableColList) {
		_tableColList = tableColList;
	}
	public void set_columnNullable(Map nullable) {
		_columnNullable = nullable;
	}

	public Map get_columnType() {
		return _columnType;
	}

	/**
	 * The name is lowercased first, so "ID" reads key "id"; a column with no entry throws
	 * NullPointerException.
	 */
	public String getColumnLength(String columnName) {
		return _columnLength.get(columnName.toLowerCase()).toString();
	}

	public int getColumnType(String columnName) {
		Integer type = (Integer) _columnType.get(columnName.toLowerCase());
		return type.intValue();
	}

	public Integer getColumnTypeInteger(String columnName) {
		return Integer.valueOf(_columnType.get(columnName.toLowerCase()).toString());
	}

	public int isNullAble(String columnName) {
		// 没有_columnNullable信息时返回2
		if (_columnNullable == null)
			return 2;
		// Parses the stored value's text, so both Integer values and numeric String values work.
		return Integer.valueOf(_columnNullable.get(columnName.toLowerCase()).toString())
				.intValue();
	}

	/**
	 * Unlike the typed lookups, this does not lowercase the name, so a match depends on how the
	 * key set was filled; a null key set means no column is a key.
	 */
	public boolean isPK(String columnName) {
		boolean flag = false;
		if (_primaryKeys != null && _primaryKeys.contains(columnName) == true) {
			flag = true;
		}
		return flag;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Falls back to the table name and stores it, so a later setTableName does not change a
	 * comment that has already been read.
	 */
	public String getComment() {
		if (comment == null)
			comment = tableName;
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Two structures are equal when both table names are non-null and match ignoring case, both
	 * type maps have the same size, and each column of the other has the same type and key status
	 * here. Any exception, such as a null map or a column missing here, returns false.
	 */
	public boolean equals(Object anObject) {
		if (this == anObject) {
			return true;
		}
		if (anObject instanceof DataStructure) {
			try {
				DataStructure another = (DataStructure) anObject;

				Map typeMap = another.get_columnType();

				Map typeMap_this = this.get_columnType();
				another.get_columnLength();
				this.get_columnLength();
				if (this.tableName != null && another.tableName != null) {
					if (this.tableName.equalsIgnoreCase(another.tableName)) {
						if (typeMap.size() != typeMap_this.size()) {

							// 字段数目不同
							return false;
						}
						Set typeSet = typeMap.keySet();
						Iterator typeIt = typeSet.iterator();

						while (typeIt.hasNext()) {
							Object typeKey = typeIt.next();
							// Keys are lowercased for the map lookups, but isPK receives the
							// original key text.
							if (!typeMap_this.get(typeKey.toString().toLowerCase()).equals(typeMap.get(typeKey.toString().toLowerCase()))){
								// 字段类型不同
								return false;
							} else if (this.isPK(typeKey.toString()) != another
									.isPK(typeKey.toString())) {
								// pk不同！
								return false;
							}
						}
						return true;
					} else {
						return false;
					}
				}
				return false;

			} catch (Exception e) {
				return false;
			}

		}
		return false;
	}

	/**
	 * Tests whether this structure covers the other, with the same rules as equals except that
	 * sizes are not compared, so extra columns here are allowed. This {id, name, age} includes
	 * {id, name}. But {id, name} does not include {id, name, age}: age gives a null v1, the equals
	 * call throws, and the catch returns false.
	 */
	public boolean include(Object anObject) {
		
		if (this == anObject) {
			return true;
		}
		if (anObject instanceof DataStructure) {
			try {
				DataStructure another = (DataStructure) anObject;

				Map typeMap = another.get_columnType();

				Map typeMap_this = this.get_columnType();
				if (this.tableName != null && another.tableName != null) {
					if (this.tableName.equalsIgnoreCase(another.tableName)) {
						Set typeSet = typeMap.keySet();
						Iterator typeIt = typeSet.iterator();

						while (typeIt.hasNext()) {
							Object typeKey = typeIt.next();
							Object v1 = typeMap_this.get(typeKey.toString().toLowerCase());
							Object v2 = typeMap.get(typeKey.toString().toLowerCase());
							// These checks only log: a null v1 still reaches equals and ends in
							// the catch, while a null v2 simply compares unequal.
							if(v1==null){
								log.error("v1 is null   "+typeKey.toString().toLowerCase());
							}
							if(v2==null){
								log.error("v2 is null   "+typeKey.toString().toLowerCase());
							}
							if (!v1.equals(v2)) {
								// 字段类型不同
								log.debug("字段或值不同");
								return false;
							} else {
								log.debug("key:" + typeKey.toString());
								log.debug("value:"
										+ typeMap_this.get(typeKey.toString().toLowerCase())
										+ ">>>>>>>>>>>>>"
										+ typeMap.get(typeKey.toString().toLowerCase()));
								if (this.isPK(typeKey.toString().toLowerCase()) != another.isPK(
										typeKey.toString().toLowerCase())) {
									// pk不同！

									log.error("pk 不同！");
									log.error("pk is:" + typeKey.toString());
									log.error("this:"
											+ this.isPK(typeKey.toString().toLowerCase()));
									log.error("another pk:"
											+ another.isPK(typeKey.toString().toLowerCase()));
									return false;
								}
							}
						}

						log.debug(this.tableName + ":" + "数据结构是包含关系，不用drop。");
						return true;
					} else {
						return false;
					}
				}
				return false;

			} catch (Exception e) {
				log.error(this.tableName + ":"
						+ "DataStructure比较表结构结果:前者结构不包含后者。");
				return false;
			}

		}
		return false;
	}

	/**
	 * Builds a new object instead of calling super.clone and copies each field by reference, so
	 * both objects share the same maps, sets and list. The raw comment field is copied, so a null
	 * comment stays null.
	 */
	public Object clone() throws CloneNotSupportedException {
		DataStructure ds = new DataStructure();
		ds.setComment(this.comment);
		ds.set_columnLength(this._columnLength);
		ds.set_columnType(this._columnType);
		ds.set_columnNullable(this._columnNullable);
		ds.set_binaryColumns(this._binaryColumns);
		ds.set_asciiColumns(this._asciiColumns);
		ds.set_primaryKeys(this._primaryKeys);
		ds.set_tableColList(this._tableColList);
		ds.set_columnCnnames(this._columnCnnames);
		ds.set_columnAlias(this._columnAlias);
		ds.setTableName(this.tableName);
		
		return ds;
	}

}
