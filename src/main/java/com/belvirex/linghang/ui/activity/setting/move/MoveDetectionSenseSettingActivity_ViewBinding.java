/*
 * Wires MoveDetectionSenseSettingActivity to its layout. The constructor looks up the title, the
 * three check-mark views and the four clickable rows, then stores them in the activity's fields.
 * It also attaches debouncing click listeners that call returnBack or modeClick. Each clickable
 * view is kept in a field here so unbind can detach its listener, and unbind clears everything and
 * may run only once.
 */
package com.belvirex.linghang.ui.activity.setting.move;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class MoveDetectionSenseSettingActivity_ViewBinding implements Unbinder {
    private MoveDetectionSenseSettingActivity target;

    /**
     * Clickable views held only so unbind can remove their listeners.
     */
    private View view2131297026;
    private View view2131297022;
    private View view2131297030;
    private View view2131296890;

    @UiThread
    public MoveDetectionSenseSettingActivity_ViewBinding(MoveDetectionSenseSettingActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoveDetectionSenseSettingActivity_ViewBinding(final MoveDetectionSenseSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field or method in that error.
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
        target.select_high_modu_v = Utils.findRequiredView(source, R.id.select_high_modu_v, "field 'select_high_modu_v'");
        target.select_middle_modu_v = Utils.findRequiredView(source, R.id.select_middle_modu_v, "field 'select_middle_modu_v'");
        target.select_low_modu_v = Utils.findRequiredView(source, R.id.select_low_modu_v, "field 'select_low_modu_v'");
        view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
        view2131296890 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap calls returnBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_low_modu_fl, "method 'modeClick'");
        view2131297026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so modeClick can tell the three rows apart by id.
                target.modeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_high_modu_fl, "method 'modeClick'");
        view2131297022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_middle_modu_fl, "method 'modeClick'");
        view2131297030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modeClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoveDetectionSenseSettingActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.select_high_modu_v = null;
        target.select_middle_modu_v = null;
        target.select_low_modu_v = null;

        // Removing the listeners stops these views from holding references back to the activity.
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
        view2131297026.setOnClickListener(null);
        view2131297026 = null;
        view2131297022.setOnClickListener(null);
        view2131297022 = null;
        view2131297030.setOnClickListener(null);
        view2131297030 = null;
    }
}
