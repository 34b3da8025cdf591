/*
 * Holds an application system's ID, name and description. The fields start as null, and the
 * getters return whatever was last set, with no checks or conversion.
 */
package base.task.resource.application.vo;

/**
 * <p>Title: 应用系统信息</p>
 */
public class ApplicationVO {

	/** 应用系统ID */
	private String id;

	/** 应用系统名称 */
	private String system_name;

	/** 说明 */
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSystem_name() {
		return system_name;
	}

	public void setSystem_name(String system_name) {
		this.system_name = system_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
