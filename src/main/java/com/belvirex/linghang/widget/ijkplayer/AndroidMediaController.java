package com.belvirex.linghang.widget.ijkplayer;

import android.content.Context;

/**
 * The control bar of the cloud video player. useFastForward is accepted for the callers; the bar
 * has no seek buttons.
 */
public class AndroidMediaController extends My2MediaController {
    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context);
        hide();
    }
}
