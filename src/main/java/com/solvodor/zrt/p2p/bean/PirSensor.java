package com.solvodor.zrt.p2p.bean;

import com.solvodor.zrt.p2p.utils.Packet;

/**
 * PIR detection: enabled or not, and the detection interval.
 */
public class PirSensor {
    public boolean enable;
    public int interval;

    public PirSensor(boolean enable, int interval) {
        this.enable = enable;
        this.interval = interval;
    }

    /** 8 bytes: int enable (1/0), int interval, little-endian. */
    public byte[] paserToByte() {
        byte[] b = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(enable ? 1 : 0), 0, b, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(interval), 0, b, 4, 4);
        return b;
    }
}
