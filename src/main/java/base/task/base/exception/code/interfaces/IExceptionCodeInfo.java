package base.task.base.exception.code.interfaces;

/**
 * Exception interface
 */
public interface IExceptionCodeInfo {

}
