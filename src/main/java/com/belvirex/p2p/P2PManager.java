/*
 * Keeps one current P2PCamera behind a process-wide singleton and forwards live-view, connection,
 * IO control and listener calls to it, and also turns IOTC LAN search results into LanSearchInfo
 * beans. Callers run initSDK, build a camera with createCamera, make it current with setCamera,
 * and only then use the forwarding methods, which read mCurrentCamera directly. Two render
 * monitors, soft and hard, are public fields set from outside; the monitor methods bind the
 * current camera to whichever of them is non-null.
 */
package com.belvirex.p2p;

import android.content.Context;
import android.view.SurfaceView;

import com.belvirex.p2p.bean.LanSearchInfo;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.exception.CameraNullException;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.NewMediaCodecMonitor;
import com.tutk.IOTC.st_LanSearchInfo;
import com.tutk.kalay.camera.CameraAllChannel;
import com.tutk.kalay.camera.DeviceInfo;
import com.tutk.kalay.camera.MyCamera;

import java.util.ArrayList;
import java.util.List;

public class P2PManager implements IP2PManager {
    private static final String TAG = P2PManager.class.getSimpleName();
    /**
     * Stays null until setCamera runs; only startShow and stop(int) check it, throwing
     * CameraNullException.
     */
    private P2PCamera mCurrentCamera;
    public static List<P2PCamera> mP2PCameraList = new ArrayList<P2PCamera>();
    public static List<CameraAllChannel> mAllChannelArrayList = new ArrayList<CameraAllChannel>();
    public static List<DeviceInfo> mDeviceInfoList = new ArrayList<DeviceInfo>();

    /**
     * Assigned by callers; each monitor method skips a null monitor, so with both null those
     * methods do nothing.
     */
    public Monitor mSoftMonitor = null;
    public NewMediaCodecMonitor mHardMonitor = null;

    /**
     * Holder idiom: INSTANCE is built when Inner is first loaded, on the first getInstance call,
     * and class initialization runs that once.
     */
    private static class Inner {
        private static P2PManager INSTANCE = new P2PManager();
    }

    private P2PManager() {

    }

