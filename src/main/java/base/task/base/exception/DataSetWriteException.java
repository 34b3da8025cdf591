/*
 * Checked exception whose getCode returns the dataset-read code 020002, so getMsg and toElement
 * use that code's registered message.
 */
package base.task.base.exception;

public class DataSetWriteException extends BaseException {

	private static final long serialVersionUID = 8677969444102941866L;

	public DataSetWriteException() {
	}

	public DataSetWriteException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.DATASETREADEXCEPTION;
	}
}
