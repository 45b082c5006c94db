/*
 * Connects CloudVideoListActivity's annotated view fields and click methods to the views of its
 * layout, and later undoes that. The constructor finds each required view by id, stores it on the
 * activity, and attaches debouncing click listeners that call onCalendarClick, onInternetError and
 * onClickBack. unbind clears the same fields and removes those listeners. Binding has to happen
 * before the activity uses any bound field, and unbind may run only once.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class CloudVideoListActivity_ViewBinding implements Unbinder {
  private CloudVideoListActivity target;

  /**
   * Views with click listeners, held so unbind can remove those listeners.
   */
  private View calendarClick;
  private View internetErrorClick;
  private View backClick;

  @UiThread
  public CloudVideoListActivity_ViewBinding(CloudVideoListActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudVideoListActivity_ViewBinding(final CloudVideoListActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout or of a different type makes the lookup fail with the quoted
    // field name.
    target.rv_cloud_video_list = Utils.findRequiredViewAsType(source, R.id.rv_cloud_video_list, "field 'rv_cloud_video_list'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_cloud_video_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_video_calendar, "field 'iv_calendar' and method 'onCalendarClick'");
    target.iv_calendar = Utils.castView(view, R.id.iv_cloud_video_calendar, "field 'iv_calendar'", ImageView.class);
    calendarClick = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClick();
      }
    });
    target.rl_internet_error_include = Utils.findRequiredViewAsType(source, R.id.rl_internet_error_include, "field 'rl_internet_error_include'", RelativeLayout.class);
    target.rl_data_error_include = Utils.findRequiredViewAsType(source, R.id.rl_data_error_include, "field 'rl_data_error_include'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_internet_error, "field 'iv_internet_error' and method 'onInternetError'");
    target.iv_internet_error = Utils.castView(view, R.id.iv_internet_error, "field 'iv_internet_error'", ImageView.class);
    internetErrorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInternetError();
      }
    });
    target.iv_data_error = Utils.findRequiredViewAsType(source, R.id.iv_data_error, "field 'iv_data_error'", ImageView.class);
    target.tv_data_retry = Utils.findRequiredViewAsType(source, R.id.tv_data_retry, "field 'tv_data_retry'", TextView.class);
    target.tv_internet_retry = Utils.findRequiredViewAsType(source, R.id.tv_internet_retry, "field 'tv_internet_retry'", TextView.class);
    // The back button is bound only to its method, so no activity field holds it.
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onClickBack'");
    backClick = view;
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
    CloudVideoListActivity target = this.target;
    // A second call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_cloud_video_list = null;
    target.mTitle = null;
    target.tv_time = null;
    target.iv_calendar = null;
    target.rl_internet_error_include = null;
    target.rl_data_error_include = null;
    target.iv_internet_error = null;
    target.iv_data_error = null;
    target.tv_data_retry = null;
    target.tv_internet_retry = null;

    // Removing the listeners stops the views from calling the activity after unbinding.
    calendarClick.setOnClickListener(null);
    calendarClick = null;
    internetErrorClick.setOnClickListener(null);
    internetErrorClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
