/*
 * Unchecked exception carrying an error code; the no-argument form uses the unknown-exception
 * code, and the code is also the message.
 */
package base.common.servlet;

/**
 * 系统异常（非受检）。错误代码是 CommonConfig 中错误信息的键（见 IErrorCode），
 * AbstractHttpServlet 据此取出要显示的信息。
 */
public class BaseException extends RuntimeException {

    private String errorCode;

    public BaseException() {
        this(IErrorCode.UNKNOWN_EXCEPTION);
    }

    public BaseException(String errorCode) {
        super(errorCode);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
