/*
 * Reacts to decode callbacks only when the noStream flag is true. It then posts showPlayerContent
 * to the UI refresher on the P2P handler's thread, sends snapshot message 120 after 200 ms while
 * mSnapShot is set, and sends message 101 once for this instance. mSnapShot drops to false after
 * one request, so a further snapshot needs it set true again from outside.
 */
package com.belvirex.linghang.ui.activity.play.control;

import android.os.Handler;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.ui.activity.play.control.ue.UERefresher;
import com.tutk.IOTC.OnDecodeListener;

public class CameraHandler implements OnDecodeListener {
    private Handler mP2PHandler;//p2p事件处理者
    private UERefresher mUERefresher;
    private boolean videoQualityGetted = false;
    public boolean mSnapShot = true;

    public CameraHandler(Handler P2PHandler, UERefresher mUERefresher) {
        mP2PHandler = P2PHandler;
        this.mUERefresher = mUERefresher;
    }

    @Override
    public void onDecodeResult(int i, long l, boolean noStream, boolean icon, boolean bittype, boolean isManual) {
        // Without a handler nothing can be posted, so the callback is ignored; noStream is the
        // only parameter used.
        if (mP2PHandler == null) {
            return;
        }
        if (noStream) {//有视频时
            //隐藏加载动画、封面，显示视频
            showPlayerContent();
            //如果要抓图，且一直有视频到达，这时候才发送抓图命令
            sendSnapshotCommand(mSnapShot);
            //连接成功，获取画质级别
            sendInitVoiceAndVideoParamsCommand();
        }
    }


    //连接成功，获取画质级别
    private void sendInitVoiceAndVideoParamsCommand() {
        // videoQualityGetted is never reset here, so message 101 goes out at most once per
        // CameraHandler.
        if (!videoQualityGetted) {
            videoQualityGetted = true;
            mP2PHandler.sendEmptyMessage(101);//连接成功，获取画质级别
        }
    }

    //隐藏加载动画、封面，显示视频
    private void showPlayerContent() {
        mP2PHandler.post(new Runnable() {
            @Override
            public void run() {
                mUERefresher.showPlayerContent();
            }
        });
    }

    //发送抓图命令
    private void sendSnapshotCommand(boolean isTakePic) {
        if (isTakePic) {
            mSnapShot = false;
            mP2PHandler.sendEmptyMessageDelayed(120, 200);
            LogUtil.i("dev CameraHandler sendEmptyMessage: MSG_SNAPSHOT");
        }
    }
}
