package base.task.adapter.Interface;

import base.task.adapter.DataSet;
import base.task.base.exception.ParseSQLException;

import java.util.ArrayList;
import java.util.HashMap;

/*this interface is used to parse sql for adapter to get data and perform updates.
 *the input sql be default is directly operated on the database. 
 *IT IS NOT TRANSFORMaTION RULES
 */
public interface ParseSQLInterface {
	/*
	 * This method is used to parse sql statements. Usually the record sets
	 * returned from persistency are completed, giving all columns the table
	 * has. But in many cases we do not need to get all the columns
	 * so what we can do with this function is to parse the sql to build return
	 * datasets that reflect the need of source files. For example, when
	 * update database one record, we may just need to use "select * from empolyees"
     * to get the whole record back then do the updating job. but what we want
     * here is just to select lastname,firstname from employees thus it saves 
     * saves network traffic and memory. 
	 */
	 public ArrayList parseSQL(DataSet dataset, int mode, HashMap columnInfo)
			throws ParseSQLException; 
	 /**
	  * Rewrites each statement in originalScript using columnInfo. The implementation here returns
	  * one output for each input, in the same order, and also overwrites the input array.
	  */
	 public String[] parseSQL(String[] originalScript, HashMap columnInfo)
			throws ParseSQLException;
}
