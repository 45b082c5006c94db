/*
 * Connects ProbationActivity's annotated fields and click handlers to views under a root view. The
 * constructor looks up five TextViews by id and puts debouncing click listeners on the confirm
 * view, which calls onConfirm, and on the return-back view, which calls onClickBack. unbind nulls
 * those fields and removes both listeners. A null target marks a binding already cleared, so a
 * second call throws.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class ProbationActivity_ViewBinding implements Unbinder {
    private ProbationActivity target;

    /**
     * The confirm view, kept so unbind can remove its listener.
     */
    private View view2131297208;

    /**
     * The return-back view, kept for the same reason.
     */
    private View view2131296890;

    @UiThread
    public ProbationActivity_ViewBinding(ProbationActivity target) {
        // The search starts from the activity's window decor view, which holds the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProbationActivity_ViewBinding(final ProbationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or not a TextView, and the quoted text names the
        // field in the error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.mTv_service_expire_time = Utils.findRequiredViewAsType(source, R.id.tv_cloud_probation_effectiveDate, "field 'mTv_service_expire_time'", TextView.class);
        target.tv_cloud_probation_title = Utils.findRequiredViewAsType(source, R.id.tv_cloud_probation_title, "field 'tv_cloud_probation_title'", TextView.class);
        target.tv_probation_time = Utils.findRequiredViewAsType(source, R.id.tv_probation_time, "field 'tv_probation_time'", TextView.class);
        target.tv_item_cloud_bind_device = Utils.findRequiredViewAsType(source, R.id.tv_item_cloud_bind_device, "field 'tv_item_cloud_bind_device'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cloud_probation_confirm, "method 'onConfirm'");
        view2131297208 = view;
        // Debouncing drops a click that follows the previous one too quickly, so a quick double
        // tap on confirm starts one bind request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.return_back, "method 'onClickBack'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProbationActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTv_service_expire_time = null;
        target.tv_cloud_probation_title = null;
        target.tv_probation_time = null;
        target.tv_item_cloud_bind_device = null;

        // Both anonymous listeners hold the activity, and clearing them stops the views from
        // referring to it.
        view2131297208.setOnClickListener(null);
        view2131297208 = null;
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
