package com.solvodor.zrt.p2p.bean;

import com.solvodor.zrt.p2p.utils.Packet;

/**
 * Request for the recorded events between two times: int channel, STimeDay start, STimeDay end,
 * byte event, byte status, 2 bytes padding (24 bytes).
 */
public class ListEventReq {
    public static byte[] parseReqConent(int channel, long startMillis, long endMillis, byte event, byte status) {
        byte[] result = new byte[24];
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
        System.arraycopy(STimeDay.fromMillis(startMillis).toByteArray(), 0, result, 4, 8);
        System.arraycopy(STimeDay.fromMillis(endMillis).toByteArray(), 0, result, 12, 8);
        result[20] = event;
        result[21] = status;
        return result;
    }
}
