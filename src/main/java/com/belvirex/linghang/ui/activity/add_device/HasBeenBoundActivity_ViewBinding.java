/*
 * Connects HasBeenBoundActivity's view fields and click methods to views found under a root view,
 * which defaults to the window's decor view. The retry, back and go-to-main views each get a
 * DebouncingOnClickListener that calls the matching activity method. Those three views are kept in
 * fields so that unbind can remove their listeners. unbind then clears all four activity fields
 * and throws if it is called a second time.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class HasBeenBoundActivity_ViewBinding implements Unbinder {
  private HasBeenBoundActivity target;

  private View view2131296888;

  private View view2131296691;

  private View view2131296653;

  @UiThread
  public HasBeenBoundActivity_ViewBinding(HasBeenBoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasBeenBoundActivity_ViewBinding(final HasBeenBoundActivity target, View source) {
    this.target = target;

    View view;
    target.tv_bind_device_error = Utils.findRequiredViewAsType(source, R.id.tv_bind_device_error, "field 'tv_bind_device_error'", TextView.class);
    // retry_btn is both the mRetryBtn field and the retryBindDevice click target, so it is looked
    // up once and then cast. The activity checks mRetryBtn for null, but this lookup requires the
    // view to be present.
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'mRetryBtn' and method 'retryBindDevice'");
    target.mRetryBtn = Utils.castView(view, R.id.retry_btn, "field 'mRetryBtn'", TextView.class);
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryBindDevice();
      }
    });
    // The camera image and the middle label are only bound as fields. They get no listener and so
    // are not kept in a field here.
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_include_camera, "field 'iv_camera'", ImageView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_include_ap_middle, "field 'tv_middle'", TextView.class);
    // The back and go-to-main views have no field in the activity, so they are found only to
    // attach their click methods.
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'clickBackBtn'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_to_main2Activity, "method 'backToMainClick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HasBeenBoundActivity target = this.target;
    // target is set to null on the first call, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bind_device_error = null;
    target.mRetryBtn = null;
    target.iv_camera = null;
    target.tv_middle = null;

    // Each stored view loses its listener and its reference here, so no handler keeps the finished
    // activity reachable.
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
  }
}
