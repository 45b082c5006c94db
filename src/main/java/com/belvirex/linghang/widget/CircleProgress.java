/*
 * Draws a ring centred in the view, an arc along it proportional to the progress, and two centred
 * text lines: the label above the middle and the percentage below. Setters normalise their input
 * and invalidate, so the next onDraw picks up the change. Sizes scale with display density: stroke
 * 4 dp, text 14 sp, preferred size 100 dp.
 */
package com.belvirex.linghang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a percentage (0..100) with a label in the middle, e.g. "亮度"/"音量" while the
 * player is swiped.
 */
public class CircleProgress extends View {

    private int mProgress = 0;
    private String mText = "";
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mRingPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (100 * getResources().getDisplayMetrics().density);
        // resolveSize keeps 100 dp unless the parent's spec limits or fixes the size.
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // Shrinking by the stroke keeps the ring inside the view, since a stroke is centred on the
        // oval's edge: 200x200 with an 8 px stroke gives an oval from 4 to 196.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        canvas.drawOval(mOval, mRingPaint);
        // Starts at 12 o'clock and sweeps clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100f, false, mArcPaint);
        float cx = getWidth() / 2f;
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        float cy = getHeight() / 2f;
        // drawText's y is the baseline. So the label's baseline sits a fifth of a line above
        // centre, and the percentage's sits almost a full line below.
        canvas.drawText(mText, cx, cy - lineHeight * 0.2f, mTextPaint);
        canvas.drawText(mProgress + "%", cx, cy + lineHeight * 0.9f, mTextPaint);
    }
}
