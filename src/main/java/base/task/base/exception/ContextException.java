/*
 * EIIException subclass whose getCode returns the context code 200000 instead of the generic code
 * from EIIException.
 */
package base.task.base.exception;

public class ContextException extends EIIException {
    public ContextException() {
        super();
    }

    public ContextException(String message) {
        super(message);
    }

    public String getCode() {
        return ExcpConstants.CONTEXTEXCEPTION;
    }
}
