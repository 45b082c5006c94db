/*
 * Binds DeviceSettingActivity to its layout with ButterKnife. The constructor looks up each
 * required view under source and stores some of them in the activity's fields. Clickable views get
 * a DebouncingOnClickListener that forwards to the matching activity method, and each clicked view
 * is also kept in a viewNNNN field. unbind later nulls the activity's fields and removes those
 * listeners, and it may run only once per binding.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, so a second unbind sees null and throws.
   */
  private DeviceSettingActivity target;

  private View view2131296968;

  private View view2131296938;

  private View view2131296890;

  private View view2131296315;

  private View view2131296356;

  private View view2131296586;

  private View view2131296361;

  private View view2131297336;

  private View view2131296973;

  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying the description text when the id
    // is missing, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_yellow_light_control, "field 'rl_yellow_light_control' and method 'onLightControl'");
    target.rl_yellow_light_control = Utils.castView(view, R.id.rl_yellow_light_control, "field 'rl_yellow_light_control'", RelativeLayout.class);
    // Kept only so unbind can detach this listener.
    view2131296968 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // onLightControl twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_light_model, "field 'rl_light_model' and method 'onLightModel'");
    target.rl_light_model = Utils.castView(view, R.id.rl_light_model, "field 'rl_light_model'", RelativeLayout.class);
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightModel();
      }
    });
    // These two views are bound as fields only and get no click handler.
    target.tv_light_control = Utils.findRequiredViewAsType(source, R.id.tv_light_control, "field 'tv_light_control'", TextView.class);
    target.rl_clound_switch = Utils.findRequiredViewAsType(source, R.id.rl_clound_switch, "field 'rl_clound_switch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.v_clound_switch, "field 'v_clound_switch' and method 'cloudSwitchClick'");
    // Stored as a plain View, so no cast or type check is made.
    target.v_clound_switch = view;
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cloudSwitchClick();
      }
    });
    target.tv_light_model = Utils.findRequiredViewAsType(source, R.id.tv_light_model, "field 'tv_light_model'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reboot_device, "field 'btnRebootDevice' and method 'rebootDevice'");
    target.btnRebootDevice = Utils.castView(view, R.id.btn_reboot_device, "field 'btnRebootDevice'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rebootDevice();
      }
    });
    // Bound only for its click; the activity has no field for it, so unbind only removes the
    // listener.
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.automatic_tracking_switch, "method 'automaticTrackClick'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.automaticTrackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buzzer_alarm_switch, "method 'buzzerAlarmClick'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buzzerAlarmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indicator_light_switch, "method 'lightSwitchClick'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lightSwitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotation_tv, "method 'flipMirrorClick'");
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipMirrorClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingActivity target = this.target;
    // Checking before clearing makes a repeated unbind fail loudly instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.rl_yellow_light_control = null;
    target.rl_light_model = null;
    target.tv_light_control = null;
    target.rl_clound_switch = null;
    target.v_clound_switch = null;
    target.tv_light_model = null;
    target.btnRebootDevice = null;

    // Each listener is removed before its field is cleared; the listener holds target, so leaving
    // it would keep the activity reachable through the view.
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
  }
}
