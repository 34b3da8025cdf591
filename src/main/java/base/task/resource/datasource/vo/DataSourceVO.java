/*
 * Holds one data source record as ten String fields, each null until set, with a getter and setter
 * per field. The servlets fill it from request parameters to save a record, or set only the ID to
 * use it as a lookup key.
 */
package base.task.resource.datasource.vo;

public class DataSourceVO {

    /**
     * The ID serves as the key for findVo, and it matches the refId under which the record's
     * parameters are stored.
     */
    private String ID = null;
    private String DS_NAME = null;
    private String DESCRIPTION = null;
    /**
     * The DS_TYPE field holds the ID of a data source type, the same value the wizard passes
     * around as DS_TYPE.
     */
    private String DS_TYPE = null;
    private String SYSTEMID = null;
    /**
     * DEF_ADAPTER holds an adapter ID, which the edit servlet passes to the adapter lookup.
     */
    private String DEF_ADAPTER = null;
    /**
     * Times are held as plain strings, and this class checks no format.
     */
    private String CREATETIME = null;
    private String CREATOR = null;
    private String MODIFYTIME = null;
    private String MODIFIER = null;

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String createtime) {
        CREATETIME = createtime;
    }

    public String getCREATOR() {
        return CREATOR;
    }

    public void setCREATOR(String creator) {
        CREATOR = creator;
    }

    public String getDEF_ADAPTER() {
        return DEF_ADAPTER;
    }

    public void setDEF_ADAPTER(String def_adapter) {
        DEF_ADAPTER = def_adapter;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String description) {
        DESCRIPTION = description;
    }

    public String getDS_NAME() {
        return DS_NAME;
    }

    public void setDS_NAME(String ds_name) {
        DS_NAME = ds_name;
    }

    public String getDS_TYPE() {
        return DS_TYPE;
    }

    public void setDS_TYPE(String ds_type) {
        DS_TYPE = ds_type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getMODIFIER() {
        return MODIFIER;
    }

    public void setMODIFIER(String modifier) {
        MODIFIER = modifier;
    }

    public String getMODIFYTIME() {
        return MODIFYTIME;
    }

    public void setMODIFYTIME(String modifytime) {
        MODIFYTIME = modifytime;
    }

    public String getSYSTEMID() {
        return SYSTEMID;
    }

    public void setSYSTEMID(String systemid) {
        SYSTEMID = systemid;
    }




}
