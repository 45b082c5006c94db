package com.belvirex.linghang.ui.activity.play.pano;

/**
 * The callback is for the pop-up window and the player interaction.
 * <p>
 * Player uses these method to realize playing mode change.
 */
public interface PanoPopupCallback {
    //更改显示模式
    void setPlayMode(int playMode);

    //调整播放速率
    void setSpeed(float speed);
}
