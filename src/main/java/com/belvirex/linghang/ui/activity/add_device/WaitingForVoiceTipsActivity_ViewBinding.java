/*
 * Wires a WaitingForVoiceTipsActivity to its layout. Four views are looked up by id and stored in
 * the activity's fields. Three clickable views forward their clicks to onStartActivity, onReturn
 * and noHearVoice. Those three views are kept in this object's fields only so that unbind can
 * remove their listeners. unbind clears the activity's view fields and these listeners, and it may
 * run only once.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class WaitingForVoiceTipsActivity_ViewBinding implements Unbinder {
  private WaitingForVoiceTipsActivity target;

  private View nextStepView;
  private View returnBackView;
  private View noHearTipView;

  @UiThread
  public WaitingForVoiceTipsActivity_ViewBinding(WaitingForVoiceTipsActivity target) {
    // Searches from the window's decor view, so each required id must be found within the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingForVoiceTipsActivity_ViewBinding(final WaitingForVoiceTipsActivity target, View source) {
    this.target = target;

    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_include_camera, "field 'iv_camera'", ImageView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_include_ap_middle, "field 'tv_middle'", TextView.class);
    // Both header layouts are required here, so the layout must contain both even though initView
    // hides one of them.
    target.include_ap_title = Utils.findRequiredViewAsType(source, R.id.include_view, "field 'include_ap_title'", ConstraintLayout.class);
    target.include_local_ap = Utils.findRequiredViewAsType(source, R.id.include_local_ap, "field 'include_local_ap'", ConstraintLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_hear_voice_next_step, "method 'onStartActivity'");

    nextStepView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a fast
    // double tap does not start the next page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_back, "method 'onReturn'");

    returnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_hear_tip_voices, "method 'noHearVoice'");
    noHearTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noHearVoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingForVoiceTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above, rather than clearing
    // already-released views.
    this.target = null;

    target.iv_camera = null;
    target.tv_middle = null;
    target.include_ap_title = null;
    target.include_local_ap = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    returnBackView.setOnClickListener(null);
    returnBackView = null;
    noHearTipView.setOnClickListener(null);
    noHearTipView = null;
  }
}
