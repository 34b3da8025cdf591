/*
 * Checked exception whose getCode returns the adapter-execution code, so the inherited getMsg
 * resolves its text from ExcpConstants.
 */
package base.task.base.exception;

public class AdapterExcuteException extends BaseException {

	private static final long serialVersionUID = 7332100329983587075L;

	public AdapterExcuteException() {
	}

	public AdapterExcuteException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.AdapterExcuteException;
	}

}
