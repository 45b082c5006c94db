// Stand-in for EasyPopup (com.zyyoona7.popup, not served here): a PopupWindow around a content
// view (a layout resource or a view), optionally focusable and closed by an outside touch, shown
// next to an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    /** Vertical placement for showAtAnchorView: centred on the anchor. */
    public static final int VERTICAL_CENTER = 0;
    /** Vertical placement for showAtAnchorView: above the anchor. */
    public static final int VERTICAL_ABOVE = 1;
    /** Vertical placement for showAtAnchorView: below the anchor. */
    public static final int VERTICAL_BELOW = 2;
    /** Horizontal placement for showAtAnchorView: centred on the anchor. */
    public static final int HORIZONTAL_CENTER = 0;
    /** Horizontal placement for showAtAnchorView: left of the anchor. */
    public static final int HORIZONTAL_LEFT = 1;
    /** Horizontal placement for showAtAnchorView: right of the anchor. */
    public static final int HORIZONTAL_RIGHT = 2;

    private PopupWindow mPopupWindow;
    private View mContentView;
    private Context mContext;
    private int mLayoutId;
    private boolean mFocusAndOutsideEnable = true;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        mContentView = null;
        return this;
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        mLayoutId = 0;
        return this;
    }

    /** Focusable, and an outside touch closes it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    /** Builds the window; call after the setters and before showing. */
    public EasyPopup apply() {
        if (mContentView == null && mContext != null && mLayoutId != 0) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    /**
     * Shows the popup beside anchor: vertical and horizontal are the placements above, shifted by
     * x and y pixels.
     */
    public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        if (mContentView == null || anchor == null) {
            return;
        }
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int offX;
        switch (horizontal) {
            case HORIZONTAL_LEFT:
                offX = -width;
                break;
            case HORIZONTAL_RIGHT:
                offX = anchor.getWidth();
                break;
            default:
                offX = (anchor.getWidth() - width) / 2;
                break;
        }
        int offY;
        switch (vertical) {
            case VERTICAL_ABOVE:
                offY = -(height + anchor.getHeight());
                break;
            case VERTICAL_BELOW:
                offY = 0;
                break;
            default:
                offY = -(anchor.getHeight() + height) / 2;
                break;
        }
        mPopupWindow.showAsDropDown(anchor, offX + x, offY + y);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
