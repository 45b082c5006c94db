/*
 * Declares the camera operations a P2P manager offers: LAN device search, camera creation and, on
 * one current camera, live view, connection, IO control commands and listener registration.
 * P2PManager forwards all per-camera calls to the camera given to setCamera.
 */
package com.belvirex.p2p;

import com.belvirex.p2p.bean.LanSearchInfo;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.exception.CameraNullException;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;

import java.util.List;

public interface IP2PManager {

    String getUid();

    P2PCamera createCamera(int type, String uid, String user, String password, String name);

    List<LanSearchInfo> searchLan(int timeout);

    List<LanSearchInfo> searchLan();

    P2PCamera getCamera();

    void startShow() throws CameraNullException;

    void stop();

    void stop(int channel) throws CameraNullException;

    void stopShow(int channel);

    void disConnect();

    void sendIOCtrl(int channel, int cmd, byte[] data);

    void registerIOTCListener(IRegisterIOTCListener listener);

    void unregisterIOTCListener(IRegisterIOTCListener listener);

    void connect(String uid);

    /**
     * P2PManager passes the first argument on as the channel number.
     */
    void start(int i, String accountOrIdentity, String password);

    void setPassword(String password);
}
