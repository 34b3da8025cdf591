/*
 * Keeps job records in one XML file and maps them to and from JobVo objects. Every method parses
 * the file from disk on each call, with no cache between calls; the writing methods change the
 * parsed document and save the whole of it back with GlobalConfig.getOpts(). Besides the file
 * path, the only state across calls is current_i, which batchDel resets and uses. The other
 * methods need the file to exist with a jobs root, such as the one createXmlFile writes. add,
 * save, findJobList and createXmlFile raise BaseException on failure, while batchDel, findVo,
 * isExits and isExits2 print the stack trace and return a default.
 */
package base.resource.service.job;

import base.resource.console.job.model.JobType;
import base.resource.console.job.model.JobsDocument;
import base.resource.service.job.interfaces.IJobService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.job.vo.JobVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class JobService implements IJobService {
	/**
	 * Read once when the service is built, so a later change to the configured path does not
	 * affect an existing instance.
	 */
	private String filename = GlobalConfig.XML_TASK_JOB_FILE_PATH;
	private static Log log = LogFactory.getLog(JobService.class
			.getName());
	/**
	 * Live index into the jobs element while batchDel removes entries; it is reset at the start of
	 * each batchDel call.
	 */
	private int current_i = 0;
	/**
	 * 添加作业
	 */
	
	public void add(Object obj) throws BaseException {
		// The object must be a JobVo or the cast throws ClassCastException. Ids are not checked,
		// so a duplicate id adds a second entry.
		JobVo jvo = (JobVo) obj;
		File xmlFile = new File(filename);
		try {
			JobsDocument doc = JobsDocument.Factory.parse(xmlFile);
			// The new job is added after the existing ones, so file order is insertion order.
			JobType jobt = doc.getJobs().addNewJob();
			jobt.setId(jvo.getId());
			jobt.setCheckType(jvo.getCheck_type());
			jobt.setCreatetime(jvo.getCreatetime());
			jobt.setCreator(jvo.getCreator());
			jobt.setDescription(jvo.getDescription());
			jobt.setDestResid(jvo.getDest_resid());
			jobt.setDestTable(jvo.getDest_table());
			jobt.setForcastTime(jvo.getForcast_time());
			jobt.setGroupId(jvo.getGroup_id());
			jobt.setInvokeMethod(jvo.getInvoke_method());
			jobt.setInvokeName(jvo.getInvoke_name());
			// A null invoke_param is stored as an empty string. All other fields are copied as
			// they are.
			jobt.setInvokeParam(jvo.getInvoke_param()==null?"":jvo.getInvoke_param());
			jobt.setJobCatalog(jvo.getJob_catalog());
			jobt.setJobName(jvo.getJob_name());
			jobt.setJobPriority(jvo.getJob_priority());
			jobt.setJobType(jvo.getJob_type());
			jobt.setMaxWtime(jvo.getMax_wtime());
			jobt.setModifier(jvo.getModifier());
			jobt.setModifytime(jvo.getModifytime());
			jobt.setProcessResid(jvo.getProcess_resid());
			jobt.setResponeType(jvo.getRespone_type());
			jobt.setSourceResid(jvo.getSource_resid());
			jobt.setSqlStmt(jvo.getSql_stmt());
			jobt.setStatus(jvo.getStatus());
			jobt.setTknList(jvo.getTkn_list());
			jobt.setTknMaxUsetime(jvo.getTkn_max_usetime());
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (XmlException e) {
			// Parse and write errors are raised, so the caller can tell that
			// the job was not stored.
			throw new BaseException(ErrorCodeConfig.E060002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E060002, e);
		}
	}

	/**
	 * 批量删除作业
	 */
	
	public boolean batchDel(String[] key) throws BaseException {
		boolean isOk = false;
		File xmlFile = new File(filename);
		// getJobArray returns a snapshot, so i indexes the snapshot while current_i follows the
		// shrinking live list.
		current_i = 0;
		try {
			JobsDocument doc = JobsDocument.Factory.parse(xmlFile);
			JobType job[] = doc.getJobs().getJobArray();
			for (int i = 0; i < job.length; i++, current_i++) {
				JobType jt = job[i];
				String id = jt.getId();
				for (int j = 0; j < key.length; j++) {
					String keyid = key[j];
					if (keyid.equals(id)) {
						// Example: jobs [A,B,C] with keys {A}. At i=0 the live index 0 is removed
						// and current_i drops to -1, then the loop step brings it back to 0. That
						// lets i=1 (B) map to live index 0. Without the decrement, the next
						// removal would hit the wrong job.
						doc.getJobs().removeJob(current_i);
						current_i--;
						// Stop at the first matching key, since one job is removed at most once.
						// Keys with no matching job are ignored.
						break;
					}
				}
			}
			// The file is written even if no job matched. The method returns true whenever parse
			// and save both succeed, however many jobs were removed.
			doc.save(xmlFile, GlobalConfig.getOpts());
			isOk = true;
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * Overwrites the job file with an empty jobs root. Unlike some other methods, a write failure
	 * here is logged and raised as a BaseException.
	 */
	public void createXmlFile() throws BaseException {
		// addNewJobs creates the root that the other methods reach through getJobs(). Any existing
		// file at the path is replaced.
		JobsDocument doc = JobsDocument.Factory.newInstance();
		doc.addNewJobs();
		File xmlFile = new File(filename);
		try {
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (IOException e) {
			if (log.isErrorEnabled())
				log.error(ErrorCodeConfig.E060002, e);
			throw new BaseException(ErrorCodeConfig.E060002, e);
		}
	}

	/**
	 * Returns false without reading the file.
	 */
	public boolean del(Object obj) throws BaseException {

		return false;
	}

	public List find(Object obj) throws BaseException {

		// Returns null without reading the file, so callers must not iterate the result.
		return null;
	}

	/**
	 * Looks a job up by its id. It returns on the first match, or returns a fresh empty JobVo when
	 * nothing matches or the file cannot be read. A null id makes equals throw
	 * NullPointerException.
	 */
	public Object findVo(Object obj) throws BaseException {
		JobVo vo = (JobVo) obj;
		String id = vo.getId();
		JobVo vor = new JobVo();
		File xmlFile = new File(filename);
		try {
			JobsDocument doc = JobsDocument.Factory.parse(xmlFile);
			JobType job[] = doc.getJobs().getJobArray();
			for (int i = 0; i < job.length; i++) {
				JobType jt = job[i];
				String jobid = jt.getId();
				// The query id is the receiver of equals, so a stored job without an id never
				// matches.
				if (id.equals(jobid)) {
					vor.setId(id);
					vor.setCheck_type(jt.getCheckType());
					vor.setCreatetime(jt.getCreatetime());
					vor.setCreator(jt.getCreator());
					vor.setDescription(jt.getDescription()); 
					vor.setDest_resid(jt.getDestResid());
					vor.setDest_table(jt.getDestTable()); 
					vor.setForcast_time(jt.getForcastTime());
					vor.setGroup_id(jt.getGroupId());
					vor.setInvoke_method(jt.getInvokeMethod());
					vor.setInvoke_name(jt.getInvokeName());
					vor.setInvoke_param(jt.getInvokeParam());
					vor.setJob_catalog(jt.getJobCatalog());
					vor.setJob_name(jt.getJobName());
					vor.setJob_priority(jt.getJobPriority());
					vor.setJob_type(jt.getJobType());
					vor.setMax_wtime(jt.getMaxWtime());
					vor.setModifier(jt.getModifier());
					vor.setModifytime(jt.getModifytime());
					vor.setProcess_resid(jt.getProcessResid());
					vor.setRespone_type(jt.getResponeType());
					vor.setSource_resid(jt.getSourceResid());
					vor.setSql_stmt(jt.getSqlStmt());
					vor.setStatus(jt.getStatus());
					vor.setTkn_list(jt.getTknList());
					vor.setTkn_max_usetime(jt.getTknMaxUsetime());
					return vor;
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return vor;
	}

	/**
	 * 保存作业
	 */
	
	public void save(Object obj) throws BaseException {
		// Overwrites the fields of the first job whose id matches jvo's id, with the same field
		// copying as add.
		JobVo jvo = (JobVo) obj;
		String id = jvo.getId();
		File xmlFile = new File(filename);
		try {
			JobsDocument doc = JobsDocument.Factory.parse(xmlFile);
			JobType job[] = doc.getJobs().getJobArray();
			for (int i = 0; i < job.length; i++) {
				JobType jt = job[i];
				String jobid = jt.getId();
				// Jobs with other ids are skipped. If no id matches, nothing changes but the file
				// is still rewritten.
				if(!id.equals(jobid)) continue;
				jt.setId(jvo.getId());
				jt.setCheckType(jvo.getCheck_type());
				jt.setCreatetime(jvo.getCreatetime());
				jt.setCreator(jvo.getCreator());
				jt.setDescription(jvo.getDescription());
				jt.setDestResid(jvo.getDest_resid());
				jt.setDestTable(jvo.getDest_table());
				jt.setForcastTime(jvo.getForcast_time());
				jt.setGroupId(jvo.getGroup_id());
				jt.setInvokeMethod(jvo.getInvoke_method());
				jt.setInvokeName(jvo.getInvoke_name());
				// Same null-to-empty rule for invoke_param as in add, so a save followed by a find
				// gives "" rather than null.
				jt.setInvokeParam(jvo.getInvoke_param()==null?"":jvo.getInvoke_param());
				jt.setJobCatalog(jvo.getJob_catalog());
				jt.setJobName(jvo.getJob_name()); 
				jt.setJobPriority(jvo.getJob_priority());
				jt.setJobType(jvo.getJob_type());
				jt.setMaxWtime(jvo.getMax_wtime());
				jt.setModifier(jvo.getModifier());
				jt.setModifytime(jvo.getModifytime());
				jt.setProcessResid(jvo.getProcess_resid());
				jt.setResponeType(jvo.getRespone_type());
				jt.setSourceResid(jvo.getSource_resid());
				jt.setSqlStmt(jvo.getSql_stmt());
				jt.setStatus(jvo.getStatus());
				jt.setTknList(jvo.getTkn_list());
				jt.setTknMaxUsetime(jvo.getTkn_max_usetime());
				break;
			}
			doc.save(xmlFile, GlobalConfig.getOpts());
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E060002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E060002, e);
		}
	}

	/**
	 * 按条件查询作业
	 */
	
	public List findJobList(String catalog, String job_name,
			String group_id, String job_type) throws BaseException {
		// Filters jobs by catalog plus substring matches on name, group id and type. An empty
		// filter string matches every value. A catalog other than "0", "1" or "2" yields an empty
		// list.
		List list = new ArrayList();
		File xmlFile = new File(filename);
		try {
			JobsDocument doc = JobsDocument.Factory.parse(xmlFile);
			JobType jts[] = doc.getJobs().getJobArray();
			for (int i = 0; i < jts.length; i++) {
				JobType jt = jts[i];
				String JOB_NAME = jt.getJobName();
				String GROUP_ID = jt.getGroupId();
				String JOB_TYPE = jt.getJobType();
				// A null catalog, or any null filter string, throws NullPointerException.
				if(catalog.equals("0")){
					// job_type must be a substring of one of "01".."06". Example: "0", "1" or ""
					// pass, and "07" fails.
					if(!("01".indexOf(job_type) != -1 ||
							"02".indexOf(job_type) != -1 ||
							"03".indexOf(job_type) != -1 ||
							"04".indexOf(job_type) != -1 ||
							"05".indexOf(job_type) != -1 ||
							"06".indexOf(job_type) != -1)) continue;
					// indexOf tests containment, so job_name "rep" matches a job named "report". A
					// job with no name, group or type throws NullPointerException here.
					if (JOB_NAME.indexOf(job_name) != -1
							&& GROUP_ID.indexOf(group_id) != -1
							&& JOB_TYPE.indexOf(job_type) != -1) {
						JobVo jobvo = new JobVo();
						jobvo.setId(jt.getId());
						jobvo.setJob_name(jt.getJobName());
						jobvo.setGroup_id(jt.getGroupId());
						jobvo.setJob_type(jt.getJobType());
						jobvo.setCheck_type(jt.getCheckType());
						jobvo.setCreatetime(jt.getCreatetime());
						jobvo.setCreator(jt.getCreator());
						jobvo.setDescription(jt.getDescription());
						jobvo.setDest_resid(jt.getDestResid());
						jobvo.setDest_table(jt.getDestTable());
						jobvo.setForcast_time(jt.getForcastTime());
						jobvo.setInvoke_method(jt.getInvokeMethod());
						jobvo.setInvoke_name(jt.getInvokeName());
						jobvo.setInvoke_param(jt.getInvokeParam());
						jobvo.setJob_catalog(jt.getJobCatalog());
						jobvo.setJob_priority(jt.getJobPriority());
						jobvo.setMax_wtime(jt.getMaxWtime());
						jobvo.setModifier(jt.getModifier());
						jobvo.setModifytime(jt.getModifytime());
						jobvo.setProcess_resid(jt.getProcessResid());
						jobvo.setRespone_type(jt.getResponeType());
						jobvo.setSource_resid(jt.getSourceResid());
						jobvo.setSql_stmt(jt.getSqlStmt());
						jobvo.setStatus(jt.getStatus());
						jobvo.setTkn_list(jt.getTknList());
						jobvo.setTkn_max_usetime(jt.getTknMaxUsetime());
						list.add(jobvo);						
					}
				}else if (catalog.equals("1")){
					// Catalog "1" only accepts a job_type that is a substring of "07" or "08",
					// such as "0", "7" or "".
					if(!("07".indexOf(job_type) != -1 ||
							"08".indexOf(job_type) != -1)) continue;
					if (JOB_NAME.indexOf(job_name) != -1 && GROUP_ID.indexOf(group_id) != -1
								&& JOB_TYPE.indexOf(job_type) != -1) {
					
							JobVo jobvo = new JobVo();
							jobvo.setId(jt.getId());
							jobvo.setJob_name(jt.getJobName());
							jobvo.setGroup_id(jt.getGroupId());
							jobvo.setJob_type(jt.getJobType());
							jobvo.setCheck_type(jt.getCheckType());
							jobvo.setCreatetime(jt.getCreatetime());
							jobvo.setCreator(jt.getCreator());
							jobvo.setDescription(jt.getDescription());
							jobvo.setDest_resid(jt.getDestResid());
							jobvo.setDest_table(jt.getDestTable());
							jobvo.setForcast_time(jt.getForcastTime());
							jobvo.setInvoke_method(jt.getInvokeMethod());
							jobvo.setInvoke_name(jt.getInvokeName());
							jobvo.setInvoke_param(jt.getInvokeParam());
							jobvo.setJob_catalog(jt.getJobCatalog());
							jobvo.setJob_priority(jt.getJobPriority());
							jobvo.setMax_wtime(jt.getMaxWtime());
							jobvo.setModifier(jt.getModifier());
							jobvo.setModifytime(jt.getModifytime());
							jobvo.setProcess_resid(jt.getProcessResid());
							jobvo.setRespone_type(jt.getResponeType());
							jobvo.setSource_resid(jt.getSourceResid());
							jobvo.setSql_stmt(jt.getSqlStmt());
							jobvo.setStatus(jt.getStatus());
							jobvo.setTkn_list(jt.getTknList());
							jobvo.setTkn_max_usetime(jt.getTknMaxUsetime());
							list.add(jobvo);						
						}
				}else if (catalog.equals("2")){
					// Catalog "2" only accepts a job_type that is a substring of "08".
					if(!("08".indexOf(job_type) != -1)) continue;
					if (JOB_NAME.indexOf(job_name) != -1 && GROUP_ID.indexOf(group_id) != -1
								&& JOB_TYPE.indexOf(job_type) != -1) {
							JobVo jobvo = new JobVo();
							jobvo.setId(jt.getId());
							jobvo.setJob_name(jt.getJobName());
							jobvo.setGroup_id(jt.getGroupId());
							jobvo.setJob_type(jt.getJobType());
							jobvo.setCheck_type(jt.getCheckType());
							jobvo.setCreatetime(jt.getCreatetime());
							jobvo.setCheck_type(jt.getCreatetime().getTime().toString());
							jobvo.setCreator(jt.getCreator());
							jobvo.setDescription(jt.getDescription());
							jobvo.setDest_resid(jt.getDestResid());
							jobvo.setDest_table(jt.getDestTable());
							jobvo.setForcast_time(jt.getForcastTime());
							jobvo.setInvoke_method(jt.getInvokeMethod());
							jobvo.setInvoke_name(jt.getInvokeName());
							jobvo.setInvoke_param(jt.getInvokeParam());
							jobvo.setJob_catalog(jt.getJobCatalog());
							jobvo.setJob_priority(jt.getJobPriority());
							jobvo.setMax_wtime(jt.getMaxWtime());
							jobvo.setModifier(jt.getModifier());
							jobvo.setModifytime(jt.getModifytime());
							jobvo.setProcess_resid(jt.getProcessResid());
							jobvo.setRespone_type(jt.getResponeType());
							jobvo.setSource_resid(jt.getSourceResid());
							jobvo.setSql_stmt(jt.getSqlStmt());
							jobvo.setStatus(jt.getStatus());
							jobvo.setTkn_list(jt.getTknList());
							jobvo.setTkn_max_usetime(jt.getTknMaxUsetime());
							list.add(jobvo);						
						}					
				}
			}
		} catch (XmlException e) {
			throw new BaseException(ErrorCodeConfig.E060002, e);
		} catch (IOException e) {
			throw new BaseException(ErrorCodeConfig.E060002, e);
		}
		// XML and IO errors are raised as a BaseException rather than returning an empty
		// or partly filled list.
		return list;
	}

	
	/**
	 * True only when a stored job name equals job_name exactly, case included. A parse or read
	 * failure also gives false.
	 */
	public boolean isExits(String job_name) throws BaseException {
		boolean isOk = false;
		File xmlFile = new File(filename);
		try {
			JobsDocument doc = JobsDocument.Factory.parse(xmlFile);
			JobType jts[] = doc.getJobs().getJobArray();
			for (int i = 0; i < jts.length; i++) {
				JobType jt = jts[i];
				String jname = jt.getJobName();
				// job_name is the receiver of equals, so a null argument throws
				// NullPointerException, while a job with no name is just skipped.
				if(job_name.equals(jname)){
					isOk = true;
					break;
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isOk;
	}


	
	/**
	 * Reports whether the name in jobvo is used by some job with a different id. The job's own
	 * entry is skipped, so keeping its current name is not counted.
	 */
	public boolean isExits2(JobVo jobvo) throws BaseException {
		boolean isOk = false;
		File xmlFile = new File(filename);
		try {
			JobsDocument doc = JobsDocument.Factory.parse(xmlFile);
			JobType jts[] = doc.getJobs().getJobArray();
			for (int i = 0; i < jts.length; i++) {
				JobType jt = jts[i];
				String jname = jt.getJobName();
				String jid = jt.getId();
				// A stored job with no id throws NullPointerException here, because jid is the
				// receiver of equals.
				if(!jid.equals(jobvo.getId())){
					if(jobvo.getJob_name().equals(jname)){
						isOk = true;
						break;
					}
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isOk;
	}		
}
