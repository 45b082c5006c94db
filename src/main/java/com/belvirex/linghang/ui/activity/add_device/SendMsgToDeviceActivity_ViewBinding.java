/*
 * Connects the views of a SendMsgToDeviceActivity to its fields and sends clicks on two views to
 * its exitPage method. The constructor looks up each view by id under the given root. Typed views
 * go straight into the activity's fields. The two clickable views are kept in this object's own
 * fields so that unbind can detach their listeners later. unbind reverses all of this and may run
 * only once after construction, because a second call throws.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class SendMsgToDeviceActivity_ViewBinding implements Unbinder {
  private SendMsgToDeviceActivity target;

  private View returnBackView;
  private View connectFailedTipsView;

  @UiThread
  public SendMsgToDeviceActivity_ViewBinding(SendMsgToDeviceActivity target) {
    // Uses the window's decor view as the search root. Every required id must therefore exist
    // somewhere in the activity's window, or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMsgToDeviceActivity_ViewBinding(final SendMsgToDeviceActivity target, View source) {
    this.target = target;

    target.mApConnectTips = Utils.findRequiredViewAsType(source, R.id.tv_ap_connect_tips, "field 'mApConnectTips'", TextView.class);
    target.mBindDeviceBtn = Utils.findRequiredViewAsType(source, R.id.tv_bind_device, "field 'mBindDeviceBtn'", TextView.class);
    target.mApConfigLogo = Utils.findRequiredViewAsType(source, R.id.ap_config_logo, "field 'mApConfigLogo'", ImageView.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_include_camera, "field 'iv_camera'", ImageView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_include_ap_middle, "field 'tv_middle'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'exitPage'");

    returnBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap does not call exitPage twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitPage();
      }
    });
    // The failed-connection tip leads to the same exitPage as the back arrow, so either view
    // leaves the page.
    view = Utils.findRequiredView(source, R.id.hear_connect_failed_tips, "method 'exitPage'");
    connectFailedTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMsgToDeviceActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind hit this check and throw,
    // instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApConnectTips = null;
    target.mBindDeviceBtn = null;
    target.mApConfigLogo = null;
    target.iv_camera=null;
    target.tv_middle=null;

    returnBackView.setOnClickListener(null);
    returnBackView = null;
    connectFailedTipsView.setOnClickListener(null);
    connectFailedTipsView = null;
  }
}
