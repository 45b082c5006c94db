package com.belvirex.p2p.camera.platform;

import android.view.MotionEvent;

/**
 * 控制摄像头云台的接口
 */
public interface IControllerInterface {
    /**
     * 发送控制云台的指令
     * @param e1 第一次触屏的那一刻触碰的点
     * @param e2 触碰结束的点
     * @param velocityX X轴方向的速度
     * @param velocityY Y轴方向的速度
     */
    boolean sendCameraPlatformControlCommand(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
