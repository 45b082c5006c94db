/*
 * Encodes and decodes the keepalive messages by hand in the protobuf wire format, with
 * CodedOutputStream and CodedInputStream instead of generated classes. Message is the outer
 * envelope: toByteArray serializes each nested object to bytes first and writes them as
 * length-delimited fields, and parseFrom cuts out each nested field's bytes and passes them to
 * that type's own parseFrom. The nested methods throw plain IOException, which Message turns into
 * an unchecked exception on write or an InvalidProtocolBufferException on read.
 */
package com.solvodor.zalive;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Holder for the keepalive message types, encoded in the protobuf wire format:
 * Message { int32 msgType = 1; Req req = 2; Resp resp = 3; }
 * Req { string uid = 1; int32 cmd = 2; }   (cmd: 1 wake up, 2 query, for the heart server)
 * Resp { bool ret = 1; Master2Cli master2Cli = 2; Heart2Cli heart2Cli = 3; }
 * Master2Cli { string heartIp = 1; int32 heartPort = 2; }
 * Heart2Cli { DevState state = 1; }
 * Message types: 8193 request to the master, 8194 its ack, 8195 request to the heart server,
 * 8196 its ack.
 */
public final class MsgEntity {
    private MsgEntity() {
    }

    /**
     * Constant order is the wire number, written as ordinal() and read back by position, so
     * inserting or reordering constants changes what every number means.
     */
    public enum DevState {
        dev_offline, dev_online, dev_sleep_time, dev_crisis_status, dev_run_time;

        static DevState forNumber(int value) {
            // Numbers outside the constants fall back to dev_offline: 1 gives dev_online, while 7
            // or -1 give dev_offline.
            return value >= 0 && value < values().length ? values()[value] : dev_offline;
        }
    }

    public static final class Message {
        private int msgType;
        /**
         * Req and Resp start as empty objects, so a new Message serializes without setup and a
         * parsed Message returns objects for fields that were absent.
         */
        private Req req = new Req();
        private Resp resp = new Resp();

        public int getMsgType() {
            return msgType;
        }

        public Message setMsgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Req getReq() {
            return req;
        }

        public Message setReq(Req req) {
            this.req = req;
            return this;
        }

        public Resp getResp() {
            return resp;
        }

        public Message setResp(Resp resp) {
            this.resp = resp;
            return this;
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                out.writeInt32(1, msgType);
                // Every field is written, default values included, because these low-level write
                // calls do not skip defaults.
                out.writeByteArray(2, req.toByteArray());
                out.writeByteArray(3, resp.toByteArray());
                // CodedOutputStream buffers its output; without flush the bytes returned below
                // could be empty or cut short.
                out.flush();
            } catch (IOException e) {
                // The target is an in-memory stream; any IOException is rethrown unchecked so
                // callers need not handle it.
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Message m = new Message();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                // readTag returns 0 at the end of the input, which ends the loop.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag) {
                        // A tag is the field number times 8 plus the wire type: 8 is field 1 as a
                        // varint, 18 and 26 are fields 2 and 3 as length-delimited bytes.
                        case 8: m.msgType = in.readInt32(); break;
                        // A repeated nested field replaces the earlier value instead of being
                        // merged with it.
                        case 18: m.req = Req.parseFrom(in.readByteArray()); break;
                        case 26: m.resp = Resp.parseFrom(in.readByteArray()); break;
                        // Unknown fields are skipped; skipField returns false only at an end-group
                        // tag, and parsing then stops with the fields read so far.
                        default: if (!in.skipField(tag)) return m;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException extends IOException, so it is caught first and
                // passes through unwrapped; the next clause wraps every other IOException, such as
                // those from the nested parsers.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return m;
        }
    }

    public static final class Req {
        private String uid = "";
        private int cmd;

        public String getUid() {
            return uid;
        }

        public Req setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public int getCmd() {
            return cmd;
        }

        public Req setCmd(int cmd) {
            this.cmd = cmd;
            return this;
        }

        byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, uid);
            out.writeInt32(2, cmd);
            out.flush();
            return bytes.toByteArray();
        }

        /**
         * Starts from defaults, so a missing uid stays empty text and a missing cmd stays 0.
         */
        static Req parseFrom(byte[] data) throws IOException {
            Req r = new Req();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    // 10 is field 1 as length-delimited text and 16 is field 2 as a varint;
                    // Master2Cli uses the same scheme.
                    case 10: r.uid = in.readString(); break;
                    case 16: r.cmd = in.readInt32(); break;
                    default: if (!in.skipField(tag)) return r;
                }
            }
            return r;
        }
    }

    public static final class Resp {
        private boolean ret;
        private Master2Cli master2Cli = new Master2Cli();
        private Heart2Cli heart2Cli = new Heart2Cli();

        public boolean getRet() {
            return ret;
        }

        public Resp setRet(boolean ret) {
            this.ret = ret;
            return this;
        }

        public Master2Cli getMaster2Cli() {
            return master2Cli;
        }

        public Resp setMaster2Cli(Master2Cli master2Cli) {
            this.master2Cli = master2Cli;
            return this;
        }

        public Heart2Cli getHeart2Cli() {
            return heart2Cli;
        }

        public Resp setHeart2Cli(Heart2Cli heart2Cli) {
            this.heart2Cli = heart2Cli;
            return this;
        }

        byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // ret is written even when false, and both nested messages are written even if only
            // one was set.
            out.writeBool(1, ret);
            out.writeByteArray(2, master2Cli.toByteArray());
            out.writeByteArray(3, heart2Cli.toByteArray());
            out.flush();
            return bytes.toByteArray();
        }

        /**
         * Fields absent from the bytes keep their defaults, ret false and empty nested objects, so
         * getMaster2Cli and getHeart2Cli still return objects.
         */
        static Resp parseFrom(byte[] data) throws IOException {
            Resp r = new Resp();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    case 8: r.ret = in.readBool(); break;
                    case 18: r.master2Cli = Master2Cli.parseFrom(in.readByteArray()); break;
                    case 26: r.heart2Cli = Heart2Cli.parseFrom(in.readByteArray()); break;
                    default: if (!in.skipField(tag)) return r;
                }
            }
            return r;
        }
    }

    public static final class Master2Cli {
        private String heartIp = "";
        private int heartPort;

        public String getHeartIp() {
            return heartIp;
        }

        public Master2Cli setHeartIp(String heartIp) {
            this.heartIp = heartIp;
            return this;
        }

        public int getHeartPort() {
            return heartPort;
        }

        public Master2Cli setHeartPort(int heartPort) {
            this.heartPort = heartPort;
            return this;
        }

        byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, heartIp);
            out.writeInt32(2, heartPort);
            out.flush();
            return bytes.toByteArray();
        }

        static Master2Cli parseFrom(byte[] data) throws IOException {
            Master2Cli m = new Master2Cli();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    case 10: m.heartIp = in.readString(); break;
                    case 16: m.heartPort = in.readInt32(); break;
                    default: if (!in.skipField(tag)) return m;
                }
            }
            return m;
        }
    }

    public static final class Heart2Cli {
        /**
         * Same value a missing or unknown state number decodes to.
         */
        private DevState state = DevState.dev_offline;

        public DevState getState() {
            return state;
        }

        public Heart2Cli setState(DevState state) {
            this.state = state;
            return this;
        }

        byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // The ordinal is the wire number: dev_sleep_time, the third constant, is written as 2.
            out.writeEnum(1, state.ordinal());
            out.flush();
            return bytes.toByteArray();
        }

        static Heart2Cli parseFrom(byte[] data) throws IOException {
            Heart2Cli h = new Heart2Cli();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 8 is field 1 as a varint; the number goes through forNumber, so an
                // out-of-range value becomes dev_offline instead of failing.
                if (tag == 8) h.state = DevState.forNumber(in.readEnum());
                else if (!in.skipField(tag)) return h;
            }
            return h;
        }
    }
}
