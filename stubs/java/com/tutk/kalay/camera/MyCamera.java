// Stand-in for the TUTK Kalay sample's MyCamera (built on the native IOTC SDK): a named Camera plus
// the LAN search, which reports the cameras registered with Camera.registerLanCamera.
package com.tutk.kalay.camera;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;

public class MyCamera extends Camera {
    public MyCamera(String name, String uid, String acc, String pwd) {
        super();
    }

    public static st_LanSearchInfo[] SearchLAN() {
        return lanCameras();
    }
}
