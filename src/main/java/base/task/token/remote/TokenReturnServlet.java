/*
 * Handles a remote token return. It reads one serialized Request, releases every token that
 * request holds in the local factory, and replies with a serialized Response marked true.
 */
package base.task.token.remote;

import base.task.base.servlet.BaseServlet;
import base.task.token.Request;
import base.task.token.Response;
import base.task.token.TokenConfig;
import base.task.token.local.LocalTokenFactory;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 令牌服务端：读入RemoteTokenFactory发来的序列化Request，归还它在本地令牌工厂占用的所有Token，写回Response。
 */
public class TokenReturnServlet extends BaseServlet {

	public void performTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ObjectInputStream in = new ObjectInputStream(request.getInputStream());
		// Set before the first read, as ObjectInputStream requires. The filter limits which
		// classes may be built from the body.
		in.setObjectInputFilter(TokenConfig.SERIAL_FILTER);
		Request req = (Request) in.readObject();
		LocalTokenFactory.getInstance().releaseAllToken(req);
		response.setContentType("application/octet-stream");
		ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
		// The reply is written only after releaseAllToken returns, so an exception there means no
		// Response is sent.
		out.writeObject(new Response(true, req, null, null));
		out.flush();
	}
}
