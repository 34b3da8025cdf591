/*
 * Carries one adapter's data as five string properties, all null until set; the accessors store
 * and return values unchanged with no validation, so callers must be ready for null.
 */
package base.task.resource.adapter.vo;

public class AdapterVO {
    private String ID     		        = null;
    private String AdapterName          = null;
    private String Description          = null;
    private String DsType               = null;
    /**
     * ImplCalss keeps this spelling in its getter and setter names too, so any property lookup by
     * name must use it as written.
     */
    private String ImplCalss            = null;

	public String getAdapterName() {
		return AdapterName;
	}
	public void setAdapterName(String adapterName) {
		AdapterName = adapterName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getDsType() {
		return DsType;
	}
	public void setDsType(String dsType) {
		DsType = dsType;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getImplCalss() {
		return ImplCalss;
	}
	public void setImplCalss(String implCalss) {
		ImplCalss = implCalss;
	}
	

}
