/*
 * Builds a CREATE TABLE statement and a separate primary-key statement from a dom4j element whose
 * child elements each describe one column. Each column's declared java.sql.Types code is turned
 * into the connection's native type name and creation parameters through DataType. After the
 * described columns come two timestamp columns, named by SystemConfig.SEND_TIME and
 * SystemConfig.RECV_TIME.
 */
package base.task.remote;

import base.task.base.conf.SystemConfig;

import java.sql.Connection;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

public class DataFactory {

	private static Log log = LogFactory.getLog(DataFactory.class);

	public static HashMap mapTypes = null;
	/**
	 * 获取建表语句
	 * @param tableName
	 * @param eHead
	 * @param conn
	 * @return
	 */
	private static String[] getCreateTabSql(String tableName, Element eHead, Connection conn) {
		// Any exception is logged and the method returns null. Examples are a missing name, type,
		// length or pk attribute, since dom4j attribute() returns null, or a type code absent from
		// DataType's map.
		try {
			/**
			 * retArr[0]--表定义
			 * retArr[1]--主键定义
			 */

			StringBuffer createTableSb = new StringBuffer();
			createTableSb.append("create table " + tableName + " (");

			String fieldName;
			String fieldType;
			String fieldTypeStr;
			String pk;
			String pks = "";
			String[] retArr = new String[2];
			List cols = eHead.elements();
			Iterator it = cols.iterator();
			while(it.hasNext()){
				Element col = (Element)it.next();
				fieldName = col.attribute("name").getStringValue();
				// The type attribute holds a numeric java.sql.Types code as text, such as "12" for
				// VARCHAR.
				fieldType = col.attribute("type").getStringValue();
				DataType dt = DataType.getDataType(conn, fieldType);
				fieldTypeStr = dt.getLocalType();

				String lengthOrPrec = col.attribute("length").getStringValue();
				pk = col.attribute("pk").getStringValue();

				createTableSb.append(fieldName).append(" ").append(fieldTypeStr);
				String createPara = dt.getParams();//获得这个数据类型的正确创建参数
				// An empty or null createPara means the native type takes no parameters, so no
				// parentheses are written.
				if (createPara != null && !"".equals(createPara)) {
						if (createPara.indexOf(",") < 0) {
							// If the native type takes a single parameter, a length of "10" is
							// used as is, a length of "10,2" keeps only "10", and an empty length
							// falls back to the driver's precision.
							if (lengthOrPrec != null &&
							    !"".equals(lengthOrPrec)) {
								if (lengthOrPrec != null &&
								    lengthOrPrec.indexOf(",") < 0) {
									createTableSb.append("(").append(lengthOrPrec).
											append(")");
								} else if (lengthOrPrec != null &&
								           lengthOrPrec.indexOf(",") > 0) {
									createTableSb.append("(").append(lengthOrPrec.
											substring(0,
											lengthOrPrec.indexOf(","))).append(")");
								}

							} else {
								createTableSb.append("(").append(dt.getPrec()).
										append(")");
							}
						} else {
							// If the native type takes two parameters, a length of "10" becomes
							// "(10,<min scale>)", a length of "10,2" is used whole, and an empty
							// length becomes "(<precision>,<max scale>)" from the driver.
							if (lengthOrPrec != null &&
							    !"".equals(lengthOrPrec)) {
								if (lengthOrPrec != null &&
								    lengthOrPrec.indexOf(",") < 0) {
									createTableSb.append("(").append(lengthOrPrec +
											",").append(dt.getMin()).
											append(")");
								} else if (lengthOrPrec != null &&
								           lengthOrPrec.indexOf(",") > 0) {
									createTableSb.append("(").append(lengthOrPrec).
											append(")");
								}

							} else {
								createTableSb.append("(").append(dt.getPrec() +
										",").append(dt.getMax()).append(")");
							}
						}
				}
				// Only the exact text "true" marks a key column. Each column line ends with a
				// comma because the timestamp columns always follow.
				if("true".equals(pk)){
					createTableSb.append(" NOT NULL ,\n");
					pks += fieldName+",";
				}else {
					createTableSb.append(" ,\n");
				}

			}

			// The trailing comma is stripped. For example, pks "id,code," becomes "ALTER TABLE t
			// ADD PRIMARY KEY (id,code )".
			if(!pks.equals("")){
				pks = pks.substring(0,pks.length()-1);
				pks = " ALTER TABLE "+tableName+" ADD PRIMARY KEY ("+pks+" )";
			}

			// Both timestamp columns use the driver's native name for Types.TIMESTAMP, and the
			// last one closes the column list.
			DataType timestampDT = DataType.getDataType(conn, Types.TIMESTAMP);
			createTableSb.append(SystemConfig.SEND_TIME)
                        .append(" ")
                         .append(timestampDT.getLocalType())
                         .append(",");

			createTableSb.append(" ")
                         .append(SystemConfig.RECV_TIME)
                         .append(" ")
                         .append(timestampDT.getLocalType())
                         .append(")");

			retArr[0] = createTableSb.toString();
			log.debug("建表语句："+retArr[0]);

			// retArr[1] is null when no column was marked as a key.
			if(pks.equals("")){
				retArr[1] = null;
			}else{
				retArr[1] = pks;
			}
			log.debug("设置主键："+retArr[1]);

			return retArr;

		} catch (Exception ex) {

			log.error(ex);
			return null;
		}
	}

}
