/*
 * Wires CloudDeviceListActivity's annotated fields and click handlers to views under a given root,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup by id is required, and the two clickable views are kept in fields
 * so that unbind can remove their listeners.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class CloudDeviceListActivity_ViewBinding implements Unbinder {
  private CloudDeviceListActivity target;

  /**
   * Keeps the retry view so that unbind can detach its listener.
   */
  private View view7f0903fa;

  /**
   * Keeps the back view so that unbind can detach its listener.
   */
  private View view7f090413;

  @UiThread
  public CloudDeviceListActivity_ViewBinding(CloudDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudDeviceListActivity_ViewBinding(final CloudDeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_data_error = Utils.findRequiredViewAsType(source, R.id.tv_data_retry, "field 'tv_data_error'", TextView.class);
    target.rl_data_error = Utils.findRequiredViewAsType(source, R.id.cloud_device_list_data_error, "field 'rl_data_error'", RelativeLayout.class);
    target.rl_internet_error = Utils.findRequiredViewAsType(source, R.id.cloud_device_list_network_error, "field 'rl_internet_error'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.lv_cloud_device_list = Utils.findRequiredViewAsType(source, R.id.lv_cloud_device_list, "field 'lv_cloud_device_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_internet_error, "method 'onInternetError'");
    view7f0903fa = view;
    // A debouncing listener collapses rapid repeated taps into one call to onInternetError.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInternetError();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onClickBack'");
    view7f090413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDeviceListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_data_error = null;
    target.rl_data_error = null;
    target.rl_internet_error = null;
    target.mTitle = null;
    target.lv_cloud_device_list = null;

    // Removing the listeners stops later taps from reaching the activity after unbinding.
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
  }
}
