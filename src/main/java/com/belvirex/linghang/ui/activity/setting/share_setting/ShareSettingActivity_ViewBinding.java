/*
 * Connects ShareSettingActivity to its layout. It finds the four click targets under a root view,
 * stores the three switch ImageViews in the activity's fields, and gives each target a
 * DebouncingOnClickListener that forwards to onSwitchClick, where the view id picks the action.
 * The view references are kept in fields so that unbind can detach every listener and clear the
 * activity's fields. unbind can succeed only once.
 */
package com.belvirex.linghang.ui.activity.setting.share_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class ShareSettingActivity_ViewBinding implements Unbinder {
  private ShareSettingActivity target;

  private View view2131296680;

  private View view2131296694;

  private View view2131296646;

  private View view2131296890;

  @UiThread
  public ShareSettingActivity_ViewBinding(ShareSettingActivity target) {
    // With only the activity given, the window's decor view is the search root, so every id must
    // be in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSettingActivity_ViewBinding(final ShareSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, and castView checks
    // that the view is an ImageView before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.iv_play_back, "field 'mBtnPlayback' and method 'onSwitchClick'");
    target.mBtnPlayback = Utils.castView(view, R.id.iv_play_back, "field 'mBtnPlayback'", ImageView.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_record, "field 'mBtnStartRecord' and method 'onSwitchClick'");
    target.mBtnStartRecord = Utils.castView(view, R.id.iv_start_record, "field 'mBtnStartRecord'", ImageView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clound_control, "field 'mBtnCloudControl' and method 'onSwitchClick'");
    target.mBtnCloudControl = Utils.castView(view, R.id.iv_clound_control, "field 'mBtnCloudControl'", ImageView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    // The return button is only wired to onSwitchClick and kept for unbind; the activity has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onSwitchClick'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSettingActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPlayback = null;
    target.mBtnStartRecord = null;
    target.mBtnCloudControl = null;

    // Removing the listeners means the views no longer reach the activity through the forwarding
    // listeners.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
