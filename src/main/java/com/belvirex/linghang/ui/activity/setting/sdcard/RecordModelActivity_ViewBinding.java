/*
 * Connects RecordModelActivity's two mark views and three click handlers to the inflated layout,
 * and disconnects them again. The one-argument constructor uses the window's decor view as the
 * search root. The two-argument constructor assigns select_high_modu_v and select_middle_modu_v.
 * It then attaches debouncing listeners so taps on select_high_modu_fl call setRecordQualityHigh,
 * taps on select_middle_modu_fl call setRecordQualityLow, and taps on return_back call returnBack.
 * unbind nulls the activity's view fields and removes every listener, and a second call throws.
 */
package com.belvirex.linghang.ui.activity.setting.sdcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class RecordModelActivity_ViewBinding implements Unbinder {
  private RecordModelActivity target;

  /**
   * The clicked containers are kept only so unbind can detach their listeners.
   */
  private View viewSelectHighModuFl;
  private View viewSelectMiddleModuFl;
  private View viewReturnBack;

  @UiThread
  public RecordModelActivity_ViewBinding(RecordModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordModelActivity_ViewBinding(final RecordModelActivity target, View source) {
    this.target = target;

    View view;
    // The marks are plain Views, so no cast is needed; a missing id makes Butterknife throw.
    target.select_high_modu_v = Utils.findRequiredView(source, R.id.select_high_modu_v, "field 'select_high_modu_v'");
    target.select_middle_modu_v = Utils.findRequiredView(source, R.id.select_middle_modu_v, "field 'select_middle_modu_v'");
    view = Utils.findRequiredView(source, R.id.select_high_modu_fl, "method 'setRecordQualityHigh'");
    viewSelectHighModuFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRecordQualityHigh();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_middle_modu_fl, "method 'setRecordQualityLow'");
    viewSelectMiddleModuFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRecordQualityLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
    viewReturnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordModelActivity target = this.target;
    // Clearing target on the first call makes a repeated unbind throw instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_high_modu_v = null;
    target.select_middle_modu_v = null;

    viewSelectHighModuFl.setOnClickListener(null);
    viewSelectHighModuFl = null;
    viewSelectMiddleModuFl.setOnClickListener(null);
    viewSelectMiddleModuFl = null;
    viewReturnBack.setOnClickListener(null);
    viewReturnBack = null;
  }
}
