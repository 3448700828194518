/*
 * String wrapper over Base64Codec; both directions use the platform default charset.
 */
package com.rendara.tvservice.device;

public class Base64Util {
	public static String encodeToString(byte[] bytes) {
		return new String(Base64Codec.encode(bytes));
	}

	public static byte[] decodeToBytes(String strBase64) {
		return Base64Codec.decode(strBase64.getBytes());
	}
}
