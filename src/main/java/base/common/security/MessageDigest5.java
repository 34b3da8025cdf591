/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or an empty string for null input or a
 * logged digest failure.
 */
package base.common.security;

import base.common.logging.Log;
import base.common.logging.LogFactory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigest5 {
	/** 信息记录 */
	private static Log log = LogFactory.getLog(MessageDigest5.class);

	/**
	 * MD5密码加密单向密码算法
	 * 
	 * @param str
	 *            需要加密的字符
	 * @return 加密后的字符
	 */
	public static String digest(String str) {
		if (str == null) {
			return "";
		}

		String result = "";
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(new String(str).getBytes("UTF8"));
			byte[] byteArr = messageDigest.digest();
			for (int i = 0; i < byteArr.length; i++) {
				// Masking makes the byte unsigned, and values under 0x10 get a leading zero so
				// each byte gives two digits: -1 becomes ff, 5 becomes 05.
				int val = byteArr[i] & 0xff;
				if (val < 0x10)
					result += "0";
				result += Integer.toHexString(val);
			}
		} catch (NoSuchAlgorithmException e) {
			log.error("MD5密码加密异常：", e);
		} catch (UnsupportedEncodingException e) {
			log.error("MD5密码加密异常：", e);
		}

		return result;
	}


}
