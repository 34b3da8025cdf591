/*
 * EIIException subclass replacing the catch-all code with the remote-send code 400000.
 */
package base.task.base.exception;

public class RemoteSendException extends EIIException {

	public RemoteSendException() {
		super();
	}

	public RemoteSendException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.REMOTESENDEXCEPTION;
	}

}
