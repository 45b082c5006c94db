/*
 * Adds a clear button at the left end of ShowEditText's password field. After each text change the
 * left compound drawable becomes the clear icon when there is text and is removed when there is
 * none. The other three slots are passed through unchanged, so the show icon on the right stays.
 * Touches are tested against the left icon first and otherwise go on to ShowEditText.
 */
package com.belvirex.linghang.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Password field with both buttons: the show/hide button at the right end (see ShowEditText) and
 * a clear button at the left end while the field has text. Tapping the clear button empties it.
 */
public class ShowAndClearEditText extends ShowEditText {

    private Drawable mClearDrawable;

    public ShowAndClearEditText(Context context) {
        super(context);
        init();
    }

    public ShowAndClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowAndClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Needed because onTextChanged can be called while the superclass constructors still run,
        // before init has assigned the drawable.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(show ? mClearDrawable : null, drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The left icon spans from the left padding to the total left padding. Emptying the text
        // fires onTextChanged, which takes the icon away again.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[0] != null
                && event.getX() >= getPaddingLeft() && event.getX() <= getTotalPaddingLeft()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
