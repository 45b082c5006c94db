package com.belvirex.linghang.ui.activity.play.control.ue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * This class supplies some default UI for play page.
 */
public class UERefresher implements UERefreshCallback {
    private View            mPlayerBg;
    private ProgressBar     mLoadingCircle;
    private ImageView       mPlayBtn;

    /**
     * Instances come only from builder(). The setters return this so they can be chained, and
     * build() returns the same object.
     */
    private UERefresher() {}

    public static final UERefresher builder() {
        return new UERefresher();
    }

    public UERefresher setPlayerBg(View playerBg) {
        mPlayerBg = playerBg;
        return this;
    }

    public UERefresher setPlayerBtn(ImageView playBtn) {
        mPlayBtn = playBtn;
        return this;
    }

    public UERefresher setLoadingCircle(ProgressBar loadingCircle) {
        mLoadingCircle = loadingCircle;
        return this;
    }

    /**
     * After p2p connected, player will make a call back
     * and invoke this method to set the current UI.
     */
    public void setupPlayingUI() {
        //隐藏加载进度条和播放按钮
        mLoadingCircle.setVisibility(View.GONE);
        mPlayBtn.setVisibility(View.GONE);
    }

    /**
     * All three views must be set through the builder first. Any that is left unset throws a
     * NullPointerException here.
     */
    @Override
    public void showPlayerContent() {
        //设置相应的控件
        setupPlayingUI();
        //隐藏背景图
        mPlayerBg.setVisibility(View.GONE);
    }

    public UERefresher build() {
        return this;
    }
}
