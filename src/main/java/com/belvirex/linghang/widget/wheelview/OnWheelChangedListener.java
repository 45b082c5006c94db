package com.belvirex.linghang.widget.wheelview;

/**
 * Gets both the previous and the new value on each change, so a listener can compare them without
 * keeping its own state.
 */
public interface OnWheelChangedListener {
    /**
     * 改变新值和旧值的回调
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
