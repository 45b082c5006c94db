/*
 * Binds WifiListActivity's views and click handlers to views found under a source view, and
 * releases them again. Construction fills three required view fields and wires two image views to
 * updateWifi and ReturnBack through debouncing listeners. unbind must be called once afterward to
 * clear those fields and listeners, and it throws if called again.
 */
package com.belvirex.linghang.ui.activity.setting.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class WifiListActivity_ViewBinding implements Unbinder {
  private WifiListActivity target;

  private View view2131296702;

  private View view2131296691;

  @UiThread
  public WifiListActivity_ViewBinding(WifiListActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiListActivity_ViewBinding(final WifiListActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.notWifiPromptTv = Utils.findRequiredViewAsType(source, R.id.not_wifi_prompt_tv, "field 'notWifiPromptTv'", TextView.class);
    view2131296702 = Utils.findRequiredView(source, R.id.iv_wifi_update, "method 'updateWifi'");
    view2131296702.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.updateWifi();
      }
    });
    view2131296691 = Utils.findRequiredView(source, R.id.iv_return_back, "method 'ReturnBack'");
    view2131296691.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ReturnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.listView = null;
    target.notWifiPromptTv = null;

    // Listeners are detached so the retained views stop calling back into the released activity.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
