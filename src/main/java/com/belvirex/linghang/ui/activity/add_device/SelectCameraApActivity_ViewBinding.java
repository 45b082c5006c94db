/*
 * Wires the views of the SelectCameraApActivity layout into its fields and routes touch and click
 * events to its methods, in the form Butter Knife's generated bindings take. The constructor looks
 * up each required view, failing if one is absent, assigns the fields, and keeps the views that
 * get listeners so that unbind can detach them later. unbind may run only once: it nulls the
 * activity's fields, removes every listener and throws if called again.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class SelectCameraApActivity_ViewBinding implements Unbinder {
    private SelectCameraApActivity target;

    /**
     * Kept only so that unbind can remove the listeners installed on these views.
     */
    private View spTextView;
    private View tvBindDeviceView;
    private View ivReturnBackView;
    private View noFoundApDeviceView;

    @UiThread
    public SelectCameraApActivity_ViewBinding(SelectCameraApActivity target) {
        // Binds against the whole window decor view, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public SelectCameraApActivity_ViewBinding(final SelectCameraApActivity target, View source) {
        this.target = target;

        target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_include_camera, "field 'iv_camera'", ImageView.class);
        target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_include_ap_middle, "field 'tv_middle'", TextView.class);
        target.include_ap_title = Utils.findRequiredViewAsType(source, R.id.include_view, "field 'include_ap_title'", ConstraintLayout.class);
        target.include_local_ap = Utils.findRequiredViewAsType(source, R.id.include_local_ap, "field 'include_local_ap'", ConstraintLayout.class);

        // One lookup serves both the spinner field and the touch handler, and the description
        // names both for the error if the view is missing.
        View view = Utils.findRequiredView(source, R.id.sp_text, "field 'mApListSpinner' and method 'apListClick'");
        target.mApListSpinner = Utils.castView(view, R.id.sp_text, "field 'mApListSpinner'", Spinner.class);
        spTextView = view;
        // This is a touch listener, not a click listener, so the boolean from apListClick decides
        // whether the event is consumed before the spinner's own handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.apListClick(p0,p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_bind_device, "method 'setWifi'");
        tvBindDeviceView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not call
        // setWifi twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setWifi();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'returnBack'");
        ivReturnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.no_found_ap_device, "method 'noFoundApDevice'");
        noFoundApDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noFoundApDevice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCameraApActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of reaching view
        // references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_camera = null;
        target.tv_middle = null;
        target.include_ap_title = null;
        target.include_local_ap = null;
        target.mApListSpinner = null;

        spTextView.setOnTouchListener(null);
        spTextView = null;
        tvBindDeviceView.setOnClickListener(null);
        tvBindDeviceView = null;
        ivReturnBackView.setOnClickListener(null);
        ivReturnBackView = null;
        noFoundApDeviceView.setOnClickListener(null);
        noFoundApDeviceView = null;
    }
}
