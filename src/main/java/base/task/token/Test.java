/*
 * Builds sample token requests and runs one through the factory singleton, printing whether the
 * token was granted. main runs the same request twice, which exercises taking a token again after
 * release.
 */
package base.task.token;

import java.util.Vector;

/**
 * 描述： 测试类
 */
public class Test
{
	public void token_example1(String type){
		
		Vector v = new Vector();
		
		v.add(new Token("TOKEN_FOR_DAYFLOW"));
		
		// The type argument is used as the lock type, so it must be a key of the lock bundle.
		Request token_request = new Request("REQUEST_APPLY", 1, v, type);
		System.out.print("Token请求为：");
		System.out.print(token_request.getRequest_type());
		System.out.print(",ID：");
		System.out.println(token_request.getId());
		TokenFactory token_factory = TokenFactory.getInstance();
		try
		{
			Response res = token_factory.getPermission(token_request);
			if(res.isEnabled())
			{
				System.out.println("获取Token成功");
			}
			else
			{
				System.out.println("获取Token失败");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}finally{
			// Releasing in finally returns the token whether or not permission was granted or an
			// exception was thrown.
			TokenFactory.releaseAllTokens(token_request);
		}
	}
	
	public void token_example2()
	{
		// Only builds a request; nothing is sent to the factory.
		Request req_static_data = new Request("REQUEST_APPLY", 1, new Token("TOKEN_FOR_CIGINFO"), "A");
	}
	
	public void token_example3()
	{
		Request err = new Request("REQUEST_APPLY", 1, new Token("TOKEN_FOR_CIGINFO"), new Token("TOKEN_FOR_C_REPORT"), "A");
	}
	
	public static void main(String[] args)
	{
		Test test = new Test();
		test.token_example1("A");
		test.token_example1("A");
	}
}
