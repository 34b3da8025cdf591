/*
 * EIIException subclass whose getCode yields the structure-process code 400001 for message lookup.
 */
package base.task.base.exception;

public class StructureProcessException extends EIIException {

	public StructureProcessException() {
		super();
	}

	public StructureProcessException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.StructureProcessException;
	}

}
