/*
 * Connects SetNickNameActivity's annotated fields and click methods to views found under a root
 * view, which defaults to the window's decor view. The constructor fills titleTv, buttonSave,
 * editTextAlias and gridView, and Utils throws if any required id is absent. Clicks on button_save
 * and return_back are routed to ButtonSave and ReturnBack. unbind reverses all of this and may run
 * only once.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class SetNickNameActivity_ViewBinding implements Unbinder {
  private SetNickNameActivity target;

  /**
   * Held so unbind can detach the listeners; return_back has no field in the activity, so
   * returnBackView is its only reference here.
   */
  private View buttonSaveView;
  private View returnBackView;

  @UiThread
  public SetNickNameActivity_ViewBinding(SetNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNickNameActivity_ViewBinding(final SetNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'ButtonSave'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    buttonSaveView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single ButtonSave call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonSave();
      }
    });
    target.editTextAlias = Utils.findRequiredViewAsType(source, R.id.editText_alias, "field 'editTextAlias'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'ReturnBack'");
    returnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ReturnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNickNameActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.buttonSave = null;
    target.editTextAlias = null;
    target.gridView = null;

    // Removing the listeners drops their captured reference to the activity along with the view
    // fields.
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    returnBackView.setOnClickListener(null);
    returnBackView = null;
  }
}
