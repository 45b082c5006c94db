/*
 * Wires the views of an SD card settings screen into the fields of a SDCardSettingActivity, and
 * sends clicks on three of those views to its methods, using ButterKnife's Unbinder contract. The
 * constructor finds every view under a root view, assigns the fields and attaches click listeners.
 * unbind reverses this by nulling the fields and detaching the listeners. unbind can succeed only
 * once per binding, because a second call finds target already null and throws.
 */
package com.belvirex.linghang.ui.activity.setting.sdcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;
import com.belvirex.linghang.widget.MyProgressView;

public class SDCardSettingActivity_ViewBinding implements Unbinder {
    private SDCardSettingActivity target;
    /**
     * Kept so unbind can detach the listener from the record switch; the next two fields do the
     * same for the record mode row and the back button.
     */
    private View view2131296873;
    private View view2131296868;
    private View view2131296890;

    @UiThread
    public SDCardSettingActivity_ViewBinding(SDCardSettingActivity target) {
        // Uses the window's decor view as the lookup root, so every required id must exist
        // somewhere in the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SDCardSettingActivity_ViewBinding(final SDCardSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleName'", TextView.class);
        target.sd_use_capacity_tv = Utils.findRequiredViewAsType(source, R.id.sd_use_capacity_tv, "field 'sd_use_capacity_tv'", TextView.class);
        target.sd_total_capacity_tv = Utils.findRequiredViewAsType(source, R.id.sd_total_capacity_tv, "field 'sd_total_capacity_tv'", TextView.class);
        target.sd_residual_capacity_tv = Utils.findRequiredViewAsType(source, R.id.sd_residual_capacity_tv, "field 'sd_residual_capacity_tv'", TextView.class);
        target.record_mode_tv = Utils.findRequiredViewAsType(source, R.id.record_mode_tv, "field 'record_mode_tv'", TextView.class);
        target.record_time_rl = Utils.findRequiredViewAsType(source, R.id.record_time_rl, "field 'record_time_rl'", RelativeLayout.class);
        // The record switch is bound both as a field and as a click source, so the same view is
        // stored twice.
        view = Utils.findRequiredView(source, R.id.record_switch, "field 'record_switch' and method 'setRecordSwitch'");
        target.record_switch = view;
        view2131296873 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a quick double tap calls setRecordSwitch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRecordSwitch();
            }
        });
        target.myProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'myProgressView'", MyProgressView.class);
        // Only a click is bound here; the record mode row has no field of its own in the target.
        view = Utils.findRequiredView(source, R.id.record_mode_rl, "method 'setVideoMode'");
        view2131296868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setVideoMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBackClick'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SDCardSettingActivity target = this.target;
        // Throwing here makes a second unbind fail at once instead of writing to fields of an
        // activity that may already be gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.sd_use_capacity_tv = null;
        target.sd_total_capacity_tv = null;
        target.sd_residual_capacity_tv = null;
        target.record_mode_tv = null;
        target.record_time_rl = null;
        target.record_switch = null;
        target.myProgressView = null;

        // Removing each listener drops the anonymous listener's reference to target, so the views
        // no longer keep the activity reachable.
        view2131296873.setOnClickListener(null);
        view2131296873 = null;
        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
