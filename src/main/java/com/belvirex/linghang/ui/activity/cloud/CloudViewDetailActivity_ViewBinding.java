/*
 * Connects CloudViewDetailActivity's annotated fields and click handler to the views under a root
 * view. The constructor looks up five TextViews by id and puts a debouncing click listener on the
 * return-back view that calls onClickBack. unbind undoes both, nulling the activity's fields and
 * removing the listener. A null target marks a binding already cleared, so it can be cleared only
 * once.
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

public class CloudViewDetailActivity_ViewBinding implements Unbinder {
    private CloudViewDetailActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View view2131296691;

    @UiThread
    public CloudViewDetailActivity_ViewBinding(CloudViewDetailActivity target) {
        // Without an explicit root, the search starts from the activity window's decor view, which
        // contains the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudViewDetailActivity_ViewBinding(final CloudViewDetailActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing or of another type, and the quoted
        // text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.tv_cloud_detail_start_time = Utils.findRequiredViewAsType(source, R.id.tv_cloud_detail_start_time, "field 'tv_cloud_detail_start_time'", TextView.class);
        target.tv_cloud_detail_end_time = Utils.findRequiredViewAsType(source, R.id.tv_cloud_detail_end_time, "field 'tv_cloud_detail_end_time'", TextView.class);
        target.tv_cloud_detail_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_cloud_detail_remain_time, "field 'tv_cloud_detail_remain_time'", TextView.class);
        target.tv_cloud_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_cloud_detail_type, "field 'tv_cloud_detail_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onClickBack'");
        view2131296691 = view;
        // The debouncing listener ignores a click that follows the previous one too quickly, so a
        // quick double tap calls onClickBack once.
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
        CloudViewDetailActivity target = this.target;
        // target is read and cleared before anything else, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.tv_cloud_detail_start_time = null;
        target.tv_cloud_detail_end_time = null;
        target.tv_cloud_detail_remain_time = null;
        target.tv_cloud_detail_type = null;

        // The anonymous listener holds the activity, and removing it stops the view from referring
        // to it.
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
    }
}
