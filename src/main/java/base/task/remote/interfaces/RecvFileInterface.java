package base.task.remote.interfaces;

import base.task.base.exception.RemoteSendException;

/**
 * 本接口定义接受远程服务器文件的接口
 *
 */
public interface RecvFileInterface {
	

	/**
	 * 从远程服务中获取文件至本地服务器
	 * @return boolean
	 * @throws RemoteSendException
	 */
	public boolean getFile() throws RemoteSendException;
	
	

}
