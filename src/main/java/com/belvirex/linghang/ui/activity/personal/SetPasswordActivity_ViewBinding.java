/*
 * Connects SetPasswordActivity to its layout by looking up the submit button and the password
 * field into the activity's fields. Clicks on the button go to setPasswordClickBtn and clicks on
 * the back row go to onBack. unbind reverses this once, clearing the fields and listeners.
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
import com.belvirex.linghang.ui.view.ShowEditText;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View settingButtonView;
  private View backView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_setting_button, "field 'tv_setting_button' and method 'setPasswordClickBtn'");
    target.tv_setting_button = Utils.castView(view, R.id.tv_setting_button, "field 'tv_setting_button'", TextView.class);
    // The button and back row are kept here so unbind can remove their listeners; the back row has
    // no activity field of its own.
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordClickBtn();
      }
    });
    target.et_clear_setting_edittext = Utils.findRequiredViewAsType(source, R.id.et_clear_setting_edittext, "field 'et_clear_setting_edittext'", ShowEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_click_back, "method 'onBack'");
    backView = view;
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
    SetPasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_button = null;
    target.et_clear_setting_edittext = null;

    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
