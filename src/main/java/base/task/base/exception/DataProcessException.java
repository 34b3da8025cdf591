/*
 * EIIException subclass reporting the data-process code 400002 for inherited message lookup and
 * XML output.
 */
package base.task.base.exception;

public class DataProcessException extends EIIException {

	public DataProcessException() {
		super();
	}

	public DataProcessException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.DataProcessException;
	}
}
