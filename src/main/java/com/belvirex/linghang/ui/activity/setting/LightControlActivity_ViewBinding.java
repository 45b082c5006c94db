/*
 * Binds LightControlActivity to its layout with ButterKnife. The title and the three level
 * indicators go into the activity's fields. The back button and the three level frames get
 * debounced click listeners that call returnBack or modeClick. unbind reverses this once, clearing
 * the fields and the stored listener views.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class LightControlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; a second unbind finds null and throws IllegalStateException.
   */
  private LightControlActivity target;

  private View view2131296890;

  private View view2131297026;

  private View view2131297022;

  private View view2131297030;

  @UiThread
  public LightControlActivity_ViewBinding(LightControlActivity target) {
    // The decor view is the search root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightControlActivity_ViewBinding(final LightControlActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    // The indicators are plain Views and are not click targets here.
    target.select_high_modu_v = Utils.findRequiredView(source, R.id.select_high_modu_v, "field 'select_high_modu_v'");
    target.select_middle_modu_v = Utils.findRequiredView(source, R.id.select_middle_modu_v, "field 'select_middle_modu_v'");
    target.select_low_modu_v = Utils.findRequiredView(source, R.id.select_low_modu_v, "field 'select_low_modu_v'");
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_low_modu_fl, "method 'modeClick'");
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three frames call modeClick with the clicked view, and modeClick tells them apart by
        // its id.
        target.modeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_high_modu_fl, "method 'modeClick'");
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_middle_modu_fl, "method 'modeClick'");
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.select_high_modu_v = null;
    target.select_middle_modu_v = null;
    target.select_low_modu_v = null;

    // Removing each listener stops a click on the retained view from reaching the unbound
    // activity.
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
