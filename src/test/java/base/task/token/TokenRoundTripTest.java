package base.task.token;

import base.task.base.servlet.BaseServlet;
import base.task.token.local.LocalTokenFactory;
import base.task.token.remote.RemoteTokenFactory;
import base.task.token.remote.TokenRequestServlet;
import base.task.token.remote.TokenReturnServlet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

import org.easymock.EasyMock;

/**
 * An exclusive token asked for twice, as two jobs listing it ask: the second request is refused
 * until the first gives the token back. LOCAL through the factory TokenConfig names, REMOTE
 * through RemoteTokenFactory posting to TokenRequestServlet and TokenReturnServlet over HTTP.
 */
public class TokenRoundTripTest extends TestCase {

	public void testLocalExclusiveToken() throws Exception {
		TokenFactory factory = TokenFactory.getInstance();
		Request first = request("LOCAL_TK");
		Request second = request("LOCAL_TK");
		assertTrue(factory.getPermission(first).isEnabled());
		Response refused = factory.getPermission(second);
		assertFalse(refused.isEnabled());
		assertEquals("LOCAL_TK", refused.getToken().getToken_type());
		assertTrue(refused.getBusy_req().contains(first));
		TokenFactory.releaseAllTokens(first);
		assertTrue(factory.getPermission(second).isEnabled());
		TokenFactory.releaseAllTokens(second);
	}

	public void testLocalWaitEndsWhenItsThreadIsInterrupted() throws Exception {
		assertWaitEndsWhenInterrupted(TokenFactory.getInstance(), "LOCAL_WAIT_TK");
	}

	public void testRemoteExclusiveTokenThroughTheServlets() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/TokenRequestServlet", container(new TokenRequestServlet()));
		server.createContext("/TokenReturnServlet", container(new TokenReturnServlet()));
		server.start();
		TokenConfig.REMOTE_URL = "http://localhost:" + server.getAddress().getPort();
		try {
			TokenFactory factory = RemoteTokenFactory.getInstance();
			Request first = request("REMOTE_TK");
			Request second = request("REMOTE_TK");
			assertTrue(factory.getPermission(first).isEnabled());
			// the server side holds it
			assertEquals(1, ((TokenManager) LocalTokenFactory.tokenManagers.get("REMOTE_TK")).getCurrent_req().size());
			assertFalse(factory.getPermission(second).isEnabled());
			factory.releaseAllToken(first);
			assertTrue(factory.getPermission(second).isEnabled());
			factory.releaseAllToken(second);
			assertWaitEndsWhenInterrupted(factory, "REMOTE_WAIT_TK");
		} finally {
			TokenConfig.REMOTE_URL = null;
			server.stop(0);
		}
	}

	/** The token servlets read the token classes alone: a stream holding another class is refused before it is built. */
	public void testServletRefusesAnotherClass() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new java.util.HashMap());
		out.close();
		final InputStream in = new ByteArrayInputStream(bytes.toByteArray());
		HttpServletRequest request = (HttpServletRequest) EasyMock.createNiceMock(HttpServletRequest.class);
		EasyMock.expect(request.getInputStream()).andStubReturn(new ServletInputStream() {
			public int read() throws IOException {
				return in.read();
			}
		});
		EasyMock.replay(new Object[] { request });
		try {
			new TokenRequestServlet().performTask(request, null);
			fail();
		} catch (InvalidClassException e) {
		}
	}

	/** A job stopped while it waits without limit (-1) for a held token stops waiting. */
	private static void assertWaitEndsWhenInterrupted(final TokenFactory factory, String token) throws Exception {
		Request first = request(token);
		final Request second = new Request("job(id=" + token + ")", 1, -1, Request.DEF_PROC_TIME, new Token(token), "X");
		assertTrue(factory.getPermission(first).isEnabled());
		Thread waiting = new Thread() {
			public void run() {
				factory.getPermission(second);
			}
		};
		waiting.start();
		waiting.interrupt();
		waiting.join(2000);
		boolean ended = !waiting.isAlive();
		factory.releaseAllToken(first);
		waiting.join();
		factory.releaseAllToken(second);
		assertTrue(ended);
	}

	/** An exclusive ("X") request as JobRunner makes it, waiting at most 300 ms for its token. */
	private static Request request(String token) {
		return new Request("job(id=" + token + ")", 1, 300, Request.DEF_PROC_TIME, new Token(token), "X");
	}

	/** Hands each posted body to the servlet and its output back, as the web container does. */
	private static HttpHandler container(final BaseServlet servlet) {
		return new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				final InputStream in = exchange.getRequestBody();
				exchange.sendResponseHeaders(200, 0);
				final OutputStream out = exchange.getResponseBody();
				HttpServletRequest request = (HttpServletRequest) EasyMock.createNiceMock(HttpServletRequest.class);
				EasyMock.expect(request.getInputStream()).andStubReturn(new ServletInputStream() {
					public int read() throws IOException {
						return in.read();
					}
				});
				HttpServletResponse response = (HttpServletResponse) EasyMock.createNiceMock(HttpServletResponse.class);
				EasyMock.expect(response.getOutputStream()).andStubReturn(new ServletOutputStream() {
					public void write(int b) throws IOException {
						out.write(b);
					}
				});
				EasyMock.replay(new Object[] { request, response });
				servlet.doPost(request, response);
				exchange.close();
			}
		};
	}
}
