/*
 * Connects the five buttons of MqttSampleActivity to its onClick method and undoes that in unbind.
 * The constructor finds each view by id in the given root and keeps a reference to it. It also
 * sets a debouncing listener that forwards the clicked view to the activity. unbind removes every
 * listener and drops every reference, and may run only once.
 */
package com.belvirex.linghang.mqtt.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class MqttSampleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  private MqttSampleActivity target;

  private android.view.View viewSubscribe;

  private android.view.View viewStartVideo;

  private android.view.View viewStopVideo;

  private android.view.View viewVideoReplay;

  private android.view.View viewHeartBeat;

  @UiThread
  public MqttSampleActivity_ViewBinding(MqttSampleActivity target) {
    // With no root given, the activity's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MqttSampleActivity_ViewBinding(final MqttSampleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the text names the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.subscribe, "method 'onClick'");
    viewSubscribe = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable task has
    // run on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_video, "method 'onClick'");
    viewStartVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_video, "method 'onClick'");
    viewStopVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_replay, "method 'onClick'");
    viewVideoReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_beat, "method 'onClick'");
    viewHeartBeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast instead of touching views whose references are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener breaks the link from the view back to the activity, which the
    // anonymous listener holds.
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewStartVideo.setOnClickListener(null);
    viewStartVideo = null;
    viewStopVideo.setOnClickListener(null);
    viewStopVideo = null;
    viewVideoReplay.setOnClickListener(null);
    viewVideoReplay = null;
    viewHeartBeat.setOnClickListener(null);
    viewHeartBeat = null;
  }
}
