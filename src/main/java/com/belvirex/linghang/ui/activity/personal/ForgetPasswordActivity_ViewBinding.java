/*
 * Wires a ForgetPasswordActivity to its layout. It finds the get-code and next buttons and the two
 * inputs and stores them in the activity. It then attaches debouncing click listeners that call
 * onGetIdentifyingCodeClick, onNext and onBack. unbind clears the fields and detaches the
 * listeners once, and throws if called again. After unbind the activity's view fields are null,
 * which is what its asynchronous callbacks guard against.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Each private view field holds a click target only so unbind can remove its listener.
   */
  private View view2131297287;

  private View view2131297288;

  private View view2131296904;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each button is looked up once and used both as a typed field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_retrieve_get_code, "field 'tv_retrieve_get_code' and method 'onGetIdentifyingCodeClick'");
    target.tv_retrieve_get_code = Utils.castView(view, R.id.tv_retrieve_get_code, "field 'tv_retrieve_get_code'", TextView.class);
    view2131297287 = view;
    // Debouncing drops a rapid second tap; isFastClick in the activity adds its own one-second
    // limit on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetIdentifyingCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retrieve_next_button, "field 'tv_retrieve_next_button' and method 'onNext'");
    target.tv_retrieve_next_button = Utils.castView(view, R.id.tv_retrieve_next_button, "field 'tv_retrieve_next_button'", TextView.class);
    view2131297288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    // The inputs are fields only; their text watchers are added by the activity, not here.
    target.et_retrieve_username = Utils.findRequiredViewAsType(source, R.id.et_retrieve_username, "field 'et_retrieve_username'", EditText.class);
    target.et_get_code = Utils.findRequiredViewAsType(source, R.id.et_get_code, "field 'et_get_code'", EditText.class);
    // The back container has no field, so only its listener is bound and remembered.
    view = Utils.findRequiredView(source, R.id.rl_click_back, "method 'onBack'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against clearing twice; target is nulled first so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_retrieve_get_code = null;
    target.tv_retrieve_next_button = null;
    target.et_retrieve_username = null;
    target.et_get_code = null;

    // Removing each listener drops the view's reference to the activity.
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
  }
}
