/*
 * Root of the checked exceptions here: subclasses override getCode, and getMsg, getDesc and
 * toElement turn that code into message text and an XML element. An optional wrapped exception and
 * two integer codes are carried as plain properties with getters and setters.
 */
package base.task.base.exception;

import org.dom4j.Element;
import org.dom4j.tree.BaseElement;

public class BaseException extends Exception {


    private Exception _exception = null;
    private int completionCode;
    private int reasonCode;

    public BaseException() {
        super();
    }

    public BaseException(String errorCode) {
        super(errorCode);
    }

    public BaseException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * Returns null here, so a bare BaseException gets the unknown-error fallback text from
     * ExcpConstants.getMsg.
     */
    public String getCode() {
        return null;
    }

    public String getMsg() {
        return ExcpConstants.getMsg(this.getCode());
    }

    public String getDesc() {
        // A null or empty detail message falls back to the code's lookup text, and since getMsg
        // never returns null, desc is never null.
        String desc = this.getMessage();
        if (desc == null || desc.equals("")) desc = this.getMsg();
        return desc;
    }

    public java.lang.Exception getRootCause() {
        // Unwraps nested BaseExceptions recursively; with nothing wrapped it returns itself,
        // otherwise the innermost wrapped exception that is not a BaseException or has nothing
        // wrapped.
        if (_exception instanceof BaseException) return ((BaseException) _exception).getRootCause();
        else return (_exception == null) ? this : _exception;
    }

    public Exception get_exception() {
        return _exception;
    }

    public void set_exception(Exception _exception) {
        this._exception = _exception;

    }

    public int getCompletionCode() {
        return completionCode;
    }

    public void setCompletionCode(int completionCode) {
        this.completionCode = completionCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public Element toElement() {
        Element excp = new BaseElement("exception");
        excp.addAttribute("code", this.getCode());
        excp.addAttribute("msg", this.getMsg());
        excp.addAttribute("desc", this.getDesc());

        return excp;
    }
}
