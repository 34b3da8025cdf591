/*
 * Stores a data set in a text file and reads it back. The file holds an XML header describing the
 * table structure, then a line "#END#", then a line of column names joined by "|~|", then one line
 * per row with its values joined the same way; the column line and every row are each followed by
 * a line "huichx". setID or setFileName picks the file and, when it is read, parses the header
 * into doc and leaves fileReader just past "#END#"; getDataSet then reads the rest. loadData
 * either writes the file afresh or re-reads it and writes the old text plus the new rows, sharing
 * file, doc, fileReader and fileWriter across these calls.
 */
package base.task.adapter.implement;

import base.task.adapter.Adapter;
import base.task.adapter.DataSet;
import base.task.adapter.DataStructure;
import base.task.base.exception.AdapterExcuteException;
import base.task.base.exception.AdapterIOException;
import base.task.base.exception.BaseException;
import base.task.base.exception.DataSetWriteException;
import base.task.base.exception.GetDataSetException;
import base.task.base.exception.LoadDataException;
import base.task.base.exception.StructureQueryException;
import base.task.resource.parameter.vo.ParameterVO;
import base.task.util.FolderUtil;
import base.task.util.ParaUtil;
import base.task.util.StringUtil;

import com.hx.util.XmlUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class TxtAdapter extends Adapter {
	private static Log _log =LogFactory.getLog(TxtAdapter.class);
	private  File file;
	private String path;
	/**
	 * Built once by getDataSet and returned as is by later calls; set back to null when building
	 * fails.
	 */
	private ValueDataSet  dataSet;
	/**
	 * After readFileStructure this sits just past the "#END#" line, which is where getDataSet
	 * expects to start reading.
	 */
	private   BufferedReader fileReader;
	private   BufferedWriter  fileWriter;
	/**
	 * Parsed header, set by readFileStructure or writeNewTxtFile; getDataStructure reads its
	 * "head" element.
	 */
	private Document doc;
	
	public TxtAdapter(){
				
	}
	
	/**
	 * 关闭打开的文本文件
	 * @return 根据操作的成正负信息
	 */
	public int close() throws AdapterIOException  {
		// Closes the reader, then the writer; a failure in either becomes AdapterIOException, and
		// 0 is returned once both are done.
		try {
			if(fileReader!=null)
				fileReader.close();
		} catch (IOException e) {
			if(_log.isErrorEnabled())
				_log.error("IO错误"+e);
			throw new AdapterIOException("关闭文件错误"+e);
		}
		
		try {
			if(fileWriter!=null)
				fileWriter.close();
				return 0;

		} catch (IOException e) {
			if(_log.isErrorEnabled())
				_log.error("IO错误"+e);
			throw new AdapterIOException("关闭文件错误"+e);
		}
	}

	/**
	 * 执行相应的命令
	 * @param script:String,相应的命令内容
	 * @return 根据相应的操作返回正负数
	 */
	public int execute(String script) throws AdapterExcuteException {
		// Only the command "1" is known: it asks the JVM to delete the file when it exits, not
		// now. A null script throws NullPointerException here.
		if(script.equals("1")){
			file.deleteOnExit();
			return 0;
		}
		else{
			if(_log.isErrorEnabled())
				_log.error("script命令未知");
			throw new AdapterExcuteException("未知命令！");			
		}
	}

	/**
	 * 根据相应的sql语句取到相应的文本中的数据内容
	 * @param script:String,sql语句
	 * @return dataSet：数据集
	 */
	public DataSet getDataSet(String script) throws GetDataSetException {
		// Later calls get the cached set whatever the script, since the reader has by then been
		// read to its end.
		if(dataSet!=null)
			return  dataSet;
		// Null here means readFileStructure never opened the file, for example because setID found
		// no existing file.
		if(fileReader==null){
			_log.debug("文件不存在，无法获取数据集:"+file.toString());
			
			throw new GetDataSetException("文件不存在，无法获取数据集:"+file.toString());
		}
		try {

			StringBuffer allData = null;
			try {
				allData = new StringBuffer();
				String temp = null;
				
				// Rejoins every remaining line with "\n", so the text starts at the column-name
				// line.
				for(temp = fileReader.readLine();
					temp != null;
					temp = fileReader.readLine()){
						allData.append(temp).append("\n");
				}
				// Dropping the final "\n" leaves the last row marker as "\nhuichx" with no
				// trailing newline, so the split below cannot match it; it is cut off next.
				if(allData.length()>1)
					allData.deleteCharAt(allData.length()-1);
				
			} catch (Exception e) {
				_log.error(e);
				e.printStackTrace();
				throw new GetDataSetException("读取数据错误"+e);
			}
			
			//按行结束标志拆分，分离表结构与表中的数据
			String rows[] = StringUtil.convertToArray(allData.toString(),"\nhuichx\n");
			
			int index = -1;
			if (rows.length>0) {
				String end = rows[rows.length-1];
				// Looks for the marker minus its last newline. Example: lines "a|~|b", "huichx",
				// "1|~|2", "huichx" join to "a|~|b\nhuichx\n1|~|2\nhuichx"; if the split gives
				// "a|~|b" and "1|~|2\nhuichx", index is 5 and the last piece becomes "1|~|2".
				index = end.lastIndexOf("\nhuichx\n".substring(0,"\nhuichx\n".length()-1));
				if (index>=0) {
					end = end.substring(0,index);
					rows[rows.length-1] = end;
				}
			}
	
			// The first piece is the column line; every row is keyed by these names in lower case.
			String[] columns = StringUtil.convertToArray(rows[0],"|~|");
			
			dataSet = new ValueDataSet();
			
			// Handles the pieces between the first and the last; the last is handled below. A row
			// with fewer fields than columns throws, which the outer catch turns into
			// GetDataSetException.
			for(int i = 1 ; i < rows.length-1;i++){
				HashMap row = new HashMap();
				String[] data = StringUtil.convertToArray(rows[i],"|~|");
				for(int j = 0 ; j < columns.length;j++){
					row.put(columns[j].toLowerCase(),data[j]);
				}
				dataSet.addRow(row);
			}
			
			
			/*
			 * 恢复dataSet时，遇到最后一行读不到结束标志就会发生多拼一个中的字符串
			 * 要把它分离出来，单独加入一行
			 */
			String rowsEndString = null;
			rowsEndString= rows[rows.length-1];
			// Adds the last piece unless only the column line exists, or it is blank and no marker
			// was cut from it. In the example above rows.length is 2 and index is 5, so the row
			// {a=1, b=2} is added here.
			if(rows.length>1&&rowsEndString!=null&&(index>=0||!rowsEndString.trim().equals(""))&&!rowsEndString.trim().equalsIgnoreCase("\nhuichx\n")){
				HashMap row = new HashMap();
				String[] data = StringUtil.convertToArray(rowsEndString,"|~|");
				_log.debug("columns.length======"+columns.length);
				for(int j = 0 ; j < columns.length;j++){
					row.put(columns[j].toLowerCase(),data[j]);
				}
				dataSet.addRow(row);
			}
			
			try {
				// Fits the column line to the structure parsed from the header; the
				// GetDataSetException thrown on failure is itself caught below and wrapped again.
				dataSet.setDataStructure(StructureConverter.getCorrectStructure(columns,this.getDataStructure("")));
			} catch (StructureQueryException e) {
				if(_log.isErrorEnabled())
					_log.error("得到数据机构错误");
				throw new GetDataSetException("得到数据结构错误"+e);
			}
			
			return dataSet;
		} catch (Exception e) {
			_log.error(e);
			// Clearing the cache keeps a later call from returning a partly filled set.
			dataSet = null;
			throw new GetDataSetException("获取数据集错误"+e);
		}
	  
	   
	}
	
	/**
	 * 运行会取到相应文本中的表结构
	 * @param script:String,未使用
	 * @return 返回表结构
	 */
	public DataStructure getDataStructure(String script)throws StructureQueryException  {
		// Returns null when the file is absent; otherwise it needs doc, and a null doc fails
		// inside the try and surfaces as StructureQueryException.
		if(file.exists()){
		   try {
			   Element e=doc.getRootElement().element("head");
			DataStructure structure = StructureConverter.getStructureFromXML(e);
			return structure;
		   } catch (Exception e) {
			throw new StructureQueryException(e.toString());
		}
		}
		//如果文件不存在，则返回空
		else
			return null;
	}

	/**
	 * Modes other than FILE_APPEND and FILE_REPLACE write nothing and return -1; appending to a
	 * missing file falls back to writing a new one.
	 */
	public int loadData(DataSet data,int mode) throws LoadDataException {
		switch (mode) {
		case FILE_APPEND:
			if(file.exists()){
				appendTxtFile(data);
			}else{
				writeNewTxtFile(data);
			}
			break;
		case FILE_REPLACE:
			writeNewTxtFile(data);
			break;
		default:
			return -1;
		}
		return 0;
	}
	//加载数据时如果文件存在则把数据追加到文件中
	private void appendTxtFile(DataSet data) throws LoadDataException{
		// FileWriter truncates the file, so the whole old text is first buffered here and written
		// back ahead of the new rows.
		StringBuffer fileString = new StringBuffer();
		String temp=null;
		String [] columns = null;
		
		try {
			// Reopens from the start, because the reader may already be past the header or at the
			// end of the file.
			if(fileReader!=null)
				fileReader.close();
			fileReader =  new BufferedReader(new FileReader(file));
			
			//读文件头
			while(!"#END#".equals(temp=fileReader.readLine())){
				// A file without "#END#" reaches null here and fails as LoadDataException.
				if(temp==null)
					throw new LoadDataException("文件头错误");
				fileString.append(temp+"\n");
			}
			fileString.append(temp+"\n");//这是在加入#END#结束标志
			
			//读表结构行
			temp=fileReader.readLine();
			fileString.append(temp+"\n");//列名原封写入
			// New rows follow this column line's names and order; the incoming data set's
			// structure is not consulted.
			columns = StringUtil.convertToArray(temp,"|~|");
			
			while((temp=fileReader.readLine())!=null){
				fileString.append(temp+"\n");//数据集原封写入
			}
			fileReader.close();
			
		} catch (FileNotFoundException e1) {
			if(_log.isErrorEnabled())
				_log.error("文件未找到");
			throw new LoadDataException("文件未找到"+e1);
		} catch (IOException e) {
			if(_log.isErrorEnabled())
				_log.error("IO异常");
			throw new LoadDataException("IO异常"+e);
		}
		
		try {
			// Closes any earlier writer before opening a new one, which truncates the file.
			closeWriter();
			fileWriter = new BufferedWriter(new FileWriter(file));
			HashMap row = null;
			while(data.next()){
				row = (HashMap)data.getCurrentRow();
				for(int i=0;i<columns.length;i++){
					// Keys are the column names as written in the file, or in lower case when absent. A
					// missing key gives null, which is written as an empty field.
					Object value = row.containsKey(columns[i]) ? row.get(columns[i]) : row.get(columns[i].toLowerCase());
					fileString.append(convertToString(value)+"|~|");
				}
				fileString = new StringBuffer(fileString.substring(0, fileString.length() - "|~|".length()));//去掉最后一个分隔符
				fileString.append("\nhuichx\n");
				// The first write carries the old text plus the first new row; the buffer is then
				// reset, so later writes hold one row each.
				fileWriter.write(fileString.toString());
				fileString = new StringBuffer();
			}
			//没有数据行时也要写回原有内容
			fileWriter.write(fileString.toString());
			fileWriter.flush();
			return;
		}
		catch (IOException e) {
			if(_log.isErrorEnabled())
				_log.error("数据集写异常");
			// Closes the writer before rethrowing so its handle is not left open.
			closeWriter();
			throw new LoadDataException("数据集写异常"+e);
		} catch (DataSetWriteException e) {
			e.printStackTrace();
			closeWriter();
			throw new LoadDataException("数据集写异常"+e);
		}
					
	}
	
	//获得数据集后，覆写文件，也可以认为是生成文件
	private void writeNewTxtFile(DataSet data) throws LoadDataException {
		// Creates missing parent folders, then the file if absent; the FileWriter below truncates
		// it either way.
		if(file.getParentFile()!=null)
			FolderUtil.createFolder(file.getParentFile().toString(),"");//没有目录也自动建立
		try {
			file.createNewFile();
		} catch (IOException e1) {
			throw new LoadDataException("文件不存在，创建文件失败"+e1);
		}
		
		StringBuffer fileString = new StringBuffer();
		DataStructure structure = data.getDataStructure();
		
		try {
			closeWriter();
			fileWriter = new BufferedWriter(new FileWriter(file));
			
			//生成并写入文件头
			doc = StructureConverter.buildXMLHead(structure);
			// doc now holds the written header, so getDataStructure works on this adapter right
			// after writing.
			fileString.append(XmlUtil.convertToStr(doc));
			fileString.append("\n");
			fileString.append("#END#");
			fileString.append("\n");
			
			//按字段顺序记录列名，并为方便以后扫描字段名，在文件记录中也记录列名
			List columns = structure.get_tableColList();
			// Values are looked up by these exact names, with no lower-case fallback as in
			// appendTxtFile.
			for (int i = 0; i < columns.size(); i++) {
				fileString.append(columns.get(i)+"|~|");
			}
			fileString = new StringBuffer(fileString.substring(0, fileString.length() - "|~|".length()));//去掉最后一个分隔符
			fileString.append("\nhuichx\n");
			
			HashMap row = null;
			while(data.next()){
        		row = (HashMap)data.getCurrentRow();
        		for(int i=0;i<columns.size();i++){
        			fileString.append(convertToString(row.get(columns.get(i)))+"|~|");//convertToString只能转字串
        		}
            	fileString = new StringBuffer(fileString.substring(0, fileString.length() - "|~|".length()));//去掉最后一个分隔符
        		fileString.append("\nhuichx\n");//加上行结束标志
        		// The first write also carries the header and column line; each later write is one
        		// row.
        		fileWriter.write(fileString.toString());
        		fileString = new StringBuffer();
            }
			//没有数据行时也要写入文件头和列名
			fileWriter.write(fileString.toString());
			fileWriter.flush();
			return;
		}
		catch (IOException e) {
			if(_log.isErrorEnabled())
				_log.error("IO异常");
			closeWriter();
			throw new LoadDataException("IO异常"+e);
		} catch (DataSetWriteException e) {
			e.printStackTrace();
			closeWriter();
			throw new LoadDataException("数据集写异常"+e);
		}
	}

	public void setID(String id) throws BaseException {
		_log.debug("TxtAdapter.setId:id="+id);
		this.dsID = id;
	   List paras = ParaUtil.getParaListByRefid(id);
	   for (int i=0;i<paras.size();i++){
		   ParameterVO vo = (ParameterVO)paras.get(i);
		   // When several TXTFILENAME parameters exist, the last one wins.
		   if("TXTFILENAME".equals(vo.getParaname())) file = new File(vo.getParavalue());
	   }
	   
	   // file comes from the TXTFILENAME parameter; without it this throws NullPointerException.
	   if(file.exists()){
		   // Parses the header so that getDataStructure can use doc and getDataSet can read on
		   // from fileReader.
		   readFileStructure();
	   }
		
	}

	public List getAllDataStructure() throws StructureQueryException {
		List list = new ArrayList();
		// Holds one entry, which is null when the file does not exist.
		list.add(this.getDataStructure(""));
		return list;
	}
	
   //设置要操作的文本名，并根据情况设置结构
	public void setFileName(File file) throws AdapterIOException {
		this.file = file;
		// Unlike setID, this reads the header without checking that the file exists; a missing
		// file fails as AdapterIOException.
		readFileStructure();
	}

	private void readFileStructure() throws AdapterIOException {
		try {
			fileReader =  new BufferedReader(new FileReader(this.file));
			String temp=null;
			StringBuffer xmlString = new StringBuffer();
			
			// Header lines are joined without newlines; the loop also stops at end of file, so a
			// file without "#END#" is handed to the XML parser whole.
			while(!"#END#".equals((temp=fileReader.readLine()))&&temp!=null){
				xmlString.append(temp);
			}
			
			// The reader stays open just past "#END#" for getDataSet.
			doc = XmlUtil.getDocument(xmlString.toString());
			
			
		} catch (IOException e) {
			if(_log.isErrorEnabled())
				_log.error("文件读取错误");
			throw new AdapterIOException("文件读取错误"+e);
		} catch (DocumentException e) {
			if(_log.isErrorEnabled())
				_log.error("头文件错误");
			throw new AdapterIOException("头文件错误"+e);
		}
	}
	private void closeWriter() {
		try {
			if(fileWriter!=null)
				fileWriter.close();
		} catch (IOException e) {
			_log.error(e);
		}
	}
	private String convertToString(Object object) {
		// Null is written as an empty field.
		if(object==null)
			return "";
		else
			return object.toString();
	}
	
	/**
	 * Copies the data set of one configured file onto another in append mode, then schedules the
	 * target file for deletion at JVM exit.
	 */
	public static void main(String[] args) throws BaseException {
		TxtAdapter source = new TxtAdapter();
		TxtAdapter target = new TxtAdapter();
		try {
			source.setID("1145599215828_229");
			target.setID("1145599149328_4749");
			
			DataSet ds = source.getDataSet("");
			target.loadData(ds,FILE_APPEND) ;
			try {
				target.execute("1");
			} catch (AdapterExcuteException e) {
				e.printStackTrace();
			}
		
		} catch (AdapterIOException e) {
			e.printStackTrace();
		} catch (LoadDataException e) {
			e.printStackTrace();
		} catch (GetDataSetException e) {
			e.printStackTrace();
		}
	}
	
}
