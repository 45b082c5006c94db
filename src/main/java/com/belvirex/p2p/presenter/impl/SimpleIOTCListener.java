/*
 * Implements every IRegisterIOTCListener callback with an empty body, so a subclass can override
 * only the events it needs and ignore the rest. Frame, session, channel, IO-control and debug
 * events all fall through to no-ops here.
 */
package com.belvirex.p2p.presenter.impl;

import android.graphics.Bitmap;

import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.tutk.IOTC.Camera;

/**
 * 简单得实现IRegisterIOTCListener接口，由于receiveFrameData()接口里面接收到的是Bitmap，
 * 所以内存开销很大，该接口慎用！
 */
public class SimpleIOTCListener implements IRegisterIOTCListener {
    /**
     * The Bitmap overload receives an already decoded image; the overload below gets only counts
     * and a timestamp.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp, boolean isKeyFrame) {
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, int avFrameCount, int timeStamp, boolean isKeyFrame) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

    }

    /**
     * IO-control replies arrive here with their message type and payload, and are dropped unless a
     * subclass overrides this.
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {

    }

    @Override
    public void retStartListen(Camera camera, int avChannel, Boolean opSuccess) {

    }

    @Override
    public void retStartChannel(Camera camera, int avChannel, int resultCode) {

    }

    @Override
    public void debugSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {

    }

    @Override
    public void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int dataSize, byte[] data) {

    }

    /**
     * Receives the frame as a slice of videoBuf given by offset and length, plus a separate info
     * buffer.
     */
    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] videoBuf, int offset, int length, byte[] videoInfoBuf, boolean frameBoolean, int frameType) {

    }
}
