/*
 * Connects a SetWifiPasswordActivity to its layout. The title and password input go into the
 * activity's fields. Clicks on the back arrow and the confirm view are sent to quit and
 * onSetPassword. Both clickable views are kept in this object so that unbind can remove their
 * listeners. unbind also clears the activity's two view fields and throws if it is repeated.
 */
package com.belvirex.linghang.ui.activity.add_device.local_connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class SetWifiPasswordActivity_ViewBinding implements Unbinder {
  private SetWifiPasswordActivity target;

  private View returnBackView;
  private View setPasswordView;

  @UiThread
  public SetWifiPasswordActivity_ViewBinding(SetWifiPasswordActivity target) {
    // Searches from the window's decor view, so all four ids must be found within the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWifiPasswordActivity_ViewBinding(final SetWifiPasswordActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
    target.et_input_local_wifi_password = Utils.findRequiredViewAsType(source, R.id.et_input_local_wifi_password, "field 'et_input_local_wifi_password'", EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'quit'");

    returnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local_set_password_select, "method 'onSetPassword'");

    setPasswordView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a fast
    // repeat tap on confirm does not call onSetPassword again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWifiPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a second unbind throw at the check above.
    this.target = null;

    target.tv_title = null;
    target.et_input_local_wifi_password = null;

    returnBackView.setOnClickListener(null);
    returnBackView = null;
    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
  }
}
