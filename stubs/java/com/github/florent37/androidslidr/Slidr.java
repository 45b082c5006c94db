// Stand-in for androidslidr's Slidr (com.github.florent37.androidslidr, not served here): a
// horizontal slider over 0..1000 with a bubble over the thumb showing the value. Dragging (or
// setCurrentValue) reports the value to the Listener; tapping the thumb without dragging reports
// bubbleClicked. Touch listeners set by the app see the events first.
package com.github.florent37.androidslidr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Keeps its value clamped to 0..1000. Before layout, when the track has no width, a drag leaves
 * the value as it is. A press must move more than the touch slop before dragging starts, and after
 * that each move sets the value. An up with no drag counts as a bubble click if it lands within
 * two thumb radii (20 dp) of the thumb on either side. Any other tap jumps the value to the point
 * touched. On a 1000 px track with the thumb at value 500, an up 15 dp to the right of the thumb
 * calls bubbleClicked.
 */
public class Slidr extends View {

    public interface Listener {
        void valueChanged(Slidr slidr, float currentValue);

        void bubbleClicked(Slidr slidr);
    }

    private static final float MIN = 0f;
    private static final float MAX = 1000f;

    private float mCurrentValue = MIN;
    private Listener mListener;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private final int mTouchSlop;
    private float mDownX;
    private boolean mMoved;

    public Slidr(Context context) {
        this(context, null);
    }

    public Slidr(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slidr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrackPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        mFillPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        mThumbPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public float getCurrentValue() {
        return mCurrentValue;
    }

    public void setCurrentValue(float value) {
        mCurrentValue = Math.max(MIN, Math.min(MAX, value));
        if (mListener != null) {
            mListener.valueChanged(this, mCurrentValue);
        }
        invalidate();
    }

    private float thumbRadius() {
        return 10 * mDensity;
    }

    private float bubbleHeight() {
        return 24 * mDensity;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius() * 2;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius() * 2;
    }

    private float thumbX() {
        return left() + (right() - left()) * (mCurrentValue - MIN) / (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (bubbleHeight() + thumbRadius() * 2 + 12 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        float cy = getHeight() - getPaddingBottom() - r - 4 * mDensity;
        float half = 3 * mDensity;
        mRect.set(left(), cy - half, right(), cy + half);
        canvas.drawRoundRect(mRect, half, half, mTrackPaint);
        float x = thumbX();
        mRect.set(left(), cy - half, x, cy + half);
        canvas.drawRoundRect(mRect, half, half, mFillPaint);
        canvas.drawCircle(x, cy, r, mThumbPaint);
        float bubbleBottom = cy - r - 2 * mDensity;
        float bubbleWidth = 40 * mDensity;
        mRect.set(x - bubbleWidth / 2, bubbleBottom - bubbleHeight(), x + bubbleWidth / 2, bubbleBottom);
        canvas.drawRoundRect(mRect, 4 * mDensity, 4 * mDensity, mFillPaint);
        float textY = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(Math.round(mCurrentValue)), x, textY, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mMoved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMoved || Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mMoved = true;
                    trackTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mMoved) {
                    trackTo(event.getX());
                } else if (Math.abs(event.getX() - thumbX()) <= thumbRadius() * 2) {
                    if (mListener != null) {
                        mListener.bubbleClicked(this);
                    }
                } else {
                    trackTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTo(float x) {
        float l = left();
        float r = right();
        if (r <= l) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - l) / (r - l)));
        setCurrentValue(MIN + fraction * (MAX - MIN));
    }
}
