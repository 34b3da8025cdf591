/*
 * Calls a servlet without a container by building EasyMock nice mocks for the session, request,
 * response, config, context and dispatcher. Request attributes, redirects, dispatcher lookups and
 * written bytes are all routed into the fields of one Monitor, which call() returns after a single
 * service() call. Parameters come from a map built from the alternating name/value arguments, and
 * the mocks answer from that map and from attributes on every call.
 */
package base.task.monitor;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.easymock.EasyMock;
import org.easymock.IAnswer;

/**
 * The monitoring servlets without a container (they keep the catalog in the session and write
 * images): call() runs a new servlet of the class on an EasyMock GET request with the name/value
 * pairs and a session, and keeps where it forwarded or redirected, the request attributes and the
 * bytes it wrote.
 */
public class Monitor {

	/**
	 * The path last passed to getRequestDispatcher; the dispatcher is a nice mock, so nothing runs
	 * at that path.
	 */
	public String forward;

	public String redirect;

	/**
	 * Backs both getAttribute and setAttribute, so what the servlet sets it can read back, and so
	 * can the test.
	 */
	public final Map attributes = new HashMap();

	/**
	 * Collects each byte written to the response output stream.
	 */
	public final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Pairs alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException.
	 */
	public static Monitor call(Class servletClass, String... pairs) throws Exception {
		final Monitor m = new Monitor();
		final Map params = new HashMap();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		// Nice mocks answer unstubbed calls with null, 0 or false instead of failing.
		HttpSession session = (HttpSession) EasyMock.createNiceMock(HttpSession.class);
		HttpServletRequest req = (HttpServletRequest) EasyMock.createNiceMock(HttpServletRequest.class);
		// GET makes HttpServlet.service pass the request on to doGet.
		EasyMock.expect(req.getMethod()).andStubReturn("GET");
		EasyMock.expect(req.getContextPath()).andStubReturn("");
		EasyMock.expect(req.getSession()).andStubReturn(session);
		EasyMock.expect(req.getSession(true)).andStubReturn(session);
		EasyMock.expect(req.getParameter((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				return params.get(EasyMock.getCurrentArguments()[0]);
			}
		});
		EasyMock.expect(req.getParameterValues((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				String v = (String) params.get(EasyMock.getCurrentArguments()[0]);
				// Each parameter has at most one value, wrapped in a one-element array.
				return v == null ? null : new String[] { v };
			}
		});
		EasyMock.expect(req.getAttribute((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				return m.attributes.get(EasyMock.getCurrentArguments()[0]);
			}
		});
		// setAttribute returns void, so its answer is attached through expectLastCall.
		req.setAttribute((String) EasyMock.anyObject(), EasyMock.anyObject());
		EasyMock.expectLastCall().andStubAnswer(new IAnswer() {
			public Object answer() {
				return m.attributes.put(EasyMock.getCurrentArguments()[0], EasyMock.getCurrentArguments()[1]);
			}
		});
		HttpServletResponse resp = (HttpServletResponse) EasyMock.createNiceMock(HttpServletResponse.class);
		EasyMock.expect(resp.getOutputStream()).andStubReturn(new ServletOutputStream() {
			public void write(int b) {
				m.out.write(b);
			}
		});
		resp.sendRedirect((String) EasyMock.anyObject());
		EasyMock.expectLastCall().andStubAnswer(new IAnswer() {
			public Object answer() {
				return m.redirect = (String) EasyMock.getCurrentArguments()[0];
			}
		});
		ServletConfig config = (ServletConfig) EasyMock.createNiceMock(ServletConfig.class);
		ServletContext context = (ServletContext) EasyMock.createNiceMock(ServletContext.class);
		final RequestDispatcher dispatcher = (RequestDispatcher) EasyMock.createNiceMock(RequestDispatcher.class);
		EasyMock.expect(config.getServletContext()).andStubReturn(context);
		EasyMock.expect(context.getRequestDispatcher((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				m.forward = (String) EasyMock.getCurrentArguments()[0];
				return dispatcher;
			}
		});
		// The mocks must be replayed before the servlet uses them, or they would still be
		// recording.
		EasyMock.replay(new Object[] { session, req, resp, config, context, dispatcher });
		HttpServlet servlet = (HttpServlet) servletClass.newInstance();
		// init(config) lets the servlet reach the mocked context through getServletContext.
		servlet.init(config);
		servlet.service(req, resp);
		return m;
	}
}
