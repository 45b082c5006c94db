/*
 * Connects CloudToH5Activity's annotated fields and click handlers to the views under a root view,
 * and clears them again in unbind. The back arrow and the function text are each bound both to a
 * field and to a click handler, so one lookup serves both.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class CloudToH5Activity_ViewBinding implements Unbinder {
  private CloudToH5Activity target;

  private View view2131296525;

  private View view2131296691;

  @UiThread
  public CloudToH5Activity_ViewBinding(CloudToH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudToH5Activity_ViewBinding(final CloudToH5Activity target, View source) {
    this.target = target;

    View view;
    target.tv_h5Title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_h5Title'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.cloud_h5_wv, "field 'mWebView'", WebView.class);
    // The description names both uses so that a missing view is reported against field and method
    // alike; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_return_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_return_back, "field 'iv_back'", ImageView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, as back(View) expects.
        target.back(p0);
      }
    });
    target.pb_toH5 = Utils.findRequiredViewAsType(source, R.id.progressBar_to_h5, "field 'pb_toH5'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.function_tv, "field 'tv_useCardPassword' and method 'enterCardPasswordPage'");
    target.tv_useCardPassword = Utils.castView(view, R.id.function_tv, "field 'tv_useCardPassword'", TextView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCardPasswordPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudToH5Activity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_h5Title = null;
    // From here on the activity's view fields are null, which its progress callback checks for.
    target.mWebView = null;
    target.iv_back = null;
    target.pb_toH5 = null;
    target.tv_useCardPassword = null;

    // Listeners are detached from the kept views so they no longer reference the activity.
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
  }
}
