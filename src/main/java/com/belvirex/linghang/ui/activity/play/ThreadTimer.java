/*
 * Loops until stopped. Once at least a second has passed since the last tick, it adds the gap to
 * recordTime and posts message 518 to localHandler with the total both in milliseconds
 * (recordTime) and as a %M:%S string (showStr). run starts the loop, and stopThread ends it and
 * zeroes the total; isRunning is volatile so a stop from another thread is seen by the loop.
 */
package com.belvirex.linghang.ui.activity.play;

import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;

import com.belvirex.linghang.base.WeakReferenceHandler;

public class ThreadTimer extends Thread {
    long recordTime = 0;
    long currentTime = 0;
    /**
     * lastTime starts at 0, so the first tick sees a gap far above 2000 ms, adds nothing and
     * reports 0.
     */
    long lastTime = 0;
    volatile boolean isRunning = false;
    String showStr;
    Time timeFormator = new Time();
    WeakReferenceHandler localHandler;

    public ThreadTimer(WeakReferenceHandler localHandler) {
        this.localHandler = localHandler;
    }

    public void stopThread() {
        isRunning = false;
        recordTime = 0;
    }

    @Override
    public void run() {
        isRunning = true;
        while (isRunning) {
            currentTime = System.currentTimeMillis();
            if (currentTime - lastTime >= 1000) {
                // Gaps of 2000 ms or more are not counted, while a 1300 ms gap adds 1300.
                if (currentTime - lastTime >= 2000) recordTime += 0;
                else recordTime += (currentTime - lastTime);
                timeFormator.set(recordTime);
                showStr = timeFormator.format("%M:%S");
                if (null != localHandler) {
                    Message msg = localHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putLong("recordTime", recordTime);
                    bundle.putString("showStr", showStr);
                    msg.setData(bundle);
                    msg.what = 518;
                    msg.sendToTarget();

                }

                lastTime = currentTime;
            }
        }
    }
}
