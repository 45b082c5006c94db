package com.solvodor.zalive;

/**
 * Requests of the keepalive protocol: 8193 asks the master for the device's heart server, 8195 asks
 * the heart server to wake the device up (cmd 1) or for its state (cmd 2).
 */
public class MsgHandler implements MsgInHandle {
    static final int REQ_MASTER = 8193;
    static final int REQ_HEART = 8195;
    static final int CMD_WAKEUP = 1;
    static final int CMD_QUERY = 2;

    @Override
    public MsgEntity.Message getReq2MasterAckInfo(String uid) {
        return new MsgEntity.Message().setMsgType(REQ_MASTER).setReq(new MsgEntity.Req().setUid(uid));
    }

    @Override
    public MsgEntity.Message getReq2HeartAckInfoWakeup(String uid) {
        return new MsgEntity.Message().setMsgType(REQ_HEART).setReq(new MsgEntity.Req().setUid(uid).setCmd(CMD_WAKEUP));
    }

    @Override
    public MsgEntity.Message getReq2HeartAckInfoQuery(String uid) {
        return new MsgEntity.Message().setMsgType(REQ_HEART).setReq(new MsgEntity.Req().setUid(uid).setCmd(CMD_QUERY));
    }
}
