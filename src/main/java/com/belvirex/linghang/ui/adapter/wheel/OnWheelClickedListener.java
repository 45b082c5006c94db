package com.belvirex.linghang.ui.adapter.wheel;

/**
 * Wheel item click
 */

public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel
     * @param itemIndex
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
