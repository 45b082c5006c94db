/*
 * Binds ElectricManagerActivity's views: the constructor looks up the two text views in the decor
 * view or a given root and assigns them to the activity's fields. It also wires return_back to
 * returnBackClick. unbind clears those references and the click listener, and a second call
 * throws.
 */
package com.belvirex.linghang.ui.activity.setting.pir_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class ElectricManagerActivity_ViewBinding implements Unbinder {
  private ElectricManagerActivity target;

  /**
   * Keeps the return_back view so unbind can detach its listener.
   */
  private View view2131296890;

  @UiThread
  public ElectricManagerActivity_ViewBinding(ElectricManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricManagerActivity_ViewBinding(final ElectricManagerActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or has the wrong type.
    target.tv_electric_values = Utils.findRequiredViewAsType(source, R.id.tv_electric_values, "field 'tv_electric_values'", TextView.class);
    target.tv_electric_status = Utils.findRequiredViewAsType(source, R.id.tv_electric_status, "field 'tv_electric_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBackClick'");
    view2131296890 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive while an earlier click is
    // being processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricManagerActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_electric_values = null;
    target.tv_electric_status = null;

    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
