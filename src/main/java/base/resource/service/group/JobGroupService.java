/*
 * Keeps job groups in one XML file whose path comes from GlobalConfig, reading and writing it
 * through the XMLBeans JobGroupsDocument binding. Apart from createXmlFile and del, each method
 * parses the whole file afresh and works on its JobGroup elements in memory. The changing methods
 * then write the whole document back with GlobalConfig's save options. No document is kept between
 * calls, so each call sees the file as last saved. Parse failures are logged and rethrown as
 * BaseException E010001, and I/O failures mostly as E010002.
 */
package base.resource.service.group;

import base.resource.console.group.model.JobGroupType;
import base.resource.console.group.model.JobGroupsDocument;
import base.resource.service.group.interfaces.IJobGroupService;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.resource.jobgroup.vo.JobGroupVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class JobGroupService implements IJobGroupService{
	/** XML文件路径 */
	private String filename =  GlobalConfig.XML_TASK_JOBGROUP_FILE_PATH;
	/** 日志用对象 */
	private static Log log = LogFactory.getLog(JobGroupService.class);
	
	static final String m_namespaceDeclaration = new StringBuffer("declare namespace ").append("xq").append("='").append(
	"http://www.vendor.example").append("';").toString();
	
	/**
	 * Appends a new JobGroup element after the existing ones, copying id, name and description
	 * from the JobGroupVo, then rewrites the whole file. It does not look for an existing group
	 * with the same id or name; checkExists does that separately.
	 */
	public void add(Object obj) throws BaseException {
		File xmlFile = new File(filename);
		JobGroupVo vo = (JobGroupVo)obj;
		try{
		JobGroupsDocument doc = JobGroupsDocument.Factory.parse(xmlFile);
		JobGroupType jobgroup = doc.getJobGroups().addNewJobGroup();
		jobgroup.setId(vo.getId());
		jobgroup.setGroupName(vo.getGroup_name());
		jobgroup.setDescription(vo.getDescription());
		doc.save(xmlFile,GlobalConfig.getOpts());
		}catch (XmlException e) {
			if (log.isErrorEnabled()) {
		         log.error(ErrorCodeConfig.E010001,e);
		      }
		   throw new BaseException(ErrorCodeConfig.E010001,e);
		} catch (IOException e) {
		  if (log.isErrorEnabled()) {
		     log.error(ErrorCodeConfig.E010002,e);
		     }
		  throw new BaseException(ErrorCodeConfig.E010002,e);
		} 
	}
	
	public boolean batchDel(String[] key) throws BaseException{
		boolean deltag=false;
		// Copying the keys into a list lets contains() test each stored id by equals.
		ArrayList list=new ArrayList();
		for(int y=0;y<key.length;y++){
			list.add(key[y]);
		}
		try{
			File xmlFile = new File(filename);
			JobGroupsDocument doc = JobGroupsDocument.Factory.parse(xmlFile);
			// The array is a snapshot, so i walks the original entries while current_i tracks the
			// same entry's index in the live list, which shrinks as elements are removed.
			JobGroupType[] jobgroup = doc.getJobGroups().getJobGroupArray();
			int current_i = 0;
			for(int i=0;i<jobgroup.length;i++){
				JobGroupType type = jobgroup[i];
				if(type.getId() != null && list.contains(type.getId())){
					doc.getJobGroups().removeJobGroup(current_i);
					// Removing shifts later elements down by one, so the index steps back to
					// cancel the increment below. Example: ids A, B, C with key B: A keeps index
					// 0, B is removed at 1, and C, now at live index 1, is handled with current_i
					// 1.
					current_i=current_i-1;
				}
				current_i=current_i+1;
			}
			doc.save(xmlFile,GlobalConfig.getOpts());
			// Only reached after the save succeeds; any failure throws instead, so the method
			// returns true whenever it returns.
			deltag=true;
		}catch (XmlException e) {
			if (log.isErrorEnabled()) {
		         log.error(ErrorCodeConfig.E010001,e);
		      }
		   throw new BaseException(ErrorCodeConfig.E010001,e);
		} catch (IOException e) {
		  if (log.isErrorEnabled()) {
		     log.error(ErrorCodeConfig.E010002,e);
		     }
		  throw new BaseException(ErrorCodeConfig.E010002,e);
		}
		return deltag;
	}
	
	/**
	 * Writes a document holding only an empty JobGroups root to the configured path, replacing any
	 * file already there.
	 */
	public void createXmlFile() throws BaseException{
		JobGroupsDocument doc = JobGroupsDocument.Factory.newInstance();
		doc.addNewJobGroups();
		File xmlFile = new File(filename);
		try {
			doc.save(xmlFile,GlobalConfig.getOpts());
		} catch (IOException e) {
			 if (log.isErrorEnabled()) {
			     log.error(ErrorCodeConfig.E010002,e);
			 }
		  throw new BaseException(ErrorCodeConfig.E010002,e);
		}
	}
	
	public boolean del(Object obj) throws BaseException {
		return false;
	}

	/**
	 * Matches by substring of the group name. A missing stored name counts as empty, so an empty
	 * search name returns every group, unnamed ones included.
	 */
	public List find(Object obj) throws BaseException {
		List list=new ArrayList();
		JobGroupVo vo = (JobGroupVo)obj;
		String name=vo.getGroup_name();
		File xmlFile = new File(filename);
		try {
			JobGroupsDocument doc = JobGroupsDocument.Factory.parse(xmlFile);
			JobGroupType[] jgts = doc.getJobGroups().getJobGroupArray();
			for(int i=0;i<jgts.length;i++){
				JobGroupType jgttemp = jgts[i];
				String gname=jgttemp.getGroupName();
				if(gname == null)gname = "";
				if(gname.indexOf(name)!=-1){
					JobGroupVo votemp=new JobGroupVo();
					votemp.setId(jgttemp.getId());
					votemp.setGroup_name(jgttemp.getGroupName());
					votemp.setDescription(jgttemp.getDescription());
					list.add(votemp);
				}
			}
		} catch (XmlException e) {
			if (log.isErrorEnabled()) {
		         log.error(ErrorCodeConfig.E010001,e);
		      }
		   throw new BaseException(ErrorCodeConfig.E010001,e);
		} catch (IOException e) {
		  if (log.isErrorEnabled()) {
		     log.error(ErrorCodeConfig.E010002,e);
		     }
		  throw new BaseException(ErrorCodeConfig.E010002,e);
		}
        return list;
	}
	
	/**
	 * Scans every entry without stopping, so if several share the id the last one wins; returns
	 * null when none matches. The probe's id must be non-null.
	 */
	public Object findVo(Object obj) throws BaseException {
		  JobGroupVo vo = null;
	      JobGroupVo vo_temp = (JobGroupVo)obj;
	      try {
	         File xmlFile = new File(filename);
	         JobGroupsDocument doc = JobGroupsDocument.Factory.parse(xmlFile);
	         JobGroupType[] jobgroup = doc.getJobGroups().getJobGroupArray();
	         for(int i=0;i<jobgroup.length;i++){
	            JobGroupType type = jobgroup[i];
	            if(vo_temp.getId().equals(type.getId())){
	               vo = new JobGroupVo();
	               vo.setId(type.getId());
	               vo.setGroup_name(type.getGroupName());
	               vo.setDescription(type.getDescription());
	            }
	         }
	      } catch (XmlException e) {
	         if (log.isErrorEnabled()) {
	            log.error(ErrorCodeConfig.E010001,e);        
	         }
	         throw new BaseException(ErrorCodeConfig.E010001, e);
	      } catch (IOException e) {
	       if (log.isErrorEnabled()) {
	          log.error(ErrorCodeConfig.E010001,e);        
	         }
	       throw new BaseException(ErrorCodeConfig.E010001, e);
	      }
		  return vo;
	}
	
	/**
	 * Changes name and description of the first group whose id matches; the id itself is never
	 * changed. The file is written back even when no group matched.
	 */
	public void save(Object obj) throws BaseException {
		File xmlFile = new File(filename);
		JobGroupVo vo = (JobGroupVo)obj;
		try{
			JobGroupsDocument doc = JobGroupsDocument.Factory.parse(xmlFile);
			JobGroupType[] jobgroups = doc.getJobGroups().getJobGroupArray();
			for(int i=0;i<jobgroups.length;i++){
			   JobGroupType type = jobgroups[i];
			   if(type == null){
			      break;
			   }
			   if(vo.getId().equals(type.getId())){
			      type.setGroupName(vo.getGroup_name());
			      type.setDescription(vo.getDescription());
			      break;
			   }
			}
			doc.save(xmlFile,GlobalConfig.getOpts());
		}catch (XmlException e) {
			if (log.isErrorEnabled()) {
		         log.error(ErrorCodeConfig.E010001,e);
		      }
		   throw new BaseException(ErrorCodeConfig.E010001,e);
		} catch (IOException e) {
		  if (log.isErrorEnabled()) {
		     log.error(ErrorCodeConfig.E010002,e);
		     }
		  throw new BaseException(ErrorCodeConfig.E010002,e);
		} 
	}
	
	/**
	 * Returns the stored groups whose name equals the probe's name exactly; groups with an empty
	 * or missing name are never returned.
	 */
	public List checkExists(Object obj) throws BaseException {
	    JobGroupVo vo = (JobGroupVo)obj;
	    List groupList=null;
	    try {
	       File xmlFile = new File(filename);
	       JobGroupsDocument doc = JobGroupsDocument.Factory.parse(xmlFile);
	       JobGroupType[] jobgroup = doc.getJobGroups().getJobGroupArray();
	       groupList=new ArrayList();
	       for(int i=0;i<jobgroup.length;i++){
	          String temp_groupName = jobgroup[i].getGroupName();
	          if(temp_groupName == null)temp_groupName = "";
	          // An empty id stands for a group not yet stored, so any group with the same name
	          // counts as a clash.
	          if("".equals(vo.getId())){
	        	 if(!"".equals(temp_groupName)){
		             if(vo.getGroup_name().equals(temp_groupName)){
		   	            JobGroupVo vo_temp=new JobGroupVo();
		   	            vo_temp.setId(jobgroup[i].getId());
		   	            vo_temp.setGroup_name(jobgroup[i].getGroupName());
		   	            vo_temp.setDescription(jobgroup[i].getDescription());
		   	            groupList.add(vo_temp);
		             }
	        	 }
	          }else{
	        	 if(!"".equals(temp_groupName)){
		             if(vo.getGroup_name().equals(temp_groupName)){
		            	// When editing, the group being edited is skipped so keeping its own name
		            	// is no clash. Example: groups 1 and 2 both named ETL, probe id 1 with
		            	// name ETL returns only group 2.
		            	if(!vo.getId().equals(jobgroup[i].getId())){
		   	            JobGroupVo vo_temp=new JobGroupVo();
		   	            vo_temp.setId(jobgroup[i].getId());
		   	            vo_temp.setGroup_name(jobgroup[i].getGroupName());
		   	            vo_temp.setDescription(jobgroup[i].getDescription());
		   	            groupList.add(vo_temp);
		            	}
		             }
	        	 }
	          }
	       }
	    }catch (XmlException e) {
	       if (log.isErrorEnabled()) {
	          log.error(ErrorCodeConfig.E010001,e);        
	         }
	       throw new BaseException(ErrorCodeConfig.E010001, e);
	      } catch (IOException e) {
	        if (log.isErrorEnabled()) {
	           log.error(ErrorCodeConfig.E010002,e);        
	          }
	        throw new BaseException(ErrorCodeConfig.E010002, e);
	      }
	    return groupList;
	}
	/**
	 * With ifqb true, returns groups whose non-empty name contains groupName, and a null groupName
	 * becomes empty, which matches every named group. With ifqb false, returns every group
	 * unfiltered. Unlike find, unnamed groups are left out when filtering.
	 */
	public List jobGroupReader(String groupName,boolean ifqb) throws BaseException {
		if(groupName == null)groupName = "";
	    List groupList=null;
	    try {
	       File xmlFile = new File(filename);
	       JobGroupsDocument doc = JobGroupsDocument.Factory.parse(xmlFile);
	       JobGroupType[] jobgroup = doc.getJobGroups().getJobGroupArray();
	       groupList=new ArrayList();
	       for(int i=0;i<jobgroup.length;i++){
	          if(ifqb){
	             String temp_groupName = jobgroup[i].getGroupName();
	             if(temp_groupName == null)temp_groupName = "";
		         if(!"".equals(temp_groupName)){
		            if(temp_groupName.indexOf(groupName)>-1){
		               JobGroupVo vo = new JobGroupVo();
		               vo.setId(jobgroup[i].getId());
		               vo.setGroup_name(jobgroup[i].getGroupName());
		               vo.setDescription(jobgroup[i].getDescription());
		               groupList.add(vo);
		            }
		         }
	          }else{
	        	  JobGroupVo vo = new JobGroupVo();
                  vo.setId(jobgroup[i].getId());
                  vo.setGroup_name(jobgroup[i].getGroupName());
                  vo.setDescription(jobgroup[i].getDescription());
                  groupList.add(vo);
	          }
	       }
	    }catch (XmlException e) {
	       if (log.isErrorEnabled()) {
	          log.error(ErrorCodeConfig.E010001,e);        
	         }
	       throw new BaseException(ErrorCodeConfig.E010001, e);
	      } catch (IOException e) {
	        if (log.isErrorEnabled()) {
	           log.error(ErrorCodeConfig.E010002,e);        
	          }
	        throw new BaseException(ErrorCodeConfig.E010002, e);
	      }
	    return groupList;
	}
	
}
