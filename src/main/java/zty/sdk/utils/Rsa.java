package zty.sdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Rsa {
	/** Lower-case hex MD5 of the text in the given charset, or null when it cannot be made. */
	public static String getMD5(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return null;
		}
	}
}
