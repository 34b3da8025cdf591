package base.task.remote.interfaces;

import base.task.base.exception.RemoteSendException;

/**
 * 本接口定义向远程服务中传送文件的接口
 * 
 */
public interface SendFileInterface {
	
	/**
	 * 将本地服务中的文件传送到远程服务器
	 * 
	 * @param src
	 *            本地文件路径
	 * @param dest
	 *            远程文件路径
	 * @param fileType
	 *            文件性质
	 * @return boolean
	 * @throws RemoteSendException
	 */
	public boolean putFile(String src, String dest, int fileType)
			throws RemoteSendException;
}
