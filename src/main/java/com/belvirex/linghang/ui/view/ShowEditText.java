/*
 * Turns an EditText into a password field with a show/hide icon in its right compound drawable
 * slot. The text starts masked by the password transformation, and mShown starts false to match.
 * Each finished tap on the icon flips mShown and swaps the transformation between plain and masked
 * text. isOnRightIcon reports a hit only while slot 2 holds a drawable, so subclasses must leave
 * that slot alone.
 */
package com.belvirex.linghang.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password field with a show/hide button at its right end. The text starts hidden; tapping the
 * button toggles between plain and hidden text.
 */
public class ShowEditText extends EditText {

    private Drawable mShowDrawable;
    private boolean mShown;

    public ShowEditText(Context context) {
        super(context);
        init();
    }

    public ShowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        mShowDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_view);
        mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());
        Drawable[] drawables = getCompoundDrawables();
        // Keeps whatever left, top and bottom drawables the layout set, and puts the show icon in
        // the right slot.
        setCompoundDrawables(drawables[0], drawables[1], mShowDrawable, drawables[3]);
    }

    /** Whether the password is currently shown as plain text. */
    public boolean isPasswordShown() {
        return mShown;
    }

    public void setPasswordShown(boolean shown) {
        mShown = shown;
        setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (getText() != null) {
            // Puts the cursor after the last character once the transformation has been swapped.
            setSelection(getText().length());
        }
    }

    /** True when the touch ended on the icon at the right end. */
    protected boolean isOnRightIcon(MotionEvent event) {
        if (getCompoundDrawables()[2] == null) {
            return false;
        }
        // The total right padding covers the padding, the icon and the drawable padding. With
        // width 300, padding 10, a 48 px icon and no drawable padding, the hit span is x 242..290.
        int iconStart = getWidth() - getTotalPaddingRight();
        return event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isOnRightIcon(event)) {
            setPasswordShown(!mShown);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
