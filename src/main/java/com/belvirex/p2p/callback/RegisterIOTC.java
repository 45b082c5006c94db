/*
 * Implements every IRegisterIOTCListener callback with an empty body, so an instance can be
 * registered with a Camera and will accept each session, channel, frame, IO control and debug
 * event without acting on it. A subclass can override only the callbacks it needs and inherit the
 * empty rest.
 */
package com.belvirex.p2p.callback;

import android.graphics.Bitmap;

import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.tutk.IOTC.Camera;

public class RegisterIOTC implements IRegisterIOTCListener {

    @Override
    public void receiveIOCtrlData(Camera camera, int i, int i1, byte[] bytes) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int i, long l, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int i) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int i, int i1) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {

    }

    /**
     * This overload takes an already decoded Bitmap; the overload below takes only int values and
     * a flag. Both ignore their input here.
     */
    @Override
    public void receiveFrameData(Camera camera, int i, Bitmap bitmap, boolean isKeyframe) {
    }

    @Override
    public void receiveFrameData(Camera camera, int i, int i1, int i2, boolean b) {

    }

    @Override
    public void retStartChannel(Camera camera, int i, int i1) {

    }

    @Override
    public void retStartListen(Camera camera, int i, Boolean aBoolean) {
    }

    @Override
    public void debugSessionInfo(Camera camera, int i) {

    }

    @Override
    public void debugChannelInfo(Camera camera, int i, int i1) {

    }

    @Override
    public void debugIOCtrlData(Camera camera, int i, int i1, int i2, byte[] bytes) {

    }
}
