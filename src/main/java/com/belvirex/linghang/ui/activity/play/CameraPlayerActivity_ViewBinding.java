/*
 * Wires CameraPlayerActivity to its layout: it fills eight view fields and attaches debounced
 * click listeners to nine views, each calling one of the activity's handlers. Two pairs share a
 * handler: the live text and the vertical record row both call playbackRecordBtnClick, and the
 * landscape audio and port stream icons both call soundVolumeClick. Each clickable view is also
 * held here so unbind can detach its listener.
 */
package com.belvirex.linghang.ui.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class CameraPlayerActivity_ViewBinding implements Unbinder {
  private CameraPlayerActivity target;

  private View settingIconView;
  private View shareIconView;
  private View liveTextView;
  private View recordVerticalLayoutView;
  private View checkHistoryView;
  private View playView;
  private View backButtonView;
  private View landscapeAudioView;
  private View portStreamView;

  @UiThread
  public CameraPlayerActivity_ViewBinding(CameraPlayerActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPlayerActivity_ViewBinding(final CameraPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView checks
    // that the view is an ImageView. The same view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'mSettingBtn' and method 'toSetting'");
    target.mSettingBtn = Utils.castView(view, R.id.setting_iv, "field 'mSettingBtn'", ImageView.class);
    settingIconView = view;
    // DebouncingOnClickListener lets one click through, then ignores clicks on any debounced view
    // until a runnable posted to the view's queue re-enables them. A quick double tap therefore
    // calls toSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'mShareBtn' and method 'toShare'");
    target.mShareBtn = Utils.castView(view, R.id.share_iv, "field 'mShareBtn'", ImageView.class);
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_live, "field 'iv_video_live' and method 'playbackRecordBtnClick'");
    target.iv_video_live = Utils.castView(view, R.id.iv_video_live, "field 'iv_video_live'", TextView.class);
    liveTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playbackRecordBtnClick();
      }
    });
    // These four views are display-only: they are bound as fields with no listener, so unbind only
    // nulls them.
    target.record_vertical_iv = Utils.findRequiredViewAsType(source, R.id.record_vertical_iv, "field 'record_vertical_iv'", TextView.class);
    target.record_description = Utils.findRequiredViewAsType(source, R.id.record_description, "field 'record_description'", TextView.class);
    target.tv_screen_recording = Utils.findRequiredViewAsType(source, R.id.tv_screen_recording, "field 'tv_screen_recording'", TextView.class);
    target.ll_screen_recording = Utils.findRequiredView(source, R.id.ll_screen_recording, "field 'll_screen_recording'");
    // Same handler as iv_video_live, so tapping either the text or this row calls
    // playbackRecordBtnClick.
    view = Utils.findRequiredView(source, R.id.ll_record_vertical, "field 'll_record_vertical' and method 'playbackRecordBtnClick'");
    target.ll_record_vertical = view;
    recordVerticalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playbackRecordBtnClick();
      }
    });
    // Views from here on have no activity field; the binding's own fields are the only references
    // kept, and they are used by unbind.
    view = Utils.findRequiredView(source, R.id.rl_camera_player_check_history, "method 'historyAndLiveClick'");
    checkHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyAndLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_btn, "method 'startPlayClick'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_landscape_audio, "method 'soundVolumeClick'");
    landscapeAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.soundVolumeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_port_stream, "method 'soundVolumeClick'");
    portStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.soundVolumeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPlayerActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here rather than touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingBtn = null;
    target.mShareBtn = null;
    target.iv_video_live = null;
    target.record_vertical_iv = null;
    target.record_description = null;
    target.tv_screen_recording = null;
    target.ll_screen_recording = null;
    target.ll_record_vertical = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    settingIconView.setOnClickListener(null);
    settingIconView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    liveTextView.setOnClickListener(null);
    liveTextView = null;
    recordVerticalLayoutView.setOnClickListener(null);
    recordVerticalLayoutView = null;
    checkHistoryView.setOnClickListener(null);
    checkHistoryView = null;
    playView.setOnClickListener(null);
    playView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    landscapeAudioView.setOnClickListener(null);
    landscapeAudioView = null;
    portStreamView.setOnClickListener(null);
    portStreamView = null;
  }
}
