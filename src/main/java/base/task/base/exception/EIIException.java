/*
 * Generic exception carrying the catch-all code 000000; each of its subclasses here overrides
 * getCode with a narrower code.
 */
package base.task.base.exception;

public class EIIException extends BaseException {

	public EIIException() {
		super();
	}

	public EIIException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.EIIEXCEPTION;
	}

	public static void main(String[] args) {

	}

}
