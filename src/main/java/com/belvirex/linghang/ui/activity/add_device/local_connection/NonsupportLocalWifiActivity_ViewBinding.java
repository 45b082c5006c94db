/*
 * Looks up the title view of a NonsupportLocalWifiActivity and stores it in the activity's field.
 * With no click bindings, it holds no views of its own, and unbind only clears that one field. A
 * second unbind throws, because the first one nulls target.
 */
package com.belvirex.linghang.ui.activity.add_device.local_connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class NonsupportLocalWifiActivity_ViewBinding implements Unbinder {
  private NonsupportLocalWifiActivity target;

  @UiThread
  public NonsupportLocalWifiActivity_ViewBinding(NonsupportLocalWifiActivity target) {
    // Uses the window's decor view as the root, so the title id must be found in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NonsupportLocalWifiActivity_ViewBinding(NonsupportLocalWifiActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NonsupportLocalWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
