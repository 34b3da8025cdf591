/*
 * Keeps job-run log entries as elements of one XML file, parsing the whole file and rewriting it
 * on every change. add appends a new entry, first renaming an oversized file to a dated backup and
 * starting a fresh empty document. save later changes the end time, state and message of the entry
 * with a given ID. find, findVo and findByTASK_LOG parse the file and copy entries into JobLogVO
 * objects, with times formatted as "yyyy-MM-dd HH:mm:ss". add, save and every reader's parse
 * synchronize on the static synLock, so a read never sees a half-written file from another
 * instance.
 */
package base.resource.service.joblog;

import base.resource.console.joblog.model.JobLogType;
import base.resource.console.joblog.model.JobLogsDocument;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.monitor.log.util.LogUtil;
import base.task.monitor.log.vo.JobLogVO;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class JobLogService{

	private final static String filename =
		 GlobalConfig.XML_TASK_JOBLOG_FILE_PATH;
	private static Log log=LogFactory.getLog(JobLogService.class);
	/**
	 * Static, so instances created separately by the factory still share it. Writers hold it for
	 * the whole parse-modify-save cycle; readers hold it only while parsing.
	 */
	public static Object synLock = new Object();
	/**
	 * obj must be a JobLogVO. Without a rollover the file must already exist and parse.
	 */
	public void add(Object obj) throws BaseException {
		synchronized(synLock){
			JobLogVO jobLogVO=(JobLogVO)obj;
			File xmlFile = new File(filename);
			// roll the file over to a dated backup once it grows too large
			if(GlobalConfig.fileGreaterGiveSize(xmlFile,GlobalConfig.DEFALUT_FILESIZE)){
				String curDate=GlobalConfig.getCurDate();
				// The backup name is the path cut at its last "." plus the current date and
				// ".xml", so the path must contain a dot. For example, "logs/joblog.xml" with date
				// D becomes "logs/joblogD.xml".
				String tempName=filename.substring(0,filename.lastIndexOf("."));
				File bakFile = new File(tempName+curDate+".xml");
				// A fresh file is created only when the rename succeeds; if the rename fails, the
				// entry is appended to the oversized file.
				if(xmlFile.renameTo(bakFile)){
					// Writes an empty root to the same path, so the parse below reads the new
					// file.
					createXmlFile();
				}
			}
			try {
				JobLogsDocument doc = JobLogsDocument.Factory.parse(xmlFile);
				JobLogType jobLogType=doc.getJobLogs().addNewJobLog();
		        jobLogType.setId(jobLogVO.getID());
		        String end_time=jobLogVO.getEND_TIME();
		        if(end_time!=null){
			        LogUtil util = new LogUtil();
			        // The format of getCalendarFromStr2 is tried first, and any exception falls
			        // back to getCalendarFromStr. An exception from the fallback is not caught by
			        // the handlers below.
			        try{
				        jobLogType.setEndTime(util.getCalendarFromStr2(end_time));
				    }catch(Exception e){
				    	jobLogType.setEndTime(util.getCalendarFromStr(end_time));
				    }
		        }else{
		        	jobLogType.setEndTime(null);
		        }
		        String start_time=jobLogVO.getSTART_TIME();
		        if(start_time!=null){
					LogUtil util = new LogUtil();
			        try{				        
				        jobLogType.setStartTime(util.getCalendarFromStr2(start_time));
				    }catch(Exception e){
				    	jobLogType.setStartTime(util.getCalendarFromStr(start_time));				    	
				    }
				}else{
					jobLogType.setStartTime(null);
				}
		        jobLogType.setJobId(jobLogVO.getJOB_ID());
		        jobLogType.setResumeKeylist(jobLogVO.getRESUME_KEYLIST());
		        jobLogType.setRunMsg(jobLogVO.getRUN_MSG());
		        jobLogType.setRunState(jobLogVO.getRUN_STATE());
		        jobLogType.setTaskLog(jobLogVO.getTASK_LOG());
		        // The whole document is rewritten on every append. Parse and IO errors are
		        // reported to the caller as a BaseException.
		        doc.save(xmlFile,GlobalConfig.getOpts());
			} catch (XmlException e) {
				// Parse and save failures both surface as E020002 with the cause attached; unlike
				// createXmlFile, nothing is logged here.
				throw new BaseException(ErrorCodeConfig.E020002, e);
			} catch (IOException e) {
				throw new BaseException(ErrorCodeConfig.E020002, e);
			}
		}

	}

	public boolean batchDel(String[] key) throws BaseException {
		return false;
	}
	/**
	 * <p>
	 * createXmlFile(). 创建xml文档
	 * </p>
	 *
	 * @throws BaseException
	 */
	public void createXmlFile() throws BaseException{
		// Replaces whatever is at the path with a document holding only an empty root. It takes no
		// lock itself; add calls it while already holding synLock.
		JobLogsDocument doc = JobLogsDocument.Factory.newInstance();
 		doc.addNewJobLogs();
		File xmlFile = new File(filename);

		try {
			doc.save(xmlFile,GlobalConfig.getOpts());
		} catch (IOException e) {
			if (log.isErrorEnabled()){
				log.error(ErrorCodeConfig.E020002, e);
			}
			throw new BaseException(ErrorCodeConfig.E020002, e);
		}
	}
	public boolean del(Object obj) throws BaseException {
		return false;
	}

	public List find(Object obj) throws BaseException {
		List list = new ArrayList();
		JobLogVO tlvo = ( JobLogVO )obj;
		String TIME1 = tlvo.getSTART_TIME();
		String TIME2 = tlvo.getEND_TIME();
		Calendar calbegin = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		LogUtil lu=new LogUtil();
		// Only the empty string means "no bound"; a null time is passed to the parser. When a
		// bound is unused, its Calendar keeps the current time and is never read.
		if(!"".equals(TIME1)){
			calbegin = lu.getCalendarFromStr2(TIME1);
		}
		if(!"".equals(TIME2)){
			calend = lu.getCalendarFromStr2(TIME2);
		}
		// Matched with indexOf, so this is a substring test: "FAIL" matches a state "FAILED", and
		// "" matches any non-null state. The value must not be null.
		String RUN_STATE = tlvo.getRUN_STATE();
		File xmlFile = new File(filename);
		try {
	        JobLogsDocument doc;
	        // The parsed document belongs to this call, so filtering can run after the lock is
	        // released.
	        synchronized(synLock){
	        	doc = JobLogsDocument.Factory.parse(xmlFile);
	        }
	        JobLogType[] tlts=doc.getJobLogs().getJobLogArray();
	        for(int i=0;i<tlts.length;i++){
	        	JobLogType tlttmp=tlts[i];
		        Calendar begin_time=tlttmp.getStartTime();
		        Calendar end_time=tlttmp.getEndTime();
		        String run_states = tlttmp.getRunState();
		        Date bdate = null;
		        Date edate =null;
		        JobLogVO taskLogvo = new JobLogVO();
		        taskLogvo.setID(tlttmp.getId());        
		        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		        if(begin_time == null || "".equals(begin_time)){
	        	 taskLogvo.setSTART_TIME(null);
			        }else{
			         taskLogvo.setSTART_TIME(format.format(begin_time.getTime())); 
			        }
		        if(end_time == null || "".equals(end_time)){
	        		 taskLogvo.setEND_TIME(null);
				        }else{
				         taskLogvo.setEND_TIME(format.format(end_time.getTime()));
				        } 
		        taskLogvo.setRUN_MSG(tlttmp.getRunMsg());
		        taskLogvo.setRUN_STATE(run_states);
		        taskLogvo.setJOB_ID(tlttmp.getJobId());
		        taskLogvo.setRESUME_KEYLIST(tlttmp.getResumeKeylist());
		        taskLogvo.setTASK_LOG(tlttmp.getTaskLog());
		        // Entries without a state, start time or end time are never returned, even when no
		        // time bounds are given.
		        if((run_states != null) && (run_states.indexOf(RUN_STATE) != -1) && (begin_time != null) && (end_time != null)){
		        	bdate = begin_time.getTime();
			        edate = end_time.getTime();
			        if("".equals(TIME1) && "".equals(TIME2)){
			        		list.add(taskLogvo);
			        }else if((!"".equals(TIME1)) && (!"".equals(TIME2))){
				        	Date longBeginTime=calbegin.getTime();		     
							Date longEndTime=calend.getTime();
							// Both comparisons are strict. With a lower bound of 10:00:00, an
							// entry that starts exactly at 10:00:00 fails after() and is left out.
							if((bdate.after(longBeginTime))&&(edate.before(longEndTime))){
								list.add(taskLogvo);
							}		        	
			        }else if(!"".equals(TIME1)){
			        		    			        	
					        	Date longBeginTime=calbegin.getTime();		    
								if(bdate.after(longBeginTime)){
									list.add(taskLogvo);
								}
			        }else if(!"".equals(TIME2)){
				        	Date longEndTime=calend.getTime();
							if(edate.before(longEndTime)){
								list.add(taskLogvo);
							}
			        }
		        }

	        }
		} catch (XmlException e) {
			// Errors can only come from the parse, so the caller gets an empty list rather than an
			// exception.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The entry with the given ID; an empty VO when there is none.
	 */
	public Object findVo(Object obj) throws BaseException {
		// Searches linearly and copies only the first entry whose ID matches.
		String id = ((JobLogVO)obj).getID();
		JobLogVO vo = new JobLogVO();
		try {
	        JobLogsDocument doc;
	        synchronized(synLock){
	        	doc = JobLogsDocument.Factory.parse(new File(filename));
	        }
	        JobLogType[] tlts=doc.getJobLogs().getJobLogArray();
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        for(int i=0;i<tlts.length;i++){
	        	JobLogType tlttmp=tlts[i];
	        	if(tlttmp.getId().equals(id)){
	        		vo.setID(id);
	        		// A null time leaves the VO field unset instead of formatting it.
	        		if(tlttmp.getStartTime() != null){
	        			vo.setSTART_TIME(format.format(tlttmp.getStartTime().getTime()));
	        		}
	        		if(tlttmp.getEndTime() != null){
	        			vo.setEND_TIME(format.format(tlttmp.getEndTime().getTime()));
	        		}
	        		vo.setRUN_MSG(tlttmp.getRunMsg());
	        		vo.setRUN_STATE(tlttmp.getRunState());
	        		vo.setJOB_ID(tlttmp.getJobId());
	        		vo.setRESUME_KEYLIST(tlttmp.getResumeKeylist());
	        		vo.setTASK_LOG(tlttmp.getTaskLog());
	        		break;
	        	}
	        }
		} catch (XmlException e) {
			// On a parse or IO error, the empty VO is returned, just as when no ID matches.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return vo;
	}

	/**
	 * Updates the end time, state and message of the entry with the given ID, the fields a job
	 * run sets when it ends.
	 */
	public void save(Object obj) throws BaseException {
		synchronized(synLock){
			JobLogVO jobLogVO=(JobLogVO)obj;
			File xmlFile = new File(filename);
			try {
				JobLogsDocument doc = JobLogsDocument.Factory.parse(xmlFile);
				JobLogType[] tlts=doc.getJobLogs().getJobLogArray();
				// Only the first entry with the ID is changed. When none matches, the file is
				// still saved unchanged.
				for(int i=0;i<tlts.length;i++){
					JobLogType jobLogType=tlts[i];
					if(jobLogType.getId().equals(jobLogVO.getID())){
						String end_time=jobLogVO.getEND_TIME();
						// A null END_TIME keeps the stored end time, while RUN_STATE and RUN_MSG
						// are always overwritten, even with null.
						if(end_time!=null){
							LogUtil util = new LogUtil();
							try{
								jobLogType.setEndTime(util.getCalendarFromStr2(end_time));
							}catch(Exception e){
								jobLogType.setEndTime(util.getCalendarFromStr(end_time));
							}
						}
						jobLogType.setRunState(jobLogVO.getRUN_STATE());
						jobLogType.setRunMsg(jobLogVO.getRUN_MSG());
						break;
					}
				}
				doc.save(xmlFile,GlobalConfig.getOpts());
			} catch (XmlException e) {
				throw new BaseException(ErrorCodeConfig.E020002, e);
			} catch (IOException e) {
				throw new BaseException(ErrorCodeConfig.E020002, e);
			}
		}
	}
	/**
	 * Exact-match filter on TASK_LOG. Unlike find, it requires no state or times, so entries
	 * missing them come back with null time strings.
	 */
	public List findByTASK_LOG(JobLogVO searchVO) throws BaseException {
		List list = new ArrayList();
		String task_log = searchVO.getTASK_LOG();
		File xmlFile = new File(filename);
		try {
	        JobLogsDocument doc;
	        synchronized(synLock){
	        	doc = JobLogsDocument.Factory.parse(xmlFile);
	        }
	        JobLogType[] tlts=doc.getJobLogs().getJobLogArray();
	        for(int i=0;i<tlts.length;i++){
	        	JobLogType tlttmp=tlts[i];
	        	String task_log_tmp =tlttmp.getTaskLog();
		        Calendar begin_time=tlttmp.getStartTime();
		        Calendar end_time=tlttmp.getEndTime();
		        String run_states = tlttmp.getRunState();
		        JobLogVO taskLogvo = new JobLogVO();
		        taskLogvo.setID(tlttmp.getId());      		        
		        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		        if(begin_time == null){
	        	 taskLogvo.setSTART_TIME(null);
			        }else{
			         taskLogvo.setSTART_TIME(format.format(begin_time.getTime())); 
			        }
		        if(end_time == null){
	        		 taskLogvo.setEND_TIME(null);
				        }else{
				         taskLogvo.setEND_TIME(format.format(end_time.getTime()));
				        } 
		        taskLogvo.setRUN_MSG(tlttmp.getRunMsg());
		        taskLogvo.setRUN_STATE(run_states);
		        taskLogvo.setJOB_ID(tlttmp.getJobId());
		        taskLogvo.setRESUME_KEYLIST(tlttmp.getResumeKeylist());
		        taskLogvo.setTASK_LOG(tlttmp.getTaskLog());
		        // The search value must not be null. Entries with a null task log never match.
		        if(task_log.equals(task_log_tmp)){
		        	list.add(taskLogvo);
		        }
		        
	        }
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
}
