/*
 * Builds a bottom-end row of two buttons, sound then full screen, and forwards each click to the
 * single callback set by setOnClickListenerCallback. The view's visibility alone carries the shown
 * or hidden state that show, hide and isShowing share.
 */
package com.belvirex.linghang.widget.ijkplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvirex.linghang.R;

/**
 * Control bar laid over the cloud video: a full-screen button and a sound button. The owner reacts
 * to them through OnClickListenerCallback.
 */
public class My2MediaController extends FrameLayout {

    public interface OnClickListenerCallback {
        void onFullScreenClick(View v);

        void onVoiceClick(View v);
    }

    /**
     * Null until the owner sets one; clicks made before that are dropped.
     */
    private OnClickListenerCallback mCallback;

    public My2MediaController(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button voice = new Button(context);
        voice.setText(R.string.media_controller_voice);
        voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onVoiceClick(v);
            }
        });
        Button fullScreen = new Button(context);
        fullScreen.setText(R.string.media_controller_full_screen);
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onFullScreenClick(v);
            }
        });
        bar.addView(voice);
        bar.addView(fullScreen);
        // The bar wraps its buttons and is pinned to the bottom, end-side corner, while the
        // controller frame itself can fill its parent.
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public void setOnClickListenerCallback(OnClickListenerCallback callback) {
        mCallback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        setVisibility(GONE);
    }

    public boolean isShowing() {
        // Any visibility other than VISIBLE, INVISIBLE included, counts as hidden.
        return getVisibility() == VISIBLE;
    }
}
