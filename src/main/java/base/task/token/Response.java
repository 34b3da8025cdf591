/*
 * Result of a token request: whether it succeeded, the request itself and, on failure, the token
 * that could not be taken and the requests holding it. toString builds a readable report from
 * these parts.
 */
package base.task.token;

import java.io.Serializable;
import java.util.Vector;

/**
 * 描述：Tokens请求的响应对象，封装了是否成功和具体信息
 */
public class Response implements Serializable
{
	//是否成功
	protected boolean enabled;
	
	//请求
	protected Request req;
	
	//被占用的Token
	protected Token token;
	
	//占用的Token的当前请求
	protected Vector busy_req;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Request getReq() {
		return req;
	}

	public void setReq(Request req) {
		this.req = req;
	}

	public Token getToken() {
		return token;
	}

	public void setToken(Token token) {
		this.token = token;
	}
	
	/**
	 * The token and busy_req arguments can be null, as on success, and toString checks for that.
	 */
	public Response(boolean enabled, Request req, Token token, Vector busy_req)
	{
		this.enabled = enabled;
		this.req = req;
		this.token = token;	
		this.busy_req = busy_req;
	}
	
	public Vector getBusy_req() {
		return busy_req;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		String result = "响应：";
		if(this.req != null)
			result += this.req.toString();
		// Only a failed response reports the blocking token and its holders.
		if(this.enabled)
			result += "结果：成功。";
		else
		{
			result += "结果:失败。";
			if(this.token != null)
				result += "不能获取Token："+this.token.toString();
			result += "正使用Token的请求：";
			// Each busy request is followed by a full-width comma; with null busy_req the label is
			// printed with nothing after it.
			if(this.busy_req != null)
				for(int i = 0; i < this.busy_req.size(); i++)
					result += this.busy_req.elementAt(i).toString()+"，";
		}
		return result;
	}
}
