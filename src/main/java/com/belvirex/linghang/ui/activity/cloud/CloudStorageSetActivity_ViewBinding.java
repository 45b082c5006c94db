/*
 * Connects CloudStorageSetActivity's annotated fields and click handlers to the views under a root
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the root. Every lookup is required, so a layout missing one of the IDs fails during construction
 * instead of leaving a null field.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class CloudStorageSetActivity_ViewBinding implements Unbinder {
  private CloudStorageSetActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296644;

  private View view2131296655;

  private View view2131296691;

  @UiThread
  public CloudStorageSetActivity_ViewBinding(CloudStorageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudStorageSetActivity_ViewBinding(final CloudStorageSetActivity target, View source) {
    this.target = target;

    View view;
    target.rl_cloud_storage_error = Utils.findRequiredViewAsType(source, R.id.rl_cloud_storage_error, "field 'rl_cloud_storage_error'", ConstraintLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mListView_cloud_storage = Utils.findRequiredViewAsType(source, R.id.lv_cloud_storage, "field 'mListView_cloud_storage'", RecyclerView.class);
    target.rl_internet_error = Utils.findRequiredViewAsType(source, R.id.cloud_device_list_network_error, "field 'rl_internet_error'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_internet_error, "method 'onInternetError'");
    view2131296655 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInternetError();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onBackFinish'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_storage_error, "method 'onClickToBuyCloud'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToBuyCloud();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudStorageSetActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, which is why its UI-thread callbacks check
    // them before use.
    target.rl_cloud_storage_error = null;
    target.mTitle = null;
    target.mListView_cloud_storage = null;
    target.rl_internet_error = null;

    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
