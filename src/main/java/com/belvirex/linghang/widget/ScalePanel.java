/*
 * Draws a horizontally scrollable 24-hour timeline with colored playback ranges, hour ticks with
 * sub-ticks, hour labels and a fixed center marker; the time under the center is the scroll offset
 * mMoveOffset divided by the width of one hour. Callers move it with setTime, setPanelTime or
 * setOffset and supply ranges through setTimeData, while onTouchEvent changes the offset by
 * dragging, tapping or flinging through the Scroller that computeScroll steps each frame. Each
 * onDraw recomputes hour, minute and second from the offset and reports the formatted text to the
 * listener, and the end of a gesture reports the final values once.
 */
package com.belvirex.linghang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.data.bean.base.PlaybackBean;

import java.util.ArrayList;
import java.util.List;

public class ScalePanel extends View {
    private static final int ITEM_HALF_DIVIDER = 80;
    private static final int LENGTH_OFFSET_MIN = 0;
    /**
     * Set by every constructor to 1920 dp in pixels, which equals 24 times scaleUnit, so offsets
     * 0..max span exactly one day; being static, the most recently constructed panel's density
     * sets it for all panels.
     */
    private static int LENGTH_OFFSET_MAX;
    /**
     * Milliseconds in a day, 86,400,000, which fits in an int before widening to long.
     */
    public static final long ONE_DAY = 60 * 60 * 1000 * 24;
    private float mDensity;
    private float lineTop;
    private float lineBottom;
    private VelocityTracker mVelocityTracker;
    private Paint shortPaint;
    private OnValueChangeListener mListener;
    private float mLastX;
    private Scroller mScroller;
    private boolean isChangeFromInSide;
    private int mMinVelocity;
    private float mHeight;
    private float mWidth;
    private float scaleUnit;
    /**
     * Pixel distance from 00:00 to the time under the center line; the touch path keeps it within
     * 0..LENGTH_OFFSET_MAX.
     */
    private float mMoveOffset;
    private TextPaint textPaint;
    private int minute;
    private int second;
    private int hour;
    private String timeStr;
    private String dateStr;
    private TextPaint dateAndTimePaint;
    private List<PlaybackBean> data = new ArrayList<PlaybackBean>();
    private Paint bgColorPaint;
    private boolean mHasMoved;
    private Bitmap bitmap;
    private boolean isEnabled = true;
    float textWidth = 0;
    float downPosition;
    private Rect src;
    private RectF dst;
    private Paint middlePaint;

