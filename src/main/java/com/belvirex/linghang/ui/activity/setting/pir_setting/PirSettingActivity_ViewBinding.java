/*
 * Connects PirSettingActivity's annotated fields and click methods to the inflated layout, and
 * disconnects them again. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each view by id, assigns iv_pir_charge and rl_sensity_switch, and
 * sends debounced clicks on iv_pir_charge to priSwitch and on return_back to returnBack. unbind
 * clears the fields and listeners exactly once.
 */
package com.belvirex.linghang.ui.activity.setting.pir_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class PirSettingActivity_ViewBinding implements Unbinder {
  private PirSettingActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View viewPirCharge;
  private View viewReturnBack;

  @UiThread
  public PirSettingActivity_ViewBinding(PirSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PirSettingActivity_ViewBinding(final PirSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is absent from the layout makes Butterknife throw, naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.iv_pir_charge, "field 'iv_pir_charge' and method 'priSwitch'");
    target.iv_pir_charge = Utils.castView(view, R.id.iv_pir_charge, "field 'iv_pir_charge'", ImageView.class);
    viewPirCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priSwitch();
      }
    });
    target.rl_sensity_switch = Utils.findRequiredViewAsType(source, R.id.rl_sensity_switch, "field 'rl_sensity_switch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
    viewReturnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PirSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pir_charge = null;
    target.rl_sensity_switch = null;

    viewPirCharge.setOnClickListener(null);
    viewPirCharge = null;
    viewReturnBack.setOnClickListener(null);
    viewReturnBack = null;
  }
}
