/*
 * Connects MainDeviceListActivity to its layout through ButterKnife. It fills the refresh layout,
 * device list, guide video container and more button fields, and wires three clicks: the container
 * to onGuideVideo, the more button to addDeviceOnclick and the menu switch to MenuViewSwitch.
 * unbind nulls the fields and detaches each listener, and may run only once.
 */
package com.belvirex.linghang.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;
import com.belvirex.linghang.util.old.SuperSwipeRefreshLayout;

public class MainDeviceListActivity_ViewBinding implements Unbinder {
  private MainDeviceListActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296931;

  private View view2131297263;

  private View view2131297305;

  @UiThread
  public MainDeviceListActivity_ViewBinding(MainDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDeviceListActivity_ViewBinding(final MainDeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_device_list, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mDeviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_device_list, "field 'mDeviceListRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_guide_video_container, "field 'mVideoContainerLayout' and method 'onGuideVideo'");
    // castView throws if the view is not a ConstraintLayout.
    target.mVideoContainerLayout = Utils.castView(view, R.id.rl_guide_video_container, "field 'mVideoContainerLayout'", ConstraintLayout.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mMoreBtn' and method 'addDeviceOnclick'");
    target.mMoreBtn = Utils.castView(view, R.id.tv_more, "field 'mMoreBtn'", ImageView.class);
    view2131297263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeviceOnclick();
      }
    });
    // This view only gets a click handler and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_slidingmenu_switch, "method 'MenuViewSwitch'");
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MenuViewSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated unbind be detected by the null check.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mDeviceListRecyclerView = null;
    target.mVideoContainerLayout = null;
    target.mMoreBtn = null;

    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131297263.setOnClickListener(null);
    view2131297263 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
  }
}
