/*
 * Turns a swipe gesture into camera movement commands for one channel. The start and end touch
 * points pick one of four directions. The command code for that direction is packed by
 * AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent and sent with sendIOCtrl, and a second command is
 * then scheduled one second later. HardMonitor and SoftMonitor each build one in attachCamera and
 * pass their onMoveAction gestures to it.
 */
package com.belvirex.p2p.camera.platform;

import android.os.Handler;
import android.view.MotionEvent;

import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.tutk.IOTC.Camera;

public class CameraPlatformController implements IControllerInterface {
    /**
     * Minimum travel in pixels along X for a left or right swipe; vertical swipes need only 30, so
     * short vertical drags still count.
     */
    private static final float HORIZONTAL_OFFSET = 80.0f;
    private static final float VERTICAL_OFFSET = 30.0f;
    private static final int SPEED = 1;

    private Camera mCamera;
    private int mChannel;

    public CameraPlatformController(Camera camera, int channel) {
        this.mCamera = camera;
        this.mChannel = channel;
    }

    @Override
    public boolean sendCameraPlatformControlCommand(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Returns false only when no camera or a negative channel was given; every other call
        // returns true, even if no direction matched.
        if (mCamera == null || mChannel < 0)
            return false;

        // Absolute travel on each axis decides which axis wins: horizontal needs strictly more
        // travel, so a tie goes to the vertical branches. Example: start (300,100) and end
        // (200,120) give 100 against 20, and the 100-pixel leftward move is above 80, so the left
        // branch sends code 6.
        float horizontalMove = Math.abs(event1.getX() - event2.getX());
        float verticalMove = Math.abs(event1.getY() - event2.getY());

        // Swipe left
        if (event1.getX() - event2.getX() > HORIZONTAL_OFFSET
                && Math.abs(velocityX) > 0
                && horizontalMove > verticalMove) {
            mCamera.sendIOCtrl(mChannel, 4097,
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(6, SPEED));
        }
        // Swipe right
        else if (event2.getX() - event1.getX() > HORIZONTAL_OFFSET
                && Math.abs(velocityX) > 0
                && horizontalMove > verticalMove) {
            mCamera.sendIOCtrl(mChannel, 4097,
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(3, SPEED));
        }
        // Swipe up
        else if (event1.getY() - event2.getY() > VERTICAL_OFFSET
                && Math.abs(velocityY) > 0
                && verticalMove >= horizontalMove) {
            mCamera.sendIOCtrl(mChannel, 4097,
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(2, SPEED));
        }
        // Swipe down
        else if (event2.getY() - event1.getY() > VERTICAL_OFFSET
                && Math.abs(velocityY) > 0
                && verticalMove >= horizontalMove) {
            mCamera.sendIOCtrl(mChannel, 4097,
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(1, SPEED));
        }

        // 1 second later, stop movement.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This delayed send runs on every call that gets past the null check, even when no
                // direction branch sent anything; the no-argument Handler is bound to the calling
                // thread's Looper.
                mCamera.sendIOCtrl(mChannel, 4097,
                        AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(0, SPEED));

            }
        }, 1000);
        return true;
    }
}
