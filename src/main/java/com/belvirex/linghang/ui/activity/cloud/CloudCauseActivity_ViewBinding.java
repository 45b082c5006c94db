/*
 * Binds CloudCauseActivity's title view to its titleTv field and wires the back button to
 * returnBack through a debounced click listener. unbind undoes both and can run only once.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class CloudCauseActivity_ViewBinding implements Unbinder {
  private CloudCauseActivity target;

  private View view2131296890;

  @UiThread
  public CloudCauseActivity_ViewBinding(CloudCauseActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudCauseActivity_ViewBinding(final CloudCauseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Throws if the layout lacks the back button, naming returnBack in the message.
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
    view2131296890 = view;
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
    CloudCauseActivity target = this.target;
    // Throws on a second call because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Removing the listener drops its reference to the activity.
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
