/*
 * Connects the activity's views to its fields and click handlers. The constructor looks up
 * save_all, function_tv, region_bg_v and return_back in the source view, fills the first three
 * fields, and routes clicks to saveAllArea, selectAllArea and returnBack through debouncing
 * listeners. It keeps the clicked views so that unbind() can detach their listeners and clear the
 * fields. unbind works once; a second call throws IllegalStateException.
 */
package com.belvirex.linghang.ui.activity.setting.move;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class MoveSenseAreaSettingActivity_ViewBinding implements Unbinder {
  private MoveSenseAreaSettingActivity target;

  private View view7f0902d5;

  private View view7f09010d;

  private View view7f09027a;

  @UiThread
  public MoveSenseAreaSettingActivity_ViewBinding(MoveSenseAreaSettingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveSenseAreaSettingActivity_ViewBinding(final MoveSenseAreaSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.save_all, "field 'save_all' and method 'saveAllArea'");
    target.save_all = Utils.castView(view, R.id.save_all, "field 'save_all'", Button.class);
    view7f0902d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAllArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.function_tv, "field 'function_tv' and method 'selectAllArea'");
    target.function_tv = Utils.castView(view, R.id.function_tv, "field 'function_tv'", TextView.class);
    view7f09010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllArea();
      }
    });
    target.region_bg_v = Utils.findRequiredViewAsType(source, R.id.region_bg_v, "field 'region_bg_v'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
    view7f09027a = view;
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
    MoveSenseAreaSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.save_all = null;
    target.function_tv = null;
    target.region_bg_v = null;

    // Removing the listeners drops the views' references to the activity held by the click
    // callbacks.
    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;
    view7f09010d.setOnClickListener(null);
    view7f09010d = null;
    view7f09027a.setOnClickListener(null);
    view7f09027a = null;
  }
}
