/*
 * Reads and writes a two-sheet Excel workbook through JExcelApi (jxl). The "数据" sheet holds a
 * header row of column names followed by data rows, and the "数据结构" sheet holds one row per column
 * with name, type, length, nullable and pk; each list ends at a cell containing "#END#". setID
 * finds the file path in the EXCELFILENAME parameter and opens the workbook for reading.
 * getDataSet and getDataStructure parse that workbook, and getDataSet caches its result. loadData
 * rewrites the whole file, clears the cache and reopens the workbook, so later reads see what was
 * written.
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExcelAdapter extends Adapter {

	private static Log _log = LogFactory.getLog(ExcelAdapter.class);

	/**
	 * Read-only handle on the file; null until setID finds an existing file, and replaced after
	 * every loadData.
	 */
	private Workbook workbook = null;

	/**
	 * Cached result of getDataSet; loadData sets it back to null so the next read parses the file
	 * again.
	 */
	private ValueDataSet dataSet = null;
	
	/**
	 * Set in getWorkbook from the EXCELFILENAME parameter; setID must run before any other method
	 * uses it.
	 */
	private  File excelFile ;
	
	public int close() throws AdapterIOException {
		if (workbook != null)
			workbook.close();
		return 0;
	}

	/**
	 * Execute the script to delete the file (script="1").
	 */
	public int execute(String script) throws AdapterExcuteException {

		// "1" is the only script accepted: it deletes the file, but the read workbook and the
		// cached data set are left as they are.
		if (script.equals("1")) {
			excelFile.delete();
			return 0;
		}

		if (_log.isErrorEnabled())
			_log.error("script命令未知");
		throw new AdapterExcuteException("未知命令！");

	}

	/**
	 * The script argument is ignored; the whole data sheet is always read.
	 */
	public DataSet getDataSet(String script) throws GetDataSetException {
		int colNumber; // Stands for the total column number.
		int rowNumber; // Stands for the total row number.

		// Repeated calls return the same cached object until loadData resets it.
		if (dataSet != null)
			return dataSet;
		
			dataSet = new ValueDataSet();

			Sheet p_sheet = workbook.getSheet("数据");
			HashMap<String, String> row = new HashMap<String, String>();

			// First, count how many columns there are (the header row ends with "#END#").
			for (colNumber = 0; true; colNumber++) {
				if (p_sheet.getCell(colNumber, 0).getContents().equals("#END#"))
					break;
			}
			// Then, get all cells until the "#END#" row.
			for (rowNumber = 1; true; rowNumber++) {
				if (p_sheet.getCell(0, rowNumber).getContents().equals("#END#"))
					break;
				
				// A fresh map is made for each row, so every added row has its own map.
				row = new HashMap<String, String>();
				for (int colume = 0; colume < colNumber; colume++) {
					row
							.put(p_sheet.getCell(colume, 0).getContents(),
									p_sheet.getCell(colume, rowNumber)
											.getContents());
				}

				dataSet.addRow(row);

			}
			
			// The structure is always taken from the structure sheet, not from the data sheet's
			// header.
			try {
				dataSet.setDataStructure(getDataStructure(""));
			} catch (StructureQueryException e) {
				if (_log.isErrorEnabled())
					_log.error("得到数据结构错误");
				throw new GetDataSetException(new StringBuffer("得到数据结构错误")
				.append(e).toString());
			}
		return dataSet;
	}

	public DataStructure getDataStructure(String script) throws StructureQueryException {
		// Returns null when the file is missing or when any step of the parse throws.
		if(excelFile.exists()){

		try {
			Sheet p_sheet = workbook.getSheet("数据结构");
			ArrayList<HashMap<String,String>> table = new ArrayList<HashMap<String,String>>();
			// Rows from 1 up to the "#END#" row are read. The first five header cells, lowercased,
			// become the keys (name, type, length, nullable, pk, as writeNewExcelFile writes
			// them).
			for (int i = 1; true; i++) {
				if (p_sheet.getCell(0, i).getContents().equals("#END#"))
					break;
				HashMap<String,String> colomn = new HashMap<String,String>();
					for (int j = 0; j < 5; j++) {
						colomn.put(p_sheet.getCell(j, 0).getContents().toLowerCase(), p_sheet.getCell(j, i).getContents());
					}
				table.add(colomn);
				}
			DataStructure d = StructureConverter.getStructure(table);
			return d;
			
		} catch (Exception e) {
		return null;	
		}
		}else{
		return null;
		}
	}

	/**
	 * Override base.task.adapter.Adapter method. The method is to load
	 * data to the data file(excel). Mode 1 appends to the existing file (or
	 * writes a new one if the file is missing); mode 2 overwrites the file.
	 * 
	 * @see base.task.adapter.Adapter
	 */
	public int loadData(DataSet data, int mode) throws LoadDataException {
		// Clears the cache so that appendExcelFile's getDataSet call reads the current file, not
		// rows cached earlier.
		dataSet = null;
		_log.debug("mode=============" +mode);
		_log.debug("excelFile=============" +excelFile);
		_log.debug("excelFile.exists()=============" +excelFile.exists());
		switch (mode) {
			case FILE_APPEND: {
				if (excelFile.exists()) {
					appendExcelFile(data);
				}
				else
					writeNewExcelFile(data);
				break;
			}
			case FILE_REPLACE:
				writeNewExcelFile(data);
				break;
			default:
				throw new LoadDataException(new StringBuffer("未知命令").append(mode).toString());
		}
		// Cleared again because appending fills the cache with the merged rows; the next read then
		// parses the file just written.
		dataSet = null;
		// Closes the old read handle and opens the rewritten file, so the field always reflects
		// the file on disk.
		if (workbook != null)
			workbook.close();
		try {
			workbook = Workbook.getWorkbook(excelFile);
		} catch (BiffException e) {
			throw new LoadDataException(new StringBuffer("Excel文件格式错误！").append(e).toString());
		} catch (IOException e) {
			throw new LoadDataException(new StringBuffer("文件读取错误！").append(e).toString());
		}
		
		return 0;
	}		
			
	
	public void setID(String id)throws BaseException{ 
		this.dsID=id;
		workbook=getWorkbook(id);
	}
	
	/**
	 * The workbook is opened here only once (loadData reopens it after writing), and it stays
	 * null while the file does not exist.
	 */
	private Workbook getWorkbook(String id) throws BaseException{
		
		// The parameter lookup and the open happen only while workbook is null. If EXCELFILENAME
		// appears more than once, the last value is used.
		if(workbook==null){
		List paras = ParaUtil.getParaListByRefid(id);
		for (int i = 0; i < paras.size(); i++) {
			ParameterVO vo = (ParameterVO) paras.get(i);
			if ("EXCELFILENAME".equals(vo.getParaname())) excelFile = new File(vo.getParavalue());
		}
			if(excelFile.exists()==true){
				try {
					workbook = Workbook.getWorkbook(excelFile);
				} catch (BiffException e) {
					_log.error(new StringBuffer("Excel文件格式错误！").append(e).toString());
					throw new AdapterIOException(new StringBuffer("Excel文件格式错误！").append(e).toString());
				} catch (IOException e) {
					_log.error(new StringBuffer("文件读取错误！").append(e).toString());
					throw new AdapterIOException(new StringBuffer("文件读取错误！").append(e).toString());
				}
			}
		
		}
		return workbook;
		}
	
	/**
	 * Method is to write new excel file or cover the current excel file.
	 * 
	 * @param data
	 * @throws LoadDataException
	 */
	private void writeNewExcelFile(DataSet data) throws LoadDataException {
		_log.debug("begin");
		// The parent folder is created only for a new file that has a parent path.
		if(!excelFile.exists()&&excelFile.getParentFile()!=null){
		FolderUtil.createFolder(excelFile.getParentFile().toString(),"");
		}
		// This local writable workbook hides the read-only field of the same name; the field is
		// not changed here.
		WritableWorkbook workbook = null;
		WritableSheet structrueSheet = null;
		WritableSheet dataSheet = null;
	
		DataStructure d = data.getDataStructure();

		Label l;
		int row = 0;
		try {
			workbook = Workbook.createWorkbook(excelFile);
		} catch (IOException e) {
			throw new LoadDataException(new StringBuffer("写文件错误").append(e).toString());
		}
		_log.debug("构造数据结构");
		// The structure sheet is inserted at index 1 and the data sheet later at index 0, so the
		// data sheet ends up first.
		structrueSheet = workbook.createSheet("数据结构", 1);
		try {
			l = new Label(0, 0, "name");
			structrueSheet.addCell(l);
			l = new Label(1, 0, "type");
			structrueSheet.addCell(l);
			l = new Label(2, 0, "length");
			structrueSheet.addCell(l);
			l = new Label(3, 0, "nullable");
			structrueSheet.addCell(l);
			l = new Label(4, 0, "pk");
			structrueSheet.addCell(l);
			l = new Label(5, 0, "#END#");
			structrueSheet.addCell(l);
			
			_log.debug("写入数据结构");
			
			// Each column gets structure row i+1, and its name is lowercased; row keeps the last
			// index i.
			for (int i = 0; i < d.get_tableColList().size(); i++) {
				_log.debug("i====="+i);
				String p = d.get_tableColList().get(i).toString().toLowerCase ();
				_log.debug("name====="+ p);
					l = new Label(0, i + 1, p);
					structrueSheet.addCell(l);
				_log.debug("type====="+(String.valueOf(d.getColumnType(p))));
					l = new Label(1, i + 1, String.valueOf(d.getColumnType(p)));
					structrueSheet.addCell(l);
					l = new Label(2, i + 1, String.valueOf(d.getColumnLength(p)));
					_log.debug("length====="+String.valueOf(d.getColumnLength(p)));
					_log.debug("278");
					structrueSheet.addCell(l);
					_log.debug("281");
					_log.debug("nullable====="+String.valueOf(String.valueOf(d.get_columnNullable() )));
					_log.debug("nullable====="+String.valueOf(String.valueOf(d.isNullAble(p))));
					l = new Label(3, i + 1, String.valueOf(String.valueOf(d
							.isNullAble(p))));
					structrueSheet.addCell(l);
					String ppk = "false";
				if (d.isPK(p)) {
					ppk = "true";
				} 
				_log.debug("pk====="+ppk);
					l = new Label(4, i + 1, ppk);
					structrueSheet.addCell(l);
					row = i;
				}
			// The end marker goes right after the last column row. With 3 columns the last i is 2,
			// so rows 1 to 3 are filled and "#END#" lands in row 4.
			row = row + 2;
				l = new Label(0, row, "#END#");
				structrueSheet.addCell(l);
			
			_log.debug("写入数据");
			
			dataSheet = workbook.createSheet("数据", 0);
			List col_name_list = d.get_tableColList();
  
				// The data header keeps the column names as given, while the structure sheet
				// lowercases them.
				for(int k=0;k<col_name_list.size();k++){
				l = new Label(k, 0, col_name_list.get(k).toString());
				dataSheet.addCell(l);
				}
				l = new Label(col_name_list.size(), 0, "#END#");
				dataSheet.addCell(l);
			// Each record's values are looked up by column name, so keys in the row map that are
			// not in the column list are not written.
			row = 1;
				while (data.next()) {
			
				HashMap current_row = (HashMap) data.getCurrentRow();

					for (int i = 0; i < col_name_list.size(); i++) {
				String col_name = col_name_list.get(i).toString();
				String value = convertToString(current_row.get(col_name));
						l = new Label(i, row, value);
						dataSheet.addCell(l);
					}
					row++;
				}
				l = new Label(0, row, "#END#");
				dataSheet.addCell(l);
				_log.debug("excel写入成功");
			// Nothing reaches the file until write(); the finally block closes the writable
			// workbook on success and on failure.
			workbook.write();
			
		} catch (RowsExceededException e) {
			_log.debug(new StringBuffer("行越界").append(e).toString());
			throw new LoadDataException(new StringBuffer("行越界").append(e).toString());
		} catch (WriteException e) {
			_log.debug(new StringBuffer("写入文件错误").append(e).toString());
			throw new LoadDataException(new StringBuffer("写文件错误").append(e).toString());
		} catch (IOException e) {
			_log.debug(new StringBuffer("数据集写入异常").append(e).toString());
			throw new LoadDataException(new StringBuffer("数据集写入异常").append(e).toString());
		} catch (DataSetWriteException e) {
			throw new LoadDataException(new StringBuffer("数据集写入异常").append(e).toString());
		} finally {
			try {
				if (workbook != null)
					workbook.close();
			} catch (WriteException e) {
				_log.debug(new StringBuffer("关闭异常").append(e).toString());
			} catch (IOException e) {
				_log.debug(new StringBuffer("关闭异常").append(e).toString());
			}
		}

	}

	private String convertToString(Object object) {
		if (object == null)
			return null;
		else
			return object.toString();
	}

	/**
	 * Existing rows are read through getDataSet, the incoming rows are added to them, and the file
	 * is written again in full. The structure used is the one parsed from the existing file.
	 */
	private void appendExcelFile(DataSet data) throws LoadDataException {
		if (!excelFile.exists()) {
			writeNewExcelFile(data);
		}

		DataSet ds;
		try {
			ds = getDataSet("");
			System.out.println(ds.size());
			while (data.next())
				ds.addRow(data.getCurrentRow());
			System.out.println(ds.size());
			
			writeNewExcelFile(ds);
			 
		} catch (GetDataSetException e) {
			throw new LoadDataException(new StringBuffer("读取DataSet异常").append(e).toString());
		} catch (DataSetWriteException e) {
			throw new LoadDataException(new StringBuffer("数据集写入异常").append(e).toString());
		}

	}

	/**
	 * The list holds one element, the structure from the structure sheet, which may be null.
	 */
	public List getAllDataStructure() throws StructureQueryException {
		List l =new ArrayList();

			l.add(getDataStructure(""));
  
  return l;
	}
	

	/**
	 * Copies rows from one adapter into this Excel adapter in append mode; exceptions are
	 * printed.
	 */
	public static void main(String args[]) {
		
		
		Adapter db = null;
		Adapter excel = null;
	
		for (int i = 0; i < 1; i++) {
			try {
				db = Adapter.getInstance("1145599054188_3104");

				excel = Adapter.getInstance("1145599081266_9850");
				DataSet rds = db.getDataSet("select * from test");
				// Rows are copied into a ValueDataSet and given a table name before being appended
				// to the Excel file.
				DataSet ds = new ValueDataSet();
				while(rds.next()){
					ds.addRow(rds.getCurrentRow());
				}
				
				ds.setDataStructure(rds.getDataStructure());
				ds.getDataStructure().setTableName("test");
				
				excel.loadData(ds, FILE_APPEND);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (excel != null)
						excel.close();
					if (db != null)
						db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
