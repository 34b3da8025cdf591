/*
 * Represents a named token; each new type name is recorded once in the shared TOKEN_TYPES list, so
 * creating two tokens of the same type adds one entry.
 */
package base.task.token;

import java.io.Serializable;
import java.util.Vector;

/**
 * 描述：所有可能的Token，1、通过本类保证其唯一性；2、Token的管理，即具体的获取和归还由TokenManager类实现。
 * 所有给出的其他Token类型名，都要加入到这个类中，使其具有唯一性。
 */
public class Token implements Serializable
{
	/**所有Token类型的集合，用来保证其唯一性*/
	public static Vector TOKEN_TYPES = new Vector();
	
	/**Token的类型，注意其唯一性*/
	protected String token_type;
	
	/**
	 * 描述：获取Token的类型
	 * @return Token的类型
	 */
	public String getToken_type()
	{
		return this.token_type;
	}
	
	/**
	 * 构造函数，参数为要生成的Token的类型，可通过本构造函数保证Token的唯一性
	 * @param token_type 令牌的类型
	 */
	public Token(String token_type) 
	{
		// contains uses equals, so "X" is added only on the first new Token("X").
		if(!TOKEN_TYPES.contains(token_type))
			TOKEN_TYPES.addElement(token_type);
		this.token_type = token_type;
	}   	
	
	public String toString()
	{
		return new StringBuffer().append("Token:").append(this.token_type).toString();
	}
}
