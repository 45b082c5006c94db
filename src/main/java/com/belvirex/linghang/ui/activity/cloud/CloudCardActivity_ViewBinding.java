/*
 * Connects CloudCardActivity to its layout. The constructor looks up the title and key views,
 * assigns them to the activity's fields, and attaches click listeners that call the activity's
 * confirm, back, clause and QR-scan handlers. Each clickable view is kept in a field so unbind can
 * detach its listener later. unbind clears those references and the activity's fields, and it can
 * run only once.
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
import com.belvirex.linghang.ui.view.ClearEditText;

public class CloudCardActivity_ViewBinding implements Unbinder {
  private CloudCardActivity target;

  private View view2131297198;

  private View view2131296691;

  private View view2131297200;

  private View view2131297199;

  @UiThread
  public CloudCardActivity_ViewBinding(CloudCardActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudCardActivity_ViewBinding(final CloudCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, and names the field in its message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mShowEditText = Utils.findRequiredViewAsType(source, R.id.et_cloud_card_password, "field 'mShowEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cloud_card_password_confirm, "method 'onJoinContent'");
    view2131297198 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap does not run onJoinContent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onClickBack'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_cause, "method 'onCloudStorageClause'");
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloudStorageClause();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_card_qr_code, "method 'onOpenQr'");
    view2131297199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenQr();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudCardActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mShowEditText = null;

    // Removing each listener drops its reference to the activity.
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
  }
}
