/*
 * Copies rows of text and numeric columns from a source SQL query into a target table, replacing
 * any target row with the same primary key. A runner's job supplies the data source ids, the query
 * and the target table; validate opens both connections, checks both structures and opens the
 * source result set, and execute then picks the batch or row-by-row writer. Each writer loops:
 * getSourceData reads up to COMMITCOUNT rows into column-name maps, addDeleteBatch and
 * addInsertBatch turn them into SQL text, and the target connection commits per chunk or per row.
 * Counters shared by these methods feed the result string and the boolean outcome, and releaseAll
 * closes the JDBC resources held in fields.
 */
package base.task.process.job;

import com.hx.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: SimpleEtlExecutor</p>
 * <p>Description: 这个类处理抽取任务的实际执行。 </p>
 *
 * 该类的针对所有非二进制的数据（字符串和数字）的抽取。
 */

public class SimpleEtlExecutor{

  /**
   * Rows read per call of getSourceData, so also the size of one batch commit; for example 250
   * source rows are read as 100, 100 and 50.
   */
  public final static int COMMITCOUNT = 100;

  private Connection sourceConn;
  private Statement srcStatement;
  /**
   * Connection parameter maps that translate reads to find the source and target character sets;
   * nothing in this class fills them.
   */
  private HashMap srcParaMap;
  private HashMap tgtParaMap;
  private ResultSet sourceRes;

  private Connection targetConn;
  private Statement tgtStmt;

  private TableStructure srcStructure;
  private TableStructure tgtStructure;
  private String tgtTableName = null;
  private int successReadCount = 0;
  private int successWriteCount = 0;
  private int failReadCount = 0;
  private int failWriteCount = 0;

  private int successBinWriteCount = 0;
  private int failBinWriteCount = 0;
  /**
   * Cleared by getSourceData once the result set is exhausted; it ends the write loops. The
   * accessors are synchronized so another thread can read or clear it.
   */
  private boolean hasMoreData = true;

  private boolean isChinese = true;

  private JobRunner runner = null;
  /**
   * Three-state flag for translate: 0 means not yet decided, -1 means no conversion and 1 means
   * convert. Once it is -1, later calls return their input at once.
   */
  private int isTranslateNeed =0;

  private static Log log = LogFactory.getLog(SimpleEtlExecutor.class);

  /**
   * 该方法是类的总体调控方法，单线程中的所有的抽取应该从这个方法展开。
   * @return boolean 最终抽取结果
   * @throws Exception
   */
  public boolean execute() throws Exception{

    // The finally block runs releaseAll even when validate fails partway, so connections opened
    // before the failing check are closed too.
    try{
      log.info("抽取任务开始执行");
      if (!validate()) return false;

      // The mode depends only on whether the target structure reports batch support.
      if (this.tgtStructure.isSupportBatch()) {
          log.info("这个数据库支持批处理");
        return executeBatch();
      }else {
          log.info("这个数据库不支持批处理");
        return executeOneByOne();
      }
    }catch (Exception e){
        log.error(e);
      throw e;
    }finally{
      this.releaseAll();
    }
  }

