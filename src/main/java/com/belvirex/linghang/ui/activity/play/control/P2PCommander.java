/*
 * Sends fixed IO-control requests to one P2PCamera through sendIOCtrl, each with a first argument
 * of 0, a numeric command code and a prepared request body. Most requests carry the body from
 * SMsgAVIoctrlDeviceInfoReq.parseContent(). getInternetStatus and getTimeZone carry the time-zone
 * body, and getPlaybackList builds a list-event request from its arguments. Every method only
 * sends; none waits for or reads a reply.
 */
package com.belvirex.linghang.ui.activity.play.control;

import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.camera.P2PCamera;
import com.tutk.IOTC.AVIOCTRLDEFs;

public class P2PCommander {
    /**
     * Set once by the constructor and never null-checked, so a null camera fails on the first
     * request.
     */
    private final P2PCamera CAMERA;

    public P2PCommander(P2PCamera camera) {
        this.CAMERA = camera;
    }

    /**
     * 获取SD卡状态
     */
    public void getSDCardState() {
        CAMERA.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /**
     * 获取设备网络状态
     */
    public void getInternetStatus() {
        CAMERA.sendIOCtrl(0, 327698, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
    }

    /**
     * 获取设备时区
     */
    public void getTimeZone() {
        CAMERA.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
    }

    /**
     * 获取回放列表
     */
    public void getPlaybackList(int index, long lastTime, int count) {
        // lastTime is divided by 1000 before sending, so 1,500,999 becomes 1500. count is cast to
        // a byte, so values above 127 wrap, for example 200 becomes -56. The final argument is
        // always 0.
        CAMERA.sendIOCtrl(0, 792,
                AVIOCtrlDefine.SMsgAVIoctrlListEventReq.parseConent(index, lastTime / 1000, (byte) count, (byte) 0));
    }

    /**
     * 获取云台灯亮度
     */
    public void getCloudLightBrightness() {
        CAMERA.sendIOCtrl(0, 262147, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /**
     * 获取彩灯参数
     */
    public void getColorLightStatus() {
        CAMERA.sendIOCtrl(0, 262162, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /**
     * 获取可燃气传感器报警使能状态
     */
    public void getGasDetectStatus() {
        CAMERA.sendIOCtrl(0, 262180, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /**
     * 获取可燃气传感器温度阈值和报警周期
     */
    public void getGasDetectPlan() {
        CAMERA.sendIOCtrl(0, 262184, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /**
     * 获取供电模式
     */
    public void getPowerMode() {
        CAMERA.sendIOCtrl(0, 262178, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /**
     * 获取电池电压 电池电量
     */
    public void getBatteryVoltage() {
        CAMERA.sendIOCtrl(0, 262176, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /**
     * 获取燃气报警开启状态
     */
    public void getGasMessage() {
        CAMERA.sendIOCtrl(0, 262242, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

}
