// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib, not served here): a
// left menu behind the activity's window content. attachToActivity moves the window's content into
// this layout (so activity.findViewById still finds the menu's views); toggle() slides the content
// aside to show the menu, or back to hide it. A swipe from the left edge opens it, a tap on the
// shifted content closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The menu is on the left. */
    public static final int LEFT = 0;
    /** The menu is on the right. */
    public static final int RIGHT = 1;
    /** Opening by a swipe that starts at the edge only. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** Opening by a swipe anywhere. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** No opening by swipe. */
    public static final int TOUCHMODE_NONE = 2;
    /** Attach around the whole window content (title included). */
    public static final int SLIDING_WINDOW = 0;
    /** Attach around the activity's content view only. */
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIMATION_MS = 250;

    private View mMenu;
    private View mContent;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset = 0;
    private float mFadeDegree = 0f;
    private boolean mOpen = false;
    private final int mTouchSlop;
    private final int mMarginWidth;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMarginWidth = (int) (48 * getResources().getDisplayMetrics().density);
    }

    /** Creates the menu and attaches it to activity at once. */
    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity);
        attachToActivity(activity, slideStyle);
    }

    public void setFadeDegree(float fadeDegree) {
        // Values outside 0 to 1 are clamped here, so 1.5 becomes 1 and -0.2 becomes 0. The
        // library's setFadeDegree throws an IllegalStateException for such values instead.
        mFadeDegree = Math.max(0f, Math.min(1f, fadeDegree));
    }

    /** How much of the content stays visible when the menu is open, as a dimension resource. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setMode(int mode) {
        // Any int is stored, and every value but RIGHT then acts as LEFT. The library's setMode
        // throws an IllegalStateException for a mode other than LEFT, RIGHT or LEFT_RIGHT, and
        // this class has no LEFT_RIGHT.
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        // Any int is stored, and a value other than TOUCHMODE_NONE or TOUCHMODE_FULLSCREEN acts as
        // TOUCHMODE_MARGIN in canSwipeOpen. The library's setTouchModeAbove throws an
        // IllegalStateException for a value outside the three touch modes.
        mTouchModeAbove = touchMode;
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        mMenu.setVisibility(mOpen ? VISIBLE : INVISIBLE);
        addView(mMenu, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mMenu;
    }

    /**
     * Puts the window's content (SLIDING_WINDOW) or the activity's content view (SLIDING_CONTENT)
     * above the menu inside this layout.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            throw new IllegalStateException("SlidingMenu is already attached");
        }
        ViewGroup host;
        if (slideStyle == SLIDING_CONTENT) {
            host = (ViewGroup) activity.findViewById(android.R.id.content);
        } else {
            host = (ViewGroup) activity.getWindow().getDecorView();
        }
        View content = host.getChildCount() > 0 ? host.getChildAt(0) : null;
        if (content != null) {
            host.removeView(content);
            setContent(content);
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return mOpen;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (mOpen) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public void showMenu(boolean animate) {
        mOpen = true;
        if (mMenu != null) {
            mMenu.setVisibility(VISIBLE);
        }
        slideTo(menuWidth() * (mMode == RIGHT ? -1 : 1), animate);
    }

    public void showContent(boolean animate) {
        mOpen = false;
        slideTo(0, animate);
    }

    private int menuWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, width - mBehindOffset);
    }

    private void slideTo(final float x, boolean animate) {
        if (mContent == null) {
            if (!mOpen && mMenu != null) {
                mMenu.setVisibility(INVISIBLE);
            }
            return;
        }
        mContent.animate().cancel();
        if (mMenu != null) {
            mMenu.animate().cancel();
        }
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                if (!mOpen && mMenu != null) {
                    mMenu.setVisibility(INVISIBLE);
                }
            }
        };
        if (animate) {
            if (mMenu != null) {
                mMenu.setAlpha(mOpen ? 1f - mFadeDegree : 1f);
                mMenu.animate().alpha(mOpen ? 1f : 1f - mFadeDegree).setDuration(ANIMATION_MS).start();
            }
            mContent.animate().translationX(x).setDuration(ANIMATION_MS).withEndAction(end).start();
        } else {
            if (mMenu != null) {
                mMenu.setAlpha(1f);
            }
            mContent.setTranslationX(x);
            end.run();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mMenu != null) {
            int width = menuWidth();
            if (mMode == RIGHT) {
                mMenu.layout(right - left - width, 0, right - left, bottom - top);
            } else {
                mMenu.layout(0, 0, width, bottom - top);
            }
        }
        if (mOpen && mContent != null) {
            mContent.setTranslationX(menuWidth() * (mMode == RIGHT ? -1 : 1));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                if (mOpen && isOnContent(ev.getX())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mOpen && canSwipeOpen(mDownX)) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    boolean towardsOpen = mMode == RIGHT ? dx < -mTouchSlop : dx > mTouchSlop;
                    if (towardsOpen && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mOpen || mSwiping;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mSwiping = false;
                    // The content does not move while the finger drags. On release it animates
                    // fully open, however short the swipe past the touch slop was. In the library
                    // the content follows the finger during the drag.
                    showMenu(true);
                } else if (mOpen && isOnContent(event.getX())) {
                    showContent(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                return true;
            default:
                return mOpen || mSwiping;
        }
    }

    private boolean canSwipeOpen(float x) {
        if (mTouchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        return mMode == RIGHT ? x >= getWidth() - mMarginWidth : x <= mMarginWidth;
    }

    private boolean isOnContent(float x) {
        int width = menuWidth();
        return mMode == RIGHT ? x <= getWidth() - width : x >= width;
    }
}