  /**
   * 用于不支持批处理的数据库，逐条执行删除和插入。
   * @return boolean 最终抽取结果，全部成功就返回true，有一行不成功就返回false
   * @throws Exception
   */
  private boolean executeOneByOne() throws Exception {

    // Used when the target cannot batch: each delete/insert pair runs as its own transaction. A
    // failed pair is rolled back and counted, and the loop goes on with the next row.
    try{
      ArrayList deleteSqlList = null;
      ArrayList insertSqlList = null;
      ArrayList sourceData = null;

      while (this.hasMoreData()){
        sourceData = getSourceData();
        // With no batch support these calls only build SQL text; no statements are queued on
        // tgtStmt.
        deleteSqlList = addDeleteBatch(sourceData);
        insertSqlList = addInsertBatch(sourceData);
        if (tgtStructure.isSupportBatch()) tgtStmt.clearBatch();

        // A pair is written only when both lists exist and are the same length. On an empty read
        // both lists are null, so nothing is written for that chunk.
        if (deleteSqlList != null && insertSqlList != null &&
            insertSqlList.size() == deleteSqlList.size() ){
          for (int i = 0; i < insertSqlList.size(); i ++){

            try {
              String oneDelete = (String)deleteSqlList.get(i);
              String oneInsert = (String)insertSqlList.get(i);
              // The delete runs before the insert, so a row whose key is already in the target is
              // replaced rather than causing a key conflict.
              tgtStmt.executeUpdate(oneDelete);
              tgtStmt.executeUpdate(oneInsert);
              targetConn.commit();
              successWriteCount ++;
            }catch (Exception e2) {
                log.error(e2);
              targetConn.rollback();
              failWriteCount++;
            }

          }
        }
      }
      // Resources are closed before the summary is built; the finally call and the later call in
      // execute are then no-ops, because releaseAll nulls each field it closes.
      this.releaseAll();
      String jobResult = new StringBuffer("成功完成名为")
          .append(this.runner.getJob().getJI_JOB_NAME()).append("的抽取工作。其中：")
          .append("\n\t读取成功：").append(successReadCount).append("条记录")
          .append("\n\t读取失败：").append(failReadCount).append("条记录")
          .append("\n\t写入成功：").append(successWriteCount).append("条记录")
          .append("\n\t写入失败：").append(failWriteCount).append("条记录").toString();

      this.getRunner().setResultString(jobResult);

      if (log.isDebugEnabled()) log.debug(jobResult);
    }catch (Exception e) {
        log.error(e);
      throw e;
    }finally {
      releaseAll();
    }
    // Any failed read or write makes the job report false, even if most rows were copied.
    if ( failReadCount + failWriteCount > 0){
      return false;
    }else{
      return true;
    }

  }

  /**
   * 一次性从源数据源中拿出100条记录，然后分别连同删除sql和插入的sql一起加入到
   * 目标数据源执行的Statement中。如果删除sql和插入sql都成功的话就commit，
   * 有一个不成功就rollback这100条记录，再一条一条执行。
   *
   * 如果插入和删除执行成功或失败的话就分别把成功或失败的记录数加相应的数量。
   * @return boolean 全部成功就返回true，有一行不成功就返回false
   * @throws Exception
   */
  private boolean executeBatch() throws Exception {
    // Each chunk first runs all of its deletes as one batch, then all of its inserts as a second
    // batch, and commits once. On any error the chunk is rolled back and written again one pair at
    // a time, each pair in its own commit.
    try{
      ArrayList sourceData = null;

      ArrayList deleteSqlList = null;
      ArrayList insertSqlList = null;
      while (this.hasMoreData()){
        sourceData = getSourceData();

        try {
          deleteSqlList = null;
          insertSqlList = null;
          tgtStmt.clearBatch();
          // addDeleteBatch queues each delete on tgtStmt as well as returning it, so executeBatch
          // runs exactly the statements just built; the same holds for addInsertBatch.
          deleteSqlList = addDeleteBatch(sourceData);
          tgtStmt.executeBatch();
          tgtStmt.clearBatch();
          insertSqlList = addInsertBatch(sourceData);
          tgtStmt.executeBatch();

          this.targetConn.commit();
          // Counts the rows of the chunk, capped at COMMITCOUNT; for a final chunk of 37 rows it
          // adds 37.
          successWriteCount += COMMITCOUNT >= sourceData.size() ? sourceData.size() :COMMITCOUNT;
        }catch (Exception e1) {
            log.warn("批处理出错啦，没关系，一条一条来",e1);
          this.targetConn.rollback();
          // If the failure came from the delete batch, the insert list was never built, so it is
          // built here to pair with the deletes. The rows it queues are dropped by the clearBatch
          // at the start of each fallback step.
          if (deleteSqlList != null && insertSqlList == null) insertSqlList = addInsertBatch(sourceData);
          String oneDelete = null;
          String oneInsert = null;

          if (deleteSqlList != null && insertSqlList != null && insertSqlList.size() == deleteSqlList.size() ){
            for (int i = 0; i < insertSqlList.size(); i ++){

              try {
                tgtStmt.clearBatch();
                 oneDelete = (String)deleteSqlList.get(i);
                 oneInsert = (String)insertSqlList.get(i);
                if (log.isDebugEnabled()) log.debug(oneDelete);
                if (log.isDebugEnabled()) log.debug(oneInsert);
                // Delete and insert for one row are sent together, so a failure in either rolls
                // back just that row.
                tgtStmt.addBatch(oneDelete);
                tgtStmt.addBatch(oneInsert);
                tgtStmt.executeBatch();
                targetConn.commit();
                successWriteCount ++;
              }catch (Exception e2) {
                  log.error(e2);
                targetConn.rollback();
                failWriteCount++;
              }
            }
          }

        }
      }

      this.releaseAll();
      String jobResult = new StringBuffer("成功完成名为")
          .append(this.runner.getJob().getJI_JOB_NAME()).append("的抽取工作。其中：")
          .append("\n\t读取成功：").append(successReadCount).append("条记录")
          .append("\n\t读取失败：").append(failReadCount).append("条记录")
          .append("\n\t写入成功：").append(successWriteCount).append("条记录")
          .append("\n\t写入失败：").append(failWriteCount).append("条记录").toString();

      this.getRunner().setResultString(jobResult);
      if (log.isDebugEnabled()) log.debug(jobResult);
    }catch (Exception e){
        log.error(e);
      throw e;
    }finally{
      releaseAll();
    }
    // True only when no read or write failure was counted.
    return failReadCount + failWriteCount == 0;
  }

