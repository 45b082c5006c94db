/*
 * Connects and starts channel 0 of cameras in the shared P2PManager list, skipping cameras whose
 * session and channel 0 are both connected. The combined all-camera call first connects online
 * cameras, then starts those whose session is up but whose channel 0 is not. A camera whose
 * session is not up yet when the second loop runs is therefore not started.
 */
package com.belvirex.linghang.device;

import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;

public class P2POptimizer {

    public static void connAndStartCamera(P2PCamera camera, String UID, String password){
        connectCamera(camera, UID);
        startCamera(camera, password);
    }

    public static void startCamera(P2PCamera camera, String password) {
        // Starts without checking state, unlike the all-camera loop.
        camera.start(0, "admin", password);
    }

    public static void preConnectAllCamera() {
        for (P2PCamera camera : P2PManager.mP2PCameraList) {
            if (camera.getOnLine()) {
                connectCamera(camera, camera.mUID);
            }
        }
    }

    public static void startAllCamera() {
        for (P2PCamera camera : P2PManager.mP2PCameraList) {
            if(camera.isSessionConnected() && !camera.isChannelConnected(0)){
                startCamera(camera, camera.getPassword());
            }
        }
    }

    public static void preConnectAndStartAllCamera() {
        preConnectAllCamera();
        startAllCamera();
    }

    private static void connectCamera(P2PCamera camera, String UID) {
        if (!cameraConnected(camera)) {
            camera.connect(UID);
        }
    }

    private static boolean cameraConnected(P2PCamera camera){
        return camera.isSessionConnected() && camera.isChannelConnected(0);
    }

}
