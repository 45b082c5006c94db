package com.belvirex.linghang.widget.ijkplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a cloud video clip from a URL. The native ijkplayer is not available, so the clip plays in
 * the platform's VideoView; the ijk listener types are kept for the callers. A tap shows or hides
 * the media controller.
 */
public class IjkVideoView extends FrameLayout {
    private final VideoView mVideoView;
    private My2MediaController mMediaController;
    private TableLayout mHudView;
    private int mRender;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setMediaController(My2MediaController controller) {
        if (mMediaController != null) removeView(mMediaController);
        mMediaController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) ((ViewGroup) controller.getParent()).removeView(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The table that shows the playing source. */
    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
    }

    /** The ijk render type (1 surface, 2 texture); the platform view always renders to a surface. */
    public void setRender(int render) {
        mRender = render;
    }

    public void setVideoPath(String path) {
        if (mHudView != null) {
            mHudView.removeAllViews();
            TextView source = new TextView(getContext());
            source.setText(path);
            mHudView.addView(source);
        }
        mVideoView.setVideoPath(path);
    }

    public void start() {
        mVideoView.start();
    }

    public void stopPlayback() {
        mVideoView.stopPlayback();
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        mVideoView.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(new PlatformPlayer(mp));
            }
        });
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        mVideoView.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(new PlatformPlayer(mp));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    /** The platform MediaPlayer behind the view, handed to the ijk listeners. */
    private static class PlatformPlayer implements IMediaPlayer {
        final MediaPlayer mediaPlayer;

        PlatformPlayer(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }
    }
}