  /**
   * 用源HashMap列表作Key，生成如下格式的删除sql
   * *delete from .tablename
   * *where colName1 = into1 and colName2 = into2 ……。
   * @param srcAsciiData 源数据HashMap列表
   * @return 删除sql列表
   */
  private ArrayList addDeleteBatch(ArrayList srcAsciiData) throws Exception{
    // Returns null for an empty chunk, which callers check before pairing the lists.
    Iterator asciiDataIT = srcAsciiData.iterator();
    if( !asciiDataIT.hasNext() ) return null;

    ArrayList deleteSqlList = new ArrayList();
    Iterator keyIT = null;
    String colName = null;
    int colType;
    String colValue = null;
    StringBuffer tempSB = null;

    HashMap hm = null;
    String wrapper = "";

    // Uses only the table part of the configured name, because validate strips the schema prefix
    // from tgtTableName.
    String sqlPrefix = new StringBuffer(" delete from  ").append(tgtTableName)
                       .append(" where ")
                       .toString();
    // Clears the batch so only this chunk's deletes are queued.
    if (tgtStructure.isSupportBatch()) this.tgtStmt.clearBatch();
    while ( asciiDataIT.hasNext() ){
      hm = (HashMap)asciiDataIT.next();
      //用源HashMap列表作Key
      tempSB = new StringBuffer(sqlPrefix);
      // The WHERE clause has one condition per target primary key, in the order the key set
      // iterates, with values taken from the source row under the same column names.
      keyIT = getKeyIT();
      while ( keyIT.hasNext() ){
        colName = (String)keyIT.next();
        colType = ((Integer)tgtStructure.getColumnType().get(colName)).intValue();
        colValue = (String)hm.get(colName);
        // A missing key value becomes an empty string, so a key of a text type is matched against
        // '' and a numeric key gets an empty literal.
        if (colValue == null) colValue = "";
        tempSB.append(colName).append(" = ");

        // Doubles single quotes so the value stays inside its SQL literal; O'Brien becomes
        // O''Brien.
        if (colValue.indexOf("'") != -1 ){
          colValue = StringUtil.replace(colValue, "'", "''");
        }

        wrapper = getWrapper(colType, colValue.trim()).toString();
        tempSB.append(wrapper);
        tempSB.append(" and ");
      }
      // Every condition ends with " and ", so the last four characters are "and " and get removed.
      // With keys ID=5 and CODE='A' the text ends "ID = 5 and CODE = 'A' ". With no keys the tail
      // is "ere " and nothing is removed.
      if (tempSB.substring(tempSB.length() - 4).indexOf("and") >= 0) {
        tempSB.delete(tempSB.length() - 4 , tempSB.length()); //删除最后的and
      }

      if (log.isDebugEnabled()) log.debug(tempSB.toString());
      deleteSqlList.add(tempSB.toString());
      if (tgtStructure.isSupportBatch()) this.tgtStmt.addBatch(tempSB.toString());
    }
    return deleteSqlList;
  }

