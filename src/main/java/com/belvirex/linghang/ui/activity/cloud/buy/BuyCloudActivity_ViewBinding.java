/*
 * Binds BuyCloudActivity's four text fields and four click handlers to views in its layout, and
 * releases them again. The one-argument constructor uses the window's decor view as the root; the
 * two-argument one looks up each id, casts the views to TextView and wraps each handler in a
 * DebouncingOnClickListener. unbind clears the fields and listeners once, and a second call
 * throws.
 */
package com.belvirex.linghang.ui.activity.cloud.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class BuyCloudActivity_ViewBinding implements Unbinder {
  private BuyCloudActivity target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View view2131297189;

  private View view2131297190;

  private View view2131297200;

  private View view2131296691;

  @UiThread
  public BuyCloudActivity_ViewBinding(BuyCloudActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCloudActivity_ViewBinding(final BuyCloudActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the field
    // in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.tv_buyCloudDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_buy_cloud_device_name, "field 'tv_buyCloudDeviceName'", TextView.class);
    // The confirm view is both a bound field and a click target, so it is found once and then
    // cast, and the same instance is reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_buy_cloud_confirm, "field 'tv_buyCloudConfirm' and method 'onConfirmCloud'");
    target.tv_buyCloudConfirm = Utils.castView(view, R.id.tv_buy_cloud_confirm, "field 'tv_buyCloudConfirm'", TextView.class);
    view2131297189 = view;
    // The debouncing listener drops rapid repeat taps, so onConfirmCloud does not start two
    // requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmCloud();
      }
    });
    target.tv_cloudState = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tv_cloudState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_cloud_content, "method 'onShowContent'");
    view2131297190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_cause, "method 'onCloudStorageClause'");
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloudStorageClause();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onClickBack'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCloudActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind call fails on the null check
    // above.
    this.target = null;

    target.mTitle = null;
    target.tv_buyCloudDeviceName = null;
    target.tv_buyCloudConfirm = null;
    target.tv_cloudState = null;

    // Listeners are removed so that the views stop holding references to the activity through the
    // handler objects.
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
