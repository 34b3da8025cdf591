/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package base.task.base.exception;

public class ExceptionInfo {

	public ExceptionInfo() {
		super();
	}

}
