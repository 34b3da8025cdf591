/*
 * Checked exception reporting the structure-query code 020005, which the inherited getMsg maps to
 * its registered message.
 */
package base.task.base.exception;

public class StructureQueryException extends BaseException {

	private static final long serialVersionUID = -689558947217826546L;

	public StructureQueryException() {
	}

	public StructureQueryException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.StructureQueryException;
	}

}
