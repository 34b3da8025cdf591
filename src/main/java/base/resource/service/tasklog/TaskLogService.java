/*
 * Keeps task run-log entries in one XML file, read and written through the XmlBeans
 * TaskLogsDocument type: add appends an entry, save rewrites the entry whose id matches, find
 * filters entries by run state and time window, and findVo returns one entry by id. Every call
 * parses the whole file into memory, and the writers change that document and save it back over
 * the file. add and save run this parse-change-save under the static synLock, so two writers in
 * one JVM cannot interleave and drop each other's changes. find and findVo read without the lock.
 * add also moves an oversized file aside and calls createXmlFile to start a fresh, empty document.
 */
package base.resource.service.tasklog;

import base.resource.console.tasklog.model.TaskLogType;
import base.resource.console.tasklog.model.TaskLogsDocument;
import base.resource.util.GlobalConfig;
import base.task.base.conf.ErrorCodeConfig;
import base.task.base.exception.BaseException;
import base.task.monitor.log.util.LogUtil;
import base.task.monitor.log.vo.TaskLogVO;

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

/**
 * <p>Description:提供历史日志的逻辑操作服务</p>
 */
public class TaskLogService {

    /**
     * The path is fixed once at class load, and every method reads and writes this same file.
     */
    private static final String filename = GlobalConfig.XML_TASK_TASKLOG_FILE_PATH;
    static Class serviceClass;
    private static Log log;
    /**
     * The lock is static rather than per instance because TaskLogServiceFactory hands out a new
     * service object on each call; only a shared lock serialises writers across those objects.
     */
    public static Object synLock;
	
