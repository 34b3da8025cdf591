package base.task.resource;

import base.task.TestHome;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.easymock.EasyMock;
import org.easymock.IAnswer;

/**
 * The console without a container: start() runs BaseInitServlet with its init-params of web.xml on
 * an emptied Task/ folder of the test home; call() posts to the servlet web.xml maps at a path, with
 * EasyMock requests, and keeps where it forwarded or redirected, the request attributes and what it
 * wrote.
 */
public class Console {

	private static Element web;

	public String forward;

	public String redirect;

	public Map attributes;

	public StringWriter out;

	public static Console start() throws Exception {
		File[] old = TestHome.home().listFiles();
		for (int i = 0; i < old.length; i++) {
			old[i].delete();
		}
		web = new SAXReader().read(new File(System.getProperty("basedir"), "src/main/webapp/WEB-INF/web.xml")).getRootElement();
		Console c = new Console();
		c.servlet("BaseInitServlet");
		return c;
	}

	/**
	 * Posts the name/value pairs (and those of the path's query) to the servlet mapped at the path.
	 */
	public Console call(String url, String... pairs) throws Exception {
		Map params = new HashMap();
		String[] pq = url.split("\\?");
		List all = new ArrayList(Arrays.asList(pairs));
		if (pq.length > 1) all.addAll(Arrays.asList(pq[1].split("[&=]", -1)));
		for (int i = 0; i < all.size(); i += 2) {
			if (!params.containsKey(all.get(i))) params.put(all.get(i), new ArrayList());
			((List) params.get(all.get(i))).add(all.get(i + 1));
		}
		HttpServlet servlet = servlet(element("servlet-mapping", "url-pattern", pq[0]).elementText("servlet-name"));
		forward = null;
		redirect = null;
		attributes = new HashMap();
		out = new StringWriter();
		HttpServletRequest req = (HttpServletRequest) EasyMock.createNiceMock(HttpServletRequest.class);
		EasyMock.expect(req.getMethod()).andStubReturn("POST");
		EasyMock.expect(req.getContextPath()).andStubReturn("");
		EasyMock.expect(req.getParameterValues((String) EasyMock.anyObject())).andStubAnswer(new Lookup(params, 2));
		EasyMock.expect(req.getParameter((String) EasyMock.anyObject())).andStubAnswer(new Lookup(params, 1));
		EasyMock.expect(req.getAttribute((String) EasyMock.anyObject())).andStubAnswer(new Lookup(attributes, 0));
		req.setAttribute((String) EasyMock.anyObject(), EasyMock.anyObject());
		EasyMock.expectLastCall().andStubAnswer(new IAnswer() {
			public Object answer() {
				return attributes.put(EasyMock.getCurrentArguments()[0], EasyMock.getCurrentArguments()[1]);
			}
		});
		HttpServletResponse resp = (HttpServletResponse) EasyMock.createNiceMock(HttpServletResponse.class);
		EasyMock.expect(resp.getWriter()).andStubReturn(new PrintWriter(out));
		resp.sendRedirect((String) EasyMock.anyObject());
		EasyMock.expectLastCall().andStubAnswer(new IAnswer() {
			public Object answer() {
				return redirect = (String) EasyMock.getCurrentArguments()[0];
			}
		});
		EasyMock.replay(new Object[] { req, resp });
		servlet.service(req, resp);
		return this;
	}

	/** A new servlet of the name, initialised with its init-params of web.xml. */
	private HttpServlet servlet(String name) throws Exception {
		Element s = element("servlet", "servlet-name", name);
		Map init = new HashMap();
		for (Iterator it = s.elements("init-param").iterator(); it.hasNext();) {
			Element p = (Element) it.next();
			init.put(p.elementText("param-name"), p.elementText("param-value"));
		}
		ServletConfig config = (ServletConfig) EasyMock.createNiceMock(ServletConfig.class);
		ServletContext context = (ServletContext) EasyMock.createNiceMock(ServletContext.class);
		final RequestDispatcher dispatcher = (RequestDispatcher) EasyMock.createNiceMock(RequestDispatcher.class);
		EasyMock.expect(config.getServletContext()).andStubReturn(context);
		EasyMock.expect(config.getInitParameter((String) EasyMock.anyObject())).andStubAnswer(new Lookup(init, 0));
		EasyMock.expect(context.getRequestDispatcher((String) EasyMock.anyObject())).andStubAnswer(new IAnswer() {
			public Object answer() {
				forward = (String) EasyMock.getCurrentArguments()[0];
				return dispatcher;
			}
		});
		EasyMock.replay(new Object[] { config, context, dispatcher });
		HttpServlet servlet = (HttpServlet) Class.forName(s.elementText("servlet-class")).newInstance();
		servlet.init(config);
		return servlet;
	}

	/** The element of web.xml with the child of the given value. */
	private static Element element(String name, String child, String value) {
		for (Iterator it = web.elements(name).iterator(); it.hasNext();) {
			Element e = (Element) it.next();
			if (e.elementText(child).equals(value)) return e;
		}
		throw new IllegalArgumentException("not in web.xml: " + value);
	}

	/** Answers with the map's value for the first argument: as it is (0), a list's first (1) or all (2). */
	private static class Lookup implements IAnswer {
		private final Map map;

		private final int as;

		Lookup(Map map, int as) {
			this.map = map;
			this.as = as;
		}

		public Object answer() {
			Object v = map.get(EasyMock.getCurrentArguments()[0]);
			if (v == null || as == 0) return v;
			List l = (List) v;
			return as == 1 ? l.get(0) : l.toArray(new String[l.size()]);
		}
	}
}
