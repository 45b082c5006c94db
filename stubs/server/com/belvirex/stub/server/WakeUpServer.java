// Stand-in for the Solvodor keepalive servers that ZALIVESolvodorHandler reaches for the S1 wake-up
// (the master at 203.0.113.4:8888 and the heart server it names), which can't be reached here: one
// plain server on 127.0.0.1 that plays both. It speaks MsgEntity's protobuf wire format (one
// message each way per connection) and answers from an in-memory table of device states:
//   8193 {uid} -> 8194 {ret: uid known, master2Cli: this server's own address and port}
//   8195 {uid, cmd 1 wake up} -> 8196 {ret: woken}; a sleeping or running device wakes and runs
//   8195 {uid, cmd 2 query}   -> 8196 {ret: uid known, heart2Cli.state}
package com.belvirex.stub.server;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WakeUpServer {
    /** MsgEntity.DevState numbers. */
    public static final int OFFLINE = 0, ONLINE = 1, SLEEP = 2, CRISIS = 3, RUNNING = 4;

    private final ServerSocket socket;
    private final Map<String, Integer> states = new HashMap<>();
    private final List<String> wakeUps = new ArrayList<>();

    private WakeUpServer(ServerSocket socket) {
        this.socket = socket;
    }

    /** Starts the server on 127.0.0.1 at an ephemeral port. */
    public static WakeUpServer start() throws IOException {
        WakeUpServer s = new WakeUpServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        Thread t = new Thread(s::accept, "wakeup-stub");
        t.setDaemon(true);
        t.start();
        return s;
    }

    /** Sets the system properties zalive.master.host / zalive.master.port to this server. */
    public WakeUpServer pointApp() {
        System.setProperty("zalive.master.host", "127.0.0.1");
        System.setProperty("zalive.master.port", String.valueOf(socket.getLocalPort()));
        return this;
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Registers (or changes) a device that keeps its heart with this server. */
    public synchronized void putDevice(String uid, int state) {
        states.put(uid, state);
    }

    /** The device's state, or -1 when the uid is unknown. */
    public synchronized int state(String uid) {
        Integer s = states.get(uid);
        return s == null ? -1 : s;
    }

    /** The uids of the wake-up requests that woke a device, in order. */
    public synchronized List<String> wakeUps() {
        return new ArrayList<>(wakeUps);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "wakeup-stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(5000);
            int[] type = new int[1];
            String[] uid = new String[1];
            int[] cmd = new int[1];
            if (!readRequest(c.getInputStream(), type, uid, cmd)) {
                return;
            }
            c.getOutputStream().write(answer(type[0], uid[0], cmd[0], c));
            c.getOutputStream().flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Reads until the bytes parse as a whole Message that carries a request. */
    private static boolean readRequest(InputStream in, int[] type, String[] uid, int[] cmd) throws IOException {
        byte[] buf = new byte[0];
        byte[] chunk = new byte[512];
        for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
            buf = Arrays.copyOf(buf, buf.length + n);
            System.arraycopy(chunk, 0, buf, buf.length - n, n);
            try {
                byte[] req = null;
                CodedInputStream m = CodedInputStream.newInstance(buf);
                for (int tag = m.readTag(); tag != 0; tag = m.readTag()) {
                    if (tag == 8) type[0] = m.readInt32();
                    else if (tag == 18) req = m.readByteArray();
                    else m.skipField(tag);
                }
                if (req == null) continue;
                CodedInputStream r = CodedInputStream.newInstance(req);
                for (int tag = r.readTag(); tag != 0; tag = r.readTag()) {
                    if (tag == 10) uid[0] = r.readString();
                    else if (tag == 16) cmd[0] = r.readInt32();
                    else r.skipField(tag);
                }
                return true;
            } catch (IOException truncated) {
                // wait for the rest
            }
        }
        return false;
    }

    private synchronized byte[] answer(int type, String uid, int cmd, Socket c) throws IOException {
        Integer state = uid == null ? null : states.get(uid);
        boolean ret = false;
        byte[] master = null, heart = null;
        if (type == 8193) {
            ret = state != null;
            master = message(w -> {
                w.writeString(1, c.getLocalAddress().getHostAddress());
                w.writeInt32(2, c.getLocalPort());
            });
        } else if (type == 8195 && cmd == 1) {
            ret = state != null && state != OFFLINE && state != CRISIS;
            if (ret) {
                states.put(uid, RUNNING);
                wakeUps.add(uid);
            }
        } else if (type == 8195 && cmd == 2) {
            ret = state != null;
            final int s = ret ? state : OFFLINE;
            heart = message(w -> w.writeEnum(1, s));
        }
        final boolean fRet = ret;
        final byte[] fMaster = master, fHeart = heart;
        byte[] resp = message(w -> {
            w.writeBool(1, fRet);
            if (fMaster != null) w.writeByteArray(2, fMaster);
            if (fHeart != null) w.writeByteArray(3, fHeart);
        });
        return message(w -> {
            w.writeInt32(1, type + 1);
            w.writeByteArray(3, resp);
        });
    }

    private interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] message(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        out.flush();
        return bytes.toByteArray();
    }
}
