/*
 * Static helpers that read, save and delete parameter rows sharing one reference id, through the
 * IParameterService chosen by SystemConfig.DBTYPE. Reads return either the raw ParameterVO list or
 * a name-to-value map built from it. Every service failure is logged and rethrown as the same
 * BaseException.
 */
package base.task.util;

import base.resource.service.parameter.interfaces.IParameterService;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.exception.BaseException;
import base.task.resource.parameter.vo.ParameterVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 参数补助类
 *
 */
public class ParaUtil {
	
	/** The log */
	private static Log log = LogFactory.getLog(ParaUtil.class);
	
	private static HashMap paraListMap = new HashMap();
	
	/**
	 * 根据主键获取参数的KEY／VALUE键值对，若KEY在几个参数组中，只获取最后一个
	 * @param refid 主键
	 * @return 参数的KEY／VALUE键值对
	 * @throws BaseException 
	 */
	public static HashMap getParaMapByRefid(String refid) throws BaseException{
		
		List paras = getParaListByRefid(refid);

		Iterator iterator = paras.iterator();
		
		HashMap paraMap = new HashMap();
		
		// Names are trimmed and rows with a null name are skipped; when two rows share a name, the
		// one later in the list wins.
		while (iterator.hasNext()){
            
            ParameterVO vo = (ParameterVO) iterator.next();
            if (vo.getParaname()!=null)
            	paraMap.put(vo.getParaname().trim(), vo.getParavalue());
		} 
		
		return paraMap;
	}

	/**
	 * 通过主键，获取参数列表
	 * @param refid 主键
	 * @return 从数据库获取的参数列表
	 * @throws BaseException
	 */
	public static List getParaListByRefid(String refid) throws BaseException{
		List paraList = null;
		IParameterService iPara =  ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
		
		// The query object carries only refId, which is what find is given to match on.
		ParameterVO paraVo = new ParameterVO();
		paraVo.setRefId(refid);
		try{
			paraList = iPara.find(paraVo);		
			
		}catch(BaseException e){
			log.error(e);
			throw e;
		}
		return paraList;
	}
	
	/**
	 * 保存parameters 到数据库
	 * @param parameters 参数以及初始化值组成的数组： key1||key2(||value) 
	 * @param refid
	 * @throws BaseException
	 */
	public static void addParametersByRefid(String[] parameters,String refid) throws BaseException{
		if(parameters!=null){
			
			ParameterVO paraVo=null;
			for(int i=0;i<parameters.length;i++){
				// An entry splits as name||display name||optional value, e.g. timeout||Timeout||30
				// gives paraname timeout, cnname Timeout, paravalue 30; entries with fewer than
				// two parts are skipped and a fourth part leaves the value unset.
				String[] para = StringUtil.convertToArray(parameters[i], "||");
				if(para!=null&&para.length>=2){
					paraVo = new ParameterVO();
					paraVo.setId(StringUtil.getUniqueID());
					paraVo.setRefId(refid);
					paraVo.setParaname(para[0]);
					paraVo.setCnname(para[1]);
					//考虑动态参数的情况（一般无初始化值），考虑到parameters的扩展性
					if(para.length==3) paraVo.setParavalue(para[2]);
					
					IParameterService iPara = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
					try{
						// Each row is saved on its own with a fresh unique id; the first failing
						// save ends the loop, leaving later entries unsaved.
						iPara.save(paraVo);
					}catch(BaseException e){
						log.error(e);
						throw e;
					}				
				}
			}			
		}
	}
	
	/**
	 * 根据参考ID，在参数表中删除相关参数
	 * @param refId
	 * @throws BaseException
	 */
	public static void deleteParaByRefid(String refId)throws BaseException{
		
		IParameterService iPara = ParameterServiceFactory.getInstance(SystemConfig.DBTYPE);
		try{
			iPara.delByRefId(refId);			
		}catch(BaseException e){
			log.error(e);
			throw e;
		}
		
	}
	
	
}
