package com.belvirex.p2p.camera;

import com.tutk.IOTC.Packet;

public class P2PPacket  extends Packet {

    // Writes a little-endian int64, the byte order the camera answers with (793, read by
    // PlayerUtil); used for the playback start time (792, 794).
    public static byte[] LongToBytes(long values) {
        // For example, 0x0000000100000002 becomes {02,00,00,00,01,00,00,00}.
        byte[] buffer = new byte[8];
        buffer[3] = (byte) (values >> 3*8);
        buffer[2] = (byte) (values >> 2*8);
        buffer[1] = (byte) (values >> 1*8);
        buffer[0] = (byte) (values);
        buffer[7] = (byte) (values >> 7*8);
        buffer[6] = (byte) (values >> 6*8);
        buffer[5] = (byte) (values >> 5*8);
        buffer[4] = (byte) (values >> 4*8);
        return buffer;
    }

    /**
     * Reverses the order of the first 8 bytes. Input shorter than 8 bytes throws
     * ArrayIndexOutOfBoundsException, and bytes past index 7 are ignored.
     */
    public static byte[] byteToBytes(byte[] values) {
        byte[] buffer = new byte[8];
        buffer[7] = values[0];
        buffer[6] = values[1];
        buffer[5] = values[2];
        buffer[4] = values[3];
        buffer[3] = values[4];
        buffer[2] = values[5];
        buffer[1] = values[6];
        buffer[0] = values[7];
        return buffer;
    }
}