    public ScalePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext());
        mDensity = getContext().getResources().getDisplayMetrics().density;
        LENGTH_OFFSET_MAX = (int) (1920 * mDensity);
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        shortPaint = new Paint();
        shortPaint.setStrokeWidth(2);
        shortPaint.setColor(Color.WHITE);
        bgColorPaint = new Paint();
        bgColorPaint.setStrokeWidth(2);
        bgColorPaint.setColor(Color.parseColor("#11729D"));
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(14 * mDensity);
        textPaint.setColor(Color.WHITE);
        // One hour of width, 80 dp in pixels; countMinAndSecond divides the offset by it to get
        // hours.
        scaleUnit = ITEM_HALF_DIVIDER * mDensity;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.middle_dividing_line_bg);
        src = new Rect();
        dst = new RectF();
    }

    /**
     * 父类主动设置时间
     */
    public void setTime(long time) {
        // Updates are dropped between ACTION_DOWN and notifyChangeOver, so outside time updates do
        // not pull the scale away during a drag or fling.
        if (!isChangeFromInSide) {
            mMoveOffset = getOffset(time);
            invalidate();
        }

    }

    /**
     * Unlike setTime, this always applies, even in the middle of a gesture.
     */
    public void setPanelTime(long time) {
        mMoveOffset = getOffset(time);
        invalidate();
    }

    private float getOffset(long time) {
        // Scales milliseconds linearly onto the day width: with density 2, six hours (21,600,000
        // ms) gives 0.25 × 3840 = 960 px, six hour units of 160 px; times outside 0..ONE_DAY give
        // offsets outside the range touch input allows.
        return (1.f * time / ONE_DAY) * (LENGTH_OFFSET_MAX);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * Takes a raw pixel offset with no clamping, unlike the touch path.
     */
    public void setOffset(float moveOffSet) {
        mMoveOffset = moveOffSet;
        invalidate();
    }

    public float getOffset() {
        return mMoveOffset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mWidth = getWidth();
        mHeight = getHeight();
        // The whole bitmap is mapped into a strip of its own width centered on the view and
        // stretched to full height, so the marker sits where the current time is read.
        src.left = 0;
        src.top = 0;
        src.right = bitmap.getWidth();
        src.bottom = bitmap.getHeight();
        int bmiddleX = bitmap.getWidth() / 2;
        dst.left = mWidth / 2 - bmiddleX;
        dst.top = 0;
        dst.right = mWidth / 2 + bmiddleX;
        dst.bottom = mHeight;

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order sets the layering: range backgrounds first, then ticks and labels, then the
        // center marker on top.
        drawBgColor(canvas);
        drawScaleLine(canvas);
        drawMiddleLine(canvas);
    }

    private void drawScaleLine(Canvas canvas) {
        canvas.save();
        lineBottom = mHeight - getPaddingBottom();
        lineTop = lineBottom / 2;
        // Refreshes hour, minute and second before they are formatted and reported, so every
        // redraw drives a listener callback.
        countMinAndSecond();
        drawTimeText(canvas);
        // x position of 00:00, the center minus the offset, so a larger offset slides the scale to
        // the left.
        float left = mWidth / 2 - mMoveOffset;
        float right = left + scaleUnit * 24;
        // Base line from 00:00 to 24:00, clipped to the view's horizontal bounds.
        canvas.drawLine(left > 0 ? left : 0, lineTop, right > mWidth ? mWidth : right, lineTop, shortPaint);
        // 共24小时,每小时分10小格(每格6分钟),半小时处为中格
        for (int i = 0; i <= 24; i++) {
            float scale = i * scaleUnit + mWidth / 2 - mMoveOffset;
            // 画大刻度
            canvas.drawLine(scale, lineTop - 20 * mDensity, scale, lineTop + 20 * mDensity, shortPaint);
            if (i < 24) { // 画小刻度
                for (int j = 1; j < 10; j++) {
                    // Sub-ticks lie j × 8 dp past the hour tick; only j = 5 gets the ±10 dp
                    // height, the others ±5 dp.
                    float subScale = scale + j * 8 * mDensity;
                    if (j % 5 == 0) {
                        canvas.drawLine(subScale, lineTop + 10 * mDensity, subScale, lineTop - 10 * mDensity, shortPaint);
                    } else {
                        canvas.drawLine(subScale, lineTop + 5 * mDensity, subScale, lineTop - 5 * mDensity, shortPaint);
                    }
                }
            }
            String int2Str = int2Str(i);
            // The label is centered under its hour tick by subtracting half its measured width.
            textWidth = Layout.getDesiredWidth(int2Str, textPaint);
            canvas.drawText(int2Str, scale - textWidth / 2, lineTop + 30 * mDensity, textPaint);
        }
        canvas.restore();
    }

    private void drawBgColor(Canvas canvas) {
        canvas.save();
        // Ranges are clipped to the x span of 00:00..24:00, so parts outside the day are not
        // painted past the scale.
        float left = mWidth / 2 - mMoveOffset;
        float maxOffsetRight = left + LENGTH_OFFSET_MAX;
        for (PlaybackBean playbackBean : data) {
            float startPosition = getPositionByTime(playbackBean.startTime);
            float endPosition = getPositionByTime(playbackBean.endTime);
            // A range whose start and end map to the same x is widened by 1 dp so it still shows.
            if (startPosition == endPosition) {
                endPosition += mDensity;
            }
            // Types other than 0, 1 and 2 keep whatever color the paint had from the previous
            // range or from construction.
            if (playbackBean.mEventType == 0) {
                bgColorPaint.setColor(Color.parseColor("#11729D"));
            } else if (playbackBean.mEventType == 1) {
                bgColorPaint.setColor(Color.parseColor("#FF0000"));
            } else if (playbackBean.mEventType == 2) {
                bgColorPaint.setColor(Color.parseColor("#199ED8"));
            }
            drawBgColorRect(startPosition < left ? left : startPosition, 0, endPosition > maxOffsetRight ? maxOffsetRight : endPosition, mHeight, canvas);
        }
        canvas.restore();
    }

    private void drawBgColorRect(float left, float top, float right, float bottom, Canvas canvas) {
        canvas.drawRect(left, top, right, bottom, bgColorPaint);
    }

    private float getPositionByTime(long time) {
        // Screen x of a time: its offset from 00:00, shifted by the scroll and half the width, so
        // the current time lands at mWidth / 2.
        return getOffset(time) - mMoveOffset + mWidth / 2;
    }

    private void drawMiddleLine(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();
    }

    public void setTimeData(List<PlaybackBean> list) {
        // Copies the caller's list, so later additions or removals there do not change the
        // drawing; postInvalidate lets this be called from a non-UI thread.
        data.clear();
        data.addAll(list);
        LogUtil.i("刷新时间轴" + list.size());
        postInvalidate();
    }

    private void drawTimeText(Canvas canvas) {
        // Draws nothing itself: it zero-pads the current values into HH:MM:SS and hands the text
        // to onValueChanging; at the maximum offset this yields 24:00:00.
        String hourText = hour < 10 ? "0" + hour : hour + "";
        String minuteText = minute < 10 ? "0" + minute : minute + "";
        String secondText = second < 10 ? "0" + second : second + "";
        timeStr = hourText + ":" + minuteText + ":" + secondText;

        if (mListener != null) {
            mListener.onValueChanging(timeStr);
        }
    }

    public int[] countMinAndSecond() {
        // The offset in hours, truncated rather than rounded: an offset of 2.5 × scaleUnit gives
        // hour 2, then 0.5 × 3600 = 1800 s, so minute 30 and second 0.
        float allTime = mMoveOffset / scaleUnit;
        hour = (int) allTime;// 时
        float allSecond = (allTime - hour) * 60 * 60;
        minute = (int) (allSecond / 60);
        second = (int) (allSecond % 60);
        int[] minAndSecond = {minute, second};
        return minAndSecond;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled) {
            return true;
        }
        int x = (int) event.getX();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling so the finger takes over.
                mScroller.forceFinished(true);
                mLastX = x;
                isChangeFromInSide = true;
                mHasMoved = false;
                downPosition = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right (x grows) lowers the offset, moving toward earlier times; mLastX
                // is updated after the switch.
                mMoveOffset += mLastX - x;
                changeMoveAndValue();
                mHasMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                // A release without move events counts as a tap.
                if (!mHasMoved) {
                    //单击:将点击位置移到中线
                    mMoveOffset += x - mWidth / 2;
                    // Clamps the tap result; with a width of 1000 px, a tap at x = 700 adds 300
                    // px, bringing that point under the center.
                    changeMoveAndValue();
                    // Recomputed here because notifyChangeOver may run before the next draw would
                    // update hour, minute and second.
                    countMinAndSecond();
                }
                // Resets mLastX to 0 to match the Scroller's start x of 0, so computeScroll
                // measures fling deltas from the right origin.
                countMoveEnd();
                countVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                countMoveEnd();
                countVelocityTracker();
                // Cancel gets the same end handling as an up but reports the event as not handled.
                return false;
            default:
                break;
        }
        // Each down or move stores its x as the reference for the next move delta.
        mLastX = x;
        return true;
    }

    private void changeMoveAndValue() {
        // Keeps the offset within one day; drags, taps and fling steps all pass through here.
        if (mMoveOffset < LENGTH_OFFSET_MIN) {
            mMoveOffset = LENGTH_OFFSET_MIN;
        }
        if (mMoveOffset > LENGTH_OFFSET_MAX) {
            mMoveOffset = LENGTH_OFFSET_MAX;
        }
        postInvalidate();
    }

    private void countVelocityTracker() {
        mVelocityTracker.computeCurrentVelocity(1000);//初始化速率的单位 px/s
        float xVelocity = mVelocityTracker.getXVelocity();
        // A slow release ends the gesture at once; a fast one hands over to the Scroller, whose x
        // starts at 0 and moves with the velocity's sign, and the end is then reported from
        // computeScroll.
        if (Math.abs(xVelocity) > mMinVelocity) {
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        } else {
            notifyChangeOver();
        }
    }

    public void countMoveEnd() {
        mLastX = 0;
        postInvalidate();
    }

    private void notifyChangeOver() {
        if (mListener != null) {
            mListener.onValueChangeEnd(hour, minute, second);
        }
        // setTime is re-enabled only after the end has been reported.
        isChangeFromInSide = false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            // Reaching the final x ends the fling; until then each frame applies the scroller's
            // movement since the last frame, using the same sign convention as a drag.
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                countMoveEnd();
                notifyChangeOver();
            } else {
                mMoveOffset += (mLastX - currX);
                changeMoveAndValue();
                mLastX = currX;
            }
        }
    }

    /**
     * onValueChanging receives the HH:MM:SS text on every draw; onValueChangeEnd receives the
     * truncated hour, minute and second once a drag, tap or fling settles.
     */
    public interface OnValueChangeListener {

        //时间变化中
        void onValueChanging(String value);

        //结束滑动
        void onValueChangeEnd(int hour, int min, int second);
    }

    /**
     * Passing false makes onTouchEvent consume every event without moving the scale; the
     * programmatic setters still work.
     */
    public void stopSliding(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    private String int2Str(int hour) {
        // Positive hours other than 24 wrap into 1..23, and negative hours and 24 map to 24 + hour
        // % 24; 0 stays 0. For example, 0 → "00:00", 5 → "05:00", 24 → "24:00", 25 → "01:00", -1 →
        // "23:00".
        if (hour > 0 && hour != 24) {
            hour = hour % 24;
        } else if (hour < 0 || hour == 24) {
            hour = 24 + hour % 24;
        }
        String hourStr = String.valueOf(hour);
        if (hourStr.length() == 1) {
            hourStr = "0" + hourStr + ":" + "00";
        } else if (hourStr.length() == 2) {
            hourStr = hourStr + ":" + "00";
        } else {
            hourStr = "";
        }
        return hourStr;
    }

}
