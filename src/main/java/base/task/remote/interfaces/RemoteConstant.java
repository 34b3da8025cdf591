/*
 * Shared constants for remote exchange: two-character message type codes, folder names for zipped
 * packages and their processing stages, a field separator, and result codes given both as strings
 * and as ints. Message types come in pairs, an odd code for the client's message and the next even
 * code for the server's receipt.
 */
package base.task.remote.interfaces;

public interface RemoteConstant {

	/**
	 * 客户端结构类报文
	 * 
	 */
	public static final String MSGTYPE_STRUCT = "01";

	/**
	 * 服务器结构类回执报文
	 * 
	 */
	public static final String MSGTYPE_STRUCT_RECEIPT = "02";
	/**
	 * 客户端数据类报文
	 * 
	 */
	public static final String MSGTYPE_DATA = "03";
	/**
	 * 服务器数据类回执报文
	 * 
	 */
	public static final String MSGTYPE_DATA_RECEIPT = "04";
	
	/**
	 * Delete message, following the same pairing: "05" is answered by the receipt "06".
	 */
	public static final String MSGTYPE_DATA_DELETE = "05";
	
	public static final String MSGTYPE_DATA_DELETE_RECEIPT = "06";
	
	/**
	 * 可变消息类型
	 * 
	 */
	public static final String MSGTYPE_TO_BE_DONE = "tbd";
	
	/**
	 * 来自动态交换上传的压缩包目录
	 * 
	 */
	public static final String FILE_DY_SEND = "dy_send";
	
	/**
	 * 来自动态交换下载的压缩包目录
	 */
	public static final String FILE_DY_RECV = "dy_recv";
	
	/**
	 * 来自核准上传的压缩包目录
	 * 
	 */
	public static final String FILE_HZ_SEND = "hz_send";

	/**
	 * 来自核准下载的压缩包目录
	 * 
	 */
	public static final String FILE_HZ_RECV = "hz_recv";
	/**
	 * 原始数据目录
	 * 
	 */
	public static final String FILE_PATH_ORIG = "orig";
	
	/**
	 * 已处理目录
	 * 
	 */
	
	public static final String FILE_PATH_WORDED = "worked";
	
	/**
	 * 错误目录
	 * 
	 */
	public static final String FILE_PATH_ERROR = "error";
	/**
	 * 分割符
	 * 
	 */
	public static final String ITEM_SEPARATOR = "|";
	
	/**
	 * The string send states use the same digits as the int codes SUCCESS, FAIL and EXECEPTION
	 * below.
	 */
	public static final String SEND_STATE_SUCCESS = "1";
	
	public static final String SEND_STATE_FAIL = "2";

	public static final String SEND_STATE_EXECEPTION = "3";  
	/**
	 * 成功
	 * 
	 */
	public static final int SUCCESS = 1;
	
	/**
	 * 失败
	 * 
	 */
	
	public static final int FAIL = 2;

	/**
	 * 异常
	 * 
	 */
	
	public static final int EXECEPTION = 3;  
	
	
	
}
