/*
 * Converts between raw bytes and standard Base64 text with = padding. Encoding turns full
 * three-byte groups into four characters, then writes the one- or two-byte tail with padding.
 * Decoding strips unusable bytes, sizes the output from the padding, loops over every quartet but
 * the last, and decodes the last one by hand.
 */
package com.rendara.tvservice.device;

import java.util.Arrays;

public class Base64Codec {
	private final static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();
	private final static int[] reverseAlphabet = new int[256];
	static {
		Arrays.fill(reverseAlphabet, -1);

		for (int i = 0, len = alphabet.length; i < len; i++) {
			reverseAlphabet[alphabet[i]] = i;
		}

		// special case of padding character
		reverseAlphabet['='] = 0;
	}

	/**
	 * Maps each 6-bit value 0–63 to its output character; encode indexes it only with values
	 * masked by 0x3F.
	 */
	private final static byte[] alphabetBytes = { 'A', 'B', 'C', 'D', 'E', 'F','G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 
						'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 						'Z', 'a', 'b', 'c', 'd','e', 'f', 'g', 'h', 
						'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y',
						'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

	/**
	 * Inverse table for ASCII, holding -1 for anything outside the alphabet, '=' included; padding
	 * positions are never looked up here.
	 */
	private final static byte[] decodeBytes = new byte[128];
	static { // Populate decodeBytes
		for (int i = 0; i < 128; i++)
			decodeBytes[i] = -1;

		for (int i = 'A'; i <= 'Z'; i++)
			decodeBytes[i] = (byte) (i - 'A');

		for (int i = 'a'; i <= 'z'; i++)
			decodeBytes[i] = (byte) (i - 'a' + 26);

		for (int i = '0'; i <= '9'; i++)
			decodeBytes[i] = (byte) (i - '0' + 52);

		decodeBytes['+'] = 62;
		decodeBytes['/'] = 63;
	}

	/**
	 * Keeps '=' and any byte with a table entry; the c >= 0 test drops non-ASCII bytes before
	 * indexing, so spaces and newlines vanish too.
	 */
	private static boolean isValidChar(byte c) {
		return ((c == '=') || ((c >= 0) && (c < 128) && (decodeBytes[c] != -1)));
	}
	// byte[] to base64 encoded bytes which could be a String
	public static byte[] encode(byte[] inBytes) {

		byte[] outBytes;
		// One quartet per started group of three, e.g. 3 bytes give 4 characters, 4 give 8 ending
		// ==, 5 give 8 ending =.
		int modulus = inBytes.length % 3;

		if (modulus == 0) {
			outBytes = new byte[(4 * inBytes.length) / 3];
		} else {
			outBytes = new byte[4 * ((inBytes.length / 3) + 1)];
		}

		int inIndex = 0, outIndex = 0;
		int i1;
		int i2;
		int i3;
		int e1;
		int e2;
		int e3;
		int e4;
		int end = inBytes.length - modulus;
		while (inIndex < end) {
			// Masking with 0xFF turns signed bytes into 0–255 so the shifts carry no sign bits.
			i1 = ((int) inBytes[inIndex++] & 0xFF);
			i2 = ((int) inBytes[inIndex++] & 0xFF);
			i3 = ((int) inBytes[inIndex++] & 0xFF);

			// For "Man" (77, 97, 110) this yields 19, 22, 5, 46, which is TWFu.
			e1 = (i1 >>> 2) & 0x3F;
			e2 = (i1 << 4 | (i2 >>> 4)) & 0x3F;
			e3 = (i2 << 2 | (i3 >>> 6)) & 0x3F;
			e4 = i3 & 0x3F;

			outBytes[outIndex++] = alphabetBytes[e1];
			outBytes[outIndex++] = alphabetBytes[e2];
			outBytes[outIndex++] = alphabetBytes[e3];
			outBytes[outIndex++] = alphabetBytes[e4];
		}

		// Leftover bits are zero-filled to a 6-bit boundary and the final quartet is completed
		// with '='.
		switch (modulus) {
		case 1:
			i1 = ((int) inBytes[inBytes.length - 1] & 0xFF);
			e1 = (i1 >>> 2) & 0x3F;
			e2 = (i1 << 4) & 0x3F;
			outBytes[outBytes.length - 4] = alphabetBytes[e1];
			outBytes[outBytes.length - 3] = alphabetBytes[e2];
			outBytes[outBytes.length - 2] = (byte) '=';
			outBytes[outBytes.length - 1] = (byte) '=';
			break;
		case 2:
			i1 = ((int) inBytes[inBytes.length - 2] & 0xFF);
			i2 = ((int) inBytes[inBytes.length - 1] & 0xFF);
			e1 = (i1 >>> 2) & 0x3F;
			e2 = (i1 << 4 | (i2 >>> 4)) & 0x3F;
			e3 = (i2 << 2) & 0x3F;
			outBytes[outBytes.length - 4] = alphabetBytes[e1];
			outBytes[outBytes.length - 3] = alphabetBytes[e2];
			outBytes[outBytes.length - 2] = alphabetBytes[e3];
			outBytes[outBytes.length - 1] = (byte) '=';
			break;
		default:
			break;
		}

		return outBytes;
	}
	// base64 encoded bytes to byte[] which could be an image
	public static byte[] decode(byte[] inBytes) {
		byte[] rectifiedBytes = stripInvalid(inBytes);

		byte[] decodedBytes;
		// Expects the stripped input to be a non-empty multiple of four; e.g. TQ== sizes to 1
		// byte, and 8 unpadded characters size to 6.
		if (rectifiedBytes[rectifiedBytes.length - 2] == '=') {
			decodedBytes = new byte[(((rectifiedBytes.length / 4) - 1) * 3) + 1];
		} else if (rectifiedBytes[rectifiedBytes.length - 1] == '=') {
			decodedBytes = new byte[(((rectifiedBytes.length / 4) - 1) * 3) + 2];
		} else {
			decodedBytes = new byte[((rectifiedBytes.length / 4) * 3)];
		}

		byte e1, e2, e3, e4;
		int inIndex = 0, outIndex = 0;
		// Stops before the last quartet, which may hold padding and is decoded below.
		while (inIndex < rectifiedBytes.length - 4) {
			e1 = decodeBytes[rectifiedBytes[inIndex++]];
			e2 = decodeBytes[rectifiedBytes[inIndex++]];
			e3 = decodeBytes[rectifiedBytes[inIndex++]];
			e4 = decodeBytes[rectifiedBytes[inIndex++]];

			decodedBytes[outIndex++] = (byte) ((e1 << 2) | (e2 >> 4));
			decodedBytes[outIndex++] = (byte) ((e2 << 4) | (e3 >> 2));
			decodedBytes[outIndex++] = (byte) ((e3 << 6) | e4);
		}

		if (rectifiedBytes[rectifiedBytes.length - 2] == '=') {
			e1 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 4]];
			e2 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 3]];
			decodedBytes[decodedBytes.length - 1] = (byte) ((e1 << 2) | (e2 >> 4));
		} else if (rectifiedBytes[rectifiedBytes.length - 1] == '=') {
			e1 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 4]];
			e2 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 3]];
			e3 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 2]];
			decodedBytes[decodedBytes.length - 2] = (byte) ((e1 << 2) | (e2 >> 4));
			decodedBytes[decodedBytes.length - 1] = (byte) ((e2 << 4) | (e3 >> 2));
		} else {
			e1 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 4]];
			e2 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 3]];
			e3 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 2]];
			e4 = decodeBytes[rectifiedBytes[rectifiedBytes.length - 1]];
			decodedBytes[decodedBytes.length - 3] = (byte) ((e1 << 2) | (e2 >> 4));
			decodedBytes[decodedBytes.length - 2] = (byte) ((e2 << 4) | (e3 >> 2));
			decodedBytes[decodedBytes.length - 1] = (byte) ((e3 << 6) | e4);
		}

		return decodedBytes;
	}

	private static byte[] stripInvalid(byte[] str) {
		byte[] byteBuf = new byte[str.length];
		int index = 0;
		for (int i = 0; i < str.length; i++) {
			if (isValidChar(str[i]))
				byteBuf[index++] = str[i];
		}
		byte[] ret = new byte[index];
		System.arraycopy(byteBuf, 0, ret, 0, index);
		return ret;
	}
}
