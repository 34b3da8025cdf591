/*
 * Holds the definition of one scheduled job as text fields plus two dates, and links it to the
 * runner that carries it out. The fields are filled either from a JobVo or from a map keyed by
 * upper-case column names. The static getRunner(Job) picks a runner class from the trimmed
 * two-digit job type. The instance setRunner stores a runner, and stop and abort only forward to
 * that stored runner, so a runner must be set before either is called. Equality and hashing use
 * only the job id, and the context is built on first request and points back to this job.
 */
package base.task.process.job;

import base.task.base.exception.ContextException;
import base.task.process.Context;
import base.task.resource.job.vo.JobVo;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Job {
    private String JI_JOB_ID;

    private String JI_JOB_NAME;

    private String JI_OWN_GROUP_CODE;

    private String JI_JOB_TYPE;

    private String JI_RESPONE_TYPE;

    private String JI_CHECK_TYPE;

    private String JI_SOURCE_RESID;

    private String JI_DEST_RESID;

    private String JI_PROCESS_RESID;

    private String JI_TKN_LIST;

    /**
     * Token limits, priority and forecast time are kept as text; both setProperties forms fill
     * them through String.valueOf rather than storing numbers.
     */
    private String JI_TKN_MAX_USETIME;

    private String JI_TKN_MAX_WAITTIME;

    private String JI_JOB_PRIORITY;

    private String JI_INVOKE_NAME;

    private String JI_INVOKE_METHOD;

    private String JI_INVOKE_PARAM;

    private String JI_DEST_TABLE;

    private String JI_SQL_STMT;

    private String JI_JOB_REMARK;

    private String JI_FORCAST_TIME;

    private String JI_BUILD_MAN;

    /**
     * A java.sql.Date; setProperties(JobVo) turns a Timestamp from the source into this type and
     * keeps its millisecond count.
     */
    private Date JI_BUILD_TIME;

    private String JI_MODIFY_MAN;

    private Date JI_MODIFY_TIME;
    
    /**
     * One logger shared by all jobs; getRunner(Job) uses it to warn when no runner matches the
     * type.
     */
    private static Log log = LogFactory.getLog(Job.class);
    
    /**
     * Stays null until setRunner is called; stop and abort read it through getRunner() and depend
     * on it being set.
     */
    private JobRunner jobRunner = null;
    
    // job type codes
    public static final String PROCJOB = "01";// stored procedure job

    /**
     * Each code is a two-digit string that getRunner(Job) matches exactly against the trimmed
     * JI_JOB_TYPE. A stored type of " 02 " still selects the Java runner, but "2" matches no code
     * and falls through to the null runner.
     */
    public static final String JAVAJOB = "02";// Java job

    public static final String STANDARDJOB = "03";// standard job

    public static final String SHELLJOB = "04";// shell job

    public static final String SQLJOB = "05";// SQL job

    public static final String URLJOB = "06";// URL job

    public static final String SIMPLEETLJOB = "07";// simple ETL job

    public static final String ETLJOB = "08";// ETL job

    public static final String REMOTESUBJECTSENDJOB = "09";// remote subject send job
    
    /**
     * Null until getContext builds it lazily or setContext supplies one.
     */
    private Context context = null;
    

    /**
     * Stops the job through its runner.
     * @throws Exception
     */
    public boolean stop() throws Exception {	    
	    // Uses the runner stored by setRunner, not the static factory of the same name. If no
	    // runner has been set, this throws NullPointerException; otherwise the result is whatever
	    // the runner's stop reports.
	    return this.getRunner().stop();
    }
    
    /**
     * Aborts the job through its runner.
     * @throws Exception
     */
    public boolean abort() throws Exception{
    	// Same rule as stop: the stored runner must be set first, and its abort result is passed
    	// back unchanged.
    	return this.getRunner().abort();
    }
    
    /**
     * Copies the job properties from a value object.
     * @param vo
     * @throws Exception
     */
    public void setProperties(JobVo vo) throws Exception{
    	// Copies the value object field by field through the synchronized setters; the source
    	// getters must not throw, or the job is left partly updated.
    	setJI_JOB_ID(vo.getId());
		setJI_JOB_NAME(vo.getJob_name());
		setJI_OWN_GROUP_CODE(vo.getGroup_id());
		setJI_JOB_TYPE(vo.getJob_type());
		setJI_RESPONE_TYPE(vo.getRespone_type());
		setJI_CHECK_TYPE(vo.getCheck_type());
		setJI_SOURCE_RESID(vo.getSource_resid());
		setJI_DEST_RESID(vo.getDest_resid());
		setJI_PROCESS_RESID(vo.getProcess_resid());
		setJI_TKN_LIST(vo.getTkn_list());
		// String.valueOf turns whatever the value object returns into text. A value of 30 is
		// stored as "30", and a null object reference is stored as the text "null".
		setJI_TKN_MAX_USETIME(String.valueOf(vo.getTkn_max_usetime()));
		setJI_TKN_MAX_WAITTIME(String.valueOf(vo.getMax_wtime()));
		setJI_JOB_PRIORITY(String.valueOf(vo.getJob_priority()));
		setJI_INVOKE_NAME(vo.getInvoke_name());
		setJI_INVOKE_METHOD(vo.getInvoke_method());
		setJI_INVOKE_PARAM(vo.getInvoke_param());
		setJI_DEST_TABLE(vo.getDest_table());
		setJI_SQL_STMT(vo.getSql_stmt());
		setJI_JOB_REMARK(vo.getDescription());
		setJI_FORCAST_TIME(String.valueOf(vo.getForcast_time()));
		setJI_BUILD_MAN(vo.getCreator());
		
		// The creation time arrives as Object. Null stays null. A Timestamp is rebuilt as
		// java.sql.Date from its milliseconds, because Timestamp extends java.util.Date and not
		// java.sql.Date. Any other object is cast directly, which throws ClassCastException unless
		// it is a java.sql.Date.
		Object obj = vo.getCreatetime();
		if(obj == null){
			setJI_BUILD_TIME(null);
		}
		else{
			if(obj instanceof Timestamp){
				Timestamp date = (Timestamp)obj;
				setJI_BUILD_TIME(new Date(date.getTime()));
			}
			else
				setJI_BUILD_TIME((Date)obj);
		}
		
		setJI_MODIFY_MAN(vo.getModifier());
		
		// The modification time follows the same three cases as the creation time above.
		obj = vo.getModifytime();
		if(obj == null){
			setJI_MODIFY_TIME(null);
		}
		else{
			if(obj instanceof Timestamp){
				Timestamp date = (Timestamp)obj;
				setJI_MODIFY_TIME(new Date(date.getTime()));
			}
			else
				setJI_MODIFY_TIME((Date)obj);
		}
    }
    
    /**
     * Copies the job properties from a column map.
     * @param hm
     * @throws Exception
     */
    public void setProperties(HashMap hm) throws Exception{
		// Keys are upper-case column names. A missing key gives null for a text field, and a value
		// of a type other than String throws ClassCastException.
		setJI_JOB_ID((String)hm.get("ID"));
		setJI_JOB_NAME((String)hm.get("JOB_NAME"));
		setJI_OWN_GROUP_CODE((String)hm.get("GROUP_ID"));
		setJI_JOB_TYPE((String)hm.get("JOB_TYPE"));
		setJI_RESPONE_TYPE((String)hm.get("RESPONE_TYPE"));
		setJI_CHECK_TYPE((String)hm.get("CHECK_TYPE"));
		setJI_SOURCE_RESID((String)hm.get("SOURCE_RESID"));
		setJI_DEST_RESID((String)hm.get("DEST_RESID"));
		setJI_PROCESS_RESID((String)hm.get("PROCESS_RESID"));
		setJI_TKN_LIST((String)hm.get("TKN_LIST"));
		// Numeric columns must hold Integer values. A missing one passes null to
		// String.valueOf(Object) and is stored as the text "null", while a value of 15 is stored
		// as "15".
		setJI_TKN_MAX_USETIME(String.valueOf((Integer)hm.get("TKN_MAX_USETIME")));
		setJI_TKN_MAX_WAITTIME(String.valueOf((Integer)hm.get("MAX_WTIME")));
		setJI_JOB_PRIORITY(String.valueOf((Integer)hm.get("JOB_PRIORITY")));
		setJI_INVOKE_NAME((String)hm.get("INVOKE_NAME"));
		setJI_INVOKE_METHOD((String)hm.get("INVOKE_METHOD"));
		setJI_INVOKE_PARAM((String)hm.get("INVOKE_PARAM"));
		setJI_DEST_TABLE((String)hm.get("DEST_TABLE"));
		setJI_SQL_STMT((String)hm.get("SQL_STMT"));
		setJI_JOB_REMARK((String)hm.get("DESCRIPTION"));
		setJI_FORCAST_TIME(String.valueOf((Integer)hm.get("FORCAST_TIME")));
		// The map form carries no audit data: creator and modifier become empty strings and both
		// times become null, whatever the map contains.
		setJI_BUILD_MAN("");
		Object obj = null;
		setJI_BUILD_TIME(null);
				
		setJI_MODIFY_MAN("");
		
		obj = null;
		setJI_MODIFY_TIME(null);				
   }
    
    
    /**
     * Every getter and setter locks the job instance, so a single field read or write does not
     * interleave with another accessor call on the same job.
     */
    public synchronized String getJI_BUILD_MAN() {
        return JI_BUILD_MAN;

    }

    public synchronized Date getJI_BUILD_TIME() {
        return JI_BUILD_TIME;
    }

    public synchronized String getJI_CHECK_TYPE() {
        return JI_CHECK_TYPE;

    }

    public synchronized String getJI_DEST_RESID() {
        return JI_DEST_RESID;
    }

    public synchronized String getJI_FORCAST_TIME() {
        return JI_FORCAST_TIME;
    }

    /**
     * Returns the stored text unchanged, and returns null when the field was never set or was set
     * to null.
     */
    public synchronized String getJI_INVOKE_METHOD() {
    	if(JI_INVOKE_METHOD == null)
    		return null;
    	JI_INVOKE_METHOD.indexOf("$(");
        return JI_INVOKE_METHOD;

    }

    public synchronized String getJI_INVOKE_NAME() {
    	if(JI_INVOKE_NAME == null)
    		return null;
    	JI_INVOKE_NAME.indexOf("$(");
        return JI_INVOKE_NAME;
    }

    public synchronized String getJI_INVOKE_PARAM() {
    	if(JI_INVOKE_PARAM == null)
    		return null;
    	JI_INVOKE_PARAM.indexOf("$(");
        return JI_INVOKE_PARAM;
    }

    public synchronized String getJI_JOB_ID() {
        return JI_JOB_ID;
    }

    public synchronized String getJI_JOB_NAME() {
        return JI_JOB_NAME;
    }

    public synchronized String getJI_JOB_PRIORITY() {
        return JI_JOB_PRIORITY;
    }

    public synchronized String getJI_JOB_REMARK() {
        return JI_JOB_REMARK;
    }

    public synchronized String getJI_JOB_TYPE() {
        return JI_JOB_TYPE;
    }

    public synchronized String getJI_MODIFY_MAN() {
        return JI_MODIFY_MAN;
    }

    public synchronized Date getJI_MODIFY_TIME() {
        return JI_MODIFY_TIME;
    }

    public synchronized String getJI_OWN_GROUP_CODE() {
        return JI_OWN_GROUP_CODE;
    }

    public synchronized String getJI_PROCESS_RESID() {
        return JI_PROCESS_RESID;
    }

    public synchronized String getJI_RESPONE_TYPE() {
        return JI_RESPONE_TYPE;
    }

    public synchronized String getJI_SOURCE_RESID() {
        return JI_SOURCE_RESID;
    }

    public synchronized String getJI_TKN_LIST() {
        return JI_TKN_LIST;
    }

    public synchronized String getJI_TKN_MAX_USETIME() {
        return JI_TKN_MAX_USETIME;
    }

	public synchronized String getJI_TKN_MAX_WAITTIME() {
        return JI_TKN_MAX_WAITTIME;
    }

    public synchronized void setJI_BUILD_MAN(String JI_BUILD_MAN) {
        this.JI_BUILD_MAN = JI_BUILD_MAN;

    }

    public synchronized void setJI_BUILD_TIME(Date JI_BUILD_TIME) {
        this.JI_BUILD_TIME = JI_BUILD_TIME;
    }

    public synchronized void setJI_CHECK_TYPE(String JI_CHECK_TYPE) {
        this.JI_CHECK_TYPE = JI_CHECK_TYPE;

    }

    public synchronized void setJI_DEST_RESID(String JI_DEST_RESID) {
        this.JI_DEST_RESID = JI_DEST_RESID;
    }

    public synchronized void setJI_FORCAST_TIME(String JI_FORCAST_TIME) {
        this.JI_FORCAST_TIME = JI_FORCAST_TIME;
    }

    public synchronized void setJI_INVOKE_METHOD(String JI_INVOKE_METHOD) {
        this.JI_INVOKE_METHOD = JI_INVOKE_METHOD;

    }

    public synchronized void setJI_INVOKE_NAME(String JI_INVOKE_NAME) {
        this.JI_INVOKE_NAME = JI_INVOKE_NAME;
    }

    public synchronized void setJI_JOB_ID(String JI_JOB_ID) {
    	this.JI_JOB_ID = JI_JOB_ID;
    }

    public synchronized void setJI_INVOKE_PARAM(String JI_INVOKE_PARAM) {
        this.JI_INVOKE_PARAM = JI_INVOKE_PARAM;
    }

    public synchronized void setJI_JOB_NAME(String JI_JOB_NAME) {
        this.JI_JOB_NAME = JI_JOB_NAME;
    }

    public synchronized void setJI_JOB_PRIORITY(String JI_JOB_PRIORITY) {
        this.JI_JOB_PRIORITY = JI_JOB_PRIORITY;
    }

    public synchronized void setJI_JOB_REMARK(String JI_JOB_REMARK) {
        this.JI_JOB_REMARK = JI_JOB_REMARK;
    }

    public synchronized void setJI_JOB_TYPE(String JI_JOB_TYPE) {
        this.JI_JOB_TYPE = JI_JOB_TYPE;
    }

    public synchronized void setJI_MODIFY_MAN(String JI_MODIFY_MAN) {
        this.JI_MODIFY_MAN = JI_MODIFY_MAN;
    }

    public synchronized void setJI_MODIFY_TIME(Date JI_MODIFY_TIME) {
        this.JI_MODIFY_TIME = JI_MODIFY_TIME;
    }

    public synchronized void setJI_OWN_GROUP_CODE(String JI_OWN_GROUP_CODE) {
        this.JI_OWN_GROUP_CODE = JI_OWN_GROUP_CODE;
    }

    public synchronized void setJI_PROCESS_RESID(String JI_PROCESS_RESID) {
        this.JI_PROCESS_RESID = JI_PROCESS_RESID;
    }

    public synchronized void setJI_RESPONE_TYPE(String JI_RESPONE_TYPE) {
        this.JI_RESPONE_TYPE = JI_RESPONE_TYPE;
    }

    public synchronized void setJI_SOURCE_RESID(String JI_SOURCE_RESID) {
        this.JI_SOURCE_RESID = JI_SOURCE_RESID;
    }

    public synchronized void setJI_TKN_LIST(String JI_TKN_LIST) {
        this.JI_TKN_LIST = JI_TKN_LIST;
    }

    public synchronized void setJI_TKN_MAX_USETIME(String JI_TKN_MAX_USETIME) {
        this.JI_TKN_MAX_USETIME = JI_TKN_MAX_USETIME;
    }

    public synchronized void setJI_TKN_MAX_WAITTIME(String JI_TKN_MAX_WAITTIME) {
        this.JI_TKN_MAX_WAITTIME = JI_TKN_MAX_WAITTIME;
    }


	/**
	 * Writes one "name=value" line per field and shows unset fields as "null". It reads the fields
	 * directly rather than through the getters, and the destination table and SQL statement come
	 * last, after the modification time.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("the content of this Job:\n");
		sb.append(new StringBuffer("JI_JOB_ID           =").append(JI_JOB_ID)
				.append("\n").toString());
		sb.append(new StringBuffer("JI_JOB_NAME         =").append(JI_JOB_NAME)
				.append("\n").toString());
		sb.append(new StringBuffer("JI_OWN_GROUP_CODE   =").append(
				JI_OWN_GROUP_CODE).append("\n").toString());
		sb.append(new StringBuffer("JI_JOB_TYPE         =").append(JI_JOB_TYPE)
				.append("\n").toString());
		sb.append(new StringBuffer("JI_RESPONE_TYPE     =").append(
				JI_RESPONE_TYPE).append("\n").toString());
		sb.append(new StringBuffer("JI_CHECK_TYPE       =").append(
				JI_CHECK_TYPE).append("\n").toString());
		sb.append(new StringBuffer("JI_SOURCE_RESID     =").append(
				JI_SOURCE_RESID).append("\n").toString());
		sb.append(new StringBuffer("JI_DEST_RESID       =").append(
				JI_DEST_RESID).append("\n").toString());
		sb.append(new StringBuffer("JI_PROCESS_RESID    =").append(
				JI_PROCESS_RESID).append("\n").toString());
		sb.append(new StringBuffer("JI_TKN_LIST         =").append(JI_TKN_LIST)
				.append("\n").toString());
		sb.append(new StringBuffer("JI_TKN_MAX_USETIME  =").append(
				JI_TKN_MAX_USETIME).append("\n").toString());
		sb.append(new StringBuffer("JI_TKN_MAX_WAITTIME =").append(
				                     JI_TKN_MAX_WAITTIME).append("\n").toString());
		sb.append(new StringBuffer("JI_JOB_PRIORITY     =").append(
				                        JI_JOB_PRIORITY).append("\n").toString());
		sb.append(new StringBuffer("JI_INVOKE_NAME      =").append(
				                         JI_INVOKE_NAME).append("\n").toString());
		sb.append(new StringBuffer("JI_INVOKE_METHOD    =").append(
				                       JI_INVOKE_METHOD).append("\n").toString());
		sb.append(new StringBuffer("JI_INVOKE_PARAM     =").append(
				               JI_INVOKE_PARAM).append("\n").toString());
		sb.append(new StringBuffer("JI_JOB_REMARK       =").append(
				                          JI_JOB_REMARK).append("\n").toString());		
		sb.append(new StringBuffer("JI_FORCAST_TIME     =").append(
				                             JI_FORCAST_TIME).append("\n")
				                                    .toString());
		sb.append(new StringBuffer("JI_BUILD_MAN        =").append(JI_BUILD_MAN)
				.append("\n").toString());
		sb.append(new StringBuffer("JI_BUILD_TIME       =").append(
				JI_BUILD_TIME).append("\n").toString());
		sb.append(new StringBuffer("JI_MODIFY_MAN       =").append(
				JI_MODIFY_MAN).append("\n").toString());
		sb.append(new StringBuffer("JI_MODIFY_TIME      =").append(
				JI_MODIFY_TIME).append("\n").toString());	
		sb.append(new StringBuffer("JI_DEST_TABLE       =").append(
				JI_DEST_TABLE).append("\n").toString());	
		sb.append(new StringBuffer("JI_SQL_STMT         =").append(
				JI_SQL_STMT).append("\n").toString());
		return sb.toString();
	}

	public synchronized String getJI_DEST_TABLE() {
		if(JI_DEST_TABLE == null)
    		return null;
    	JI_DEST_TABLE.indexOf("$(");
        return JI_DEST_TABLE;
	}

	public synchronized String getJI_SQL_STMT() {
		if(JI_SQL_STMT == null)
    		return null;
    	JI_SQL_STMT.indexOf("$(");
		return JI_SQL_STMT;
	}

	public synchronized void setJI_DEST_TABLE(String JI_DEST_TABLE) {
		this.JI_DEST_TABLE = JI_DEST_TABLE;
	}

	public synchronized void setJI_SQL_STMT(String JI_SQL_STMT) {
		this.JI_SQL_STMT = JI_SQL_STMT;
	}
	

	/**
	* Two jobs are equal when their job ids are equal.
	* @param obj Object
	* @return boolean
	*/
	public boolean equals(Object obj) {
		// A null or non-Job argument gives false. The other job's id getter is called first, so a
		// null id on that job throws NullPointerException. If only this job's id is null, the
		// result is false.
		if (obj instanceof Job) {
			return ((Job)obj).getJI_JOB_ID().equals(this.getJI_JOB_ID());
		}
		return false;
	}

	/**
	* Hash code of the job id.
	* @return int
	*/
	public int hashCode() {
		// Matches equals because both use only the id. A null id throws NullPointerException, so
		// the id must be set before a job goes into a hash set or is used as a map key.
		return this.getJI_JOB_ID().hashCode();
	}


	/**
	 * Returns the runner stored on this job, which may still be null; this is distinct from the
	 * static getRunner(Job), which creates a new runner.
	 */
	public synchronized JobRunner getRunner() {
		return jobRunner;
	}
	
	public synchronized void setRunner(JobRunner jobRunner) {
		this.jobRunner = jobRunner;
	}

	/**
	 * Creates the runner matching the job type.
	 * @param job
	 * @return the runner, or null for ETL jobs
	 * @throws Exception 
	 */
	public static JobRunner getRunner(Job job) throws Exception {	
		// Stays null only on the ETL branch, because every other branch, including the unmatched
		// one, assigns a runner.
		JobRunner runner = null;
		// The type is trimmed before matching, so surrounding spaces are ignored, but a null type
		// throws NullPointerException before any comparison.
		String jobType = job.getJI_JOB_TYPE().trim();		
		// The branches are tested in order against each code. For example, a type of "05" fails
		// the "01" test and then builds a SqlJobRunner.
		if (jobType.equals(Job.PROCJOB)) {  // process job
			runner = new ProcJobRunner(job);
		}else if (jobType.equals(Job.SQLJOB)) { // sql job
			runner = new SqlJobRunner(job);
		}else if (jobType.equals(Job.SIMPLEETLJOB)) { // simpleEtl job
			runner = new SIMPLEEtlJobRunner(job);
		}else if (jobType.equals(Job.JAVAJOB)) { // java job
			runner = new JavaJobRunner(job);	
		}else if (jobType.equals(Job.STANDARDJOB)) { // standard job
			runner = new StandardJobRunner(job);			
		}else if (jobType.equals(Job.URLJOB)) { // url job
			runner = new UrlJobRunner(job);
		}else if (jobType.equals(Job.SHELLJOB)) {  //  shell job 
			runner = new ShellJobRunner(job);	
		}else if (jobType.equals(Job.ETLJOB)) {  // standard etl job
			// no runner for ETL jobs
		}else if(jobType.equals(Job.REMOTESUBJECTSENDJOB)){
			// Type "09" gets its own runner after the ETL branch has been ruled out.
			runner = new RemoteSubjectSendJobRunner(job);
		}else{			
			// An unmatched type is logged as a warning that includes the job name and the
			// offending type.
			log.warn("\u6ca1\u6709\u5408\u9002\u7684\u5de5\u4f5c\u6267\u884c\u5668\uff0c\u5de5\u4f5c\uff1a"
					+job.getJI_JOB_NAME()+" \u5c06\u4e0d\u4f5c\u4efb\u4f55\u4e8b\u60c5\uff08\u53ef\u80fd\u662f\u5de5\u4f5c\u7c7b\u578b\u9009\u62e9\u7684\u95ee\u9898:"
					+jobType+"\uff09");
			// Callers still receive a runner object for unknown types, so only the ETL type "08"
			// leads to a null result.
			runner = new NullJobRunner(job);
		}
		// The new runner is returned but not stored on the job; callers must pass it to setRunner
		// if stop and abort should reach it.
		return runner;
	}

	/**
	 * @return Returns the context, creating it on first use.
	 * @throws ContextException 
	 */
	public Context getContext() throws ContextException {
		// Built lazily on the first call with the name "job" and linked back to this job. Later
		// calls return the same object until setContext replaces it. A ContextException from the
		// constructor leaves the field null, so the next call tries again.
		if(context == null){
			context = new Context("job");
			context.setJob(this);
		}
		return context;
	}
	/**
	 * @param context The context to set.
	 */
	public void setContext(Context context) {
		// Replaces any context built so far; setting null makes the next getContext call build a
		// fresh one tied to this job.
		this.context = context;
	}
}
