/*
 * Lays out two children: the first non-header child (the target) fills the padded area, and the
 * header is placed so its bottom edge sits mOffset pixels below the top padding. mOffset is the
 * whole state of the pull. Touch handling sets it to half the finger's travel, and setRefreshing
 * pins it to the header's height or to zero. Every change requests a new layout that moves the
 * header and, if enabled, the target. Touches are only taken while the layout is enabled, not
 * refreshing, and the target is scrolled to its top.
 */
package com.belvirex.linghang.util.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-down-to-refresh container around one scrolling child (the target). A header view set with
 * setHeaderView sits above the target and is pulled into sight. Releasing beyond the header's
 * height starts a refresh (OnPullRefreshListener.onRefresh); setRefreshing(false) ends it.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /**
     * Pull distance is finger travel times this, e.g. 300 px of travel moves the header 150 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private View mTarget;
    private OnPullRefreshListener mListener;
    private boolean mTargetScrollWithLayout = true;
    private boolean mRefreshing = false;
    private boolean mBeingDragged = false;
    /**
     * Last value sent to onPullEnable, so that callback fires only when the state flips.
     */
    private boolean mPullEnable = false;
    private float mInitialDownY;
    /**
     * Pixels the header is pulled down; 0 hides it fully above the content.
     */
    private int mOffset = 0;
    private final int mTouchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);

        void onRefreshHeadAnimationComplete();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Whether the target moves down with the header while pulling (true) or stays put.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows (true) or hides (false) the header in its refreshing position. It does not call
     * onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mBeingDragged = false;
        // Uses the header's measured height, which is 0 before the first measure. onLayout
        // re-reads it while refreshing for that reason.
        mOffset = refreshing ? headerHeight() : 0;
        requestLayout();
        if (refreshing && mListener != null) {
            // No animation runs, so this callback comes straight away.
            mListener.onRefreshHeadAnimationComplete();
        }
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private View target() {
        // Found on first use and then cached, so children added later are not reconsidered.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        View target = target();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            // AT_MOST lets the header take its own height, up to the content area.
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mRefreshing) {
            // Keeps the pinned position right once the header has been measured or has changed
            // size.
            mOffset = headerHeight();
        }
        View target = target();
        if (target != null) {
            int targetTop = top + (mTargetScrollWithLayout ? mOffset : 0);
            target.layout(left, targetTop, left + target.getMeasuredWidth(), targetTop + target.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            // Header height 120 and offset 150 put the header at top+30 to top+150, right above a
            // target at top+150.
            int headerTop = top + mOffset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        View target = target();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the target can still scroll up, the gesture belongs to it; pulling only starts
        // from its top.
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop starts a drag; upward moves do not.
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Measured from the down point, so the slop already travelled counts. Upward
                // travel clamps to 0.
                int distance = (int) Math.max(0, (ev.getY() - mInitialDownY) * DRAG_RATE);
                mBeingDragged = true;
                mOffset = distance;
                requestLayout();
                if (mListener != null) {
                    mListener.onPullDistance(distance);
                    // Tells the listener whether releasing now would refresh.
                    boolean enable = distance >= headerHeight();
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        mListener.onPullEnable(enable);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Cancel never refreshes. Without a header the height is 0, so any drag released
                // with UP refreshes.
                boolean refresh = mBeingDragged && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && mOffset >= headerHeight();
                mBeingDragged = false;
                mPullEnable = false;
                if (refresh) {
                    // setRefreshing(true) pins the header first, so onRefresh already sees
                    // isRefreshing true.
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    // Snaps the offset to 0, hiding the header.
                    setRefreshing(false);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
