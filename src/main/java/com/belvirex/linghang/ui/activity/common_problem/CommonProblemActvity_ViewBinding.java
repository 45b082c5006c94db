/*
 * Assigns CommonProblemActvity's view fields and wires the back button's click to its back method,
 * then clears all of them when unbind is called.
 */
package com.belvirex.linghang.ui.activity.common_problem;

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

public class CommonProblemActvity_ViewBinding implements Unbinder {
  private CommonProblemActvity target;

  /**
   * Keeps the return_back view so unbind can detach its click listener.
   */
  private View view2131296890;

  @UiThread
  public CommonProblemActvity_ViewBinding(CommonProblemActvity target) {
    // Without an explicit source view, lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemActvity_ViewBinding(final CommonProblemActvity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view id is missing or the view has the wrong type, so layout
    // and fields must stay in sync.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_back, "field 'return_back' and method 'back'");
    target.return_back = Utils.castView(view, R.id.return_back, "field 'return_back'", ImageView.class);
    view2131296890 = view;
    // The debouncing listener ignores a repeated tap that arrives before the first one has been
    // handled, so back runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemActvity target = this.target;
    // A second unbind call throws, because the target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv_title = null;
    target.return_back = null;
    target.progressBar = null;

    // Removing the listener drops the last reference from the view back to the activity.
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
