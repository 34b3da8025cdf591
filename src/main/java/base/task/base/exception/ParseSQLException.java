/*
 * Checked exception reporting the parse-SQL code 020008, resolved to text by the inherited getMsg
 * lookup.
 */
package base.task.base.exception;

public class ParseSQLException extends BaseException {

	private static final long serialVersionUID = 7332100329983587075L;

	public ParseSQLException() {
	}

	public ParseSQLException(String message) {
		super(message);
	}

	public String getCode() {
		return ExcpConstants.ParseSQLException;
	}

}
