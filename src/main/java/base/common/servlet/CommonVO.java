package base.common.servlet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 表字段值转换类，用于接收rs中对应字段名的相应值
 * </p>
 * 
 */
public class CommonVO {

    /** 表字段名称值映射Map */
    private HashMap valueMap = new HashMap();

    /** 主键对应字段的名称 */
    private String primaryKeyName;

    /** 主键对应的值 */
    private Object primaryKeyValue;

    /** 所转换的表名称 */
    private String tableName;

    /**
     * Method getValues.
     * 
     * @param fieldName
     *            根据字段名称获得字段值
     * @return Object
     */
    public Object getValues(String fieldName) {
        return valueMap.get(fieldName);
    }

    /**
     * Method setValues.
     * 
     * @param fieldName
     *            字段名称
     * @param value
     *            字段值
     */
    public void setValues(String fieldName, Object value) {
        valueMap.put(fieldName, value);
    }

    /**
     * Returns the primaryKeyName.
     * 
     * @return String
     */
    public String getPrimaryKeyName() {
        return primaryKeyName;
    }

    /**
     * Sets the primaryKeyName.
     * 
     * @param primaryKeyName
     *            The primaryKeyName to set
     */
    public void setPrimaryKeyName(String primaryKeyName) {
        this.primaryKeyName = primaryKeyName;
    }

    /**
     * Returns the primaryKeyValue.
     * 
     * @return Object
     */
    public Object getPrimaryKeyValue() {
        return primaryKeyValue;
    }

    /**
     * Sets the primaryKeyValue.
     * 
     * @param primaryKeyValue
     *            The primaryKeyValue to set
     */
    public void setPrimaryKeyValue(Object primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }

    /**
     * Returns the tableName.
     * 
     * @return String
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the tableName.
     * 
     * @param tableName
     *            The tableName to set
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Method getAllFieldNames.
     */
    public String[] getAllFieldNames() {
        Object[] objKeys = valueMap.keySet().toArray();
        String[] strKeys = new String[objKeys.length];
        for (int i = 0; i < objKeys.length; i++) {
            strKeys[i] = (String) objKeys[i];
        }
        return strKeys;
    }
    
    /**
     * Method getAllValues.
     */
    public List getAllValues() {
        Iterator iterValues = valueMap.values().iterator();
        List listValues = new ArrayList();
        while(iterValues.hasNext())
        {
            listValues.add(iterValues.next());
        }
        return listValues;
    }

}
