/*
 * Connects the three clickable rows of the time-slot screen to the activity's handlers and can
 * later detach them. The constructor looks up each required view under the given root, keeps a
 * reference to it and installs a debouncing listener that forwards the tap to the matching method.
 * unbind reverses this and may run only once.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class SetTimeSlotActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private SetTimeSlotActivity target;

  private View startTimeView;
  private View endTimeView;
  private View saveView;

  @UiThread
  public SetTimeSlotActivity_ViewBinding(SetTimeSlotActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so all three ids
    // must exist somewhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTimeSlotActivity_ViewBinding(final SetTimeSlotActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing; the description string names the handler so
    // such an error points at this binding.
    View view2 = Utils.findRequiredView(source, R.id.rl_start_time_set_time,
        "method 'onStartTime'");
    startTimeView = view2;
    // The debouncing listener drops rapid repeat taps, so a double tap on save does not call the
    // handler twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTime();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.rl_end_time_set_time,
        "method 'onEndTime'");
    endTimeView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTime();
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.set_time_for_set_record,
        "method 'onSaveDataCallBack'");
    saveView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveDataCallBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTimeSlotActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of dereferencing the view fields
    // that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
