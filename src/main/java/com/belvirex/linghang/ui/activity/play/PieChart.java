/*
 * Draws the slices and finds taps with the same walk: each slice takes 360 degrees times its share
 * of the sum, with negative values counted as zero, starting at mStartAngle. Canvas angles and
 * atan2 on screen coordinates both put 0 at three o'clock and grow clockwise, so drawing and
 * hit-testing agree. mSelected is the one piece of state the two share: a tap toggles it, and
 * onDraw shifts that slice outward. Replacing the data clears the selection.
 */
package com.belvirex.linghang.ui.activity.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie of slices sized by their values, drawn clockwise from the start angle. Tapping a slice
 * selects it (drawn pulled out); tapping the selected one again deselects it. The listener hears
 * the slice index and whether it is now selected.
 */
public class PieChart extends View {

    public interface OnPieClickListener {
        void onPieClick(int index, boolean isSelected);
    }

    /**
     * Holds its own list, so later changes to the caller's list don't show; the PieData objects
     * themselves are shared.
     */
    private final List<PieData> mPieData = new ArrayList<>();
    /**
     * Degrees, with 0 at three o'clock and positive going clockwise.
     */
    private float mStartAngle = 0;
    /**
     * -1 means no slice is pulled out.
     */
    private int mSelected = -1;
    private boolean mAnimatedFlag = true;
    private OnPieClickListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // A 2dp white stroke drawn over each slice marks the edges between slices.
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
        invalidate();
    }

    public void setPieData(List<PieData> pieData) {
        mPieData.clear();
        if (pieData != null) {
            mPieData.addAll(pieData);
        }
        // An old index may not exist in the new data, so the selection is cleared.
        mSelected = -1;
        invalidate();
    }

    public void setAnimatedFlag(boolean animatedFlag) {
        mAnimatedFlag = animatedFlag;
    }

    public void setPieClickListener(OnPieClickListener listener) {
        mListener = listener;
    }

    /**
     * Selects slice index (or none for -1) without telling the listener.
     */
    public void setPieSelected(int index) {
        // Any index out of range, such as 7 with three slices, becomes -1 (none).
        mSelected = (index >= 0 && index < mPieData.size()) ? index : -1;
        invalidate();
    }

    public void resetPieSelected() {
        setPieSelected(-1);
    }

    /**
     * Negative values count as zero, e.g. 3, -2 and 1 give a sum of 4.
     */
    private float total() {
        float sum = 0;
        for (PieData data : mPieData) {
            sum += Math.max(0, data.getValue());
        }
        return sum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200dp square when the parent leaves the size open.
        int wanted = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = total();
        // Empty data, or data whose values are all zero or negative, draws nothing.
        if (sum <= 0) {
            return;
        }
        // The selected slice moves out by 5% of the shorter side, and the radius shrinks by the
        // same amount so it stays inside; e.g. 400x300 gives an offset of 15 and a radius of 135.
        float offset = Math.min(getWidth(), getHeight()) * 0.05f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - offset;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float angle = mStartAngle;
        for (int i = 0; i < mPieData.size(); i++) {
            PieData data = mPieData.get(i);
            // E.g. values 1, 1 and 2 give 90, 90 and 180 degrees.
            float sweep = 360f * Math.max(0, data.getValue()) / sum;
            float dx = 0;
            float dy = 0;
            if (i == mSelected) {
                // The slice is moved along the line through the middle of its arc, so it slides
                // straight out from the centre.
                double mid = Math.toRadians(angle + sweep / 2f);
                dx = (float) (Math.cos(mid) * offset);
                dy = (float) (Math.sin(mid) * offset);
            }
            mOval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            mPaint.setColor(data.getColor());
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            canvas.drawArc(mOval, angle, sweep, true, mBorderPaint);
            angle += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Accepting the down event is what makes the matching up event arrive.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index >= 0) {
                // A tap on the selected slice clears the selection, and a tap on any other slice
                // selects it; the listener gets the tapped index either way.
                boolean selected = index != mSelected;
                mSelected = selected ? index : -1;
                invalidate();
                if (mListener != null) {
                    mListener.onPieClick(index, selected);
                }
            }
            // Runs for every tap that ends inside the view, hit or miss, so click listeners and
            // accessibility see it.
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The slice under (x, y), or -1 outside the pie.
     */
    private int indexAt(float x, float y) {
        float sum = total();
        if (sum <= 0) {
            return -1;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius here is half the shorter side, without the 5% offset, so taps in the thin
        // margin just outside the drawn disc still hit a slice.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = x - cx;
        float dy = y - cy;
        if (dx * dx + dy * dy > radius * radius) {
            return -1;
        }
        double touch = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180..180; the angle is made relative to the start and moved into 0..360,
        // e.g. start -90 with a tap at three o'clock (0) gives 90.
        double relative = ((touch - mStartAngle) % 360 + 360) % 360;
        float angle = 0;
        for (int i = 0; i < mPieData.size(); i++) {
            angle += 360f * Math.max(0, mPieData.get(i).getValue()) / sum;
            if (relative < angle) {
                return i;
            }
        }
        // Reached when float rounding makes the last running angle end just short of 360; the last
        // slice takes the tap.
        return mPieData.size() - 1;
    }
}
