/*
 * Wires a ChangePasswordActivity to its layout. The constructor finds the phone field, both
 * password fields and the change button and stores them in the activity's fields. It also attaches
 * debouncing click listeners that call onChangePasswordButton and onBackClick. unbind undoes this
 * exactly once, clearing the fields and detaching both listeners.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.view.ShowAndClearEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131297197;

  private View view2131296904;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the view is missing or of
    // the wrong type.
    target.et_input_phone = Utils.findRequiredViewAsType(source, R.id.et_clear_change_input_phone, "field 'et_input_phone'", TextView.class);
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_show_change_old_password, "field 'et_old_password'", ShowAndClearEditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_show_change_new_password, "field 'et_new_password'", ShowAndClearEditText.class);
    // The change button is both a bound field and a click target, so it is found once, cast to
    // TextView and remembered for detaching.
    view = Utils.findRequiredView(source, R.id.tv_change_button, "field 'tv_change_button' and method 'onChangePasswordButton'");
    target.tv_change_button = Utils.castView(view, R.id.tv_change_button, "field 'tv_change_button'", TextView.class);
    view2131297197 = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so one fast double tap reaches the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordButton();
      }
    });
    // The back container has no field in the activity; only its listener is bound and remembered.
    view = Utils.findRequiredView(source, R.id.rl_click_back, "method 'onBackClick'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_phone = null;
    target.et_old_password = null;
    target.et_new_password = null;
    target.tv_change_button = null;

    // Detaching the listeners drops the views' references back to the activity.
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
  }
}