  /**
   * 用源HashMap列表生成如下格式的插入sql
   * *insert into .tablename (colName1 , colName2, ……)
   * *values ( value1 , value2 , ……)
   * @param srcAsciiData 源数据HashMap列表
   * @return 插入sql列表
   */

  private ArrayList addInsertBatch(ArrayList srcAsciiData) throws Exception{
    // Returns null for an empty chunk, like addDeleteBatch.
    Iterator asciiDataIT = srcAsciiData.iterator();
    if( !asciiDataIT.hasNext() ) return null;

    ArrayList insertSqlList = new ArrayList();
    if (tgtStructure.isSupportBatch()) tgtStmt.clearBatch();

    StringBuffer tempSB = null;

    StringBuffer sqlPrefix = new StringBuffer(" insert into ");
    sqlPrefix.append(this.tgtTableName);
    sqlPrefix.append(" ( ");

    Iterator it = null;
    HashMap hm = null;
    String colName = null;
    int colType;
    String colValue = null;
    String wrapper = null;

    // The column list is built once per chunk from getAsciiIT. The value loop below calls
    // getAsciiIT again, so column names and values stay in the same order.
    it = getAsciiIT();
    while( it.hasNext() ){
      colName = (String)it.next();
      sqlPrefix.append(colName).append(" , ");
    }

    // Removes the trailing " , " left after the last column name.
    sqlPrefix.delete(sqlPrefix.length()-3, sqlPrefix.length());
    sqlPrefix.append(" ) values (");

    while ( asciiDataIT.hasNext() ){
      hm = (HashMap)asciiDataIT.next();
      tempSB = new StringBuffer();
      tempSB.append(sqlPrefix.toString());

      it = null;
      it = getAsciiIT();
      while( it.hasNext() ){
        colName = (String)it.next();
        colType = ((Integer)tgtStructure.getColumnType().get(colName)).intValue();
        colValue = (String)hm.get(colName);

        // Blank or missing values are not written as literals: text types (CHAR, VARCHAR,
        // LONGVARCHAR) get an empty string and every other type gets SQL null.
        if (colValue != null && !colValue.trim().equals("")) {

          if (colValue.indexOf("'") != -1 ){
            colValue = StringUtil.replace(colValue, "'", "''");
          }

          // Values are trimmed before they are wrapped, so leading and trailing spaces in the
          // source are not copied.
          wrapper = getWrapper(colType,colValue.trim()).toString();
          tempSB.append(wrapper);
          tempSB.append(" ");

        }else{
          if (colType == java.sql.Types.CHAR ||
              colType == java.sql.Types.VARCHAR ||
              colType == java.sql.Types.LONGVARCHAR  ){
            tempSB.append(" '' ");
          }else{
            tempSB.append(" null ");
          }
        }
        tempSB.append(" , ");
      }
      // Removes the last two characters of the trailing " , ", which leaves a space before the
      // closing parenthesis.
      tempSB.delete(tempSB.length()-2, tempSB.length());
      tempSB.append(" ) ");
      if (log.isDebugEnabled()) log.debug(tempSB.toString());
      insertSqlList.add(tempSB.toString());
      if (tgtStructure.isSupportBatch()) tgtStmt.addBatch(tempSB.toString());
    }
    return insertSqlList;
  }

  /**
   * 数字类型的字段值原样返回，其余（字符、日期、时间）加单引号。
   */
  public StringBuffer getWrapper(int colType, String origValue) {
    // Returns the text unchanged for numeric and BIT types and in single quotes for every other
    // type. INTEGER "42" gives 42, while VARCHAR "abc" or a date value gives 'abc' or the date in
    // quotes. Callers must escape quotes first.
    StringBuffer sb = new StringBuffer(origValue);
    switch (colType) {
      case Types.BIT: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
      case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
        return sb;
    }
    return sb.insert(0, "'").append("'");
  }

