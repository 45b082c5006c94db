/*
 * Smooths bit-per-second samples into a text label, divided by 8 and shown with one decimal,
 * through one lazily created shared instance. Only one call in three returns text; the others
 * return an empty string.
 */
package com.belvirex.linghang.ui.activity.play;

import java.text.DecimalFormat;

/**
 * 码率计算 单例
 */

public class BitRateCounter {

    private static class Holder{
        private static final BitRateCounter INSTANCE = new BitRateCounter();
    }
    public static BitRateCounter getInstance(){
        return Holder.INSTANCE;
    }

    private int mCounter = 0;
    private long mBitRate = 0l;

    public String averaging(long bps) {
        String kbps = "";
        // The counter runs 0, then 1, 2, 3, then back to 1. With 8000 each time, call 1 returns
        // "1000.0" from its own sample. Calls 2 and 3 return "" and add to the sum. Call 4 adds
        // its sample and returns (24000/3)/8 = "1000.0".
        if ((mCounter % 3) == 0) {
            mCounter = 1;
            if (mBitRate == 0)// 当前码率没有则显示上一次的
            {
                kbps = division(bps, 8);
            } else {
                mBitRate += bps;
                kbps = division(mBitRate / 3, 8);// 多帧求平均 否则波动
                // 大
                mBitRate = 0l;
            }

        } else {
            mCounter++;
            mBitRate += bps;
        }
        return kbps;
    }
    public static String division(long bitRate, int division) {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format((float) bitRate / division);
    }
}
