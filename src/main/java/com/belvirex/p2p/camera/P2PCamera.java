/*
 * Extends MyCamera with stored name, UID, account and password, capability checks read from the
 * channel service type, and a set of requests sent to the device with sendIOCtrl. The constructor
 * registers the instance as its own IOTC listener, so device replies come back into
 * receiveIOCtrlData. There, a supported stream reply fills mStreamDefs and starts one channel per
 * reported stream with the stored account and password. disconnect empties that list again. The
 * debug callbacks copy the latest session, channel and IO control results into public fields, but
 * only for events about this same instance.
 */
package com.belvirex.p2p.camera;

import android.graphics.Bitmap;
import android.util.Log;

import com.belvirex.p2p.presenter.CameraListener;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;
import com.tutk.kalay.camera.ChannelInfo;
import com.tutk.kalay.camera.MyCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class P2PCamera extends MyCamera implements IRegisterIOTCListener {
    private static final String TAG = P2PCamera.class.getSimpleName();

    /**
     * Random per instance and not derived from the UID, so two objects built for the same device
     * report different values from getUUID.
     */
    private UUID mUUID;
    public String mUID;
    private String mName;
    private String mAcc;
    private String mPwd;
    private int mMonitorIndex;
    private int mEventCount;

    /**
     * Public and written by the debug callbacks and receiveIOCtrlData; each stays -1 from the
     * constructor until its first matching callback.
     */
    public int debugSID;
    public int debugavIndex;
    public int debugavIOType;
    public int debugavIOret;
    private boolean mOnLine;
    private int Type;
    /**
     * Parsed from the supported stream reply, cleared on disconnect and read by
     * getSupportedStream.
     */
    private List<AVIOCTRLDEFs.SStreamDef> mStreamDefs;


    private int nIsSupportTimeZone;
    private int nGMTDiff;
    private byte[] szTimeZoneString;

    public int LastAudioMode;

    public boolean getOnLine() {
        return mOnLine;
    }

    public void setOnLine(boolean mOnLine) {
        this.mOnLine = mOnLine;
    }

    public P2PCamera(String name, String uid, String acc, String pwd) {
        super(name, uid, acc, pwd);
        debugSID = -1;
        debugavIndex = -1;
        debugavIOType = -1;
        debugavIOret = -1;
        mMonitorIndex = -1;
        mEventCount = 0;
        nIsSupportTimeZone = 0;
        nGMTDiff = 0;
        szTimeZoneString = new byte[256];
        mUUID = UUID.randomUUID();
        // The synchronized wrapper makes each single add, clear, size and get call atomic on its
        // own.
        mStreamDefs = Collections.synchronizedList(new ArrayList<AVIOCTRLDEFs.SStreamDef>());
        mOnLine = false;
        mName = name;
        // A null uid leaves mUID null here, while the superclass still receives the null.
        if (uid != null) {
            mUID = uid;
        }
        mAcc = acc;
        mPwd = pwd;
        // Without this registration the overrides below would get no events, and mStreamDefs would
        // never be filled.
        registerIOTCListener(this);
    }

    public void setCameraListener(CameraListener cameraListener) {
        super.SetCameraListener(cameraListener);
    }

    public void setType(int type) {
        Type = type;
    }

    public int getType() {
        return Type;
    }

    /**
     * super.connect runs first; mUID is then replaced only for a non-null uid, so passing null
     * keeps the previous value.
     */
    public void connect(String uid) {
        super.connect(uid);
        if (uid != null) {
            mUID = uid;
        }
    }

    public void connect(String uid, String uidRandomCode) {
        super.connect(uid, uidRandomCode);
        if (uid != null) {
            mUID = uid;
        }
    }

    /**
     * Clearing the streams means getSupportedStream returns an empty array until the next
     * supported stream reply arrives.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        mStreamDefs.clear();
    }

    public int getMonitorIndex() {
        return mMonitorIndex;
    }

    public void setMonitorIndex(int index) {
        mMonitorIndex = index;
    }

    public String getUUID() {
        return mUUID.toString();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUID() {
        return mUID;
    }

    public String getPassword() {
        return mPwd;
    }

    public void setPassword(String pwd) {
        mPwd = pwd;
    }

    public String getmAcc() {
        return mAcc;
    }

    public void setmAcc(String mAcc) {
        this.mAcc = mAcc;
    }

    public void resetEventCount() {
        mEventCount = 0;
    }

    public int getEventCount() {
        return mEventCount;
    }

    public int getIsSupportTimeZone() {
        return nIsSupportTimeZone;
    }

    public int getGMTDiff() {
        return nGMTDiff;
    }

    /**
     * Copies bytes up to the first zero byte. If the first byte is zero, or no zero byte exists in
     * all 256 bytes, nCount stays 0 and the result is an empty array.
     */
    public byte[] getTimeZoneString() {
        int nCount = 0;
        for (int i = 0; i < szTimeZoneString.length; i++) {
            if (szTimeZoneString[i] == 0x00) {
                nCount = i;
                break;
            }
        }

        byte[] szTimeZone = new byte[nCount];
        System.arraycopy(szTimeZoneString, 0, szTimeZone, 0, nCount);
        return szTimeZone;
    }


    /**
     * Copies the current list into an array in reply order; the array is empty before any reply
     * and after disconnect.
     */
    public AVIOCTRLDEFs.SStreamDef[] getSupportedStream() {
        AVIOCTRLDEFs.SStreamDef[] streamDefs = new AVIOCTRLDEFs.SStreamDef[mStreamDefs.size()];
        for (int i = 0; i < streamDefs.length; i++) {
            streamDefs[i] = mStreamDefs.get(i);
        }
        return streamDefs;
    }

    /**
     * Each capability check tests one bit of the channel service type and reports support when
     * that bit is clear. For example, a service type of 0x05 gives audio in false, audio out true
     * and pan tilt false.
     */
    public boolean getAudioInSupported(int channel) {
        return (getChannelServiceType(channel) & 0x01) == 0;
    }

    public boolean getAudioOutSupported(int channel) {
        return (getChannelServiceType(channel) & 0x02) == 0;
    }

    public boolean getPanTiltSupported(int channel) {
        return (getChannelServiceType(channel) & 0x04) == 0;
    }

    public boolean getEventListSupported(int channel) {
        return (getChannelServiceType(channel) & 0x08) == 0;
    }

    public boolean getPlaybackSupported(int channel) {
        return (getChannelServiceType(channel) & 0x10) == 0;
    }

    public boolean getWiFiSettingSupported(int channel) {
        return (getChannelServiceType(channel) & 0x20) == 0;
    }

    public boolean getEventSettingSupported(int channel) {
        return (getChannelServiceType(channel) & 0x40) == 0;
    }

    public boolean getRecordSettingSupported(int channel) {
        return (getChannelServiceType(channel) & 0x80) == 0;
    }

    public boolean getSDCardFormatSupported(int channel) {
        return (getChannelServiceType(channel) & 0x100) == 0;
    }

    public boolean getVideoFlipSupported(int channel) {
        return (getChannelServiceType(channel) & 0x200) == 0;
    }

    public boolean getEnvironmentModeSupported(int channel) {
        return (getChannelServiceType(channel) & 0x400) == 0;
    }

    public boolean getMultiStreamSupported(int channel) {
        return (getChannelServiceType(channel) & 0x800) == 0;
    }

    /**
     * Returns 141 when bit 0x1000 is clear and 139 when it is set.
     */
    public int getAudioOutEncodingFormat(int channel) {
        return (getChannelServiceType(channel) & 0x1000) == 0 ? 141 : 139;
    }

    public boolean getVideoQualitySettingSupport(int channel) {
        return (getChannelServiceType(channel) & 0x2000) == 0;
    }

    public boolean getDeviceInfoSupport(int channel) {
        return (getChannelServiceType(channel) & 0x4000) == 0;
    }

    public boolean getSyncToCloudSupport(int channel) {
        return (getChannelServiceType(channel) & 0x8000) == 0;
    }

    /**
     * Tests bit 16 (0x010000) with the same rule: a clear bit means true.
     */
    public boolean getTimeZone(int channel) {
        return (getChannelServiceType(channel) & 0x010000) == 0;
    }

    /***********************************************  START CONTROL    ************************************************/

    public void commandGetSupportStremReq() {
        // Most requests below go out on DEFAULT_AV_CHANNEL; the replies return through
        // receiveIOCtrlData.
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent();
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, byteData);
    }

    public void commandGetChannelNameReq() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlGetChannelNameReq.parseContent();
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 1456, byteData);
    }

    /**
     * The only request here sent on the caller's channel rather than the default one; the same
     * channel also goes into the payload.
     */
    public void commandGetQVGAWithChannel(int chnnel) {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(chnnel);
        sendIOCtrl(chnnel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ, byteData);
    }

    public void commandGetAudioOutFormatWithChannel(int channel) {
        // The channel only goes into the payload; the request itself still travels on the default
        // channel.
        byte[] byteData = AVIOCtrlDefine.SMsgAVIoctrlGetAudioOutFormatReq.parseContent(channel);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCtrlDefine.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ, byteData);
    }

    public void commandSetPasswordWithOld(String old, String pwdMode) {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(old, pwdMode);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETPASSWORD_REQ, byteData);
    }

    public void commandGetDeviceInfo() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, byteData);
    }


    public void commandCallReq() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlCallResp.paraseContent((byte) 0, 1);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 1793, byteData);
    }

    public void commandGetRecordMode() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 786, byteData);
    }

    public void commandGetMotionDetect() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ, byteData);
    }

    public void commandListEventReq(long startTime,
                                    long endTime,
                                    int event,
                                    int chn) {
        // event is narrowed to a byte, so only its low 8 bits are sent; for example, 257 becomes
        // 1. The last field is always 0.
        byte[] byteData = AVIOCtrlDefine.SMsgAVIoctrlListEventReq.parseConent(chn, startTime, endTime, (byte) event, (byte) 0);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 792, byteData);
    }

    public void commandSetMotionDetectReq(int enable,
                                          int sensitiviity) {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(enable, sensitiviity);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ, byteData);
    }

    public void commandSetStreamReq(int channel,
                                    int procedure) {
        // procedure is also narrowed to a byte before it is packed.
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(channel, (byte) procedure);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ, byteData);
    }

    public void commandDeviceSleepReq() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlSetDeviceSleepReq.parseContent(0);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 1824, byteData);
    }

    public void commandRecordPlayControl(int channel, int playFlag, int pos, byte[] time) {
        byte[] byteData = AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(channel, playFlag, pos, time);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 794, byteData);
    }

    public void commandListWifiApReq() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent();
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTWIFIAP_REQ, byteData);
    }

    public void commandSetWifiReq(byte[] szSSID, byte[] szPassword, byte enctype, byte index) {
        byte[] byteData = AVIOCtrlDefine.SMsgAVIoctrlSetWifiReq.parseContent(szSSID, szPassword, enctype, index);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 834, byteData);
    }



    /**
     * Sends the same empty device info payload as commandGetDeviceInfo, but with a different
     * message type.
     */
    public void getGasMessage() {
        byte[] byteData = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 262242, byteData);
    }

    public void setGasMessage(int isOpen) {
        // The payload is built from isOpen with the light brightness packer.
        byte[] byteData = AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(isOpen);
        sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, 262240, byteData);
    }

    @Override
    public void retStartChannel(Camera camera, int avChannel, int avIndex) {
    }

    @Override
    public void retStartListen(Camera camera, int result, Boolean success) {
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp, boolean isKeyframe) {

    }
    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmInfoBuf, byte[] pFrmExtraInfoBuf, boolean isKeyframe, int frmNo) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }


    /**
     * Logs every session result but stores it only when the event is about this instance, because
     * a listener can be told about other Camera objects too.
     */
    public void debugSessionInfo(Camera camera, int resultCode) {
        Log.i(TAG, "==== debugSessionInfo ==== stat = " + resultCode);
        if (this == camera) {
            debugSID = resultCode;
        }
    }

    public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
        if (this == camera) {
            debugavIndex = resultCode;
        }
    }

    public void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int dwIOCtrlType, byte[] data) {
        if (this == camera) {
            Log.i(TAG, "==== debugIOCtrlData ==== avIOCtrlMsgType = " + avIOCtrlMsgType + " result = " + dwIOCtrlType);
            debugavIOType = avIOCtrlMsgType;
            debugavIOret = dwIOCtrlType;
        }
    }

    /**
     * Records the message type of every reply about this instance before dispatching, so
     * debugavIOType holds the latest type even for types the switch ignores.
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        Log.i(TAG, "==== receiveIOCtrlData ==== type = " + avIOCtrlMsgType);
        if (this == camera) {
            debugavIOType = avIOCtrlMsgType;
        }

        switch (avIOCtrlMsgType) {
            case 811:
                // The body holds two little-endian ints and one byte, so at least 9 bytes are
                // needed; shorter or null data is skipped. The parsed values are only logged.
                if (data == null || data.length < 9) {
                    break;
                }
                int channel = Packet.byteArrayToInt_Little(data, 0);
                int audioformat = Packet.byteArrayToInt_Little(data, 4);
                byte byContainAudioInEnv1 = data[8];
                Log.i(TAG, "==== setAudioInputCodecId ==== UID = " + mUID + " ch = " + channel + " audioformat = " + audioformat + " sample = " + byContainAudioInEnv1);
                break;
            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP:
                int num = Packet.byteArrayToInt_Little(data, 0);
                Log.i(TAG, "==== IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP ==== num = " + num);
                // Limits the count to the whole 8-byte entries after the 4-byte count. For
                // example, 20 bytes of data fit (20 - 4) / 8 = 2 entries, so a claimed 5 becomes
                // 2, and a negative count becomes 0.
                num = Math.max(0, Math.min(num, (data.length - 4) / 8));

                // Only replies on the default channel are parsed, and only when channel 0 reports
                // multi stream support, meaning bit 0x800 is clear.
                if (avChannel == Camera.DEFAULT_AV_CHANNEL && getMultiStreamSupported(0)) {
                    // Each reply replaces the whole list instead of adding to it.
                    mStreamDefs.clear();
                    // The list is created fresh for each reply, so its contents come only from
                    // this reply.
                    List<ChannelInfo> channelInfos = new ArrayList<ChannelInfo>();
                    if (channelInfos.size() > 0) {
                        for (int i = 0; i < num; i++) {
                            byte[] b = new byte[8];
                            System.arraycopy(data, 4 + 8 * i, b, 0, 8);
                            AVIOCTRLDEFs.SStreamDef streamDef = new AVIOCTRLDEFs.SStreamDef(b);
                            mStreamDefs.add(streamDef);
                            Log.i(TAG, "==== IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP ==== streamDef.channel = " + streamDef.channel + " streamDef.index = " + streamDef.index);
                        }

                        boolean modifyDateSet = false;
                        ArrayList<ChannelInfo> tmp = new ArrayList<ChannelInfo>();
                        tmp.addAll(channelInfos);
                        // drop channels the device no longer reports
                        for (ChannelInfo channelInfo : tmp) {
                            boolean exists = false;
                            for (int i = 0; i < mStreamDefs.size(); i++) {
                                if (mStreamDefs.get(i).channel == channelInfo.ChannelIndex)
                                    exists = true;
                            }
                            if (exists == false) {
                                channelInfos.remove(channelInfo);
                            }
                        }

                        // add channels the device reports but that are not known yet
                        for (AVIOCTRLDEFs.SStreamDef streamDef : mStreamDefs) {
                            boolean exists = false;
                            for (int i = 0; i < channelInfos.size(); i++) {
                                if (channelInfos.get(i).ChannelIndex == streamDef.channel)
                                    exists = true;
                            }
                            if (exists == false) {
                                // Names the channel one-based: stream channel 0 becomes "channel
                                // 1".
                                ChannelInfo channel2 = new ChannelInfo(-1, mUID, "channel " + (streamDef.channel + 1), streamDef.channel, -1);
                                channelInfos.add(channel2);
                                modifyDateSet = true;
                            }
                        }
                        if (modifyDateSet) {
                            // Sorting only runs when a channel was added, so the list stays in
                            // ascending ChannelIndex order.
                            Collections.sort(channelInfos, new ChannelInfoValues());
                        }
                    } else {
                        // Each 8-byte entry at offset 4 + 8 * i becomes one stream definition and
                        // one ChannelInfo with the same channel index, kept in reply order.
                        for (int i = 0; i < num; i++) {
                            byte[] b = new byte[8];
                            System.arraycopy(data, 4 + 8 * i, b, 0, 8);
                            AVIOCTRLDEFs.SStreamDef streamDef = new AVIOCTRLDEFs.SStreamDef(b);
                            mStreamDefs.add(streamDef);
                            Log.i(TAG, "==== IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP ==== streamDef.channel = " + streamDef.channel + " streamDef.index = " + streamDef.index);
                            ChannelInfo channel2 = new ChannelInfo(-1, mUID, "channel " + (streamDef.channel + 1), streamDef.channel, -1);
                            channelInfos.add(channel2);
                        }
                    }
                    // Starts every collected channel on the camera that sent the reply, using this
                    // object's stored account and password.
                    for (int i = 0; i < channelInfos.size(); i++) {
                        camera.start(channelInfos.get(i).ChannelIndex, mAcc, mPwd);
                    }
                }
                break;
        }

    }

    /**
     * Builds a string one byte per char and stops at the first zero byte or at the end of the
     * array, so a buffer with no zero byte is read in full.
     */
    private static String getString(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        int len = 0;

        while (len < buf.length && buf[len] != 0) {
            sb.append((char) buf[len]);
            len++;
        }

        return sb.toString();
    }

    /**
     * Orders ChannelInfo objects by ascending ChannelIndex, and treats equal indexes as equal.
     */
    public class ChannelInfoValues implements Comparator<ChannelInfo> {

        public int compare(ChannelInfo arg0, ChannelInfo arg1) {
            int ChannelIndex0 = arg0.ChannelIndex;
            int ChannelIndex1 = arg1.ChannelIndex;

            if (ChannelIndex0 < ChannelIndex1) {
                return -1;
            } else if (ChannelIndex0 > ChannelIndex1) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
