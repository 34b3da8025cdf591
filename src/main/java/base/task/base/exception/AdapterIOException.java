/*
 * Checked exception reporting the adapter I/O code through getCode, which the inherited getMsg and
 * toElement use for lookup.
 */
package base.task.base.exception;

public class AdapterIOException extends BaseException {

	private static final long serialVersionUID = 8677969444102941866L;

	public AdapterIOException() {
	}

	public AdapterIOException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.ADAPTERIOEXCEPTION;
	}
}
