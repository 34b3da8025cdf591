/*
 * Base class for the application's servlets. doGet and doPost name the current thread after the
 * concrete class and, when the matching enable flag is set, call process, which wraps the
 * subclass's performTask in debug logging. Any exception is logged, and handleError forwards the
 * request to an error page; a disabled method is forwarded to the context root instead. Subclasses
 * read inputs through the parameter helpers, which try request values, then servlet init
 * parameters, then a default, and trim the result. The shared static log is created once in the
 * static initializer before any request runs.
 */
package base.task.base.servlet;

import base.task.base.exception.ParameterNotFoundException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseServlet extends HttpServlet {

	/**
	 * Set only by the static initializer at the end of the class, which runs at class load, so it
	 * is non-null in every instance method.
	 */
	private static Log log;

	/**
	 * A subclass sets this flag or enablePost to false to send that HTTP method to the context
	 * root "/" instead of processing it.
	 */
	protected boolean enableGet = true;

	protected boolean enablePost = true;

	public static final String ERROR_PAGE_URL = "/error/CustomErr.jsp";

	public static final String WINDOW_ERROR_PAGE_URL = "/error/WinError.jsp";

	public static final String WINDOWINIFRAME_ERROR_PAGE_URL = "/error/WinErrorInIFrame.jsp";

	public static final String NOPICTURE_ERROR_PAGE_URL = "/error/NoPictureError.jsp";

	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		String className = this.getClass().getName();
		// The thread name is not restored afterwards, so a pooled container thread keeps this
		// class name until another servlet renames it.
		Thread.currentThread().setName(className);
		if (enableGet) {
			try {
				// Exceptions from performTask end here: they are logged and the request goes to
				// handleError instead of the container.
				process(request, response);
			} catch (Exception e) {
				log.error("this unknown exception is posted to common err page!", e);
				handleError(request, response, e);
			}
		} else {
			try {
				// Forward failures for a disabled method are only logged and never rethrown.
				getServletContext().getRequestDispatcher("/").forward(request, response);
			} catch (ServletException e) {
				log.error(new StringBuffer("Catch ServletException when call InvalidCall page in ")
						.append(this.getClass().getName()).toString(), e);
			} catch (IOException e) {
				log.error(new StringBuffer("Catch IOException when call InvalidCall page in ")
						.append(this.getClass().getName()).toString(), e);
			}
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		String className = this.getClass().getName();
		Thread.currentThread().setName(className);
		if (enablePost) {
			try {
				process(request, response);
			} catch (Exception e) {
				log.error("this unknown exception is posted to common err page!", e);
				handleError(request, response, e);
			}
		} else {
			try {
				getServletContext().getRequestDispatcher("/").forward(request, response);
			} catch (ServletException e) {
				log.error(new StringBuffer("Catch ServletException when call InvalidCall page in ")
						.append(this.getClass().getName()).toString(), e);
			} catch (IOException e) {
				log.error(new StringBuffer("Catch IOException when call InvalidCall page in ")
						.append(this.getClass().getName()).toString(), e);
			}
		}
	}

	/**
	 * Always grants access. Nothing in this class calls it, so any real check must come from a
	 * subclass override.
	 */
	public boolean checkLogin(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return true;
	}

	/**
	 * Lookup order is the first request value (extra values are ignored), then the init parameter
	 * if allowed, then the required check, then the default, then trim. Because the required check
	 * runs before the default, a default never satisfies a required parameter, while an empty
	 * string counts as present. For example, a request with id=" 7 " returns "7".
	 */
	protected String getClobParameter(HttpServletRequest request, String parameterName, boolean checkRequestParameters,
			boolean checkInitParameters, boolean isParameterRequired, String defaultValue) throws Exception {
		String[] parameterValues = null;
		String paramValue = null;
		if (checkRequestParameters) {
			parameterValues = request.getParameterValues(parameterName);
			if (parameterValues != null) {
				paramValue = parameterValues[0];
			}
		}
		if (checkInitParameters && paramValue == null) {
			paramValue = getServletConfig().getInitParameter(parameterName);
		}
		if (isParameterRequired && paramValue == null) {
			throw new ParameterNotFoundException(new StringBuffer("Parameter ").append(parameterName)
					.append(" was not specified.").toString());
		}
		if (paramValue == null) {
			paramValue = defaultValue;
		}
		if (paramValue != null) {
			paramValue = paramValue.trim();
		}
		return paramValue;
	}

	/**
	 * Returns exactly what getClobParameter returns; blank strings are kept, unlike
	 * getParameterWithNull.
	 */
	protected String getParameter(HttpServletRequest request, String parameterName, boolean checkRequestParameters,
			boolean checkInitParameters, boolean isParameterRequired, String defaultValue) throws Exception {
		String paramValue = getClobParameter(request, parameterName, checkRequestParameters, checkInitParameters,
				isParameterRequired, defaultValue);
		return paramValue;
	}

	protected String getParameterWithNull(HttpServletRequest request, String parameterName,
			boolean checkRequestParameters, boolean checkInitParameters, boolean isParameterRequired,
			String defaultValue) throws Exception {
		String paramValue = getClobParameter(request, parameterName, checkRequestParameters, checkInitParameters,
				isParameterRequired, defaultValue);
		// Turns a blank result into null; for example, "  " or a default of "" both return null,
		// so callers need only a null test.
		if (paramValue != null && paramValue.trim().equals("")) {
			return null;
		}
		return paramValue;
	}

	/**
	 * checkInitParameters is not read here: values come only from the request or from the default
	 * array.
	 */
	protected String[] getParameterValues(HttpServletRequest request, String parameterName,
			boolean checkRequestParameters, boolean checkInitParameters, boolean isParameterRequired,
			String[] defaultValue) throws Exception {
		String[] parameterValues = null;
		if (checkRequestParameters) {
			parameterValues = request.getParameterValues(parameterName);
		}
		if (isParameterRequired && parameterValues == null) {
			throw new ParameterNotFoundException(new StringBuffer("Parameter ").append(parameterName)
					.append(" was not specified.").toString());
		}
		if (parameterValues == null) {
			parameterValues = defaultValue;
		}
		if (parameterValues != null) {
			// Trims in place, so a defaultValue array passed by the caller is changed too; null
			// entries are left alone.
			for (int i = 0; i < parameterValues.length; i++) {
				if (parameterValues[i] != null) {
					parameterValues[i] = parameterValues[i].trim();
				}
			}
			return parameterValues;
		}
		return parameterValues;
	}

	/**
	 * Uses the same lookup as getClobParameter, then caps the value by type. Type 0 leaves it
	 * unchanged, type 1 caps anything above 9.999999999999E10 to "99999999999.99", and type 2 caps
	 * anything above 9.999999999999E9 to "9999999999.999". For example, type 1 with "123456789012"
	 * exceeds the limit and returns "99999999999.99".
	 */
	protected String getParameter(HttpServletRequest request, String parameterName, boolean checkRequestParameters,
			boolean checkInitParameters, boolean isParameterRequired, String defaultValue, int type) throws Exception {
		String[] parameterValues = null;
		String paramValue = null;
		if (checkRequestParameters) {
			parameterValues = request.getParameterValues(parameterName);
			if (parameterValues != null) {
				paramValue = parameterValues[0];
			}
		}
		if (checkInitParameters && paramValue == null) {
			paramValue = getServletConfig().getInitParameter(parameterName);
		}
		if (isParameterRequired && paramValue == null) {
			throw new ParameterNotFoundException(new StringBuffer("Parameter ").append(parameterName)
					.append(" was not specified.").toString());
		}
		if (paramValue == null) {
			paramValue = defaultValue;
		}
		if (paramValue != null) {
			paramValue = paramValue.trim();
			switch (type) {
			case 0:
				break;
			case 1:
				// Double.parseDouble throws NumberFormatException for non-numeric or empty text,
				// and that exception propagates to the caller.
				if (Double.parseDouble(paramValue) > 9.999999999999E10D) {
					paramValue = "99999999999.99";
				}
				break;
			case 2:
				if (Double.parseDouble(paramValue) > 9.999999999999E9D) {
					paramValue = "9999999999.999";
				}
				break;
			// An unknown type is only logged; the trimmed value is still returned.
			default:
				log.error("Application log:Invalid type.");
				log.error(new StringBuffer("Type(0-1):").append(type).toString());
			}
		}
		return paramValue;
	}

	public abstract void performTask(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
			throws Exception;

	/**
	 * Strips a leading "/stmadc" (7 characters), so "/stmadc/a.jsp" becomes "/a.jsp". Any
	 * exception, including one from a null url or a failed dispatch, is logged and swallowed.
	 */
	public void forward(HttpServletRequest request, HttpServletResponse response, String url) {
		String newUrl = url;
		try {
			if (url.startsWith("/stmadc")) {
				newUrl = url.substring(7);
			}
			getServletContext().getRequestDispatcher(newUrl).forward(request, response);
		} catch (Exception e) {
			log.error("catch exception in forward().", e);
		}
	}

	public void handleError(HttpServletRequest request, HttpServletResponse response, Exception e) {
		// The page receives only the fixed text under the "CustomErr" attribute, not the exception
		// details.
		request.setAttribute("CustomErr", "Unknown error.");
		forward(request, response, "/eii/jsp/error/CustomErr.jsp");
	}

	/**
	 * Debug strings are built only when debug logging is on. An exception from performTask skips
	 * the end message and propagates to doGet or doPost.
	 */
	public void process(HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer(String.valueOf(this.getClass().getName())).append(" process begin.").toString());
		}
		performTask(request, response);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer(String.valueOf(this.getClass().getName())).append(" process end.").toString());
		}
	}

	static Class loggerClass;
	static {
		// loggerClass is still null when the class loads, so the class is looked up by name once
		// and cached there before the log is created.
		Class type = loggerClass;
		if (type == null) {
			try {
				type = Class.forName("base.task.base.servlet.BaseServlet");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			loggerClass = type;
		}
		log = LogFactory.getLog(type.getName());
	}
}
