package com.belvirex.linghang.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel named by this package's listener interfaces. The time dialogs use the wheel in
 * ui.adapter.wheel; this one is the same view under this package's name, so a layout may name
 * either.
 */
public class WheelView extends com.belvirex.linghang.ui.adapter.wheel.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