    public static P2PManager getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * Calls the IOTCAPIs session-alive and auto-wake-up setup around P2PCamera.init; it touches no
     * instance state, so no camera needs to be set yet.
     */
    public void initSDK(Context context) {
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20);
        P2PCamera.init(context);
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
    }

    @Override
    public List<LanSearchInfo> searchLan() {
        return searchLan(2);
    }

    /**
     * 遍历局域网
     *
     * @param timeout 超时时间，单位：秒
     * @return
     */
    @Override
    public List<LanSearchInfo> searchLan(int timeout) {
        List<LanSearchInfo> searchInfoList = new ArrayList<>();
        // A null result gives an empty list rather than null; otherwise each struct becomes one
        // LanSearchInfo, in the same order.
        st_LanSearchInfo[] searchList = MyCamera.SearchLAN();
        if (searchList == null) {
            return searchInfoList;
        }
        for (st_LanSearchInfo info : searchList) {
            LanSearchInfo info1 = new LanSearchInfo();
            // UID and IP arrive as byte arrays decoded with the default charset; trim() drops
            // leading and trailing chars at or below space, so an ID followed by zero bytes comes
            // out as just the ID.
            info1.UID = new String(info.UID).trim();
            info1.IP = new String(info.IP).trim();
            info1.port = info.port;
            searchInfoList.add(info1);
        }
        return searchInfoList;
    }


    /**
     * 创建摄像头
     * @param type     设备类型
     * @param Uid
     * @param View_Acc
     * @param View_Pwd
     * @param name
     * @return
     */
    @Override
    public P2PCamera createCamera(int type, String Uid, String View_Acc, String View_Pwd, String name) {
        // The camera is configured but not made current; pass it to setCamera before using the
        // forwarding methods.
        P2PCamera camera = new P2PCamera(Uid, View_Acc, View_Pwd, name);
        camera.LastAudioMode = 1;
        camera.setType(type);
        return camera;
    }

    @Override
    public P2PCamera getCamera() {
        return mCurrentCamera;
    }

    public void setCamera(P2PCamera camera) {
        mCurrentCamera = camera;
    }

    /**
     * 开始实时监控
     */
    @Override
    public void startShow() throws CameraNullException {
        if (mCurrentCamera == null) {
            throw new CameraNullException();
        }
        mCurrentCamera.startShow(0, true, true, false);
    }

    @Override
    public void stopShow(int channel) {
        mCurrentCamera.stopShow(channel);
    }

    @Override
    public void start(int channel, String account, String password) {
        mCurrentCamera.start(channel, account, password);
    }

    /**
     * 停止实时监控
     */
    @Override
    public void stop() {
        // Acts on channel 0 only; stop(int) takes any channel and checks for a missing camera
        // first.
        mCurrentCamera.stop(0);
    }


    @Override
    public void stop(int channel) throws CameraNullException {
        if (mCurrentCamera == null) {
            throw new CameraNullException();
        }
        mCurrentCamera.stop(channel);
    }

    @Override
    public void connect(String uid) {
        mCurrentCamera.connect(uid);
    }

    @Override
    public void disConnect() {
        mCurrentCamera.disconnect();
    }

    @Override
    public void registerIOTCListener(IRegisterIOTCListener listener) {
        mCurrentCamera.registerIOTCListener(listener);
    }

    @Override
    public void unregisterIOTCListener(IRegisterIOTCListener listener) {
        mCurrentCamera.unregisterIOTCListener(listener);
    }

    @Override
    public void sendIOCtrl(int channel, int cmd, byte[] data) {
        mCurrentCamera.sendIOCtrl(channel, cmd, data);
    }

    @Override
    public String getUid() {
        return mCurrentCamera.getUID();
    }

    @Override
    public void setPassword(String password) {
        mCurrentCamera.setPassword(password);
    }

    public void setMoniter(boolean isHard) {
    }

    /**
     * Picks the monitor by isHard, copies the camera's dither setting onto it and binds the camera
     * to channel 0; the other monitor is left alone.
     */
    public void setupMonitor(boolean isHard) {
        if (!isHard) {
            if (mSoftMonitor != null) {
                mSoftMonitor.enableDither(this.mCurrentCamera.mEnableDither);
                mSoftMonitor.attachCamera(this.mCurrentCamera, 0);
            }
        } else {
            if (mHardMonitor != null) {
                mHardMonitor.enableDither(this.mCurrentCamera.mEnableDither);
                mHardMonitor.attachCamera(this.mCurrentCamera, 0);
            }
        }
    }

    public void dettachCamera() {
        if (mSoftMonitor != null) {
            mSoftMonitor.deattachCamera();
        }
        if (mHardMonitor != null) {
            mHardMonitor.deattachCamera();
        }
    }

    /**
     * Same choice as setupMonitor, but with a caller-given channel and no dither update.
     */
    public void attachCamera(boolean isHard, int channel) {
        if (!isHard) {
            if (mSoftMonitor != null) {
                mSoftMonitor.attachCamera(this.mCurrentCamera, channel);
            }
        } else {
            if (mHardMonitor != null) {
                mHardMonitor.attachCamera(this.mCurrentCamera, channel);
            }
        }
    }

    /**
     * Each present monitor is detached before its zoom limit is set to 3.0, and stays unbound
     * until an attach method runs again.
     */
    public void setMaxZoom() {
        if (mSoftMonitor != null) {
            mSoftMonitor.deattachCamera();
            mSoftMonitor.setMaxZoom(3.0F);
        }
        if (mHardMonitor != null) {
            mHardMonitor.deattachCamera();
            mHardMonitor.setMaxZoom(3.0F);
        }
    }

    public void setMonitorBackgourndColor() {
        if (mSoftMonitor != null) {
            mSoftMonitor.setMonitorBackgroundColor(-1);
        }
    }

    /**
     * With useSoftDecode true but no soft monitor, control falls to the else-if, so the hard
     * monitor is bound instead when present.
     */
    public void setaa(boolean useSoftDecode, int channel) {
        if (useSoftDecode && mSoftMonitor != null) {
            mSoftMonitor.enableDither(this.mCurrentCamera.mEnableDither);
            mSoftMonitor.attachCamera(this.mCurrentCamera, channel);
        } else if (mHardMonitor != null) {
            mHardMonitor.enableDither(this.mCurrentCamera.mEnableDither);
            mHardMonitor.attachCamera(this.mCurrentCamera, channel);
        }
    }

    public SurfaceView getSurfaceView(boolean useSoftDecode) {
        return null;
    }

    public void initSoftMonitor(Monitor mMonitor, int channel) {
    }

    public Monitor getSoftMonitor() {
        return mSoftMonitor;
    }

    public NewMediaCodecMonitor getMediaCodecMonitor() {
        return mHardMonitor;
    }

    /**
     * Unlike setupMonitor, this updates dither and binds the camera on both monitors when both
     * exist.
     */
    public void enableDither(int channel) {
        if (mSoftMonitor != null) {
            mSoftMonitor.enableDither(this.mCurrentCamera.mEnableDither);
            mSoftMonitor.attachCamera(this.mCurrentCamera, channel);
        }
        if (mHardMonitor != null) {
            mHardMonitor.enableDither(this.mCurrentCamera.mEnableDither);
            mHardMonitor.attachCamera(this.mCurrentCamera, channel);
        }
    }
}
