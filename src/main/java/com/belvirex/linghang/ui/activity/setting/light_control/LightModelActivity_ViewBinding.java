/*
 * Connects LightModelActivity's annotated fields and click methods to views in its layout. The
 * constructor finds each required view by ID, casts it, assigns it to the activity, and gives each
 * clickable view a DebouncingOnClickListener that calls the matching method. The clickable views
 * are kept in fields so that unbind can remove their listeners and clear every reference.
 */
package com.belvirex.linghang.ui.activity.setting.light_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class LightModelActivity_ViewBinding implements Unbinder {
  private LightModelActivity target;

  private View view2131296890;

  private View view2131297253;

  private View view2131297251;

  private View view2131297047;

  private View view2131296401;

  @UiThread
  public LightModelActivity_ViewBinding(LightModelActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightModelActivity_ViewBinding(final LightModelActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
    target.tv_light_control_select = Utils.findRequiredViewAsType(source, R.id.tv_light_control_select, "field 'tv_light_control_select'", TextView.class);
    target.cl_time_show = Utils.findRequiredViewAsType(source, R.id.cl_time_show, "field 'cl_time_show'", ConstraintLayout.class);
    // The start and end time views are both bound fields and click targets, so each is looked up
    // once, then cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_light_tart_time, "field 'start_time_tv' and method 'onStartTime'");
    target.start_time_tv = Utils.castView(view, R.id.tv_light_tart_time, "field 'start_time_tv'", TextView.class);
    view2131297253 = view;
    // The debouncing listener drops extra clicks that arrive while a click is still being handled,
    // so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_end_time, "field 'end_time_tv' and method 'onEndTime'");
    target.end_time_tv = Utils.castView(view, R.id.tv_light_end_time, "field 'end_time_tv'", TextView.class);
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onExit'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_time_for_set_light, "method 'onSaveTime'");
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_light_model, "method 'showPopWindow'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopWindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightModelActivity target = this.target;
    // A second unbind throws instead of failing on the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_light_control_select = null;
    target.cl_time_show = null;
    target.start_time_tv = null;
    target.end_time_tv = null;

    // Removing each listener stops the views from calling into the activity after unbind.
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