    static {
        // serviceClass has no initializer, so it is still null here and the class looks itself up
        // by name; the logger is then named after this class.
        Class localclass = serviceClass;
        if (localclass == null) {
            try{
                localclass = Class.forName("base.resource.service.tasklog.TaskLogService");
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
            serviceClass = localclass;
        }
        log = LogFactory.getLog(localclass.getName());
        synLock=new Object();
    }
	
	/**
	 * 添加一条日志
	 * @param obj
	 * @throws BaseException
	 */
	  public  void add(Object obj) throws BaseException {
	      synchronized (synLock){          
          // Callers must pass a TaskLogVO; any other type fails with ClassCastException before the
          // file is read.
          TaskLogVO taskVO =(TaskLogVO)obj;
          File xmlFile =new File(filename);
          // Once the file exceeds DEFALUT_FILESIZE, it is renamed to the path before its last dot
          // plus getCurDate() plus ".xml", and, if the rename succeeds, an empty document replaces it. If the path has no
          // dot, substring throws StringIndexOutOfBoundsException.
          if(GlobalConfig.fileGreaterGiveSize(xmlFile,GlobalConfig.DEFALUT_FILESIZE)){                         
              String curDate=GlobalConfig.getCurDate(); 
              String tempName=filename.substring(0,filename.lastIndexOf("."));
              File bakFile=new File(tempName+curDate+".xml");
              // When renameTo returns false, the oversized file stays in place and the new entry
              // is still appended to it.
              if(xmlFile.renameTo(bakFile)){
                  createXmlFile();
              }
          }          
           try {            
              // The file must already hold a document with a taskLogs root, which createXmlFile
              // provides; a missing or malformed file ends in the catch blocks below.
              TaskLogsDocument doc=TaskLogsDocument.Factory.parse(xmlFile);              
              TaskLogType taskLogType=doc.getTaskLogs().addNewTaskLog();
              taskLogType.setId(taskVO.getID());
              taskLogType.setCurrJobId(taskVO.getCURR_JOB_ID());                            
              String end_time=taskVO.getEND_TIME();
              // A time string of 19 or more characters keeps its first 19 and goes to
              // getCalendarFromStr2; a shorter one keeps its first 10 and goes to
              // getCalendarFromStr. A 23-character value is cut to 19 and a 16-character value to
              // 10. A value under 10 characters throws StringIndexOutOfBoundsException, which is
              // not caught here.
              if(end_time==null) taskLogType.setEndTime(null);
              else if(end_time.length()>=19){
                  LogUtil logUtil=new LogUtil();
                  Calendar endCal=logUtil.getCalendarFromStr2(end_time.substring(0,19));                  
                  taskLogType.setEndTime(endCal);
              }else{
                  LogUtil logUtil=new LogUtil();
                  Calendar endCal=logUtil.getCalendarFromStr(end_time.substring(0,10));                 
                  taskLogType.setEndTime(endCal);
              }              
              taskLogType.setRunMsg(taskVO.getRUN_MSG());
              taskLogType.setRunState(taskVO.getRUN_STATE());
              String start_time=taskVO.getSTART_TIME();
              // The start time follows the same 19/10-character rule as the end time.
              if(start_time==null) taskLogType.setStartTime(null);
              else if(start_time.length()>=19){
                  LogUtil logUtil=new LogUtil();
                  Calendar beginCal=logUtil.getCalendarFromStr2(start_time.substring(0,19));                  
                  taskLogType.setStartTime(beginCal);
              }else{
                  LogUtil logUtil=new LogUtil();
                  Calendar beginCal=logUtil.getCalendarFromStr(start_time.substring(0,10));                 
                  taskLogType.setStartTime(beginCal);
              }              
              taskLogType.setTaskId(taskVO.getTASK_ID());
              // The whole document is written back with the save options from GlobalConfig, so the
              // new entry is persisted only if this call completes.
              doc.save(xmlFile, GlobalConfig.getOpts());
             
          } catch (XmlException e) {
              // Parse and I/O failures are rethrown as BaseException with code E020002; the entry
              // is not stored.
              throw new BaseException(ErrorCodeConfig.E020002,e);
          }catch(IOException e){
              throw new BaseException(ErrorCodeConfig.E020002,e);
          }
      }
	}
	  
	    public boolean batchDel(String[] key) throws BaseException {
	        // Deletes nothing and returns false for any keys.
	        return false;
	        
	    }
    
    /**创建XML文件*/
	  public  void createXmlFile()throws BaseException {
	      // Builds a document with an empty taskLogs root and overwrites the file with it, so any
	      // entries still in the file are lost. It takes no lock itself; add calls it inside
	      // synLock, after the old file was renamed away.
	      TaskLogsDocument doc=TaskLogsDocument.Factory.newInstance();
          doc.addNewTaskLogs();
          File xmlFile=new File(filename);
          try{
              doc.save(xmlFile, GlobalConfig.getOpts());
              
          }catch(IOException e){
              // A write failure here is logged and rethrown as
              // BaseException with code E020002.
              if(log.isErrorEnabled()){
                  log.error(ErrorCodeConfig.E020002,e);
              }
              throw new BaseException(ErrorCodeConfig.E020002,e);
          }
	    
	}

    public boolean del(Object obj) throws BaseException {
        // Removes nothing and returns false.
        return false;
    }

    public List find(Object obj) throws BaseException {
	    List list=new ArrayList();
	    TaskLogVO tlvo=(TaskLogVO)obj;
        // An empty START_TIME or END_TIME means that bound is not applied; a non-empty one is
        // parsed with getCalendarFromStr2.
        String TIME1=tlvo.getSTART_TIME();
        String TIME2=tlvo.getEND_TIME();
        // The current-time defaults are placeholders: the filter below reads calbegin or calend
        // only when the matching string is non-empty, and by then each holds its parsed bound.
        Calendar calbegin=Calendar.getInstance();
        Calendar calend=Calendar.getInstance();
        LogUtil lu=new LogUtil();
        if(!"".equals(TIME1)) calbegin=lu.getCalendarFromStr2(TIME1);
        if(!"".equals(TIME2))calend=lu.getCalendarFromStr2(TIME2);
        String RUN_STATE=tlvo.getRUN_STATE();
        File xmlFile=new File(filename);
        try{
            TaskLogsDocument doc=TaskLogsDocument.Factory.parse(xmlFile);
            TaskLogType[] tlts=doc.getTaskLogs().getTaskLogArray();
            for (int i=0;i<tlts.length;i++){
                TaskLogType tlttmp=tlts[i];
                Calendar begin_time=tlttmp.getStartTime();
                Calendar end_time=tlttmp.getEndTime();
                String run_states=tlttmp.getRunState();                
                TaskLogVO taskLogvo=new TaskLogVO();
                taskLogvo.setID(tlttmp.getId());
                // Times come back as 19-character yyyy-MM-dd HH:mm:ss strings, the length at which
                // add and save parse the full date and time.
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if(begin_time!=null){                    
                    taskLogvo.setSTART_TIME(format.format(begin_time.getTime()));
                }else{
                    taskLogvo.setSTART_TIME(null);
                } 
                if(end_time!=null){                    
                    taskLogvo.setEND_TIME(format.format(end_time.getTime()));
                }else{
                    taskLogvo.setEND_TIME(null);
                }                
                taskLogvo.setRUN_MSG(tlttmp.getRunMsg());
                taskLogvo.setRUN_STATE(run_states);
                taskLogvo.setCURR_JOB_ID(tlttmp.getCurrJobId());
                taskLogvo.setTASK_ID(tlttmp.getTaskId());
                
                // An entry is kept only if its run state contains RUN_STATE as a substring and it
                // has both times. An empty RUN_STATE matches every state, and a filter A matches
                // state AB as well as A. A VO is built for every entry, but only kept ones reach
                // the list.
                if(run_states.indexOf(RUN_STATE)!=-1 && 
                        end_time!=null&&begin_time!=null){
                    Date edate = end_time.getTime();
                    Date bdate = begin_time.getTime();
                    if("".equals(TIME1)&&"".equals(TIME2)){
                        list.add(taskLogvo);
                    }else if(!"".equals(TIME1)&&!"".equals(TIME2)){
                        Date longBeginTime = calbegin.getTime();
                        Date longEndTime = calend.getTime();
                        // Both bounds are exclusive: the entry must start strictly after the lower
                        // bound and end strictly before the upper one, so an entry starting
                        // exactly at the lower bound is left out.
                        if(bdate.after(longBeginTime)){
                            if(edate.before(longEndTime)){
                                list.add(taskLogvo);
                            }
                        }
                    }else if(!"".equals(TIME1)){
                        Date longBeginTime = calbegin.getTime();
                        if(bdate.after(longBeginTime)){
                            list.add(taskLogvo);
                        }
                    }else if(!"".equals(TIME2)){
                        Date longEndTime = calend.getTime();
                        if(edate.before(longEndTime)){
                            list.add(taskLogvo);
                        }
                    }
                }               
            }
        }catch(XmlException e){
            // Parse and read failures are printed, not thrown, and the caller gets an empty list.
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return list;
	}
    
    /**
     * 根据ID返回一个VO
     * @param obj
     * @return
     * @throws BaseException
     */
    public Object findVo(Object obj) throws BaseException {
       // If no entry has this id, an empty VO is returned. A matching entry must have a start time,
       // because it is formatted without a null check; a missing end time is returned as null.
       TaskLogVO vo=(TaskLogVO)obj;
       String id=vo.getID();
       TaskLogVO returnVO=new TaskLogVO();
       File xmlFile=new File(filename);
       SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       try{
           TaskLogsDocument doc=TaskLogsDocument.Factory.parse(xmlFile);
           TaskLogType[] tlts=doc.getTaskLogs().getTaskLogArray();
           for (int i=0;i<tlts.length;i++){
               TaskLogType tlt= tlts[i];
               String log_ID=tlt.getId();
               // The first entry with an equal id wins, and the loop stops there.
               if(id.equals(log_ID)){
                   returnVO.setID(id);
                   returnVO.setCURR_JOB_ID(tlt.getCurrJobId());
                   returnVO.setEND_TIME(tlt.getEndTime()==null?null:format.format(tlt.getEndTime().getTime()));
                   returnVO.setRUN_MSG(tlt.getRunMsg());
                   returnVO.setRUN_STATE(tlt.getRunState());
                   returnVO.setSTART_TIME(format.format(tlt.getStartTime().getTime()));
                   returnVO.setTASK_ID(tlt.getTaskId());
                   break;
               }   
           }
           return returnVO;
        }catch(XmlException e){
            // A file that can't be read or parsed also yields the empty VO.
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }       
        return returnVO;
    }
    
    /**
     * 更新一条日志记录
     * @param obj
     * @throws BaseException
     */
    public void save(Object obj) throws BaseException {
        synchronized (synLock){ 
            TaskLogVO tlvo=(TaskLogVO)obj;
            File xmlFile=new File(filename);
            try{
             TaskLogsDocument doc=TaskLogsDocument.Factory.parse(xmlFile);
             TaskLogType[] tlts=doc.getTaskLogs().getTaskLogArray();
             for (int i=0;i<tlts.length;i++){
                 TaskLogType tlt= tlts[i];
                 String log_ID=tlt.getId();
                 // Only the first entry with this id is changed; if none matches, the document is
                 // still saved unchanged.
                 if(log_ID.equals(tlvo.getID())){
                     tlt.setId(log_ID);
                     tlt.setTaskId(tlvo.getTASK_ID());
                     String startTime=tlvo.getSTART_TIME();
                     String endTime=tlvo.getEND_TIME();
                     // Start and end times follow the same 19/10-character parsing rule as add.
                     if(startTime==null) tlt.setStartTime(null);
                     else if(startTime.length()>=19){
                         LogUtil logUtil=new LogUtil();
                         Calendar beginCal=logUtil.getCalendarFromStr2(startTime.substring(0,19)); 
                         tlt.setStartTime(beginCal);
                     }else{
                         LogUtil logUtil=new LogUtil();
                         Calendar beginCal=logUtil.getCalendarFromStr(startTime.substring(0,10));                        
                         tlt.setStartTime(beginCal);
                     }
                     if(endTime==null) tlt.setEndTime(null);
                     else if(endTime.length()>=19){
                         LogUtil logUtil=new LogUtil();
                         Calendar endCal=logUtil.getCalendarFromStr2(endTime.substring(0,19));                      
                         tlt.setEndTime(endCal);
                     }else{
                         LogUtil logUtil=new LogUtil();
                         Calendar endCal=logUtil.getCalendarFromStr(endTime.substring(0,10));                        
                         tlt.setEndTime(endCal);
                     }                     
                         tlt.setRunState(tlvo.getRUN_STATE());
                         tlt.setCurrJobId(tlvo.getCURR_JOB_ID());
                         tlt.setRunMsg(tlvo.getRUN_MSG());
                     
                     break;
                 }   
             }
             
             // The save runs inside synLock, so an add in progress cannot overwrite this update
             // with an older copy of the file.
             doc.save(xmlFile, GlobalConfig.getOpts());
            }catch(XmlException e){
                throw new BaseException(ErrorCodeConfig.E020002,e);
            }catch(IOException e){
                throw new BaseException(ErrorCodeConfig.E020002,e);
            }
        
	}
}
}
