package base.common.security;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TripleDES {

    public static final String cipherName = "DESede/ECB/PKCS5Padding";

    public static final String keyCipherName = "DESede";

    public static final String CommonKeyString = "abxdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * Method getBASE64.
	 * 
	 * @param encryptBytes
	 *            不能为 null，长度为 0 时返回 null
	 * @return String
	 * @exception Exception
	 */
	public static String getBASE64(byte[] encryptBytes) throws Exception {
		// 如果 encryptBytes 是 byte[0] 直接返回 null
		if (encryptBytes.length == 0)
			return null;
		// 将传入进来的 byte[] 转化为 String
		String base64String = Base64.getMimeEncoder().encodeToString(encryptBytes);
		return base64String;
	}

	/**
	 * Method getFromBASE64.
	 * 
	 * @param base64String
	 *            为 null 或无法解码时返回 null
	 * @return byte[]
	 * @exception Exception
	 */
	public static byte[] getFromBASE64(String base64String) throws Exception {
		// 判断 BASE64String 是否为空
		if (base64String == null)
			return null;
		Base64.Decoder decoder = Base64.getMimeDecoder();
		try {
			// 将 String 转化为 byte[]，转化过程中产生的异常都返回 null
			byte[] decryptBytes = decoder.decode(base64String);
			return decryptBytes;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Method Encrypt.
	 * 
	 * @param srcString
	 *            不能为 null
	 * @return String 加密后的 BASE64 字符串
	 * @exception Exception
	 */
	public static String Encrypt(String srcString) throws Exception {
		// 将要加密的字符串转化为一个 byte[]
		byte[] srcBytes = srcString.getBytes(StandardCharsets.UTF_8);
		// 由公共秘钥字符串通过 HmacMD5 产生24字节的 DESede 秘钥
		byte[] CommonKeyBytes = CommonKeyString.getBytes();
		SecretKeySpec key = new SecretKeySpec(HmacMD5Key(CommonKeyBytes), "DESede");
		Cipher des = Cipher.getInstance(cipherName);
		des.init(Cipher.ENCRYPT_MODE, key);
		byte[] encryptBytes = des.doFinal(srcBytes);
		String Base64String = getBASE64(encryptBytes);
		return Base64String;
	}

	/**
	 * Method Decrypt.
	 * 
	 * @param Base64String
	 *            加密后的 BASE64 字符串
	 * @return String Decrypt by TripleDES
	 * @exception Exception
	 */
	public static String Decrypt(String Base64String) throws Exception {
		// 得到原始的字符串 byte[]
		byte[] srcBytes = getFromBASE64(Base64String);
		// 设置秘钥，获得秘钥的 byte[]
		byte[] CommonKeyBytes = CommonKeyString.getBytes();
		// 设置 DESede 算法的秘钥对象
		SecretKeySpec key = new SecretKeySpec(HmacMD5Key(CommonKeyBytes), "DESede");
		// 生成 Cipher
		Cipher des = Cipher.getInstance(cipherName);
		des.init(Cipher.DECRYPT_MODE, key);
		// 对密文 byte[] 进行 Decrypt
		byte[] decryptBytes = des.doFinal(srcBytes);
		// 将得到的原文 byte[] 转化为原始的 String
		String srcString = new String(decryptBytes, StandardCharsets.UTF_8);
		return srcString;
	}

    /**
     * Method Encrypt.
     * 
     * @param srcBytes
     *            需要加密的 byte[]
     * @return byte[] Encrypt by TripleDES
     * @exception Exception
     */
    public static byte[] Encrypt(byte[] srcBytes) throws Exception {
        // 由公共秘钥字符串通过 HmacMD5 产生24字节的 DESede 秘钥
        byte[] CommonKeyBytes = CommonKeyString.getBytes();
        SecretKeySpec key = new SecretKeySpec(HmacMD5Key(CommonKeyBytes),"DESede");
        Cipher des = Cipher.getInstance(cipherName);
        des.init(Cipher.ENCRYPT_MODE,key);
        byte[] encryptBytes = des.doFinal(srcBytes);
        return encryptBytes;
    }

    /**
     * Method Decrypt.
     * 
     * @param srcBytes
     *            密文 byte[]
     * @return byte[] Decrypt by TripleDES
     * @exception Exception
     */
    public static byte[] Decrypt(byte[] srcBytes) throws Exception {
        // 设置秘钥，获得秘钥的 byte[]
        byte[] CommonKeyBytes = CommonKeyString.getBytes();
        // 设置 DESede 算法的秘钥对象
         SecretKeySpec key = new SecretKeySpec(HmacMD5Key(CommonKeyBytes),"DESede");
        // 生成 Cipher
        Cipher des = Cipher.getInstance(cipherName);
        des.init(Cipher.DECRYPT_MODE,key);
        // 对密文 byte[] 进行 Decrypt
        byte[] decryptBytes = des.doFinal(srcBytes);
        return decryptBytes;
    }
    
    /*
     * 获取 HMAC散列，使用  HmacMD5
     */
	public static byte[] HmacMD5(byte[] srcBytes) throws Exception {
		// 获得密钥
		byte[] keyBytes =  "abcdefgh".getBytes();
		// 还原密钥
		SecretKeySpec restoreSecretKey = new SecretKeySpec(keyBytes,"HmacMD5");
		// 实例化Mac
		Mac mac = Mac.getInstance(restoreSecretKey.getAlgorithm());
		// 初始化mac
		mac.init(restoreSecretKey);
		// 执行摘要
		byte[] hmacMD5Bytes = mac.doFinal(srcBytes);
		return hmacMD5Bytes;
	}
	
	/*
	 * 获取 24字节密钥
	 */
	public static byte[] HmacMD5Key(byte[] srcBytes) throws Exception {
		// 获得HmacMD5密钥
		byte[] macKey = HmacMD5(srcBytes);
		// 24字节密钥
	    byte[] realKey = new byte[24];
		
		// 前16个字节为HmacMD5密钥
	    for(int i=0; i< 16; i++) {
	    	realKey[i] = macKey[i];
	    }
		
		// 后8个字节为富余
	    for(int i=16; i< 24; i++) {
	    	realKey[i] = 0;
	    }
		return realKey;
	}

    public static void main(String[] args) {

        try {

            String srcString = "This is an example.1231我";

            //*************  Test Encrypt and Decrypt method. *****************
            String base64String = Encrypt(srcString);
            System.out.println("base64String=" + base64String);

            String plainString = Decrypt(base64String);
            System.out.println("plainString=" + plainString);

            //*************  Test Encrypt and Decrypt method. *****************
            byte[] cryptBytes = Encrypt(srcString.getBytes());
            byte[] plainBytes = Decrypt(cryptBytes);

            System.out.println("plainBytes=" + new String(plainBytes));
            
            
            System.out.println("sampleMD5===="+new BigInteger(HmacMD5("sampleA".getBytes())).toString(16));
            System.out.println("sampleMD5===="+new String(HmacMD5("sampleB".getBytes()),"ISO-8859-1"));
    
        } catch (Exception e) {
            System.err.println("Caught exception " + e.toString());
        }

    }

}
