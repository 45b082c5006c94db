/*
 * Converts between ints or longs and their little-endian byte order, lowest byte first.
 */
package com.solvodor.zrt.p2p.utils;

/**
 * Little-endian conversions of the command payloads.
 */
public class Packet {
    public static int byteArrayToInt_Little(byte[] b, int from) {
        // Masking each byte with 0xff stops sign extension; bytes 01 02 00 00 give 513.
        return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] longToByteArray_Little(long value) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (value >> (8 * i));
        }
        return b;
    }
}
