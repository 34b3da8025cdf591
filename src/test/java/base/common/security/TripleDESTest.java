package base.common.security;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * TripleDES with its key derived by HmacMD5, and MessageDigest5. The expected values were computed
 * with openssl (HMAC-MD5 key "abcdefgh" over the common key string, DES-EDE3 ECB, PKCS#5), so text
 * encrypted before still decrypts.
 */
public class TripleDESTest extends TestCase {

	public void testEncryptMatchesStandardTripleDesAndRoundTrips() throws Exception {
		assertEquals("XEgoR0ruM4QNtd2Vzkx4WA==", TripleDES.Encrypt("ETL task 1"));
		assertEquals("ETL task 1", TripleDES.Decrypt("XEgoR0ruM4QNtd2Vzkx4WA=="));
		byte[] src = "任务 ETL 1".getBytes("UTF-8");
		assertTrue(Arrays.equals(src, TripleDES.Decrypt(TripleDES.Encrypt(src))));
	}

	public void testMessageDigest5IsZeroPaddedHexMd5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MessageDigest5.digest("abc"));
		assertEquals("", MessageDigest5.digest(null));
	}
}
