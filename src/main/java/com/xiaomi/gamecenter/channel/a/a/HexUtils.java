/*
 * Turns bytes into lower-case hex text, two characters per byte.
 */
package com.xiaomi.gamecenter.channel.a.a;

public class HexUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex text of the bytes, two characters each.
     */
    public static String toHex(byte[] bytes) {
        char[] text = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits of a negative byte: 0xa5 is -91, -91 >> 4 is -6, and -6
            // & 0xf is 10, which gives a.
            text[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            text[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(text);
    }
}
