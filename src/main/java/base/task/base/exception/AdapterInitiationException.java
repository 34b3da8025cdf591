/*
 * Checked exception tagged with the adapter-initiation code; built without a message, its getDesc
 * falls back to that code's looked-up text.
 */
package base.task.base.exception;

public class AdapterInitiationException extends BaseException {
	private static final long serialVersionUID = 8677969444102941866L;

	public AdapterInitiationException() {

	}

	public AdapterInitiationException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.ADAPTERINITIATIONEXCEPTION;
	}
}
