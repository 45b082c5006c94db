/*
 * Connects ApConnectActivity's view fields and click methods to views found under a root view,
 * which defaults to the window's decor view. Each clickable view is kept in a field so that unbind
 * can remove its listener later. Clicks go through DebouncingOnClickListener, which suppresses
 * rapid repeated taps. unbind clears the activity's fields and listeners and may be called only
 * once.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class ApConnectActivity_ViewBinding implements Unbinder {
  private ApConnectActivity target;

  private View view2131297255;

  private View view2131297293;

  private View view2131296691;

  @UiThread
  public ApConnectActivity_ViewBinding(ApConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApConnectActivity_ViewBinding(final ApConnectActivity target, View source) {
    this.target = target;

    View view;
    target.et_input_wifi_name = Utils.findRequiredViewAsType(source, R.id.et_input_wifi_name, "field 'et_input_wifi_name'", EditText.class);
    target.et_input_wifi_password = Utils.findRequiredViewAsType(source, R.id.et_input_wifi_password, "field 'et_input_wifi_password'", EditText.class);
    // tv_local_link is both a bound field and a click target, so it is looked up once, cast for
    // the field, and given the toLocalLink listener.
    view = Utils.findRequiredView(source, R.id.tv_local_link, "field 'tv_local_link' and method 'toLocalLink'");
    target.tv_local_link = Utils.castView(view, R.id.tv_local_link, "field 'tv_local_link'", TextView.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLocalLink();
      }
    });
    // The select button and the back button both call the same onClick and pass the tapped view,
    // and onClick chooses its action from that view's id.
    view = Utils.findRequiredView(source, R.id.tv_select_wifi_connect, "method 'onClick'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onClick'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApConnectActivity target = this.target;
    // target is set to null on the first call, so a second call throws IllegalStateException
    // instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_wifi_name = null;
    target.et_input_wifi_password = null;
    target.tv_local_link = null;

    // Removing each listener stops the views from holding the activity through the anonymous click
    // handlers after unbinding.
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
