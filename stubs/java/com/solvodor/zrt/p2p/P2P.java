// Stand-in for the Solvodor ZRT station SDK's P2P class (a native device link that can't be had
// here): a plain in-memory station with one camera. sendCmd stores each SET and queues the reply
// of each GET under the id that receiveCmd reads; replies are built from a small state. No sockets.
package com.solvodor.zrt.p2p;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;

/**
 * A SET listed in SET_TO_GET stores the first little-endian int of buf as the value of its paired
 * GET id, and a later GET of that id queues the value back as 4 bytes. For example, sendCmd(4352,
 * {10,0,0,0}, 4) makes the next 4353 reply 10 instead of the starting 50. Replies wait in order
 * under each id, and 131073 queues two of them. receiveCmd gives -1 when no reply waits, and
 * sendCmd gives -1 for a GET id it holds no value for. init, the stream calls and sendAudioData
 * only report success.
 */
public class P2P {
    /** SET id -> GET id whose reply is the stored int. */
    private static final int[][] SET_TO_GET = {{4352, 4353}, {4096, 4097}, {4100, 4101}, {4102, 4103}, {4107, 4108}};

    private final Map<Integer, Integer> mValues = new HashMap<Integer, Integer>();
    private final Map<Integer, Queue<byte[]>> mReplies = new HashMap<Integer, Queue<byte[]>>();
    private int mPirEnable = 0;
    private int mPirInterval = 30;
    private boolean mStreaming;
    private OnConnectedError mErrorListener;

    public P2P() {
        mValues.put(4353, 50);
        mValues.put(4097, 1);
        mValues.put(4101, 0);
        mValues.put(4103, 0);
        mValues.put(4108, 512000);
    }

    public boolean init(OnReceiveAudioData audio, OnReceiveVideoData video) {
        return true;
    }

    public boolean deinitialize() {
        mStreaming = false;
        return true;
    }

    public void setOnConnectedErrorListener(OnConnectedError listener) {
        mErrorListener = listener;
    }

    public int startStream(OnReceiveAudioData audio, OnReceiveVideoData video, boolean withAudio) {
        mStreaming = true;
        return 0;
    }

    public void stopStream() {
        mStreaming = false;
    }

    public int sendAudioData(byte[] data, int length, byte[] ip, int ipLength) {
        return length;
    }

    public synchronized int sendCmd(int id, byte[] buf, int len) {
        for (int[] pair : SET_TO_GET) {
            if (pair[0] == id) {
                mValues.put(pair[1], le(buf, 0));
                return len;
            }
        }
        switch (id) {
            case 5120:
                queue(5120, ints(mPirEnable, mPirInterval));
                break;
            case 5121:
                mPirEnable = le(buf, 0);
                mPirInterval = le(buf, 4);
                break;
            case 792:
                queue(793, recordList());
                break;
            case 4608: {
                byte[] info = new byte[132];
                byte[] name = "STANDIN".getBytes(), sd = "32G".getBytes();
                System.arraycopy(name, 0, info, 0, name.length);
                System.arraycopy(sd, 0, info, 64, sd.length);
                System.arraycopy(ints(32000), 0, info, 128, 4);
                queue(4608, info);
                break;
            }
            case 131073:
                queue(id, serverResp(65537));
                queue(id, stationStatus());
                break;
            case 65537:
            case 65539:
                queue(id, serverResp(65537));
                break;
            case 4106:
                break;
            default:
                Integer value = mValues.get(id);
                if (value == null) return -1;
                queue(id, ints(value));
        }
        return len;
    }

    public synchronized int receiveCmd(int id, byte[] buf) {
        Queue<byte[]> q = mReplies.get(id);
        byte[] reply = q == null ? null : q.poll();
        if (reply == null) return -1;
        int n = Math.min(reply.length, buf.length);
        System.arraycopy(reply, 0, buf, 0, n);
        return n;
    }

    private void queue(int id, byte[] reply) {
        Queue<byte[]> q = mReplies.get(id);
        if (q == null) mReplies.put(id, q = new ArrayDeque<byte[]>());
        q.add(reply);
    }

    /** 12-byte header (channel, total, index, endflag 1, count, reserved), one 12-byte record. */
    private static byte[] recordList() {
        byte[] out = new byte[24];
        System.arraycopy(ints(0, 1), 0, out, 0, 8);
        out[9] = 1;
        out[10] = 1;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int year = c.get(Calendar.YEAR);
        byte[] t = {(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.DAY_OF_WEEK), 0, 0, 0};
        System.arraycopy(t, 0, out, 12, 8);
        return out;
    }

    /** ZRTServerRESP { int32 ret = 1; } */
    private static byte[] serverResp(int ret) {
        return proto(new Writer() {
            public void write(CodedOutputStream out) throws IOException {
                out.writeInt32(1, ret);
            }
        });
    }

    /** ZRTStationStatus { repeated ZRTCameraStatus { string sn = 1; int32 status = 2; int32 batcap = 3; } = 1 } */
    private static byte[] stationStatus() {
        final byte[] camera = proto(new Writer() {
            public void write(CodedOutputStream out) throws IOException {
                out.writeString(1, "STANDIN0001");
                out.writeInt32(2, 0x10001);
                out.writeInt32(3, 80);
            }
        });
        return proto(new Writer() {
            public void write(CodedOutputStream out) throws IOException {
                out.writeByteArray(1, camera);
            }
        });
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] proto(Writer writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static int le(byte[] b, int from) {
        return b == null || b.length < from + 4 ? 0
                : (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }

    private static byte[] ints(int... values) {
        byte[] b = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            for (int k = 0; k < 4; k++) b[i * 4 + k] = (byte) (values[i] >> (8 * k));
        }
        return b;
    }
}
