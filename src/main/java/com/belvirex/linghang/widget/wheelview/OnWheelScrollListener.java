package com.belvirex.linghang.widget.wheelview;

/**
 * Interface for listening wheel scrolling notifications
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时通知。
     *
     * @param wheel 轮只改变了。
     */


    public void onScrollingStarted(WheelView wheel);
    /**
     * 滚动完成时通知。
     *
     * @param wheel 轮只改变了。
     */
    void onScrollingFinished(WheelView wheel);
}
