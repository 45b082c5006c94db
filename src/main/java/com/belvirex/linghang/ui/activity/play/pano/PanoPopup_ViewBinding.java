/*
 * Connects the five mode ImageViews in a popup's view tree to PanoPopup's fields and click
 * handlers, and undoes that on unbind. The constructor finds each view by id, casts it to
 * ImageView, stores it in the matching PanoPopup field, keeps its own reference, and attaches a
 * DebouncingOnClickListener that forwards to the handler for that button. unbind nulls the fields,
 * detaches the listeners and drops the references, and a second call throws.
 */
package com.belvirex.linghang.ui.activity.play.pano;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

//PopupWindow绑定
public class PanoPopup_ViewBinding implements Unbinder {
    /**
     * A null target marks the binding as already cleared.
     */
    private PanoPopup target;

    /**
     * These references are kept only so unbind can remove their click listeners.
     */
    private View view2131296504;
    private View view2131296399;
    private View view2131296781;
    private View view2131296463;
    private View view2131296517;

    /**
     * Runs on the UI thread, and every lookup and cast must succeed or construction fails partway.
     */
    @UiThread
    public PanoPopup_ViewBinding(final PanoPopup target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is absent from source, and the message names the field
        // and method.
        view = Utils.findRequiredView(source, R.id.fish_eye_btn, "field 'mFishEyeModeBtn' and method 'fish_eye_btn'");
        // castView throws if the view found is not an ImageView.
        target.mFishEyeModeBtn = Utils.castView(view, R.id.fish_eye_btn, "field 'mFishEyeModeBtn'", ImageView.class);
        view2131296504 = view;
        // The debouncing listener suppresses rapid repeated clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fish_eye_btn();
            }
        });

        // The same lookup, cast, store and listener steps repeat for each remaining button.
        view = Utils.findRequiredView(source, R.id.circle_mode_btn, "field 'mCircleModeBtn' and method 'circle_mode_btn'");
        target.mCircleModeBtn = Utils.castView(view, R.id.circle_mode_btn, "field 'mCircleModeBtn'", ImageView.class);
        view2131296399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.circle_mode_btn();
            }
        });

        view = Utils.findRequiredView(source, R.id.navi_mode_btn, "field 'mNaviModeBtn' and method 'navi_mode_btn'");
        target.mNaviModeBtn = Utils.castView(view, R.id.navi_mode_btn, "field 'mNaviModeBtn'", ImageView.class);
        view2131296781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navi_mode_btn();
            }
        });

        view = Utils.findRequiredView(source, R.id.double_img_btn, "field 'mDoubleImgModeBtn' and method 'double_img_btn'");
        target.mDoubleImgModeBtn = Utils.castView(view, R.id.double_img_btn, "field 'mDoubleImgModeBtn'", ImageView.class);
        view2131296463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.double_img_btn();
            }
        });

        view = Utils.findRequiredView(source, R.id.four_img_btn, "field 'mFourImgModeBtn' and method 'four_img_btn'");
        target.mFourImgModeBtn = Utils.castView(view, R.id.four_img_btn, "field 'mFourImgModeBtn'", ImageView.class);
        view2131296517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.four_img_btn();
            }
        });

    }

    /**
     * A subclass overriding unbind must call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        PanoPopup mTarget = target;
        // A second unbind finds target null and throws.
        if(mTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so any later call sees the binding as gone.
        target = null;

        mTarget.mFishEyeModeBtn = null;
        mTarget.mCircleModeBtn = null;
        mTarget.mNaviModeBtn = null;
        mTarget.mDoubleImgModeBtn = null;
        mTarget.mFourImgModeBtn = null;

        // Removing each listener drops its reference to the popup, then the stored view reference
        // itself is cleared.
        view2131296504.setOnClickListener(null);
        view2131296504 = null;
        view2131296399.setOnClickListener(null);
        view2131296399 = null;
        view2131296781.setOnClickListener(null);
        view2131296781 = null;
        view2131296463.setOnClickListener(null);
        view2131296463 = null;
        view2131296517.setOnClickListener(null);
        view2131296517 = null;
    }
}
