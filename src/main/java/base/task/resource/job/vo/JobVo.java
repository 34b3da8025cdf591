/*
 * Serializable holder for one job's fields, with a plain getter and setter per field and no other
 * logic. SaveJobServlet fills it from a form and passes it to the job service's save. An instance
 * holding only ID and job name is also the probe for the duplicate check. ShowJobTasksServlet uses
 * an ID-only instance as the probe for findVo and reads the name and description back.
 */
package base.task.resource.job.vo;

import java.io.Serializable;

public class JobVo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * field changes. Changing the value makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private java.lang.String id;// 工作ID
    private java.lang.String job_name;//工作名称
    private java.lang.String description;//工作描述
    private java.lang.String group_id;//工作所属一级菜单
    private java.lang.String job_type;//工作类型
    private java.lang.String respone_type;//响应方式
    private java.lang.String check_type;//并发规则
    private java.lang.String source_resid;//源资源ID
    private java.lang.String dest_resid;//目标资源ID
    /**
     * SaveJobServlet stores null here when the form value is blank.
     */
    private java.lang.String process_resid;//资源进程ID
    private java.lang.String tkn_list;//任务令牌列表
    /**
     * The int fields default to 0, and SaveJobServlet also writes 0 for blank input, so 0 covers
     * both unset and left empty.
     */
    private int tkn_max_usetime;//令牌最大使用时间
    private int max_wtime;//最大等待时间
    /**
     * Set from the JOB_PRIORITY parameter through a Short parse, so values filled by
     * SaveJobServlet lie within -32768 to 32767.
     */
    private int job_priority;
    private java.lang.String invoke_name;//功能调用JAR包路径
    private java.lang.String invoke_method;//功能调用方法
    private java.lang.String invoke_param;//功能调用方法参数
    /**
     * This field and sql_stmt stay null when SaveJobServlet saves a job of type "08".
     */
    private java.lang.String dest_table;//目标数据表名
    private java.lang.String sql_stmt;//业务规则SQL
    private int forcast_time;//预期执行时间
    private java.lang.String status;//状态
    /**
     * SaveJobServlet sets modifytime and modifier but neither this field nor creator.
     */
    private java.util.Calendar createtime;//创建时间
    private java.lang.String creator;//创建人
    /**
     * Calendar is mutable and the setter keeps the caller's object, so later changes to that
     * object show through getModifytime.
     */
    private java.util.Calendar modifytime;//修改时间
    private java.lang.String modifier;//修改人
    /**
     * Filled from the CATALOG request parameter.
     */
    private java.lang.String job_catalog;
    public java.lang.String getCheck_type() {
        return check_type;
    }
    public void setCheck_type(java.lang.String check_type) {
        this.check_type = check_type;
    }
    public java.util.Calendar getCreatetime() {
        return createtime;
    }
    public void setCreatetime(java.util.Calendar createtime) {
        this.createtime = createtime;
    }
    public java.lang.String getCreator() {
        return creator;
    }
    public void setCreator(java.lang.String creator) {
        this.creator = creator;
    }
    public java.lang.String getDescription() {
        return description;
    }
    public void setDescription(java.lang.String description) {
        this.description = description;
    }
    public java.lang.String getDest_resid() {
        return dest_resid;
    }
    public void setDest_resid(java.lang.String dest_resid) {
        this.dest_resid = dest_resid;
    }
    public java.lang.String getDest_table() {
        return dest_table;
    }
    public void setDest_table(java.lang.String dest_table) {
        this.dest_table = dest_table;
    }
    public int getForcast_time() {
        return forcast_time;
    }
    public void setForcast_time(int forcast_time) {
        this.forcast_time = forcast_time;
    }
    public java.lang.String getGroup_id() {
        return group_id;
    }
    public void setGroup_id(java.lang.String group_id) {
        this.group_id = group_id;
    }
    public java.lang.String getId() {
        return id;
    }
    public void setId(java.lang.String id) {
        this.id = id;
    }
    public java.lang.String getInvoke_method() {
        return invoke_method;
    }
    public void setInvoke_method(java.lang.String invoke_method) {
        this.invoke_method = invoke_method;
    }
    public java.lang.String getInvoke_name() {
        return invoke_name;
    }
    public void setInvoke_name(java.lang.String invoke_name) {
        this.invoke_name = invoke_name;
    }
    public java.lang.String getInvoke_param() {
        return invoke_param;
    }
    public void setInvoke_param(java.lang.String invoke_param) {
        this.invoke_param = invoke_param;
    }
    public java.lang.String getJob_catalog() {
        return job_catalog;
    }
    public void setJob_catalog(java.lang.String job_catalog) {
        this.job_catalog = job_catalog;
    }
    public java.lang.String getJob_name() {
        return job_name;
    }
    public void setJob_name(java.lang.String job_name) {
        this.job_name = job_name;
    }
    public int getJob_priority() {
        return job_priority;
    }
    public void setJob_priority(int job_priority) {
        this.job_priority = job_priority;
    }
    public java.lang.String getJob_type() {
        return job_type;
    }
    public void setJob_type(java.lang.String job_type) {
        this.job_type = job_type;
    }
    public int getMax_wtime() {
        return max_wtime;
    }
    /**
     * Fed from the TKN_MAX_WAITTIME parameter, which does not match the field name.
     */
    public void setMax_wtime(int max_wtime) {
        this.max_wtime = max_wtime;
    }
    public java.lang.String getModifier() {
        return modifier;
    }
    public void setModifier(java.lang.String modifier) {
        this.modifier = modifier;
    }
    public java.util.Calendar getModifytime() {
        return modifytime;
    }
    public void setModifytime(java.util.Calendar modifytime) {
        this.modifytime = modifytime;
    }
    public java.lang.String getProcess_resid() {
        return process_resid;
    }
    public void setProcess_resid(java.lang.String process_resid) {
        this.process_resid = process_resid;
    }
    public java.lang.String getRespone_type() {
        return respone_type;
    }
    public void setRespone_type(java.lang.String respone_type) {
        this.respone_type = respone_type;
    }
    public java.lang.String getSource_resid() {
        return source_resid;
    }
    public void setSource_resid(java.lang.String source_resid) {
        this.source_resid = source_resid;
    }
    public java.lang.String getSql_stmt() {
        return sql_stmt;
    }
    public void setSql_stmt(java.lang.String sql_stmt) {
        this.sql_stmt = sql_stmt;
    }
    public java.lang.String getStatus() {
        return status;
    }
    public void setStatus(java.lang.String status) {
        this.status = status;
    }
    public java.lang.String getTkn_list() {
        return tkn_list;
    }
    /**
     * Holds the TKN_LIST parameter as one string. It may be null, since SaveJobServlet reads it
     * with getParameterWithNull.
     */
    public void setTkn_list(java.lang.String tkn_list) {
        this.tkn_list = tkn_list;
    }
    public int getTkn_max_usetime() {
        return tkn_max_usetime;
    }
    /**
     * Fed from the TKN_MAX_USETIME parameter; a blank value is stored as 0.
     */
    public void setTkn_max_usetime(int tkn_max_usetime) {
        this.tkn_max_usetime = tkn_max_usetime;
    }
    
}
