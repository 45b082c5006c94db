/*
 * Connects LanSearchActivity's annotated view fields and its back-arrow click to views found under
 * a root view, and clears them again in unbind. The one-argument constructor uses the activity's
 * decor view as that root.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class LanSearchActivity_ViewBinding implements Unbinder {
  private LanSearchActivity target;

  private View view7f0901b3;

  @UiThread
  public LanSearchActivity_ViewBinding(LanSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanSearchActivity_ViewBinding(final LanSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of the wrong type, using the quoted
    // field name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.top_menu_fl = Utils.findRequiredViewAsType(source, R.id.top_menu_fl, "field 'top_menu_fl'", FrameLayout.class);
    target.setting_wifi_network_tv = Utils.findRequiredViewAsType(source, R.id.setting_wifi_network_tv, "field 'setting_wifi_network_tv'", TextView.class);
    target.add_device_success_tv = Utils.findRequiredViewAsType(source, R.id.add_device_success_tv, "field 'add_device_success_tv'", TextView.class);
    target.add_device_success_iv = Utils.findRequiredViewAsType(source, R.id.add_device_success_iv, "field 'add_device_success_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'Return'");
    // The clicked view is kept so unbind can detach its listener.
    view7f0901b3 = view;
    // ButterKnife's debouncing listener drops a repeat click that comes right after the first, so
    // Return runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Return();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanSearchActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.top_menu_fl = null;
    target.setting_wifi_network_tv = null;
    target.add_device_success_tv = null;
    target.add_device_success_iv = null;

    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
  }
}
