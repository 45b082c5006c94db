// Stand-in for the TUTK Kalay sample's CameraAllChannel: the channels of one device.
package com.tutk.kalay.camera;

public class CameraAllChannel {
    public String devUid;
}
