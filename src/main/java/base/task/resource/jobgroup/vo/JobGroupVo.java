package base.task.resource.jobgroup.vo;

/**
 * <p>Title: 工作组信息</p>
 * The id is "" until one is set; JobGroupService.checkExists reads "" as a group not yet stored.
 */
public class JobGroupVo {

	/** 工作组ID */
	private String id = "";

	/** 工作组名称 */
	private String group_name;

	/** 说明 */
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
