/*
 * Checked exception reporting the get-dataset code 020007, used by the inherited getMsg, getDesc
 * and toElement.
 */
package base.task.base.exception;

public class GetDataSetException extends BaseException {

	private static final long serialVersionUID = 8677969444102941866L;

	public GetDataSetException() {
	}

	public GetDataSetException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.GetDataSetException;
	}
}
