package com.solvodor.zalive;

/**
 * Builds the request messages sent to the keepalive master and heart servers.
 */
public interface MsgInHandle {
    MsgEntity.Message getReq2MasterAckInfo(String uid);

    MsgEntity.Message getReq2HeartAckInfoWakeup(String uid);

    MsgEntity.Message getReq2HeartAckInfoQuery(String uid);
}
