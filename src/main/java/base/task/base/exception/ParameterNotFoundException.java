/*
 * Checked exception carrying the parameter-not-found code 010001; the inherited getDesc prefers a
 * given message over the looked-up text.
 */
package base.task.base.exception;

public class ParameterNotFoundException extends BaseException {

	public ParameterNotFoundException() {
		super();
	}

	public ParameterNotFoundException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.PARAMETERNOTFOUNDEXCEPTION;
	}

	public static void main(String[] args) {
	}

}
