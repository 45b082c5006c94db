/*
 * Draws a rounded grey track across the padded area, then a blue rounded bar over its left part
 * whose length is the percentage, then centres the percent text on top of both. The value lives in
 * mShowProgress; setmShowProgress clamps it and invalidates, so onDraw repaints with the new
 * share.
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
 * A horizontal usage bar (the SD card's used share): the filled part is the progress in percent,
 * with the percent written on it.
 */
public class MyProgressView extends View {

    /**
     * Percent shown, kept within 0 to 100 by the setter; the default 0 draws an empty track
     * labelled "0%".
     */
    private int mShowProgress = 0;
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by both rounded-rect draws in onDraw, so drawing allocates no rectangle per frame.
     */
    private final RectF mRect = new RectF();

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        mProgressPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getmShowProgress() {
        return mShowProgress;
    }

    /**
     * Sets the progress in percent (clamped to 0..100) and redraws.
     */
    public void setmShowProgress(int showProgress) {
        this.mShowProgress = Math.max(0, Math.min(100, showProgress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 20dp; resolveSize lets an exact or smaller parent limit win over it.
        int wantedHeight = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A corner radius of half the height gives the track and the bar round ends.
        float radius = height / 2f;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(mRect, radius, radius, mBackPaint);
        // Only the right edge moves for the progress bar: with a 300px inner width and 40 percent,
        // it ends 120px past the left padding.
        mRect.right = getPaddingLeft() + width * mShowProgress / 100f;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        // Baseline for vertical centring: ascent is negative, so with ascent -11 and descent 3 the
        // baseline sits 4px below the middle.
        float textY = getPaddingTop() + height / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mShowProgress + "%", getPaddingLeft() + width / 2f, textY, mTextPaint);
    }
}
