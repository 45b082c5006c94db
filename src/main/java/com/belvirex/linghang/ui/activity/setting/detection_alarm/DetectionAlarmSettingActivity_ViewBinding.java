/*
 * Wires the detection-alarm settings activity's views into its fields, routes clicks to its single
 * handler, and undoes that wiring on unbind. The two-argument constructor looks up each view under
 * the given root. Some views are assigned as a plain View and others are cast to a layout or text
 * type. Five of them get a debouncing listener that passes the clicked view to onButtonClick.
 * Those five views are also kept in private fields so unbind can detach their listeners. Unbind
 * may run only once: it nulls the target reference, and a second call throws.
 */
package com.belvirex.linghang.ui.activity.setting.detection_alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class DetectionAlarmSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks this field to detect a repeated call.
     */
    private DetectionAlarmSettingActivity target;

    /**
     * Held only so unbind can clear this view's listener; the four View fields below serve the
     * same purpose for the other clickable views.
     */
    private View view2131296967;

    private View view2131296774;

    private View view2131297348;

    private View view2131297349;

    private View view2131296890;

    @UiThread
    public DetectionAlarmSettingActivity_ViewBinding(DetectionAlarmSettingActivity target) {
        // Searches from the window's decor view, so every id below must appear somewhere in the
        // activity's inflated window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetectionAlarmSettingActivity_ViewBinding(final DetectionAlarmSettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes this lookup fail, and the message text names both the field and the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.rl_voice_warm_switch_f8e, "field 'rl_voice_warm_switch_f8e' and method 'onButtonClick'");
        // The cast is checked against RelativeLayout before the value is stored in the activity's
        // field.
        target.rl_voice_warm_switch_f8e = Utils.castView(view, R.id.rl_voice_warm_switch_f8e, "field 'rl_voice_warm_switch_f8e'", RelativeLayout.class);
        view2131296967 = view;
        // Rapid repeat clicks are debounced by the listener before onButtonClick receives the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // Only bound, with no listener; the f8e-suffixed sibling above is the clickable one.
        target.rl_voice_warm_switch = Utils.findRequiredViewAsType(source, R.id.rl_voice_warm_switch, "field 'rl_voice_warm_switch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.move_sense_switch, "field 'move_sense_switch' and method 'onButtonClick'");
        target.move_sense_switch = view;
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_voice_warm_switch, "field 'v_voice_warm_switch' and method 'onButtonClick'");
        target.v_voice_warm_switch = view;
        view2131297348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // The light switch is bound without a click listener, unlike the voice and push switches
        // around it.
        target.v_light_warm_switch = Utils.findRequiredView(source, R.id.v_light_warm_switch, "field 'v_light_warm_switch'");
        view = Utils.findRequiredView(source, R.id.v_warm_msg_push_switch, "field 'v_warm_msg_push_switch' and method 'onButtonClick'");
        target.v_warm_msg_push_switch = view;
        view2131297349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        target.v_cry_sense = Utils.findRequiredView(source, R.id.v_cry_sense, "field 'v_cry_sense'");
        target.v_cry_sense_switch = Utils.findRequiredView(source, R.id.v_cry_sense_switch, "field 'v_cry_sense_switch'");
        target.move_sense_tv = Utils.findRequiredViewAsType(source, R.id.move_sense_tv, "field 'move_sense_tv'", TextView.class);
        target.move_detection_area_tv = Utils.findRequiredViewAsType(source, R.id.move_detection_area_tv, "field 'move_detection_area_tv'", TextView.class);
        target.ll_move_sense_on = Utils.findRequiredViewAsType(source, R.id.ll_move_sense_on, "field 'll_move_sense_on'", LinearLayout.class);
        target.tv_move_sense = Utils.findRequiredViewAsType(source, R.id.tv_move_sense, "field 'tv_move_sense'", TextView.class);
        // Optional lookup: when the layout lacks this id, the field is null, so the activity has
        // to null-check mDetectAreaSetting before using it.
        target.mDetectAreaSetting = Utils.findOptionalViewAsType(source, R.id.detect_area_setting, "field 'mDetectAreaSetting'", RelativeLayout.class);
        // No field receives this view; the held reference below is the only way unbind can reach
        // it to remove its listener.
        view = Utils.findRequiredView(source, R.id.return_back, "method 'onButtonClick'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetectionAlarmSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes any later unbind call hit the exception above.
        this.target = null;

        // Every field the constructor assigned is reset, so code running after unbind sees null
        // rather than detached views.
        target.rl_voice_warm_switch_f8e = null;
        target.rl_voice_warm_switch = null;
        target.move_sense_switch = null;
        target.v_voice_warm_switch = null;
        target.v_light_warm_switch = null;
        target.v_warm_msg_push_switch = null;
        target.v_cry_sense = null;
        target.v_cry_sense_switch = null;
        target.move_sense_tv = null;
        target.move_detection_area_tv = null;
        target.ll_move_sense_on = null;
        target.tv_move_sense = null;
        target.mDetectAreaSetting = null;

        // Each anonymous listener captures target, so it is removed to stop further clicks from
        // reaching onButtonClick.
        view2131296967.setOnClickListener(null);
        view2131296967 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
        view2131297348.setOnClickListener(null);
        view2131297348 = null;
        view2131297349.setOnClickListener(null);
        view2131297349 = null;
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
