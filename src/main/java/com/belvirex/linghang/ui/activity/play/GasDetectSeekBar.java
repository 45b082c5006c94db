/*
 * Keeps a float progress clamped to 0..1000 and uses one mapping for drawing and touch: the track
 * runs from the left padding plus the thumb radius to the width minus the right padding and the
 * thumb radius. Drags move the progress through trackTo, which notifies only on a real change.
 * Release or cancel always sends getProgressOnActionUp and then getProgressOnFinally with fromUser
 * true. setProgress sends onProgressChanged and getProgressOnFinally with fromUser false.
 */
package com.belvirex.linghang.ui.activity.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The gas alarm threshold bar: a track coloured by a gradient (green, yellow, red when on; grey
 * when off) with a thumb the user drags over 0..1000 ppm. It reports changes while dragging, on
 * release, and finally after each change.
 */
public class GasDetectSeekBar extends View {

    /**
     * One listener is held; setting a new one replaces the old one, and null turns the callbacks
     * off.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(GasDetectSeekBar seekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(GasDetectSeekBar seekBar, int progress, float progressFloat);

        void getProgressOnFinally(GasDetectSeekBar seekBar, int progress, float progressFloat, boolean fromUser);
    }

    private static final int MIN = 0;
    // Fits the camera's ppm threshold (the player's bands run to 1000).
    private static final int MAX = 1000;

    /**
     * A float, so a drag can stop between whole values; getProgress rounds it, e.g. 499.5 gives
     * 500.
     */
    private float mProgress = MIN;
    /**
     * With null positions in onDraw the colours are spread evenly: green at the left end, yellow
     * in the middle, red at the right.
     */
    private int[] mColors = new int[]{Color.parseColor("#09D009"), Color.parseColor("#EBEA00"),
            Color.parseColor("#CD0909")};
    private OnProgressChangedListener mListener;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    /**
     * Pixels per dp, used to scale the thumb, the track and the shadow.
     */
    private final float mDensity;

    public GasDetectSeekBar(Context context) {
        this(context, null);
    }

    public GasDetectSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GasDetectSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setShadowLayer(2 * mDensity, 0, 0, Color.GRAY);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    /**
     * The colours of the track, left to right.
     */
    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // LinearGradient needs at least two colours, so one colour is doubled into a plain
            // track; a null or empty array keeps the current colours.
            mColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            invalidate();
        }
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamps, e.g. 1200 becomes 1000 and -5 becomes 0; the listener is called even when the
        // value did not change.
        mProgress = Math.max(MIN, Math.min(MAX, progress));
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so the thumb switches between white and light grey.
        invalidate();
    }

    private float thumbRadius() {
        return 10 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the thumb diameter plus 8dp plus vertical padding, e.g. density 2
        // gives 40 + 16 = 56 px before padding; the width takes what the parent offers.
        int wanted = (int) (thumbRadius() * 2 + 8 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        // The track is inset by the thumb radius, so the whole circle stays visible at 0 and at
        // 1000.
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        float half = 3 * mDensity;
        mTrack.set(left, cy - half, right, cy + half);
        // The shader is rebuilt on every draw, so it always spans the current width and colours.
        mTrackPaint.setShader(new LinearGradient(left, cy, right, cy, mColors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mTrack, half, half, mTrackPaint);
        // E.g. with left 20, right 420 and progress 250, the thumb is at 20 + 400 * 250 / 1000 =
        // 120.
        float x = left + (right - left) * (mProgress - MIN) / (MAX - MIN);
        mThumbPaint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
        canvas.drawCircle(x, cy, r, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes no touches, so they pass to views behind it.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag until release or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before the release callbacks, which fire even when
                // the finger did not move.
                trackTo(event.getX());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns a touch x into progress; e.g. x at or beyond the right end gives 1000.
     */
    private void trackTo(float x) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        // Before layout, or when the view is narrower than the thumb, there is no track to map
        // onto, so the touch is ignored.
        if (right <= left) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        float progress = MIN + fraction * (MAX - MIN);
        // Only a real change notifies the listener and redraws.
        if (progress != mProgress) {
            mProgress = progress;
            if (mListener != null) {
                mListener.onProgressChanged(this, getProgress(), mProgress, true);
            }
            invalidate();
        }
    }
}
