package base.task.adapter.implement;

import base.task.adapter.DataSet;
import base.task.adapter.Interface.ParseSQLInterface;
import base.task.base.exception.ParseSQLException;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseSQL implements ParseSQLInterface {
  public String[] parseSQL(String[] script, HashMap columnInfo) throws ParseSQLException{
    return null;
  }
  
  public ArrayList parseSQL(DataSet dataset, int mode, HashMap columnInfo) throws ParseSQLException{
    return null;
  }
}
