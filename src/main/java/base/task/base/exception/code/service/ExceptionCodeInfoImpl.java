/*
 * Empty implementation of the empty IExceptionCodeInfo interface; it adds no behaviour.
 */
package base.task.base.exception.code.service;

import base.task.base.exception.code.interfaces.IExceptionCodeInfo;

public class ExceptionCodeInfoImpl implements IExceptionCodeInfo {

}
