/*
 * Reads four bytes from offset as a big-endian int, e.g. 00 00 01 02 gives 258.
 */
package com.rendara.tvservice.device;

public class ByteUtils {
	public static int readBigEndianInt(byte bytes[], int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value += (bytes[i + offset] & 0xFF) << ((3 - i) * 8);
		}
		return value;
	}
}
