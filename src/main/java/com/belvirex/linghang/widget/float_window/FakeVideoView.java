/*
 * A RelativeLayout whose code-only and XML constructors all chain to the three-argument one; it
 * adds position, count and time fields, two of them static and shared by all instances, but no
 * behavior of its own.
 */
package com.belvirex.linghang.widget.float_window;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FakeVideoView extends RelativeLayout {
    private static float lastX;
    private static float lastY;
    private int mCount;
    private long firstTime;
    private long secondTime;

    public FakeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FakeVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeVideoView(Context context) {
        this(context, null);
    }

    private long totalTime = 350;
}
