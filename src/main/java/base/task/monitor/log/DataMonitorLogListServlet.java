/*
 * Lists data monitor log rows joined with their sub-data names, filtered by optional request
 * parameters, and forwards them with the filter values to DataMonitorLogList.jsp. The date bounds
 * go into the SQL as bind parameters. The text filters are spliced into the SQL with single quotes
 * doubled by escapeQuotes. Each result row becomes a Map from column label to string value and is
 * closed over one DBAgent on "defaultDataSource".
 */
package base.task.monitor.log;

import base.common.database.DBAgent;
import base.task.base.servlet.BaseServlet;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataMonitorLogListServlet extends BaseServlet {
	private static final long serialVersionUID = 8770488482580403154L;

	private static Log log = LogFactory
			.getLog(DataMonitorLogListServlet.class);

	/**
	 * Doubling a quote keeps it inside the SQL literal: O'Neil becomes O''Neil.
	 */
	private static String escapeQuotes(String s) {
		return s.replace("'", "''");
	}
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		

		String subDataName = getParameter(request, "subDataName", true, true, false, "");
		String sendNodeCode = getParameter(request, "sendNodeCode", true, true, false, "");
		String recvNodeCode = getParameter(request, "recvNodeCode", true, true, false, "");
		String tabName = getParameter(request, "tabName", true, true, false, "");
		String msgType = getParameter(request, "msgType", true, true, false, "");
		String runState = getParameter(request, "runState", true, true, false, "");
		String TIME1 = getParameter(request, "TIME1", true, true, false, "");
		String TIME2 = getParameter(request, "TIME2", true, true, false, "");
		String strPage  = getParameter(request,"currentPage",true,true,false,"1");
		int nCurrentPage = 1;
		try{
			nCurrentPage = strPage==null?1:Integer.parseInt(strPage);
		} catch (Exception e) {
			nCurrentPage = 1;
		}

		String strURL = request.getRequestURI();
		
		StringBuffer queryStr = new StringBuffer("select a.ID,a.MSG_TYPE,a.SUB_DATA_ID,b.SUBDATA_NAME,a.JOB_LOG_ID,a.SEND_NODE_CODE,"
				+"a.RECV_NODE_CODE,a.FILE_NAME,a.TAB_NAME,a.ALL_ROWS,a.CURR_ROWS,a.SEND_TIME,a.START_TIME,a.END_TIME,"
				+"a.RUN_STATE,a.RUN_MSG ");
		queryStr.append(" from EII_DATA_MONITOR_LOG a, EII_SUBDATA b where a.SUB_DATA_ID = b.ID ");
		
		if("".equals(TIME1) && "".equals(TIME2)){
			TIME2 = TIME1;
		}
		// The period (yyyy-MM-dd) is widened to whole days, as on the task and job log lists: a run
		// must start on or after TIME1 and end on or before TIME2. An empty bound adds no clause.
		List params = new ArrayList();
		if(!"".equals(TIME1)){
			queryStr.append(" and a.START_TIME >= ? ");
			// The "?" placeholders and params are filled in the same order, TIME1 first and then
			// TIME2, so the two lists must stay in step.
			params.add(TIME1 + " 00:00:00");
		}
		if(!"".equals(TIME2)){
			queryStr.append(" and a.END_TIME <= ? ");
			params.add(TIME2 + " 23:59:59");
		}
		// The emptiness test uses the trimmed value, but the untrimmed value goes into the
		// pattern. A whitespace-only name adds no clause, while "  abc" keeps its leading spaces
		// in the LIKE.
		if(!"".equals(subDataName.trim())){
			queryStr.append(" and b.SUBDATA_NAME like '%").append(escapeQuotes(subDataName)).append("%' ");
		}
		if(!"".equals(tabName)){
			queryStr.append(" and a.TAB_NAME like '%").append(escapeQuotes(tabName)).append("%' ");
		}
		if(!"".equals(sendNodeCode)){
			queryStr.append(" and a.SEND_NODE_CODE like '%").append(escapeQuotes(sendNodeCode)).append("%' ");
		}
		if(!"".equals(recvNodeCode)){
			queryStr.append(" and a.RECV_NODE_CODE like '%").append(escapeQuotes(recvNodeCode)).append("%' ");
		}
		if(!"".equals(msgType)){
			// Message type and run state match exactly, while the four filters above match any
			// substring.
			queryStr.append(" and a.MSG_TYPE = '").append(escapeQuotes(msgType)).append("' ");
		}
		if(!"".equals(runState)){
			queryStr.append(" and a.RUN_STATE = '").append(escapeQuotes(runState)).append("' ");
		}
		// ID is the first sort key, so the other keys only order rows that share an ID.
		queryStr.append(" order by a.ID, a.FILE_NAME, a.START_TIME desc, a.END_TIME desc");
		if(log.isDebugEnabled())
			log.debug(queryStr);
		
		// The filter values are handed back unchanged as attributes next to the result list.
		request.setAttribute("subDataName",subDataName);
		request.setAttribute("sendNodeCode",sendNodeCode);
		request.setAttribute("recvNodeCode",recvNodeCode);
		request.setAttribute("tabName",tabName);
		request.setAttribute("msgType",msgType);
		request.setAttribute("runState",runState);
		request.setAttribute("TIME1",TIME1);
		request.setAttribute("TIME2",TIME2);
		// The rows, each a Map by column name, from the system database.
		List list = new ArrayList();
		// The agent is closed in the finally block even when the query or row reading throws. Any
		// exception still reaches the caller of performTask.
		DBAgent dba = new DBAgent("defaultDataSource");
		try {
			ResultSet rs = dba.query(queryStr.toString(), params);
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map row = new HashMap();
				for (int i = 1; i <= md.getColumnCount(); i++)
					row.put(md.getColumnLabel(i), rs.getString(i));
				list.add(row);
			}
		} finally {
			dba.close();
		}
		request.setAttribute("dataMonitorLogList", list);
		forward(request,response,"/eii/jsp/monitor/log/DataMonitorLogList.jsp");
	}
}
