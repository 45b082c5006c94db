/*
 * Binds TimeZoneActivity's views for ButterKnife. The constructor looks up the title and list
 * views in the given root, or in the window's decor view when no root is passed, and assigns them
 * to the activity's fields. It wires return_back to returnBack through a debouncing click
 * listener. unbind clears those fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.belvirex.linghang.ui.activity.setting.time_zone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class TimeZoneActivity_ViewBinding implements Unbinder {
    private TimeZoneActivity target;

    /**
     * Holds the clicked view so that unbind can detach its listener.
     */
    private View view2131296890;

    @UiThread
    public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeZoneActivity_ViewBinding(final TimeZoneActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.timeZoneLv = Utils.findRequiredViewAsType(source, R.id.belvirex_setting_device_time_zone_lv, "field 'timeZoneLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.returnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeZoneActivity target = this.target;
        // Clearing target first makes any repeated unbind fail here instead of touching the nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.timeZoneLv = null;

        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