  /**
   * Closes the source result set, statement and connection, then the target statement and
   * connection. A failure on one close is ignored and the rest are still tried. A field is nulled
   * only when its close succeeds, so repeated calls skip resources already closed.
   */
  private void releaseAll() {
    if (sourceRes != null) try {
      sourceRes.close();
      sourceRes = null;
    } catch (Exception ex) {}
    if (srcStatement != null) try {
      srcStatement.close();
      srcStatement = null;
    } catch (Exception ex1) {}
    if (sourceConn != null) try {
      sourceConn.close();
      sourceConn = null;
    } catch (Exception ex2) {}
    if (tgtStmt != null) try {
      tgtStmt.close();
      tgtStmt = null;
    } catch (Exception ex3) {}
    if (targetConn != null) try {
      targetConn.close();
      targetConn = null;
    } catch (Exception ex4) {}
  }


  /**
   * 校验相关的数据源是否能够正常访问，目标表是否存在，目标表和源数据Sql的结构是否匹配，是否都是字符数据，数据字段是否都能对应，主键是否存在。。。
   * @return boolean
   * @throws Exception
   */
  private boolean validate() throws Exception {
    // Checks run in order and the first failure returns false, usually after setting the runner's
    // result string. Later checks rely on the fields set by earlier ones. Any exception is also
    // turned into false with its message.
    try{
        if (this.runner == null) {
        log.error("runner为空，验证时通不过。");
            return false;
        }
        Job job = this.runner.getJob();
        if (job == null) {
            log.error("job为空，验证时通不过。");
            return false;
        }else {
            log.info(new StringBuffer("开始验证ETL工作（名称为：")
                     .append(job.getJI_JOB_NAME() )
                     .append("，id＝")
                     .append(job.getJI_JOB_ID() )
                     .append("）")
                     .toString());
        }



        if (log.isDebugEnabled()) log.debug("开始验证源数据连接");
        // Both connections are looked up by the data source ids stored on the job.
        sourceConn = DBConnectionMgr.getConnByDSID(job.getJI_SOURCE_RESID());
        if (sourceConn == null) {
          this.runner.setResultString("未能连接上源数据源，没有通过验证。");
          log.error("sourceConn为空，没有通过验证。");
          return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证目标数据连接");
        targetConn = DBConnectionMgr.getConnByDSID(job.getJI_DEST_RESID() );
        if (targetConn == null) {
          this.runner.setResultString("未能连接上目标数据源，没有通过验证。");
          log.error("targetConn为空，没有通过验证。");
          return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证源数据结构（sql结果的结构）");
        String script = job.getJI_SQL_STMT();
        if (log.isDebugEnabled()) log.debug(new StringBuffer("变量替换前的sql：")
                    .append(script)
                    .toString() );
        if (log.isDebugEnabled()) log.debug(new StringBuffer("变量替换后的sql：")
                                            .append(script)
                                            .toString() );

        // The source structure is derived from the query text itself, so the same script is later
        // run to produce the actual rows.
        srcStructure = TableStructure.getSrcStructure(script, sourceConn);
        if (srcStructure == null ) {
          this.runner.setResultString("未能取得源数据源中的结构，没有通过验证。");
          log.error("srcStructure为空，没有通过验证。");
          return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证目标表的结构");
        String tgtSchemaName = "";
        tgtTableName = job.getJI_DEST_TABLE();
        int dotIndex = tgtTableName.indexOf(".");
        // The target name must have a non-empty schema before its first dot: "HR.EMP" gives schema
        // HR and table EMP, while "EMP" and ".EMP" are rejected.
        if ( dotIndex <= 0 ) {
          this.runner.setResultString("目标表的名称不对，目标表必须是“schema.tableName”的形式，大小写不区分，没有通过验证。");
          log.error("目标表的名称不对，目标表必须是“schema.tableName”的形式，大小写不区分，没有通过验证。");
          return false;
        }
        tgtSchemaName = tgtTableName.substring(0, dotIndex );
        tgtTableName = tgtTableName.substring(dotIndex + 1);

        tgtStructure = TableStructure.getTargetStructure(tgtTableName, targetConn, tgtSchemaName);
        if (tgtStructure == null ) {
          this.runner.setResultString("未能取得目标数据源中的结构，没有通过验证。");
          log.error("tgtStructure为空，没有通过验证。");
          return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证目标表的主键");
        // Primary keys are required because every delete statement matches target rows on them.
        if (tgtStructure.getPrimaryKeys().size() < 1) {
          this.runner.setResultString(new StringBuffer("目标表（")
                                      .append(tgtSchemaName)
                                      .append(".")
                                      .append(tgtTableName)
                                      .append("）中没有主键，没有通过验证。")
                                      .toString());
          log.error(new StringBuffer("目标表（")
                                      .append(tgtSchemaName)
                                      .append(".")
                                      .append(tgtTableName)
                                      .append("）中没有主键，没有通过验证。")
                                      .toString());

          return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证源数据是否包括目标表的所有主键");
        //检查源字段中一定包含目标表的所有字段
        if (!srcStructure.getColumnType().keySet().containsAll(tgtStructure.getColumnType().keySet())){
          this.runner.setResultString(new StringBuffer("Sql查询结果中没有包含目标表（")
                                      .append(tgtSchemaName)
                                      .append(".")
                                      .append(tgtTableName)
                                      .append("）中的所有字段，没有通过验证。")
                                      .toString());
          log.error(new StringBuffer("Sql查询结果中没有包含目标表（")
                                      .append(tgtSchemaName)
                                      .append(".")
                                      .append(tgtTableName)
                                      .append("）中的所有字段，没有通过验证。")
                                      .toString());

          return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证源数据和目标表结构中是否包括非文本类型");
        // Binary columns on either side stop the job, because values are copied as text.
        if ( srcStructure.getBinaryColumns().size() > 0
             || tgtStructure.getBinaryColumns().size() > 0) {
          this.runner.setResultString("当前本ETL工具只支持文本型数据（字符和数字）的传输，没有通过验证。");
          log.error("当前本ETL工具只支持文本型数据（字符和数字）的传输，没有通过验证。");
          return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证源数据和目标表的各个数据类型是否匹配");
        //字段类型不一致时只给出警告
        if (!srcStructure.getColumnType().values().containsAll(tgtStructure.getColumnType().values() ) ){
          log.warn(new StringBuffer("Sql查询结果和目标表（")
                                      .append(tgtSchemaName)
                                      .append(".")
                                      .append(tgtTableName)
                                      .append("）中的字段类型不完全一致，需要进行转换，请查看转换结果是否符合要求。")
                                      .toString());
        }

        if (log.isDebugEnabled()) log.debug("开始验证源数据源中可操作块");
        srcStatement =  sourceConn.createStatement();
        if (srcStatement == null ){
          this.runner.setResultString("未能取得源数据源中可操作块，没有通过验证。");
          log.error("srcStatement为空，没有通过验证。");
         return false;
        }

        if (log.isDebugEnabled()) log.debug("开始验证源数据源中的实际数据（结果集ResultSet）是否可以取得");
        // The result set opened here stays open after validate returns and is read chunk by chunk
        // by getSourceData.
        sourceRes = srcStatement.executeQuery(script);
        if (sourceRes == null ){
          this.runner.setResultString("未能取得源数据源的结果集，没有通过验证。");
          log.error("sourceRes为空，没有通过验证。");
          return false;
        }
        if (log.isDebugEnabled()) log.debug("开始验证目标数据源中可操作块");
        // Commits any open work before turning off auto-commit, so from here on target changes
        // persist only through the explicit commits in the write methods.
        targetConn.commit();
        targetConn.setAutoCommit(false);
        tgtStmt = targetConn.createStatement();
        if (tgtStmt == null ){
          this.runner.setResultString("未能取得源数据源中可操作块，没有通过验证。");
          log.error("tgtStmt为空，没有通过验证。");
          return false;
        }
        return true;
    }catch(Exception e){
        log.error("验证工作时出现错误", e);
        this.runner.setResultString(new StringBuffer("验证工作时出现错误").append(e.getMessage()).toString() );
        return false;
    }
  }

  /**
   * 按主键中元素的顺序抽出主键。
   * @return Iterator
   */
  private Iterator getKeyIT(){
    // Yields the target primary key column names, which addDeleteBatch uses for its WHERE clause.
    return tgtStructure.getPrimaryKeys().iterator();
  }

  /**
   * 他的工作原理就是在源和目标结构中取较小的字段对应制作这个IT
   * @return Iterator
   */
  private Iterator getAsciiIT(){
    // Uses whichever side has fewer text columns, and the target side when the counts are equal.
    // Reads and inserts are then limited to those columns.
    if ( srcStructure.getAsciiColumns().size() < tgtStructure.getAsciiColumns().size() ) {
      return  srcStructure.getAsciiColumns().iterator();
    }else{
      return  tgtStructure.getAsciiColumns().iterator();
    }
  }

  /**
   * 如果源平面编码和目标平面编码能够识别，就做相应的转换，否则就原样返回
   * @param origString String
   * @return String
   */
  private String translate(String origString){
    // Returns early once a previous call has decided that no conversion is needed.
    if(isTranslateNeed < 0) return origString;
    if (origString == null || origString.trim().equals("")) {
      return origString;
    }else{
      String objString = origString ;
      try{
        // The key for the character set entry comes from the message bundle, so the same key is
        // looked up in both parameter maps.
        String origCharSet = (String)srcParaMap.get(Messages.getString("DBConnectionMgr.DBENCODE"));
        String objCharSet = (String)tgtParaMap.get(Messages.getString("DBConnectionMgr.DBENCODE"));

        // Case by case: with neither charset set, conversion is switched off for later calls. With
        // only a target charset, the bytes come from the platform default encoding and are decoded
        // with the target charset. With only a source charset, they are decoded as GBK. With both,
        // they are re-decoded from source to target.
        if (origCharSet == null || origCharSet.trim().equals("")) {
          if (objCharSet == null || objCharSet.trim().equals("")) {
            isTranslateNeed = -1;
          }else{
            objString = new String(origString.getBytes(), objCharSet);
            isTranslateNeed = 1;
          }
        }else{
          isTranslateNeed = 1;
          if (objCharSet == null || objCharSet.trim().equals("")) {
            objString = new String(origString.getBytes(origCharSet), "GBK");
          }else{
            objString = new String(origString.getBytes(origCharSet), objCharSet);
          }
        }
      }catch(Exception e){
      }


      // Any exception during lookup or conversion leaves the string unchanged, and isTranslateNeed
      // keeps whatever value was set before the failure.
      return objString;
    }
  }


  /**
   * 一次性从源数据源中拿出100条记录。
   * @return ArrayList<HashMap<colName,colValue>>
   * @throws Exception
   */

  public ArrayList getSourceData() throws Exception {

    ArrayList srcAsciiData = new ArrayList();
    srcAsciiData.ensureCapacity(COMMITCOUNT + 1);
    HashMap recordAsciiMap = null;
    // One slot more than the number of target columns, so a row map holds all its columns without
    // resizing.
    int mapSize = tgtStructure.getColumnType().size()+1;

    String columnName = null;
    String colValue;
    Object o;

    Iterator asciiIT = getAsciiIT();

    //通过所有的字段抽取
    for ( int i = 0 ; i < COMMITCOUNT ; i++){

      try {

        // Each row becomes a map from column name to translated text, or to null for SQL NULL.
        // Values are read by column name, so the source query must use the target's column names.
        if (this.sourceRes.next()) {
          recordAsciiMap = new HashMap(mapSize);
          asciiIT = getAsciiIT();
          while (asciiIT.hasNext() ){
            columnName = (String) asciiIT.next();

            o = this.sourceRes.getObject(columnName);

            if (o != null) {
              colValue = translate(o.toString() );
            }else{
              colValue = null;
            }

            if (log.isDebugEnabled()) log.debug(new StringBuffer("src.")
                                                .append(i)
                                                .append(".")
                                                .append(columnName)
                                                .append(".value=")
                                                .append(colValue)
                                                .toString());
            recordAsciiMap.put(columnName, colValue);
          }

          srcAsciiData.add(recordAsciiMap);
          successReadCount++;
          log.info(new StringBuffer("当前已成功读取第")
                   .append(successReadCount )
                   .append("条记录")
                   .toString());
        }else {
          // A short read ends the job: 250 rows give chunks of 100, 100 and 50, and the third call
          // clears the flag. With exactly 200 rows, a third call returns an empty list and clears
          // the flag.
          this.setHasMoreData(false);
          break;
        }
      }catch (Exception ex) {
          log.error(new StringBuffer("columnName=")
                    .append(columnName)
                    .toString());
        // A read error is counted and recorded in the runner's result string, then rethrown, so it
        // ends the whole job instead of skipping the row.
        log.error(new StringBuffer("当前已读取出错").append(++failReadCount).append("条记录").toString(), ex);
        this.getRunner().setResultString(new StringBuffer("读取源数据时出错，请检查数据源配置，错误为：\n")
                                         .append(ex.getMessage()).toString());
        throw ex;
      }
    }
    return srcAsciiData;
  }

  public int getFailBinWriteCount() {
    return failBinWriteCount;
  }
  public void setFailBinWriteCount(int failBinWriteCount) {
    this.failBinWriteCount = failBinWriteCount;
  }
  public int getFailReadCount() {
    return failReadCount;
  }
  public void setFailReadCount(int failReadCount) {
    this.failReadCount = failReadCount;
  }
  public int getFailWriteCount() {
    return failWriteCount;
  }
  public void setFailWriteCount(int failWriteCount) {
    this.failWriteCount = failWriteCount;
  }
  public synchronized boolean hasMoreData() {
    return hasMoreData;
  }
  public synchronized void setHasMoreData(boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
  }
  public JobRunner getRunner() {
    return runner;
  }
  public void setRunner(JobRunner runner) {
    this.runner = runner;
  }
  public Connection getSourceConn() {
    return sourceConn;
  }
  public void setSourceConn(Connection sourceConn) {
    this.sourceConn = sourceConn;
  }
  public ResultSet getSourceRes() {
    return sourceRes;
  }
  public void setSourceRes(ResultSet sourceRes) {
    this.sourceRes = sourceRes;
  }
  public Statement getSrcStatement() {
    return srcStatement;
  }
  public void setSrcStatement(Statement srcStatement) {
    this.srcStatement = srcStatement;
  }
  public TableStructure getSrcStructure() {
    return srcStructure;
  }
  public void setSrcStructure(TableStructure srcStructure) {
    this.srcStructure = srcStructure;
  }
  public int getSuccessBinWriteCount() {
    return successBinWriteCount;
  }
  public void setSuccessBinWriteCount(int successBinWriteCount) {
    this.successBinWriteCount = successBinWriteCount;
  }
  public int getSuccessReadCount() {
    return successReadCount;
  }
  public void setSuccessReadCount(int successReadCount) {
    this.successReadCount = successReadCount;
  }
  public int getSuccessWriteCount() {
    return successWriteCount;
  }
  public void setSuccessWriteCount(int successWriteCount) {
    this.successWriteCount = successWriteCount;
  }
  public Connection getTargetConn() {
    return targetConn;
  }
  public void setTargetConn(Connection targetConn) {
    this.targetConn = targetConn;
  }
  public Statement getTgtStmt() {
    return tgtStmt;
  }
  public void setTgtStmt(Statement tgtStmt) {
    this.tgtStmt = tgtStmt;
  }
  public TableStructure getTgtStructure() {
    return tgtStructure;
  }
  public void setTgtStructure(TableStructure tgtStructure) {
    this.tgtStructure = tgtStructure;
  }
  public void setChinese(boolean isChinese) {
    this.isChinese = isChinese;
  }

  /**
   * Sets isChinese from the JVM's user.language property: "zh" gives true, and anything else gives
   * false, with a missing or blank value treated as "en".
   */
  private void initLanguage() {
    String userLanguage = System.getProperty("user.language");
    if (userLanguage == null || userLanguage.trim().equals("")) {
      userLanguage= "en";
    }
    if (userLanguage.trim().toLowerCase().equals("zh")) {
      this.isChinese = true;
    }else{
      this.isChinese = false;
    }
  }

  /**
   * Instances come only from the getExecutor factories, which also run initLanguage.
   */
  private SimpleEtlExecutor() {
  }

  /**
   * This factory also attaches the runner; validate rejects an executor that has none.
   */
  public static SimpleEtlExecutor getExecutor(JobRunner theRunner) {
    SimpleEtlExecutor exec = getExecutor();
    exec.setRunner(theRunner);
    return exec;
  }

  public static SimpleEtlExecutor getExecutor() {
    SimpleEtlExecutor exec = new SimpleEtlExecutor();
    exec.initLanguage();
    return exec;
  }

  public boolean isChinese() {
    return isChinese;
  }

}
