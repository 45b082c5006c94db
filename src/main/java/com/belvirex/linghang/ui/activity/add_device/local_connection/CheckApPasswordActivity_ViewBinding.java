/*
 * Binds the title text view of a CheckApPasswordActivity into its field and sends clicks on the
 * back arrow to its quit method. The back view is held in a field only so that unbind can remove
 * its listener. unbind clears the title field and that listener, and throws if it is called a
 * second time.
 */
package com.belvirex.linghang.ui.activity.add_device.local_connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class CheckApPasswordActivity_ViewBinding implements Unbinder {
  private CheckApPasswordActivity target;

  private View returnBackView;

  @UiThread
  public CheckApPasswordActivity_ViewBinding(CheckApPasswordActivity target) {
    // Uses the window's decor view as the root, so both required ids must be found within the
    // window or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckApPasswordActivity_ViewBinding(final CheckApPasswordActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'quit'");

    returnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckApPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    returnBackView.setOnClickListener(null);
    returnBackView = null;
  }
}
