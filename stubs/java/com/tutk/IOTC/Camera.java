// Stand-in for the TUTK IOTC SDK's Camera (a native P2P device link that can't be had here): a plain
// in-memory camera. connect/start report "connected" at once, sendIOCtrl answers each GET type the
// project sends from a small state per camera and acknowledges each SET (stores it, result 0),
// startShow delivers a blank frame (startShowWithYUV also as a black I420 picture). Callbacks are posted to the main looper; after disconnect()
// nothing more is delivered. No sockets.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {
    public static final int DEFAULT_AV_CHANNEL = 0;

    /** Session / channel codes as the SDK reports them (the screens switch on 1, 2 and 5). */
    private static final int CONNECTION_STATE_CONNECTING = 1;
    private static final int CONNECTION_STATE_CONNECTED = 2;
    private static final int CONNECTION_STATE_WRONG_PASSWORD = 5;

    /** SET request type -> the GET request type whose reply carries the stored value. */
    private static final int[][] SET_TO_GET = {
            {800, 802}, {804, 806}, {784, 786}, {880, 882}, {944, 928}, {262145, 262147}, {262160, 262162},
            {262182, 262184}, {262240, 262242}, {262194, 262192}, {262200, 262202}, {262196, 262198}, {262208, 262210}};
    /** SET types acknowledged with type + 1 and result 0 only. */
    private static final int[] PLAIN_SETS = {784, 804, 800, 834, 880, 896, 944, 262145, 262182, 262194, 262196,
            262200, 262208, 262240, 262286, 4106, 4114, 1824, 1793, 0x332};

    private static final List<st_LanSearchInfo> sLanCameras = new ArrayList<>();
    private static final Map<String, String> sPasswords = new HashMap<>();
    /** The local AP link's key per camera: the password of its account "user" (the app's AP-link view account). */
    private static final Map<String, String> sLocalKeys = new HashMap<>();
    /** The PIR switch and sensitivity per camera, as the last PIR set stored them (setPir; the MQTT stand-in calls it). */
    private static final Map<String, int[]> sPir = new HashMap<>();

    public boolean mEnableDither;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<IRegisterIOTCListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<IRegisterVideoDataListener> mVideoListeners = new CopyOnWriteArrayList<>();
    private final List<AttachedMonitor> mMonitors = new CopyOnWriteArrayList<>();
    private final Map<Integer, byte[]> mState = new HashMap<>();
    private final Map<Integer, Integer> mAudioCodec = new HashMap<>();
    private final boolean[] mChannelUp = new boolean[32];
    private final boolean[] mShowing = new boolean[32];
    /** Shows started by startShowWithYUV: their frames also go out as I420. */
    private final boolean[] mYuvShow = new boolean[32];
    private final boolean[] mListening = new boolean[32];
    private final boolean[] mSpeaking = new boolean[32];
    /** Every ioctrl sent, in order: {channel, type} and the payload. */
    public final List<Object[]> mSentIOCtrls = new CopyOnWriteArrayList<>();
    private volatile boolean mRecording;
    private int mPowerMode;
    private int mBatteryPercent = 80;
    private String mModel = "STANDIN";
    private int mFirmware = 0x01000000;
    private String mIp = "127.0.0.1";
    private String mMac = "00:00:00:00:00:01";
    /** The firmware upgrade's progress in percent; an upgrade start sets it to 0. */
    private int mUpgradeProgress;
    private CameraListener mCameraListener;
    private OnDecodeListener mDecodeListener;
    private String mUid;
    private boolean mSessionUp;
    /** Bumped by disconnect(); posted callbacks of an older session are dropped. */
    private volatile int mGeneration;
    /** ioctrls sent before their channel was up; they go out once start() opens it. */
    private final List<Object[]> mPending = new ArrayList<>();

    public Camera() {
        mState.put(802, bytes(8, 0, 0, 0, 0, 1));
        mState.put(806, ints(8, 0, 2)); // motion detection level 2 (1..3, 0 off)
        byte[] plan = ints(104, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1);
        text(plan, 40, "00:00:00");
        text(plan, 72, "23:59:59");
        mState.put(786, plan);
        mState.put(882, new byte[8]);
        byte[] tz = ints(268, 268, 1, 480);
        text(tz, 12, "Asia/Shanghai");
        mState.put(928, tz);
        mState.put(262147, ints(4, 50));
        mState.put(262162, ints(4, 7));
        mState.put(262184, ints(8, 2, 300));
        mState.put(262242, ints(4, 0)); // alarm push off, as a fresh camera (and the cloud's msgpush_enable "0")
        mState.put(262192, new byte[32]);
        mState.put(262202, ints(4, 0));
        mState.put(262198, ints(4, 0));
        mState.put(262210, ints(4, 0));
        byte[] ssid = new byte[32];
        text(ssid, 0, "STANDIN-WIFI");
        mState.put(836, ssid);
        mState.put(816, devInfo(32000, 8000));
    }

    // ---- registers a run can set ----

    /** How the camera is powered (0 mains, 1 charging, 2 battery) and its battery level in percent. */
    public synchronized void setBattery(int powerMode, int percent) {
        mPowerMode = powerMode;
        mBatteryPercent = percent;
    }

    /** The camera's memory card: total and free MB (total 0 = no card, -1 = card error). */
    public synchronized void setSdCard(int totalMb, int freeMb) {
        mState.put(816, devInfo(totalMb, freeMb));
    }

    /** The camera's model, firmware version (as its device info carries it) and network addresses. */
    public synchronized void setDeviceInfo(String model, int firmware, String ip, String mac) {
        mModel = model;
        mFirmware = firmware;
        mIp = ip;
        mMac = mac;
        byte[] info = mState.get(816);
        mState.put(816, devInfo(Packet.byteArrayToInt_Little(info, 40), Packet.byteArrayToInt_Little(info, 44)));
    }

    /** Stores a camera's PIR switch (0 off, 1 on) and sensitivity (0..2), which its PIR answer carries. */
    public static synchronized void setPir(String uid, int on, int sensitivity) {
        sPir.put(uid, new int[]{on, sensitivity});
    }

    /** Adds a camera that SearchLAN() reports. */
    public static synchronized void registerLanCamera(String uid, String ip, int port) {
        st_LanSearchInfo info = new st_LanSearchInfo();
        info.UID = uid.getBytes();
        info.IP = ip.getBytes();
        info.port = port;
        sLanCameras.add(info);
    }

    /** Forgets the registered LAN cameras and device passwords. */
    public static synchronized void resetRegisters() {
        sLanCameras.clear();
        sPasswords.clear();
        sLocalKeys.clear();
        sPir.clear();
    }

    /** The password a camera accepts; without one, any password is accepted. */
    public static synchronized void setDevicePassword(String uid, String pwd) {
        sPasswords.put(uid, pwd);
    }

    /** The key a camera accepts for its local AP account "user" (set over its own HTTP server). */
    public static synchronized void setLocalKey(String uid, String key) {
        sLocalKeys.put(uid, key);
    }

    protected static synchronized st_LanSearchInfo[] lanCameras() {
        return sLanCameras.toArray(new st_LanSearchInfo[0]);
    }

    public static int init(Context context) {
        return 0;
    }

    public static int uninit() {
        return 0;
    }

    // ---- listeners ----

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        if (listener == null || mListeners.contains(listener)) return false;
        return mListeners.add(listener);
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return mListeners.remove(listener);
    }

    public boolean registerVideoDataListeners(IRegisterVideoDataListener listener) {
        return listener != null && !mVideoListeners.contains(listener) && mVideoListeners.add(listener);
    }

    public boolean unregisterVideoDataListeners(IRegisterVideoDataListener listener) {
        return mVideoListeners.remove(listener);
    }

    public void SetCameraListener(CameraListener listener) {
        mCameraListener = listener;
    }

    public void setOnDecodeListener(OnDecodeListener listener) {
        mDecodeListener = listener;
    }

    void attachMonitor(AttachedMonitor monitor) {
        if (!mMonitors.contains(monitor)) mMonitors.add(monitor);
    }

    void detachMonitor(AttachedMonitor monitor) {
        mMonitors.remove(monitor);
    }

    // ---- session and channels ----

    public void connect(String uid) {
        mUid = uid;
        mSessionUp = true;
        post(new Runnable() {
            public void run() {
                for (IRegisterIOTCListener l : mListeners) l.receiveSessionInfo(Camera.this, CONNECTION_STATE_CONNECTING);
                for (IRegisterIOTCListener l : mListeners) l.receiveSessionInfo(Camera.this, CONNECTION_STATE_CONNECTED);
            }
        });
    }

    public void connect(String uid, String randomCode) {
        connect(uid);
    }

    public void disconnect() {
        mGeneration++;
        mSessionUp = false;
        synchronized (mPending) {
            mPending.clear();
        }
        for (int i = 0; i < mChannelUp.length; i++) {
            mChannelUp[i] = false;
            mShowing[i] = false;
            mListening[i] = false;
            mSpeaking[i] = false;
        }
    }

    public void start(final int ch, String account, String pwd) {
        String expected;
        synchronized (Camera.class) {
            expected = ("user".equals(account) ? sLocalKeys : sPasswords).get(mUid);
        }
        final boolean ok = mSessionUp && (expected == null || expected.equals(pwd));
        mChannelUp[ch] = ok;
        if (!mSessionUp) return;
        post(new Runnable() {
            public void run() {
                for (IRegisterIOTCListener l : mListeners) l.receiveChannelInfo(Camera.this, ch, ok ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_WRONG_PASSWORD);
            }
        });
        if (!ok) return;
        List<Object[]> due = new ArrayList<>();
        synchronized (mPending) {
            for (Object[] cmd : new ArrayList<>(mPending)) {
                if ((Integer) cmd[0] == ch) {
                    due.add(cmd);
                    mPending.remove(cmd);
                }
            }
        }
        for (Object[] cmd : due) answer(ch, (Integer) cmd[1], (byte[]) cmd[2]);
        if (mShowing[ch]) deliverFrames(ch);
    }

    public void stop(int ch) {
        mChannelUp[ch] = false;
        mShowing[ch] = false;
    }

    public boolean isSessionConnected() {
        return mSessionUp;
    }

    public boolean isChannelConnected(int ch) {
        return mSessionUp && mChannelUp[ch];
    }

    // ---- video ----

    /** Frames flow once the channel is up; a show asked for earlier starts when start() opens it. */
    public void startShow(final int ch, boolean avNoClearBuf, boolean runSoftwareDecode, boolean isDropFrame) {
        mShowing[ch] = true;
        mYuvShow[ch] = false;
        if (isChannelConnected(ch)) deliverFrames(ch);
    }

    private void deliverFrames(final int ch) {
        post(new Runnable() {
            public void run() {
                if (!mShowing[ch]) return;
                if (mDecodeListener != null) mDecodeListener.onDecodeResult(ch, 0L, true, false, false, false);
                Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
                for (int i = 0; i < 2; i++) {
                    for (IRegisterIOTCListener l : mListeners) l.receiveFrameData(Camera.this, ch, frame, true);
                    if (mYuvShow[ch]) {
                        for (IRegisterIOTCListener l : mListeners) l.receiveFrameDataYUV(Camera.this, ch, blankI420(640, 360), 640, 360);
                    }
                }
                for (IRegisterIOTCListener l : mListeners) l.receiveFrameInfo(Camera.this, ch, 800000L, 15, 1, 1, 0);
                for (AttachedMonitor m : mMonitors) m.onFrameShown(Camera.this, ch, 640, 360);
                if (ch != DEFAULT_AV_CHANNEL) {
                    for (IRegisterVideoDataListener l : mVideoListeners) l.onReceiveVideoData(Camera.this, ch, new byte[0], new byte[16], System.currentTimeMillis(), true);
                }
            }
        });
    }

    public void startShowWithYUV(int ch, boolean avNoClearBuf, boolean isDropFrame) {
        startShow(ch, avNoClearBuf, true, isDropFrame);
        mYuvShow[ch] = true;
    }

    /** A black I420 picture: luma 0, both chroma planes 128. */
    private static byte[] blankI420(int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(yuv, width * height, yuv.length, (byte) 128);
        return yuv;
    }

    public void stopShow(int ch) {
        mShowing[ch] = false;
    }

    public void setNoMonitorFlag(boolean noMonitor) {
    }

    public int getVideoCodecId(int ch) {
        return 78;
    }

    public int getChannelServiceType(int ch) {
        return 0;
    }

    public int getAudioInputCodecId(int ch) {
        Integer codec = mAudioCodec.get(ch);
        return codec == null ? 0 : codec;
    }

    public void setAudioInputCodecId(int ch, int codec) {
        mAudioCodec.put(ch, codec);
    }

    // ---- audio ----

    public void startListening(final int ch, boolean record) {
        mListening[ch] = isChannelConnected(ch);
        post(new Runnable() {
            public void run() {
                for (IRegisterIOTCListener l : mListeners) l.retStartListen(Camera.this, ch, isChannelConnected(ch));
            }
        });
    }

    public void stopListening(int ch) {
        mListening[ch] = false;
    }

    /** Whether the camera sends audio on this channel (between startListening and stopListening). */
    public boolean isListening(int ch) {
        return mListening[ch];
    }

    /** Whether the phone's speaker channel to the camera is open (between startSpeaking and stopSpeaking). */
    public boolean isSpeaking(int ch) {
        return mSpeaking[ch];
    }

    public void startSpeaking(final int ch) {
        mSpeaking[ch] = isChannelConnected(ch);
        post(new Runnable() {
            public void run() {
                for (IRegisterIOTCListener l : mListeners) l.retStartChannel(Camera.this, ch, isChannelConnected(ch) ? 0 : -1);
            }
        });
    }

    public void stopSpeaking(int ch) {
        mSpeaking[ch] = false;
    }

    public void startAcousticEchoCanceler() {
    }

    public void stopAcousticEchoCanceler() {
    }

    // ---- snapshot and recording ----

    public boolean setSnapshotByCurrentBitmap(Context context, int ch, String path, int bufSize) {
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
        post(new Runnable() {
            public void run() {
                if (mCameraListener != null) mCameraListener.OnSnapshotComplete();
            }
        });
        return true;
    }

    public void setThumbnailPath(String videoPath, Context context) {
    }

    public boolean startRecording(String path, boolean withAudio, int ch) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            if (!file.exists() && !file.createNewFile()) return false;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[4096]); // the blank frames' stream
            }
        } catch (Exception e) {
            return false;
        }
        mRecording = true;
        return true;
    }

    /** Whether a recording runs (between a successful startRecording and stopRecording). */
    public boolean isRecording() {
        return mRecording;
    }

    public boolean startRecordingWithoutAudio(String path, boolean b, int ch) {
        return startRecording(path, false, ch);
    }

    public void stopRecording() {
        mRecording = false;
    }

    // ---- ioctrl ----

    public void removeAllCmd(int ch) {
        synchronized (mPending) {
            for (Object[] cmd : new ArrayList<>(mPending)) {
                if ((Integer) cmd[0] == ch) mPending.remove(cmd);
            }
        }
    }

    public void sendIOCtrl(final int ch, final int type, final byte[] data) {
        final byte[] req = data == null ? new byte[0] : data.clone();
        mSentIOCtrls.add(new Object[]{new int[]{ch, type}, req});
        if (!isChannelConnected(ch)) {
            synchronized (mPending) {
                mPending.add(new Object[]{ch, type, req});
            }
            return;
        }
        answer(ch, type, req);
    }

    private synchronized void answer(final int ch, final int type, final byte[] req) {
        for (int[] pair : SET_TO_GET) {
            if (pair[0] == type) {
                byte[] old = mState.get(pair[1]);
                byte[] stored = old == null ? new byte[req.length] : old.clone();
                System.arraycopy(req, 0, stored, 0, Math.min(req.length, stored.length));
                mState.put(pair[1], stored);
            }
        }
        for (int set : PLAIN_SETS) {
            if (set == type) {
                if (type == 834) System.arraycopy(req, 0, mState.get(836), 0, Math.min(32, req.length));
                if (type == 896) mState.put(816, devInfo(32000, 32000));
                if (type == 262286) mUpgradeProgress = 0;
                if (type == 0x332 && mUid != null && req.length >= 64) setDevicePassword(mUid, new String(req, 32, 32).trim());
                reply(ch, type + 1, new byte[8]);
                return;
            }
        }
        switch (type) {
            case 262160:
                return; // colour set: stored above, the device sends no reply
            case 810:
                reply(ch, 811, ints(12, Packet.byteArrayToInt_Little(req, 0), 139));
                return;
            case 262178:
                reply(ch, 262179, new byte[]{(byte) mPowerMode, 0, 0, 0});
                return;
            case 262176:
                reply(ch, 262177, new byte[]{(byte) mBatteryPercent, 0, 0, 0});
                return;
            case 262180:
                reply(ch, 262181, ints(8, 0, 100));
                return;
            case 262288: // upgrade progress: +50 per poll, up to 100
                mUpgradeProgress = Math.min(100, mUpgradeProgress + 50);
                reply(ch, 262289, ints(4, mUpgradeProgress));
                return;
            case 4110:
                reply(ch, 4111, new byte[4]);
                return;
            case 4108: {
                byte[] net = new byte[88];
                text(net, 16, mIp);
                text(net, 64, mMac);
                net[86] = 1;
                reply(ch, 4109, net);
                return;
            }
            case 832: {
                // the networks the camera sees; status 1 marks the one it is on (836's SSID)
                String current = new String(mState.get(836)).trim();
                String[] seen = {"STANDIN-WIFI", "STANDIN-GUEST"};
                byte[] list = new byte[4 + 36 * seen.length];
                list[0] = (byte) seen.length;
                for (int i = 0; i < seen.length; i++) {
                    int off = 4 + 36 * i;
                    text(list, off, seen[i]);
                    list[off + 32] = 1;
                    list[off + 33] = 4;
                    list[off + 34] = (byte) (seen[i].equals(current) ? 1 : 0);
                    list[off + 35] = (byte) (90 - 40 * i);
                }
                reply(ch, 833, list);
                return;
            }
            case 5120: {
                int[] pir;
                synchronized (Camera.class) {
                    pir = sPir.get(mUid);
                }
                reply(ch, 5122, pir == null ? ints(8, 0, 1) : ints(8, pir[0], pir[1])); // a fresh camera: off, sensitivity 1
                return;
            }
            case 792:
                reply(ch, 793, recordList(req));
                return;
            case 794: {
                int cmd = Packet.byteArrayToInt_Little(req, 0);
                if (cmd == 6) {
                    reply(ch, 829, new byte[4]);
                } else {
                    reply(ch, 795, ints(8, cmd, cmd == 16 ? 1 : 0));
                }
                return;
            }
            default:
                byte[] value = mState.get(type);
                if (value != null) reply(ch, type + 1, value.clone());
        }
    }

    /** 793: header (int ch, int total, byte index, byte end, byte count, pad to 16), then 16-byte records. */
    private static byte[] recordList(byte[] req) {
        long dayStart;
        if (req.length >= 24) {
            // SMsgAVIoctrlListEventReq: int channel, STimeDay start, STimeDay end, event, status
            byte[] time = new byte[8];
            System.arraycopy(req, 4, time, 0, 8);
            AVIOCTRLDEFs.STimeDay start = new AVIOCTRLDEFs.STimeDay(time);
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(start.year, start.month - 1, start.day);
            dayStart = c.getTimeInMillis() / 1000;
        } else if (req.length >= 12) {
            // int channel, then the day's start in seconds as a little-endian int64 (the layout of the reply's records)
            dayStart = Packet.byteArrayToLong_Little(req, 4);
        } else {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            dayStart = c.getTimeInMillis() / 1000;
        }
        long[][] segments = {{dayStart + 3600, 600}, {dayStart + 7200, 300}};
        byte[] out = new byte[16 + 16 * segments.length];
        System.arraycopy(ints(8, Packet.byteArrayToInt_Little(req, 0), segments.length), 0, out, 0, 8);
        out[9] = 1;
        out[10] = (byte) segments.length;
        for (int i = 0; i < segments.length; i++) {
            int off = 16 + 16 * i;
            for (int b = 0; b < 8; b++) out[off + b] = (byte) (segments[i][0] >> (8 * b));
            out[off + 10] = (byte) segments[i][1];
            out[off + 11] = (byte) (segments[i][1] >> 8);
        }
        return out;
    }

    private void reply(final int ch, final int type, final byte[] data) {
        post(new Runnable() {
            public void run() {
                for (IRegisterIOTCListener l : mListeners) l.receiveIOCtrlData(Camera.this, ch, type, data);
            }
        });
    }

    private void post(final Runnable r) {
        final int generation = mGeneration;
        mMainHandler.post(new Runnable() {
            public void run() {
                if (generation == mGeneration) r.run();
            }
        });
    }

    private byte[] devInfo(int totalMb, int freeMb) {
        byte[] info = ints(56, 0, 0, 0, 0, 0, 0, 0, 0, mFirmware, 0, totalMb, freeMb);
        text(info, 0, mModel);
        text(info, 16, "STANDIN");
        return info;
    }

    private static byte[] ints(int size, int... values) {
        return AVIOCTRLDEFs.ints(size, values);
    }

    private static byte[] bytes(int size, int... values) {
        byte[] b = new byte[size];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    private static void text(byte[] into, int offset, String s) {
        byte[] t = s.getBytes();
        System.arraycopy(t, 0, into, offset, t.length);
    }
}
