/*
 * Connects GuideVideoActivity to its layout through ButterKnife: it fills the video view field and
 * routes clicks on the back control to ReturnBack. unbind reverses both steps.
 */
package com.belvirex.linghang.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;
import com.belvirex.linghang.widget.CustomerVideoView;

public class GuideVideoActivity_ViewBinding implements Unbinder {
  private GuideVideoActivity target;

  private View view2131296890;

  @UiThread
  public GuideVideoActivity_ViewBinding(GuideVideoActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideVideoActivity_ViewBinding(final GuideVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type; the description string is used in that
    // error message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomerVideoView.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'ReturnBack'");
    view2131296890 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the handler.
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
    GuideVideoActivity target = this.target;
    // Bindings may be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    // Detaches the listener so the view no longer holds a path back to the activity.
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
