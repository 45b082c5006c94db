/*
 * Vertical slider view that maps a vertical touch position to an integer value between mMin and
 * mMax, snapped to mStep. The value drives both a filled bar drawn from the bottom and a "value%"
 * label or one of three icons. Two pieces of state move together: mPoints holds the value and
 * mProgressSweep holds the y pixel where the bar ends. updateProgress derives mPoints from a touch
 * y, and updateProgressByValue derives mProgressSweep from a value. onMeasure rebuilds the
 * gradient paint for the real size, and the first onDraw calls setValue so the bar matches the
 * value once the height is known.
 */
package com.belvirex.linghang.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.linghang.R;

import junit.framework.Assert;

/**
 * Setting a value and touching both report through OnValuesChangeListener, and each change
 * triggers a redraw.
 */
public class BoxedVertical extends View {

    private static final String TAG = "BoxedVertical";
    private Paint mTextPaint;
    private Paint mProgressPaint;

    private Bitmap mDefaultImage, mMinImage, mMaxImage;

    // CONSTANTS
    private static final int MIN = 0;
    private static final int MAX = 100;

    // VARIABLES
    private int mMin = MIN;
    private int mMax = MAX;
    private int mStep = 10;
    /**
     * Read only in init and by the getter, so changing it later does not move the slider.
     */
    private int mDefaultValue;
    private int mCornerRadius = 30;
    /**
     * The current value, always kept within mMin..mMax.
     */
    private int mPoints;
    /**
     * A y coordinate in pixels from the top. The bar is drawn from the bottom edge up to this
     * point, so a smaller number means more fill.
     */
    private float mProgressSweep = 0;

    private float mTextSize = 26;
    private int mtextBottomPadding = 20;

    private boolean mEnabled = true;
    private boolean mtextEnabled = true;
    private boolean mImageEnabled = false;

    /**
     * When true, pressing down alone does not change the value; only dragging does.
     */
    private boolean mTouchDisabled = true;

    private Rect dRect = new Rect();

    private int progressColor;
    private int gradientProgressColor;
    private int backgroundColor;
    private int textColor;

    /**
     * scrHeight starts as the screen height from init and is replaced by the measured view height
     * in onMeasure. scrWidth stays 0 until the first measure.
     */
    private int scrHeight, scrWidth;

    private OnValuesChangeListener mOnValuesChangeListener;

    /**
     * The value cannot be turned into a bar position until the view has a height, so the first
     * draw does that.
     */
    private boolean firstRun = true;

    public BoxedVertical(Context context) {
        super(context);
        init(context, null);
    }

