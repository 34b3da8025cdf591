/*
 * Checked exception tagged with the load-data code 020006; its message text comes from
 * ExcpConstants through the inherited getMsg.
 */
package base.task.base.exception;

public class LoadDataException extends BaseException {

	private static final long serialVersionUID = 7332100329983587075L;

	public LoadDataException() {
	}

	public LoadDataException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.LoadDataException;
	}

}