    public BoxedVertical(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        System.out.println("INIT");
        // load the styled attributes and set their properties
        float density = getResources().getDisplayMetrics().density;

        // 填充色
        progressColor = ContextCompat.getColor(context, R.color.color_progress);
        // 背景色
        backgroundColor = ContextCompat.getColor(context, R.color.color_background);
        textColor = ContextCompat.getColor(context, R.color.color_text);
        gradientProgressColor = ContextCompat.getColor(context, R.color.brightness_set_progress_2);
        // Scales the 26 sp-like default by screen density, for example 26 at density 2 gives 52
        // px.
        mTextSize = (int) (mTextSize * density);
        //默认进度值max/2
        mDefaultValue = mMax / 2;

        if (attrs != null) {
            // Attribute initialization
            final TypedArray attributes = context.obtainStyledAttributes(attrs,
                    R.styleable.BoxedVertical, 0, 0);

            // This reading is overwritten further down, where mPoints takes mDefaultValue.
            mPoints = attributes.getInteger(R.styleable.BoxedVertical_defaultValue, mPoints);
            mMax = attributes.getInteger(R.styleable.BoxedVertical_maxValue, mMax);
            mMin = attributes.getInteger(R.styleable.BoxedVertical_minValue, mMin);
            mStep = attributes.getInteger(R.styleable.BoxedVertical_increment, mStep);
            mDefaultValue = attributes.getInteger(R.styleable.BoxedVertical_boxedDefalutValue, mDefaultValue);
            mCornerRadius = attributes.getInteger(R.styleable.BoxedVertical_cornerRadius, mCornerRadius);
            mtextBottomPadding = attributes.getInteger(R.styleable.BoxedVertical_BottomPadding, mtextBottomPadding);
            mImageEnabled = attributes.getBoolean(R.styleable.BoxedVertical_imageEnabled, mImageEnabled);
            // Each image must be set in the layout and be a bitmap drawable. A missing one fails
            // the junit assertion, and another drawable type fails the cast.
            if (mImageEnabled) {

                Assert.assertNotNull(
                        "When images are enabled, defaultImage can not be null. Please assign a drawable in the layout XML file",
                        attributes.getDrawable(R.styleable.BoxedVertical_defaultImage));
                Assert.assertNotNull(
                        "When images are enabled, minImage can not be null. Please assign a drawable in the layout XML file",
                        attributes.getDrawable(R.styleable.BoxedVertical_minImage));
                Assert.assertNotNull(
                        "When images are enabled, maxImage can not be null. Please assign a drawable in the layout XML file",
                        attributes.getDrawable(R.styleable.BoxedVertical_maxImage));

                mDefaultImage = ((BitmapDrawable) attributes.
                        getDrawable(R.styleable.BoxedVertical_defaultImage)).getBitmap();

                mMinImage = ((BitmapDrawable) attributes.
                        getDrawable(R.styleable.BoxedVertical_minImage)).getBitmap();

                mMaxImage = ((BitmapDrawable) attributes.
                        getDrawable(R.styleable.BoxedVertical_maxImage)).getBitmap();

            }

            // 填充色   进度
            progressColor = attributes.getColor(R.styleable.BoxedVertical_progressColor, progressColor);

            // The gradient's second color always comes from the color resource, even when the
            // layout sets its own progress color.
            gradientProgressColor = ContextCompat.getColor(context, R.color.brightness_set_progress_2);

            // 背景色
            backgroundColor = attributes.getColor(R.styleable.BoxedVertical_backgroundColor, backgroundColor);

            mTextSize = (int) attributes.getDimension(R.styleable.BoxedVertical_textSize, mTextSize);

            textColor = attributes.getColor(R.styleable.BoxedVertical_textColor, textColor);

            mEnabled = attributes.getBoolean(R.styleable.BoxedVertical_android_enabled, mEnabled);
            mTouchDisabled = attributes.getBoolean(R.styleable.BoxedVertical_touchDisabled, mTouchDisabled);

            mtextEnabled = attributes.getBoolean(R.styleable.BoxedVertical_textEnabled, mtextEnabled);

            // Only when the view comes from a layout does the starting value equal
            // boxedDefalutValue; without attributes it stays 0 and is then clamped.
            mPoints = mDefaultValue;


            // call this to let the array be reutilized
            attributes.recycle();
        }
        // Clamps the starting value into range, for example 150 with max 100 becomes 100.
        mPoints = mPoints > mMax ? mMax : mPoints;
        mPoints = mPoints < mMin ? mMin : mPoints;

        // text paint prep

        // Text style initialization
        mTextPaint = new Paint();

        mTextPaint.setColor(textColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mTextSize);
        scrHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The gradient runs from progressColor at the bottom (y = height) to gradientProgressColor at
     * the top. The stroke width equals the view width, so one vertical line fills the whole width.
     * It is rebuilt here because the height it depends on is only known after measuring.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        scrWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        scrHeight = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);

        mProgressPaint = new Paint();
        LinearGradient gradient = new LinearGradient(0, scrHeight, 0, 0, progressColor, gradientProgressColor , Shader.TileMode.MIRROR);
        mProgressPaint.setShader(gradient);
        mProgressPaint.setStrokeWidth(scrWidth);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Paint progress = new Paint();
        progress.setAlpha(255);

        canvas.translate(0, 0);

        Path mPath = new Path();

        RectF rect = new RectF(0, 0, scrWidth, scrHeight);

        mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CCW);

        // Clipping to the rounded rectangle trims both the background and the bar to rounded
        // corners.
        canvas.clipPath(mPath, Region.Op.INTERSECT);

        progress.setColor(backgroundColor);
        progress.setAntiAlias(true);
        canvas.drawRect(0, 0, scrWidth, scrHeight, progress);

        // Draws the bar from the bottom edge up to mProgressSweep, centered horizontally.
        canvas.drawLine(canvas.getWidth() / 2, canvas.getHeight(), canvas.getWidth() / 2, mProgressSweep, mProgressPaint);

        // Icons take priority over text. The max icon shows at mMax, the min icon at mMin, and the
        // default icon for every value in between.
        if (mImageEnabled && mDefaultImage != null && mMinImage != null && mMaxImage != null) {
            if (mPoints == mMax) {
                drawIcon(mMaxImage, canvas);
            } else if (mPoints == mMin) {
                drawIcon(mMinImage, canvas);
            } else {
                drawIcon(mDefaultImage, canvas);
            }
        } else if (mtextEnabled) {
            final String points = String.valueOf(mPoints);
            drawText(canvas, mTextPaint, points + "%");
        }

        // Runs once: setValue turns the current value into a bar position using the real height,
        // calls the listener, and asks for another draw.
        if (firstRun) {
            firstRun = false;
            setValue(mPoints);
        }

    }

    /**
     * dRect is reused: first it holds the clip bounds, to get the available width, then the text
     * bounds. Subtracting the text's left bearing centers the glyphs exactly. The baseline is 4 ×
     * mtextBottomPadding from the top, so the default 20 gives y = 80.
     */
    private void drawText(final Canvas canvas, final Paint paint, final String text) {
        canvas.getClipBounds(dRect);
        final int cWidth = dRect.width();

        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), dRect);
        final float x = cWidth / 2f - dRect.width() / 2f - dRect.left;
        canvas.drawText(text, x, mtextBottomPadding * 4, paint);
    }

    /**
     * The icon is scaled to a square half the view width and sits centered on the bottom edge. For
     * a 200 px wide view, it is 100×100 and drawn in (50, h−100, 150, h).
     */
    private void drawIcon(final Bitmap bMap, final Canvas canvas) {
        final Bitmap resized = getResizedBitmap(bMap, canvas.getWidth() / 2,
                canvas.getWidth() / 2);

        canvas.drawBitmap(resized, null, new RectF(
                canvas.getWidth() / 2 - resized.getWidth() / 2,
                canvas.getHeight() - resized.getHeight(), canvas.getWidth() / 2
                - resized.getWidth() / 2 + resized.getWidth(), canvas.getHeight()), null);
    }

    /**
     * Scales by the separate width and height ratios, so the source aspect ratio is not kept.
     */
    private Bitmap getResizedBitmap(final Bitmap bm, final int newHeight,
                                    final int newWidth) {
        final int width = bm.getWidth();
        final int height = bm.getHeight();
        final float scaleWidth = ((float) newWidth) / width;
        final float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        final Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        final Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width,
                height, matrix, false);
        return resizedBitmap;
    }

    /**
     * While enabled, every event is consumed and the parent may not intercept until up or cancel,
     * so a scrolling container cannot take over the drag. When disabled, false lets the events go
     * elsewhere.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (mEnabled) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mOnValuesChangeListener != null) {
                        mOnValuesChangeListener.onStartTrackingTouch(this);
                    }
                    // with touch disabled, a press does not move the progress
                    if (mTouchDisabled) {
                        break;
                    }

                    updateOnTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.updateOnTouch(event);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mOnValuesChangeListener != null) {
                        mOnValuesChangeListener.onStopTrackingTouch(this);
                    }
                    this.setPressed(false);
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mOnValuesChangeListener != null) {
                        mOnValuesChangeListener.onStopTrackingTouch(this);
                    }
                    this.setPressed(false);
                    this.getParent().requestDisallowInterceptTouchEvent(false);

                    break;
            }
            return true;
        }
        return false;
    }

    private void updateOnTouch(final MotionEvent event) {
        this.setPressed(true);

        double mTouchAngle;
        // The touch y is clamped to 0..2 × height and rounded to whole pixels.
        mTouchAngle = convertTouchEventPoint(event.getY());
        final int progress = (int) Math.round(mTouchAngle);
        this.updateProgress(progress);
    }

    private double convertTouchEventPoint(final float yPos) {
        float y = yPos;
        if (y > scrHeight*2) {
            y = scrHeight*2;
        }
        else if (y < 0) {
            y = 0;
        }
        return y;
    }

    private void updateProgress(final int progress) {
        // The bar follows the raw finger position, while the value below is clamped and snapped,
        // so the bar can sit between steps.
        mProgressSweep = progress;
        int tmpProgress = progress;
        if (tmpProgress > scrHeight) {
            tmpProgress = scrHeight;
        }
        if (tmpProgress < 0) {
            tmpProgress = 0;
        }
        // Maps y into the range with integer division, then flips it because the top is max. With
        // height 400, range 0..100 and y = 130: 130 × 100 / 400 = 32, and flipped that is 68.
        mPoints = tmpProgress * (mMax - mMin) / scrHeight + mMin;
        mPoints = mMax + mMin - mPoints;

        // Values other than the ends are rounded down to a step. With step 10 and min 0, 68
        // becomes 60. mStep must not be 0 here.
        if (mPoints != mMax && mPoints != mMin) {
            final int rest = mPoints % mStep;
            mPoints = (mPoints - rest + mMin % mStep);
        }

        if (mOnValuesChangeListener != null) {
            mOnValuesChangeListener.onPointsChanged(this, mPoints);
        }

        invalidate();
    }

    private void updateProgressByValue(final int value) {
        mPoints = value;
        mPoints = mPoints > mMax ? mMax : mPoints;
        mPoints = mPoints < mMin ? mMin : mPoints;
        // Inverse of the touch mapping, in integer arithmetic. With value 60, range 0..100 and
        // height 400: 60 × 400 / 100 = 240 from the bottom, so the sweep is 160 from the top. mMax
        // must differ from mMin.
        mProgressSweep = (mPoints - mMin) * scrHeight / (mMax - mMin);
        mProgressSweep = scrHeight - mProgressSweep;

        if (mOnValuesChangeListener != null) {
            mOnValuesChangeListener.onPointsChanged(this, mPoints);
        }
        invalidate();
    }

    public void setValue(final int value) {
        int tmpValue = value;
        if (tmpValue > mMax) {
            tmpValue = mMax;
        }
        if (tmpValue < mMin) {
            tmpValue = mMin;
        }
        updateProgressByValue(tmpValue);
    }

    public int getValue() {
        return mPoints;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Only the field changes; View's own enabled state is left as it is, and isEnabled above
     * reports the field.
     */
    public void setEnabled(final boolean enabled) {
        this.mEnabled = enabled;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * The new maximum must be above mMin. The current value is neither rescaled nor redrawn.
     */
    public void setMax(final int max) {
        if (max <= mMin) {
            throw new IllegalArgumentException(
                    "Max should not be less than zero");
        } else {
            this.mMax = max;
        }
    }

    public void setCornerRadius(final int cornerRadius) {
        this.mCornerRadius = cornerRadius;
        invalidate();
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    public int getDefaultValue() {
        return mDefaultValue;
    }

    public void setDefaultValue(final int defaultValue) {
        if (defaultValue > mMax) {
            throw new IllegalArgumentException(
                    "Default value should not be bigger than max value.");
        }
        this.mDefaultValue = defaultValue;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(final int step) {
        this.mStep = step;
    }

    public boolean isImageEnabled() {
        return mImageEnabled;
    }

    public void setImageEnabled(final boolean imageEnabled) {
        this.mImageEnabled = imageEnabled;
    }

    public void setOnBoxedPointsChangeListener(final OnValuesChangeListener listener) {
        this.mOnValuesChangeListener = listener;
    }

    /**
     * Swaps in a fixed palette for the enabled or disabled state and rebuilds the progress paint
     * with the current size. onMeasure rebuilds the paint from these same color fields, so the
     * palette stays in effect after later layouts.
     */
    public void setEnableView(boolean enable) {
        setEnabled(enable);
        if (enable) {
            progressColor = Color.parseColor("#1B80EC");
            gradientProgressColor = Color.parseColor("#3AB7F7");
            textColor = Color.parseColor("#1B80EC");
            mProgressPaint = new Paint();
            LinearGradient gradient = new LinearGradient(0, scrHeight,
                    0, 0 , progressColor, gradientProgressColor, Shader.TileMode.MIRROR);
            mProgressPaint.setShader(gradient);
            mProgressPaint.setStrokeWidth(scrWidth);
        } else {
            progressColor = Color.parseColor("#CCCFD7");
            gradientProgressColor = Color.parseColor("#ABAFB8");
            textColor = Color.parseColor("#ACAFB7");
            mProgressPaint = new Paint();
            LinearGradient gradient = new LinearGradient(0, scrHeight, 0, 0, progressColor, gradientProgressColor , Shader.TileMode.MIRROR);
            mProgressPaint.setShader(gradient);
            mProgressPaint.setStrokeWidth(scrWidth);
        }
        mTextPaint.setColor(textColor);
        invalidate();
    }

    // The Interface that has the callbacks for when the seekbar points change
    // and start/stop
    public interface OnValuesChangeListener {
        /**
         * Called from both touch updates and setValue, including the first draw. The start and
         * stop callbacks come from down and from up or cancel.
         */
        void onPointsChanged(BoxedVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }


}
